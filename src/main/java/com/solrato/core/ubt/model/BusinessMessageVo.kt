/*
 * Holds a business tracking message and fills itself from the params map. The params setter runs
 * transformMaps, which adds a timestamp and an action, copies the caller's pairs and takes out
 * report_version. It then sets topic, type and pageName from the result and writes the map's JSON
 * to jsonStr. Setting params is therefore the one call that fills every other field.
 */
package com.solrato.core.ubt.model

import android.support.v4.util.ArrayMap
import android.text.TextUtils
import com.solrato.core.ubt.impl.ReportOptionsManager
import com.solrato.core.ubt.model.device.RunTimeEntity
import com.solrato.core.ubt.safe.JsonHelper
import com.solrato.middle.callback.EntryRegistry
import com.solrato.middle.callback.EntryTypes

open class BusinessMessageVo: AMessageVo(0) {

    var topic: String? = null
    var type: String? = null
    var pageName: String? = null
    open var params: MutableMap<String, String>? = null
        set(value) {
            // A null or empty map is stored as given and leaves jsonStr, topic, type, pageName and
            // the report version unchanged.
            if (value == null || value.isEmpty()) {
                field = value
            } else {
                val transform = transformMaps(value)
                if (transform.isNotEmpty()) {
                    jsonStr = JsonHelper.toJson(transform)
                }
                field = transform
            }
        }

    /**
     * Defaults to 3, so both report bits are set; a numeric report_version param replaces it, for
     * example "1" makes only isReportV2 true.
     */
    private var reportVersion = 3

    val isInstant: Boolean
        get() {
            val p = params
            return p != null && p.containsKey("instant_flag")
        }

    override val isDirty: Boolean
        get() {
            val p = params
            // A message is dirty unless its params carry the sysTimeKey from ReportOptionsManager,
            // which transformMaps does not add itself.
            return !(p != null && p.containsKey(ReportOptionsManager.instance.sysTimeKey))
        }

    override fun reportVersion(): Int {
        return reportVersion
    }

    private fun transformMaps(origin: MutableMap<String, String>): ArrayMap<String, String> {
        val aMap = ArrayMap<String, String>()
        aMap["_ts"] = System.currentTimeMillis().toString()

        // set action
        val runTimeAccessor = EntryRegistry.instance
                .accessors
                .asSequence()
                .filter { entry ->
                    EntryTypes
                            .typesOf(entry)?.let { types ->
                                if (types.size < 2) false else {
                                    // types[1] is the entry's second type argument; entries whose
                                    // type is RunTimeEntity or a subtype qualify, and the highest
                                    // priority wins. With none, or a null action, _action is
                                    // "error".
                                    EntryTypes.classOf(types[1])?.let { cls ->
                                        RunTimeEntity::class.java.isAssignableFrom(cls)
                                    } ?: false
                                }
                            } ?: false
                }
                .maxByOrNull { it.priority }

        ((runTimeAccessor?.value as RunTimeEntity?)?.action ?: "error")
                .let {
                    aMap["_action"] = it
                }

        // other key-value
        origin.forEach { entry ->
            if (!TextUtils.isEmpty(entry.key) &&
                    !TextUtils.isEmpty(entry.value)) {
                // Caller pairs are written after _ts and _action, so the caller's values for those
                // keys win; empty keys or values are skipped.
                aMap[entry.key] = entry.value
            }
        }
        // prefer to obtain the key-value of report version
        origin["report_version"]?.toIntOrNull()?.let { x ->
            reportVersion = x
            // A non-numeric report_version stays in the map and the version is left as it was.
            aMap.remove("report_version")
        }
        topic = aMap["topic"]
        type = aMap["type"]
        pageName = aMap["page_name"]
        return aMap
    }
}
