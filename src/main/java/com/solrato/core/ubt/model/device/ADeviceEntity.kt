/*
 * Turns a device entity into a filtered JSON string. Gson writes the object as JSON, which is read
 * back into a map. Keys named by the highest-priority registered AppNameFilter are then dropped,
 * along with empty string values. The remaining pairs are written out again as JSON.
 */
package com.solrato.core.ubt.model.device

import android.support.v4.util.ArrayMap
import android.text.TextUtils
import com.github.galnobex.libs.basic.net.base.BaseModel
import com.github.galnobex.libs.utils.GsonProvider
import com.github.galnobex.libs.utils.JsonUtils
import com.github.galnobex.libs.utils.log.w
import com.solrato.core.ubt.safe.JsonHelper
import com.solrato.middle.callback.EntryRegistry
import com.solrato.middle.callback.EntryTypes

abstract class ADeviceEntity : BaseModel() {

    open fun get(): String {
        val json = let {
            try {
                GsonProvider.gson.toJson(it)
            } catch (e: Exception) {
                w("Object To Json something crashed", e)
                null
            }
        }

        val map = JsonUtils.fromJson<ArrayMap<String, Any>>(json, ArrayMapTypeToken().type)

        val filterAccessor = EntryRegistry.instance.accessors
            .asSequence()
            .filter { entry ->
                EntryTypes
                            .typesOf(entry)?.let { types ->
                                if (types.size < 2) false else {
                                    // Only registry entries whose second type argument is
                                    // AppNameFilter or a subtype are candidates.
                                    EntryTypes.classOf(types[1])?.let { cls ->
                                        AppNameFilter::class.java.isAssignableFrom(cls)
                                    } ?: false
                                }
                            } ?: false
            }
            .maxByOrNull { it.priority }

        val filterModel = filterAccessor?.value as AppNameFilter?

        // drop filtered keys and empty strings
        val result = map.entries.filter {
            // With no filter registered, only empty strings go; non-string values are always kept,
            // so an empty string under one key is dropped while a numeric zero stays.
            !(filterModel?.contains(it.key) == true ||
                    (it.value is String &&
                            TextUtils.isEmpty(it.value as String?))
                    )
        }.map {
            it.key to it.value
        }
        return JsonHelper.toJson(result.toMap())
    }
}
