/*
 * Downloads a URL and writes the response body to a local file, then emits that file. downloadFile
 * fetches through a DownloadApi built on each call and hands the body to saveResponseToFile. That
 * method picks a file name from the caller's name and the response's content type, picks a
 * directory, and writes the bytes. Failures arrive as error emissions rather than thrown
 * exceptions.
 */
package com.solrato.middle.dynamic.resource.data

import android.text.TextUtils
import com.github.galnobex.libs.basic.net.ApiCreator
import com.github.galnobex.libs.utils.file.FileUtils
import com.github.galnobex.libs.utils.log.RDLogger
import com.github.galnobex.libs.utils.log.d
import com.github.galnobex.libs.utils.log.w
import io.reactivex.Observable
import okhttp3.ResponseBody
import java.io.File
import java.io.IOException

class FileDownloader : RDLogger {
    /**
     * @param fileName 转换文件名，请务必包含扩展名
     */
    fun downloadFile(url: String, dir: File?, fileName: String):
            Observable<File> {
        val api = ApiCreator.createApi("https://api.resource.example/", DownloadApi::class.java)
        return api.fetchFile(url).flatMap {
            saveResponseToFile(it, dir, fileName)
        }
    }

    companion object

    private fun saveResponseToFile(body: ResponseBody?, dir: File?, fileName: String?): Observable<File> {
        //body为空或长度未知时，直接返回错误
        if (body != null && body.contentLength() >= 0) {
            d("===> check response 响应结果转换为文件 ${body.contentType()?.type()} $dir")
            //检查文件类型
            val fileTypeInfo = FileTypes.infoFor(body.contentType())
            val finalFileName = fileName?.run {
                val expectedExt = fileTypeInfo.extension()
                // Takes the text after the last dot. "report" yields "report" itself and "photo."
                // yields an empty string, and in both cases the content type's extension is
                // appended because neither is a known extension key.
                val ext = split(".").last()
                if (TextUtils.isEmpty(ext) || !FileTypes.extensions().containsKey(".$ext")) {
                    "$fileName${fileTypeInfo.extension()}"
                } else {
                    // A known extension that differs from the body's supported type is only warned
                    // about, and the caller's name is kept.
                    if (fileTypeInfo.isSupported() && ".$ext" != expectedExt) {
                        w("===> 文件存储的时候发现，传入的文件名:[$fileName]和计算得出的后缀名[$expectedExt]不符合，请由使用者判断是否需要调整")
                    }
                    fileName
                }
            } ?: run {
                // Reached only when fileName is null. Without a caller name, an unsupported type
                // is an error, and the body is closed first.
                if (!fileTypeInfo.isSupported()) {
                    body.close()
                    return Observable.error<File>(NullPointerException(fileTypeInfo.errorMessage()))
                }
                "down_${System.currentTimeMillis()}${fileTypeInfo.extension()}"
            }

            //获取指定父级目录。如果传入的目录为空，就在外置存储的根目录下面直接创建
            val targetFile = dir?.run {
                File(dir, finalFileName)
            } ?: FileUtils.instance().createRootFile(finalFileName) ?: FileUtils.instance().createChildFile("downloads", finalFileName)

            // Reached only if dir is null and both FileUtils fallbacks return null.
            if (targetFile == null) {
                body.close()
                return Observable.error<File>(IOException("文件创建异常-具体路径:[${dir}]"))
            }
            // bytes() loads the whole body into memory and closes it, so a large download needs
            // that much heap.
            val byteArr = body.bytes()

            // Replaces the content of any existing file of the same name.
            targetFile.writeBytes(byteArr);
            return Observable.just(targetFile)
        }
        body?.close()
        return Observable.error<File>(NullPointerException())
    }
}
