/*
 * Resolves a base storage directory from a packed int flag, then creates the requested
 * subdirectory and file beneath it, returning null at any failed step. buildFlags packs the
 * directory kind above the low two bits and the storage location into them. createFile unpacks
 * these bits to choose getBaseDir, getExternalBaseDir or getExternalRoot. ensureDirectory and
 * ensureFile create missing paths. ignoreExtra controls whether failures are reported through w or
 * printStackTrace.
 */
package com.github.galnobex.libs.utils.file

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.support.v4.content.PermissionChecker
import android.text.TextUtils
import com.github.galnobex.libs.utils.config.GlobalConfigManager
import com.github.galnobex.libs.utils.log.w
import java.io.File

/**
 * 创建文件路径层级：
 *
 * 如果 fileName 为空，那么就只创建 `dir`，否则既创建 dir，也创建 fileName
 *
 * @param dir 父目录
 * @param fileName 子文件名 , 可为空
 * @return 如果文件路径创建失败，则返回null
 */
fun ensureChildFile(dir: File, fileName: String?, ignoreExtra: Boolean): File? {
    val rootDir = ensureDirectory(dir, ignoreExtra)
    return if (rootDir != null) {
        // A null or empty fileName returns the ensured directory itself.
        if (TextUtils.isEmpty(fileName)) {
            rootDir
        } else ensureFile(File(rootDir, fileName), ignoreExtra)
    } else {
        // Failures are reported only when ignoreExtra is true, and null is still returned.
        if (ignoreExtra) {
            w("can not create rootDir " +
                    "sourceDir[" + dir + "]", FileControllerException("can not create rootDir"))
        }
        null
    }
}

/**
 * 创建 sourceDir sourceFile
 *
 * @param where 构建标识，使用 [buildFlags] 生成
 * @param sourceDir 父目录，可以为空
 * @param sourceFile 子文件名, 可以为空
 * @param ignoreExtra 为 true 时输出异常日志
 */
fun createFile(context: Context?, where: Int, sourceDir: String?, sourceFile: String?, ignoreExtra: Boolean = true): File? {
    val savedDir: File?
    // 低两位为存储位置：2 应用目录，1 外部存储，两者都有时为应用的外部存储目录
    if (where and 2 == 2) {
        savedDir = if (where and 1 == 1) {
            getExternalBaseDir(context, where shr 2, ignoreExtra)
        } else getBaseDir(context, where shr 2)
    } else if (where and 1 == 1) {
        // Only the shared external root checks the write permission. The app-specific directories
        // do not.
        savedDir = if (!hasWriteStoragePermission(context)) {
            if (ignoreExtra) {
                w("error trigger by no permission when create external dir[" + sourceDir + "] file[" + sourceFile + "]")
            }
            null
        } else {
            getExternalRoot(where shr 2, ignoreExtra)
        }
    } else {
        // Low bits of 0 select no location, which leads to the failure branch below.
        savedDir = null
    }
    var rootDir = ensureDirectory(savedDir, ignoreExtra)
    if (rootDir != null) {
        // With neither a directory nor a file requested, null is returned even though the base
        // exists.
        if (sourceDir == null && sourceFile == null) {
            return null
        }
        var dir = sourceDir ?: ""
        // 需要追加 `/`
        if (!dir.endsWith("/")) {
            dir += "/"
        }
        if (sourceDir != null) {
            // mkdirs creates every level of a nested path such as "case/temp/". With a null
            // sourceDir the base is used directly.
            rootDir = ensureDirectory(File(rootDir, dir), ignoreExtra)
        }
        if (!TextUtils.isEmpty(sourceFile)) {
            // A directory failure leaves rootDir null, so no file is attempted.
            rootDir = if (rootDir == null) null else ensureFile(File(rootDir, sourceFile ?: ""), ignoreExtra)
        }
        return rootDir
    } else {
        if (ignoreExtra) {
            w("can not create rootDir " +
                    "sourceDir[" + savedDir + "]", FileControllerException("can not create rootDir"))
        }
        return null
    }
}

/**
 * 确保目录存在，不存在时创建
 *
 * @param sourceDir 目录
 * @return 如果创建失败，返回null
 */
private fun ensureDirectory(sourceDir: File?, ignoreExtra: Boolean): File? {
    if (sourceDir == null) {
        return null
    }
    // Any existing path is returned without further checks.
    if (!sourceDir.exists()) {
        var dirsCreated = false
        try {
            dirsCreated = sourceDir.mkdirs()
        } catch (e: Exception) {
            if (ignoreExtra) {
                e.printStackTrace()
            }
        }
        // Both a false result from mkdirs and a thrown exception end in null.
        if (!dirsCreated) {
            if (ignoreExtra) {
                w("create dirs failed sourceDir:[" + sourceDir.absolutePath + "]",
                        FileControllerException("create dirs failed"))
            }
            return null
        }
    }
    return sourceDir
}

/**
 * 尝试创建一个文件，如果文件不存在的话
 *
 * @param supposeFile 基础文件路径
 * @return 如果创建失败，返回null
 */
private fun ensureFile(supposeFile: File?, ignoreExtra: Boolean): File? {
    if (supposeFile == null) return null
    // An existing file is returned as is. A false result from createNewFile or a thrown exception
    // gives null.
    if (!supposeFile.exists()) {
        var create = false
        try {
            create = supposeFile.createNewFile()
        } catch (e: Exception) {
            if (ignoreExtra) {
                e.printStackTrace()
            }
        }
        if (!create) {
            if (ignoreExtra) {
                w("create files failed sourceDir:[" + supposeFile.absolutePath + "]")
            }
            return null
        }
    }
    return supposeFile
}

//==================================================================================================================
//===普通文件 abs====================================================================================================
//==================================================================================================================
private fun getBaseDir(context: Context?, flag: Int): File? {
    // A null context falls back to the context held by GlobalConfigManager.
    val ctx = context ?: GlobalConfigManager.getInstance().context
    var baseDir: File? = null
    // Bit 2 takes precedence, so 3 gives filesDir, 1 gives cacheDir and 0 gives null.
    if (flag and 2 == 2) {
        baseDir = ctx.filesDir
    } else if (flag and 1 == 1) {
        baseDir = ctx.cacheDir
    }
    return baseDir
}

private fun getExternalBaseDir(context: Context?, from: Int,
                               ignoreExtra: Boolean): File? {
    // Returns null before touching any context when storage is unavailable.
    if (!isExternalStorageMounted(ignoreExtra)) {
        return null
    }
    val ctx = context ?: GlobalConfigManager.getInstance().context
    var baseDir: File? = null
    if (from and 2 == 2) {
        baseDir = ctx.getExternalFilesDir(null)
    } else if (from and 1 == 1) {
        baseDir = ctx.externalCacheDir
    }
    return baseDir
}

private fun getExternalRoot(from: Int, ignoreExtra: Boolean): File? {
    if (!isExternalStorageMounted(ignoreExtra)) {
        return null
    }
    var baseDir: File? = null
    // Both kind bits give the same storage root. A kind of 0 gives null.
    if (from and 2 == 2) {
        baseDir = Environment.getExternalStorageDirectory()
    } else if (from and 1 == 1) {
        baseDir = Environment.getExternalStorageDirectory()
    }
    return baseDir
}

/**
 * 外部存储是否可用
 */
fun isExternalStorageMounted(ignoreExtra: Boolean): Boolean {
    try {
        val externalStorageState = Environment.getExternalStorageState()
        // Any state other than MEDIA_MOUNTED, including read-only, counts as unusable.
        if (Environment.MEDIA_MOUNTED != externalStorageState) {
            if (ignoreExtra) {
                w("external storage can not use " +
                        "current state:[" + externalStorageState + "]",
                        FileControllerException("external storage can not use"))
            }
            return false
        }
    } catch (e: Exception) {
        if (ignoreExtra) {
            e.printStackTrace()
        }
        return false
    }
    return true
}

/**
 * 是否有写文件的权限
 */
fun hasWriteStoragePermission(context: Context?): Boolean {
    val ctx = context ?: GlobalConfigManager.getInstance().context

    var hasPermission = true
    // 如果用户没有外部储存权限，则失败
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (ctx.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false
        }
    } else {
        if (PermissionChecker.checkSelfPermission(ctx,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false
        }
    }
    return hasPermission
}

/**
 * @param isFiles         文件类型：2 表示 files 目录 [Context.getFilesDir]，
 * 1 表示缓存目录 [Context.getCacheDir]
 * @param isPublicStorage 存储位置：2 表示应用内部存储，1 表示外部存储根目录，
 * 3 表示应用的外部存储目录
 */
fun buildFlags(isFiles: Int, isPublicStorage: Int): Int {
    // Example: buildFlags(1, 3) = (1 shl 2) or 3 = 7. createFile reads location 3 from the low
    // bits and kind 1 from 7 shr 2.
    return (isFiles shl 2) or isPublicStorage
}
