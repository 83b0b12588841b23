/*
 * Packs device text, an event list and a data string into a natively encoded payload, then posts
 * it to the configured report host. upload first asks isReady whether the registry holds a usable
 * channel and device entry. It then builds the payload, picks the highest-priority channel id,
 * signs the payload into a token, and hands both to postPayload. Every registry lookup goes
 * through accessorsOf, which selects accessors by their second generic type. The data from a
 * successful response is registered back into the same registry, so later uploads can see it.
 */
package com.solrato.core.ubt.net

import android.text.TextUtils
import com.github.galnobex.libs.basic.net.ApiConnectionSingleImpl
import com.github.galnobex.libs.basic.net.error.NetCustomerException
import com.github.galnobex.libs.basic.warn.ErrorReport as ErrorReporter
import com.github.galnobex.libs.utils.log.w
import com.solrato.protocol.ubt.token.RandomStrings
import com.sylelix.innocommon.utils.NativeUtils
import com.solrato.core.ubt.impl.ReportOptionsManager
import com.solrato.core.ubt.model.device.ADeviceEntity
import com.solrato.core.ubt.model.device.BusinessChannelEntity
import com.solrato.core.ubt.model.device.DeviceInfoEntity
import com.solrato.core.ubt.net.open.generateHeaders
import com.solrato.core.ubt.security.SecurityUtils
import com.solrato.middle.callback.Accessor
import com.solrato.middle.callback.EntryRegistry
import com.solrato.middle.callback.EntryTypes
import io.reactivex.Observable
import okhttp3.RequestBody

class UBTController {
    companion object {
        /**
         * One shared controller, created on first access under a lock.
         */
        val instance: UBTController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UBTController()
        }
    }

    /**
     * 真正的发送数据
     */
    fun upload(eventList: String?, dataStr: String): Observable<Boolean>? {
        // Returns null rather than an error Observable when nothing can be sent: not ready, no
        // payload, no channel id, or an exception. Callers must check for null.
        if (!isReady()) {
            w("==> find ubt is not ready")
            return null
        }
        try {
            val builderE = StringBuilder()
            // Collects the non-empty text of every registered ADeviceEntity, in registry iteration
            // order.
            EntryRegistry.instance.accessors().forEach {
                val vo = it.value
                if (vo is ADeviceEntity) {
                    val device = vo.get()
                    if (!TextUtils.isEmpty(device)) {
                        if (builderE.isNotEmpty()) {
                            builderE.append("")
                        }
                        builderE.append(device)
                    }
                }
            }
            // Device text comes first, and the event list is appended only when it is non-empty.
            val eventPart = if (!TextUtils.isEmpty(eventList)) {
                builderE.toString() + "" + eventList
            } else {
                builderE.toString()
            }
            val builderB = StringBuilder()
            if (!TextUtils.isEmpty(dataStr)) {
                if (builderB.isNotEmpty()) {
                    builderB.append("")
                }
                builderB.append(dataStr)
            }
            // A null result from the native packing ends the upload with null.
            val payload = SecurityUtils.toNativeBytes(
                eventPart,
                builderB.toString(),
                ReportOptionsManager.instance.isEnabled
            ) ?: return null
            // The channel is looked up again instead of being reused from isReady, and the highest
            // priority wins: with priorities 1 and 3, the entry with 3 is chosen.
            val channelHolder = accessorsOf(BusinessChannelEntity::class.java).maxByOrNull {
                it.priority
            }
            val channelId = (channelHolder?.value as BusinessChannelEntity?)?.channelId
            return if (channelId == null) {
                null
            } else {
                val token = buildAuthToken(payload, channelId)
                postPayload(token, payload)
            }
        } catch (e: Exception) {
            // Any exception while building is printed and reported, then control falls through to
            // return null.
            e.printStackTrace()
            ErrorReporter.instance.report(e)
        }
        return null
    }

    /**
     * Ready only when the highest-priority channel entry has a non-null channelId and the
     * highest-priority DeviceInfoEntity accessor holds a value. A lower-priority entry is never
     * used as a fallback.
     */
    private fun isReady(): Boolean {
        val channelHolder = accessorsOf(BusinessChannelEntity::class.java).maxByOrNull {
            it.priority
        }
        val channel = channelHolder?.value as BusinessChannelEntity?
        if (channel?.channelId == null) {
            return false
        }
        val deviceHolder = accessorsOf(DeviceInfoEntity::class.java).maxByOrNull {
            it.priority
        }
        if (deviceHolder?.value as DeviceInfoEntity? == null) {
            return false
        }
        return true
    }

    /**
     * Keeps accessors whose second type argument resolves to clazz or a subtype. Accessors with
     * fewer than two type arguments, or with an unresolvable type, are dropped, so an empty result
     * makes the callers' maxByOrNull return null.
     */
    private fun accessorsOf(clazz: Class<*>): List<Accessor<*, *>> {
        return EntryRegistry.instance.accessors().filter { it ->
            // 确保至少有两个泛型参数
            val types = EntryTypes.getTypeArguments(it) ?: return@filter false
            if (types.size < 2) {
                return@filter false
            }

            // 解析第二个泛型为Class对象
            val targetType = types[1]
            val targetClass = EntryTypes.toRawClass(targetType)

            // 类型匹配检查
            if (targetClass != null && clazz.isAssignableFrom(targetClass)) {
                return@filter true
            }
            false
        }
    }

    private fun postPayload(token: String, payload: ByteArray): Observable<Boolean> {
        // The body is sent as raw bytes with no media type.
        val requestBody = RequestBody.create(null, payload)

        val result =
            ApiConnectionSingleImpl.instance.createService(
                ReportOptionsManager.instance.host,
                UBTReportApi::class.java
            ).report(generateHeaders(token), requestBody)
                .flatMap { dto ->
                    if (dto.isSuccess) {
                        // The response data is fed back into the registry before true is emitted.
                        EntryRegistry.instance.register(dto.data)
                        Observable.just(true)
                    } else {
                        // A failed response becomes an error carrying the server message, or an
                        // empty message when none is given.
                        Observable.error<Boolean>(NetCustomerException(dto.message ?: ""))
                    }
                }
        return result
    }

    // 随机串 + 秒级时间戳 + 签名 + 渠道号
    private fun buildAuthToken(payload: ByteArray, code: String): String {
        // Whole seconds, so 5999 ms becomes 5, kept as decimal text for both the signature and the
        // token.
        val second = System.currentTimeMillis() / 1000
        val time = second.toString()
        val token = "${RandomStrings.randomString(16)}"
        // The layout is the 16-character random string, then the seconds, then the native
        // signature over payload, time and random string, then the channel id. The parameter named
        // code is shadowed here.
        val code = "${token}${time}${NativeUtils.signData(payload, time, token)}${code}"
        return code
    }
}
