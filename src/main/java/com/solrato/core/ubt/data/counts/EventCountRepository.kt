/*
 * Keeps a counter per event id in memory, restored from a JSON string in shared preferences when
 * the repository is built and written back there by flush. Each event accepted by test raises the
 * counter for its id. getValue and getCurrent return copies of the counters, and getCurrent also
 * clears them. setCurrent adds a copy back in, so getCurrent followed by setCurrent with the same
 * copy restores the totals plus anything counted in between. Every read and write of the map locks
 * on the map itself.
 */
package com.solrato.core.ubt.data.counts

import android.support.v4.util.ArrayMap
import android.text.TextUtils
import com.github.galnobex.libs.utils.GsonProvider
import com.github.galnobex.libs.utils.JsonUtils
import com.github.galnobex.libs.utils.SpUtils
import com.github.galnobex.libs.utils.log.i
import com.github.galnobex.libs.utils.log.w
import com.google.gson.reflect.TypeToken
import com.solrato.core.ubt.model.EventMessageVo
import com.solrato.middle.callback.Holder

class EventCountRepository : Holder<EventMessageVo, EventCounts> {

    companion object

    /**
     * 事件自增用ArrayMap可以略优内存, 由于多线程, 设置成同步
     */
    private val counts = ArrayMap<String, Int>()

    init {
        /**
         * 取出数据
         */
        val str = SpUtils.getInstance().getString("KEY_EVENT")
        // An empty or missing preference leaves the counters empty, and a string that fails to
        // parse is ignored the same way.
        if (!TextUtils.isEmpty(str)) {
            try {
                val type = object : TypeToken<Map<String, Int>>() {

                }.type
                counts.putAll(JsonUtils.fromJson<Map<String, Int>>(str, type))
            }
            catch (e: Exception) {
            }
        }
    }

    /**
     * 测试与记录, 不满足直接返回false
     */
    override fun test(vo: EventMessageVo?): Boolean {
        // Null or dirty events are rejected without touching the counters; the caller sees false.
        if (vo == null || vo.isDirty) {
            return false
        }
        countEvent(vo)
        return true
    }

    /**
     * 返回当前统计值的快照
     */
    override fun getValue(): EventCounts {
        return createSnapshot(false)
    }

    /**
     * 将一个count快照数据merge入当前数据
     */
    override fun setCurrent(snapshot: EventCounts?) {
        // A null snapshot is ignored; otherwise the merge holds the map lock so no increment can
        // interleave.
        snapshot ?: return
        synchronized(counts, {
            val map = snapshot.counts
            // Keys present on both sides are summed, e.g. current {a:2} and snapshot {a:3, b:1}
            // give {a:5, b:1}; each summed key is removed from the snapshot's own map, so the
            // caller's snapshot is changed by this call.
            if (counts.isNotEmpty()) {
                counts.keys.forEach {
                    if (map.containsKey(it)) {
                        val oldValue = counts[it]
                        val newValue = map[it]
                        i("==> event 数据仓库数据回滚触发 key:$it old:$oldValue new:$newValue")
                        counts[it] = (oldValue ?: 0) + (newValue ?: 0)
                        map.remove(it)
                    }
                }
            }
            // Only keys not yet summed remain in map here, so putAll cannot overwrite a summed
            // value.
            counts.putAll(map.toMap())
        })
    }

    /**
     * 返回当前统计值的快照 并清空
     */
    override fun getCurrent(): EventCounts {
        return createSnapshot(true)
    }

    /**
     * 钝化
     */
    fun flush() {
        persist()
    }

    /**
     * 创建快照, 并非clone, 只复制索引。
     * @param reset 是否重置全部计数, true会清除全部内容, false不清除
     */
    private fun createSnapshot(reset: Boolean): EventCounts {
        return synchronized(counts, {
            // A new ArrayMap holds its own entries, so later increments do not show up in the
            // returned copy.
            val copy = EventCounts(ArrayMap(this@EventCountRepository.counts), System.currentTimeMillis())
            if (reset) {
                // Clearing under the same lock as the copy means no increment can land between the
                // two and be lost.
                this@EventCountRepository.counts.clear()
            }
            copy
        })
    }


    /**
     * event计数处理
     * @param eventMessageVo event事件
     */
    private fun countEvent(eventMessageVo: EventMessageVo) {
        // The event id must be non-null here, and a null id throws before the lock is taken.
        val eventId = eventMessageVo.eventId!!
        synchronized(counts, {
            if (counts.containsKey(eventId)) {
                // An existing key goes n to n+1; a first sighting starts at 1.
                counts[eventId] = (counts[eventId] ?: 1) + 1
            }
            else {
                counts.put(eventId, 1)
            }
        })
    }

    /**
     * 数据钝化
     */
    private fun persist() {
        val preferenceUtil = SpUtils.getInstance()
        val valueJSON: String? = try {
            // Serializing under the lock keeps the map from changing while Gson walks it.
            synchronized(counts, { GsonProvider.getGson().toJson(counts) })
        }
        catch (e: Exception) {
            w("Object To Json something crashed", e)
            null
        }
        // If serialization failed, null is what gets written under the key.
        preferenceUtil.putString("KEY_EVENT", valueJSON)
    }
}
