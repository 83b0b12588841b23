/*
 * Shrinks an image file by width and returns the result through RxJava Observables. compress
 * checks that the file exists and is not empty, then passes thresholds from 0 to 10240 to
 * compressAsync. compressAsync reads only the image bounds. When the width is larger than the
 * threshold, compressInto decodes the image with a sample size from calcSampleSize and turns it by
 * the EXIF angle from readExifRotation. It then writes a quality-70 JPEG or PNG into a new file
 * under the "/compress" storage directory, which clearCache deletes, so clearCache should not run
 * while a result is still being read.
 */
@file:JvmName("ImageCompressor")

package com.github.galnobex.libs.basic.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.support.media.ExifInterface

import com.github.galnobex.libs.utils.file.SteamUtils
import com.github.galnobex.libs.utils.log.d

import io.reactivex.Observable

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

/**
 *
 * @FileName:
 *          com.github.galnobex.libs.basic.image.ImageCompressor
 */

/*---- Rx Support ----*/

fun compress(filePath: String, threshold: Int): Observable<File> {
    // The length is read before the existence check, so a missing file logs a length of 0 here.
    d("===> 压缩开始 file:[$filePath] --- ${File(filePath).length()} ")
    val src = File(filePath)
    return when {
        !src.exists() || src.length() <= 0 -> {
            Observable.error(FileNotFoundException("选取的文件可能已经被删除"))
        }
        // A threshold of 0 reaches compressAsync but comes back unchanged, while negative values
        // and values above 10240 skip compression and emit the source file itself.
        threshold in 0..10 * 1024 -> compressAsync(src, threshold)
        else -> Observable.just(src)
    }
}

fun clearCache() {
    // Deletes every compressed output, and a null directory means there is nothing to clear.
    SteamUtils.getLazyInstance().getDirByName("/compress")?.deleteRecursively()
}

fun compressAsync(srcFile: File, threshold: Int, png: Boolean = false): Observable<File> {
    return when {
        !srcFile.exists() -> {
            Observable.error(FileNotFoundException("文件路径有误"))
        }
        else -> Observable.just(srcFile)
                .flatMap {
                    // This block runs when the Observable is subscribed, on the subscriber's
                    // thread, and an exception thrown here, such as from opening the stream,
                    // reaches the subscriber as onError.
                    val options = BitmapFactory.Options()
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels,
                    // so reading the width of a large image costs little memory.
                    options.inJustDecodeBounds = true
                    options.inSampleSize = 1
                    FileInputStream(it).use { input -> BitmapFactory.decodeStream(input, null, options) }
                    val width = options.outWidth
                    val height = options.outHeight
                    when {
                        // no compression needed when the threshold is unset or already covers the image width
                        threshold <= 0 || threshold >= width -> {
                            return@flatMap Observable.just(it)
                        }
                        else -> {
                            // Each output name joins the current time with a random UUID, so
                            // concurrent compressions do not write to the same file.
                            val outputFile = createTempOutputFile()!!
                            val compressFile = compressInto(it, outputFile, threshold, width, png)
                            if (compressFile == null) {
                                return@flatMap Observable.error<File>(IOException("文件压缩过程中出现未知异常"))
                            } else {
                                return@flatMap Observable.just(compressFile)
                            }
                        }
                    }
                }
    }
}

private fun readExifRotation(srcFilePath: String): Int {
    val exif = ExifInterface(srcFilePath)
    // A missing orientation tag reads as -1 and maps to 0, as do the flip and transpose values.
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
    return when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}

/**
 * Returns null when dst is null or the image cannot be decoded, and compressAsync turns that null
 * into an IOException.
 */
private fun compressInto(src: File, dst: File?, threshold: Int, width: Int, png: Boolean): File? {
    if (dst == null) {
        return dst
    }

    val options = BitmapFactory.Options()
    // For example, a width of 4000 and a threshold of 1000 give a sample size of 4, so the image
    // decodes at about a quarter of each dimension.
    options.inSampleSize = calcSampleSize(threshold, width)
    options.inJustDecodeBounds = false
    var bitmap = FileInputStream(src).use { input -> BitmapFactory.decodeStream(input, null, options) }
            ?: return null

    val baos = ByteArrayOutputStream()
    val path = src.absolutePath
    val degree: Int = readExifRotation(path)
    // Only 90, 180 and 270 trigger a rotation, and the rotated copy replaces bitmap so the saved
    // file is upright.
    if (degree > 0) {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
    bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 70, baos)
    // The encoded bytes are already in baos, so the pixels can be freed before the file is
    // written.
    bitmap.recycle()
    FileOutputStream(dst).use {
        it.write(baos.toByteArray())
        baos.close()
    }
    return dst
}

private fun createTempOutputFile(): File? {
    return SteamUtils.getLazyInstance().getStorageFile("/compress", "${System.currentTimeMillis()}_${UUID.randomUUID()}.jpg")
}

private fun calcSampleSize(targetSize: Int, width: Int): Int {
    // Integer division: a width of 2500 with a threshold of 1000 gives 2, and because
    // compressAsync calls this only when the threshold is positive and below the width, the result
    // is at least 1.
    val rs = width / targetSize
    d("===> Compress压缩比进行计算，具体压缩的SiampleSize 为 $rs")
    return rs
}
