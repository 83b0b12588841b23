/*
 * Keeps the slot view models for up to four pictures and routes their callbacks through one
 * handler keyed by event name. Item clicks record the selected slot, so a later setPicAt with a
 * negative position fills that slot. Deletes report the remaining paths to itemChangesAction and
 * then drop the slot. pics reads back only the non-empty paths in slot order.
 */
package com.solrato.middleware.shake.bug

import android.text.TextUtils

import com.github.galnobex.libs.basic.vm.AViewModel

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer

/**
 * 图片选择器
 */
class PicSelectorViewModel(pics: List<String>, private val itemChangesAction: Consumer<List<String>>) : AViewModel<List<String>>() {

    private val items: MutableList<PicSelectorItemViewModel> = ArrayList()
    private val itemEventAction: BiConsumer<String, Int?>
    /**
     * Stays -1 until a slot is clicked and is then updated by EVENT_ITEM.
     */
    private var selectedIndex = -1

    fun setPicAt(pic: String, position: Int) {
        var position: Int = position
        // A negative position means the caller has no slot index, e.g. setPicAt(path, -1) after
        // slot 2 was clicked writes slot 2. With no click yet, nothing changes.
        if (position < 0 && selectedIndex >= 0) {
            position = selectedIndex
        }
        if (position >= 0) {
            items[position].picPath = pic
        }
    }

    val pics: List<String>
        get() {
            val data: ArrayList<String> = ArrayList()
            for (template: PicSelectorItemViewModel in items) {
                // Empty paths, such as the trailing empty slot, are left out.
                val data1: String? = if (TextUtils.isEmpty(template.picPath)) null else template.picPath
                if (data1 != null) data.add(data1)
            }
            return data
        }

    fun getItemAt(position: Int): PicSelectorItemViewModel? {
        return if (isValidIndex(position)) {
            items[position]
        } else null
    }

    fun isValidIndex(position: Int): Boolean {
        return position < items.size
    }

    init {
        itemEventAction = BiConsumer { t, u ->
            when (t) {
                EVENT_DEL -> {
                    val data = mutableListOf<String>()
                    items.forEachIndexed { index, picSelectorItemViewModel ->
                        val path: String? =
                                if (u != null && u == index) null else picSelectorItemViewModel.picPath
                        if (path != null) {
                            data.add(path)
                        }
                    }
                    // Listeners are called before the slot is removed from items.
                    itemChangesAction.accept(data)
                    items.removeAt(u!!)
                }
                EVENT_ITEM -> {
                    selectedIndex = u!!
                }
            }
        }
        // Inside init this reads the constructor argument, not the pics property.
        val data: List<String> = pics.filter { !TextUtils.isEmpty(it) }
        val itemPosition = data.size
        for ((position: Int, path: String) in data.withIndex()) {
            // freeCount is 4 minus the picture count, e.g. three pictures give every slot a
            // freeCount of 1.
            items.add(PicSelectorItemViewModel(position, 4 - itemPosition, Consumer<Int?> {
                itemEventAction.accept(EVENT_DEL, it);
            }, Consumer<Int?> {
                itemEventAction.accept(EVENT_ITEM, it)
            }).also {
                it.picPath = path
            })
        }
        // With fewer than four pictures, one empty slot is appended at the next index for adding a
        // picture. Four or more pictures get no empty slot.
        if (itemPosition < 4) {
            items.add(PicSelectorItemViewModel(itemPosition, 4 - itemPosition, Consumer<Int?> {
                itemEventAction.accept(EVENT_DEL, it)
            }, Consumer<Int?> {
                itemEventAction.accept(EVENT_ITEM, it)
            }))
        }
    }

    companion object {
        private const val EVENT_DEL = "del"
        private const val EVENT_ITEM = "item"
    }

}
