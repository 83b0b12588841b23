package com.solrato.middle.dynamic.resource.data

import android.text.TextUtils
import com.github.galnobex.libs.basic.net.NetHelper
import com.github.galnobex.libs.utils.file.SteamUtils
import com.github.galnobex.libs.utils.log.RDLogger
import com.github.galnobex.libs.utils.log.d
import com.github.galnobex.libs.utils.log.w
import io.reactivex.Observable
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException

/**
 * 媒体文件下载器
 */
internal class MediaDownloader : RDLogger {

    companion object

    /**
     * 网络下载文件
     * @param url 地址
     * @param file 存储目录
     * @param fileName 文件名
     * @return 下载完成的文件
     */
    fun download(url: String, file: File?, fileName: String): Observable<File> {
        // 请求数据
        return NetHelper.create("https://api.example/", DownloadApi::class.java)
                .fetchFile(url)
                // 1. 将数据转换为文件信息
                .flatMap {
                    // Any error returned by saveResponse ends this stream with that error instead
                    // of emitting a file.
                    saveResponse(it, file, fileName)
                }
    }

    /**
     * 将数据转换为文件,并存储到传入的文件信息内
     * @param body 数据
     * @param file 存储文件
     * @param fileName 文件名
     * @return 存储后的文件
     */
    private fun saveResponse(body: ResponseBody?, file: File?, fileName: String?): Observable<File> {
        // OkHttp reports -1 when the length is unknown, so such bodies fail here with a bare
        // NullPointerException, as do null bodies.
        if (null != body && body.contentLength() >= 0L) {
            d("===> check response 响应结果转换为文件 ${body.contentType()?.type()} $file")
            // 1. 文件格式判断
            val ftValue = MediaTypeUtils.fromMediaType(body.contentType())
            // 文件名判断
            val realFileName = if (null == fileName) {
                // Without a name, a recognised type gives a name like down_<millis>.png; an
                // unrecognised type fails with that type's error message.
                if (!ftValue.isSuccess) {
                    return Observable.error(NullPointerException(ftValue.errorMessage))
                } else {
                    "down_${System.currentTimeMillis()}${ftValue.extension()}"
                }
            } else {
                // 2. 文件名验证
                // 计算后缀名
                val backend = ftValue.extension()
                // fileName 后缀名
                val fileNameBackend = fileName.split(".").last()
                // 当文件后缀名为空或者不是已知后缀名的时候
                if ((TextUtils.isEmpty(fileNameBackend) || !MediaTypeUtils.extensionMap.containsValue(".${fileNameBackend}"))) {
                    // Kept as given: the caller looks the file up and syncs it by this name.
                    fileName
                } else {
                    // 当计算后缀名和命名后缀不同的时候
                    if (ftValue.isSuccess && ".$fileNameBackend" != backend) {
                        w("===> 文件存储的时候发现，传入的文件名:[$fileName]和计算得出的后缀名[$backend]不符合，请由使用者判断是否需要调整")
                    }
                    fileName
                }
            }
            // 3. 文件实例化
            val realFile = (file?.let {
                // Order of choice: the given directory, then the external cache, then the
                // "downloads" folder under the app files directory.
                File(it, realFileName)
            } ?: SteamUtils.getLazyInstance().getExternalCacheFile(null, realFileName, null)
            ?: SteamUtils.getLazyInstance().getFilesFile("downloads", realFileName))
            // Reached only when no directory was given and both SteamUtils lookups return null.
            if (null == realFile) {
                body.close()
                return Observable.error(IOException("文件创建异常-具体路径:[$file]"))
            }
            // 写入部分
            val bytes = body.bytes()
            // The whole body is read into memory first. writeBytes replaces the content of an
            // existing file of the same name.
            realFile.writeBytes(bytes)
            return Observable.just(realFile)
        } else {
            body?.close()
            return Observable.error(NullPointerException())
        }
    }

}
