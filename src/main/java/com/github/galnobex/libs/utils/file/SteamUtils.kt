package com.github.galnobex.libs.utils.file

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * Thin wrappers over createFile and ensureChildFile, each passing a fixed flag combination.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class SteamUtils {


    /**
     * 获得一个传入父目录下的文件夹
     *
     * @param dir 那个父目录
     * @return 返回结果为 null 表示 dir 目录创建失败
     *         否则为 `dir`
     */
    fun getDirectory(dir: File): File? {
        // Passes ignoreExtra = true, so failures are logged.
        return ensureChildFile(dir, null, true)
    }
    //========================================== orient path ===========================================================
    //========================================== default ===========================================================

    /**
     * 获得一个传入父目录下的文件
     *
     * @param dir 那个目录
     * @param fileName 文件名
     */
    fun getFileInDir(dir: File, fileName: String): File? {
        return ensureChildFile(dir, fileName, true)
    }

    fun getFileByName(fileName: String, context: Context?): File? {
        // Creates the file directly under getExternalFilesDir(null).
        return getStorageFile(null, fileName, context)
    }


    /**
     * 获得 [Context.getExternalFilesDir] 目录下的文件夹
     *
     * @return 返回结果为 null 可能是因为 [isExternalStorageMounted] 判定失败，外部
     * 存储无法使用，外部存储异常
     */
    fun getDirByName(dirName: String, context: Context? = null): File? {
        return getStorageFile(dirName, null, context)
    }

    /**
     * Flags 11 resolve to getExternalFilesDir(null), and the result is null when external storage
     * is not mounted. Passing a null dirName and a null fileName returns null.
     */
    fun getStorageFile(dirName: String?, fileName: String?, context: Context? = null, ignoreExtra: Boolean = true): File? {
        // files 类型，应用的外部存储目录
        return createFile(context,
                buildFlags(2, 3),
                dirName, fileName, ignoreExtra)
    }


    /**
     *
     * 获得 [Context.getExternalCacheDir] 目录中的缓存文件
     *
     * @param dirName  eg "case/temp/"
     * @param fileName eg "temp.txt"
     * @return 返回结果为 null 可能是因为 [isExternalStorageMounted] 判定失败，外部
     * 存储无法使用，外部存储异常
     *
     * @see buildFlags
     */
    fun getCacheFile(dirName: String?, fileName: String?, context: Context? = null): File? {
        // 缓存类型，应用的外部存储目录
        return createFile(context,
                buildFlags(1, 3),
                dirName, fileName)
    }

    fun getExternalFileByName(fileName: String?, context: Context?): File? {
        return getExternalCacheFile(null, fileName, context)
    }

    fun getExternalDirByName(dirName: String, context: Context? = null): File? {
        // Flags 7 resolve to externalCacheDir.
        return getCacheFile(dirName, null, context)
    }

    /**
     * 获得内部存储的缓存目录 [Context.getCacheDir] 下的文件
     *
     * @param dirName eg: "temp/case/"
     * @param fileName eg: "case.txt"
     */
    fun getExternalCacheFile(dirName: String?, fileName: String?, context: Context?): File? {
        // Flags 6 resolve to the internal cacheDir, not external storage.
        return getFileOfType(dirName, fileName, 1, context)
    }

    fun getFilesDirByName(dirName: String?, context: Context?): File? {
        return getFilesFile(dirName, null, context)
    }

    fun getFileByDefaultName(fileName: String?): File? {
        return getFilesDirByName(fileName, null)
    }

    fun getFilesFileByName(fileName: String?, context: Context? = null): File? {
        return getFilesFile(null, fileName, context)
    }

    /**
     * 获得内部存储的 [Context.getFilesDir] 目录下的文件
     *
     * @see buildFlags
     */
    fun getFilesFile(dirName: String?, fileName: String?, context: Context? = null): File? {
        // Flags 10 resolve to the internal filesDir.
        return getFileOfType(dirName, fileName, 2, context)
    }

    /**
     * `from` is 1 for cacheDir or 2 for filesDir, giving flags 6 or 10 on internal storage.
     */
    private fun getFileOfType(dirName: String?, fileName: String?, from: Int, context: Context?): File? {
        // 应用内部存储
        return createFile(context,
                buildFlags(from, 2),
                dirName, fileName)
    }

    //========================================== default Node ===========================================================
    /**
     * 获得一个传入父目录下的文件夹
     *
     * @param dir 那个父目录
     */
    fun getDirectoryChecked(dir: File, ignoreExtra: Boolean): File? {
        return ensureChildFile(dir, null, ignoreExtra)
    }

    /**
     * 获得一个传入父目录下的文件
     *
     * @param dir 那个目录
     * @param fileName 文件名
     */
    fun getFileInDirChecked(dir: File, fileName: String, ignoreExtra: Boolean): File? {
        return ensureChildFile(dir, fileName, ignoreExtra)
    }

    /**
     * 获得 [Context.getExternalFilesDir] 目录下的文件夹
     *
     * @return 返回结果为 null 可能是因为 [isExternalStorageMounted] 判定失败，外部
     * 存储无法使用，外部存储异常
     */
    fun getDirByNameChecked(dirName: String, context: Context?, ignoreExtra: Boolean): File? {
        return getStorageFile(dirName, null, context, ignoreExtra)
    }

    companion object {
        private val STANDARD_DIRS: Set<String> = setOf(
                Environment.DIRECTORY_ALARMS,
                Environment.DIRECTORY_MUSIC,
                Environment.DIRECTORY_PODCASTS,
                Environment.DIRECTORY_RINGTONES,
                Environment.DIRECTORY_NOTIFICATIONS,
                Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES,
                Environment.DIRECTORY_DOWNLOADS,
                Environment.DIRECTORY_DCIM)

        /**
         * Shared instance, created on first access under a lock.
         */
        @JvmStatic
        val INSTANCE: SteamUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SteamUtils() }

        @JvmStatic
        fun getInstance() = INSTANCE

        val lazyInstance get() = INSTANCE

        @JvmName("lazyInstanceFun")
        fun getLazyInstance() = INSTANCE
    }
}
