/*
 * Backs one slot of a picture picker, where a slot holds a picture path or is empty. Bound views
 * read emptiness and delete-button visibility from that path. Clicking an empty slot starts the
 * shake flow to pick pictures, and clicking a filled slot opens a preview for result. Both the
 * delete and item callbacks report this slot's position to the owner.
 */
package com.solrato.middleware.shake.bug

import android.app.Activity
import android.databinding.Bindable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.android.databinding.library.baseAdapters.BR
import com.github.galnobex.libs.basic.vm.ASynViewModel
import com.solrato.middleware.shake.common.ShakeManager
import com.solrato.middleware.shake.screen.ui.PicPreviewLauncher

import io.reactivex.functions.Consumer

/**
 * 图片选择器
 */
class PicSelectorItemViewModel(
        private val position: Int,
        private val freeCount: Int,
        private val itemDelAction: Consumer<Int?>?,
        private val itemChangeAction: Consumer<Int?>?
) : ASynViewModel() {

    @get:Bindable
    var picPath: String = ""
        set(path) {
            // Also notifies the derived bindings, since picEmpty and delShow are computed from the
            // path and store nothing of their own.
            field = path
            notifyPropertyChanged(BR.picEmpty)
            notifyPropertyChanged(BR.delShow)
            notifyPropertyChanged(BR.data)
        }

    @get:Bindable
    val isDelShow: Boolean
        get() = !isPicEmpty

    @get:Bindable
    val isPicEmpty: Boolean
        get() = TextUtils.isEmpty(picPath)

    /**
     * 删除当前Item
     */
    fun onDelClick(v: View) {
        itemDelAction?.accept(position)
    }

    /**
     * 点击了Item
     */
    fun onItemClick(v: View) {
        if (isPicEmpty) {
            // freeCount is passed along with 259, so the picker gets the number of slots still
            // open.
            ShakeManager.instance.startWithParams(v.context, 259, freeCount)
        } else {
            val act = v.context as Activity
            val bundle = Bundle().also {
                // The position travels with the preview so the returned result can be matched to
                // this slot.
                it.putInt("bug_bundle_file_position", position)
            }
            PicPreviewLauncher.startForResult(act, picPath, bundle, 258)
        }
        // Runs after either branch, letting the owner remember which slot the next result belongs
        // to.
        itemChangeAction?.accept(position)
    }
}
