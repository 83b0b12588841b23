/*
 * Keeps a local cache of image files for each resource group, fills it from a remote material
 * list, and answers lookups against it. Setting the app id stores the base URL and fetches the
 * list at once. Each missing image in a valid group is queued for download, and every group
 * directory is then pruned of files the list no longer names. Requests run on the IO scheduler,
 * deliver on the main thread, and stop at ON_DESTROY of the top context when it is a
 * LifecycleProvider.
 */
package com.solrato.middle.dynamic.resource

import android.arch.lifecycle.Lifecycle
import android.net.Uri
import android.text.TextUtils
import com.github.galnobex.libs.basic.net.NetHelper
import com.github.galnobex.libs.basic.net.scheduler.SchedulerProvider
import com.github.galnobex.libs.basic.net.error.ErrorDelegateController
import com.github.galnobex.libs.basic.net.error.ErrorInfo2
import com.github.galnobex.libs.utils.lifecycle.LifecycleProvider
import com.github.galnobex.libs.utils.file.SteamUtils
import com.github.galnobex.libs.utils.log.i
import com.github.galnobex.libs.utils.stack.StackManager
import com.solrato.base.config.BuildConfigs
import com.solrato.middle.dynamic.resource.data.MediaDownloader
import com.solrato.middle.dynamic.resource.dto.ResourceDTO
import com.solrato.middle.dynamic.resource.dto.ResourceLightVo
import com.solrato.middle.dynamic.resource.dto.ResourceResponseDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.LambdaObserver
import java.io.File

class DynamicResourceProtocolImpl private constructor() : ResourceStore {

  companion object {
    /**
     * The synchronized lazy makes concurrent first calls share a single instance.
     */
    private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      DynamicResourceProtocolImpl()
    }
    @JvmStatic
    val instance: DynamicResourceProtocolImpl
      get() = instanceLazy.value
  }

  /**
   * Only resolveHost reads this, so changing it does not refetch; it applies from the next
   * setAppId call.
   */
  private var sxEnabled = false
  private val downloader = MediaDownloader()
  private var baseUrl = "https://api.service.example/"

  override fun setEnabled(enabled: Boolean) {
    this.sxEnabled = enabled
  }

  /**
   * The fetch resolves the host right away, so setEnabled must be called before this to take
   * effect.
   */
  override fun setAppId(customApi: String) {
    this.baseUrl = customApi
    fetchResourceList()
  }

  /**
   * Reports only files already on disk and never starts a download. For example, url ".../a/b.png"
   * in group "x" maps to "a-b.png" inside the "x" directory.
   */
  override fun fetchResource(@ESourceType source: String, url: String?): ResourceLightVo? {
    if (url == null || TextUtils.isEmpty(url)) return null
    val targetDir = getResourceDir(source) ?: return null
    val fileName = toRelativePath(url) ?: return null
    val targetFile = File(targetDir, fileName)
    return if (targetFile.exists()) {
      ResourceLightVo(source, url, targetFile.absolutePath)
    } else {
      null
    }
  }

  private fun resolveHost(): String {
    // Snapshot builds use the dev host, whatever sxEnabled says; the dev env (net env 2) the host
    // the app set, its dev-host setting.
    return if (isSnapshot()) {
      "http://dev.api.service.example/"
    } else {
      if (sxEnabled && BuildConfigs.getNetEnv() != 2) "http://sx.api.service.example/" else baseUrl
    }
  }

  private fun isSnapshot(): Boolean {
    if (TextUtils.isEmpty("0.0.3")) return false
    return "0.0.3".contains("SNAPSHOT")
  }

  private fun fetchResourceList() {
    NetHelper.newRequestDto()
      .host(resolveHost())
      .path("v1/ads_platform/material/list")
      .params(mapOf("slot_ids" to "client_popup.source.6"))
      .responseType(ResourceResponseDTO::class.java)
      .map { it.maps() }
      .map {
        // The map keys become directory names, so invalid groups are skipped before any file
        // access.
        for ((group, array) in it) {
          if (!isValidGroup(group)) continue
          for (res in array) {
            val fileName = toRelativePath(res.url()) ?: continue
            if (isDownloadNeeded(group, fileName, res.type())) {
              enqueueDownload(res.url(), group, fileName)
            }
          }
        }
        // The map is passed on unchanged so the sync step sees the same data.
        it
      }
      .map {
        // Downloads are still running here, but their files are named in the list, so pruning does
        // not delete them.
        for ((group, array) in it) {
          syncLocalResources(group, array)
        }
      }
      .compose {
        // The binding uses whichever context is on top when the request is built.
        val current = StackManager.getInstance().topContext
        if (current is LifecycleProvider) {
          (current as LifecycleProvider).bindUntilEvent(Lifecycle.Event.ON_DESTROY).apply(it)
        } else {
          it
        }
      }
      .compose { it.subscribeOn(SchedulerProvider.getIoScheduler()) }
      .observeOn(AndroidSchedulers.mainThread())
      .safeSubscribe(LambdaObserver<Unit>(Consumer<Unit> { }, ErrorDelegateController.getInstance().delegate.handle(Consumer<ErrorInfo2> { }), Action { }, Consumer<Disposable> { }))
  }

  /**
   * Only type "image" is downloaded; if the group directory cannot be resolved, this still returns
   * true.
   */
  private fun isDownloadNeeded(@ESourceType group: String, fileName: String, type: String): Boolean {
    if (TextUtils.isEmpty(fileName)) return false
    if (type != "image") return false
    val targetDir = getResourceDir(group) ?: return true
    val fullPath = File(targetDir, fileName)
    return !fullPath.exists()
  }

  private fun enqueueDownload(url: String, @ESourceType group: String, fileName: String) {
    i("==> find file need Download $url,$group,$fileName")
    downloader.download(url, getResourceDir(group), fileName)
      .compose {
        val current = StackManager.getInstance().topContext
        if (current is LifecycleProvider) {
          (current as LifecycleProvider).bindUntilEvent(Lifecycle.Event.ON_DESTROY).apply(it)
        } else {
          it
        }
      }
      .compose { it.subscribeOn(SchedulerProvider.getIoScheduler()) }
      .observeOn(AndroidSchedulers.mainThread())
      .safeSubscribe(LambdaObserver<File>(Consumer<File> {
        i("==> download file success ${it.absolutePath}")
      }, ErrorDelegateController.getInstance().delegate.handle(Consumer<ErrorInfo2> {
        i("==> download file error ${it.message}")
      }), Action { }, Consumer<Disposable> { }))
  }

  private fun toRelativePath(url: String?): String? {
    if (url == null) return null
    val uri = try {
      Uri.parse(url)
    } catch (e: Exception) {
      null
    } ?: return null
    return if (!TextUtils.isEmpty(uri.path)) {
      uri.path!!.removePrefix("/").replace("/", "-")
    } else {
      url // fallback
    }
  }

  private fun syncLocalResources(group: String, array: List<ResourceDTO>) {
    val targetDir = getResourceDir(group) ?: return
    // The walk includes files in subdirectories, but the comparison below uses only the file name.
    val children = targetDir.walk()
      .maxDepth(Int.MAX_VALUE)
      .filter { it.exists() && it.isFile }
      .toList()
    i("==> sync resources local:[${children.size},$targetDir]")
    if (children.isNotEmpty()) {
      // An empty list for the group deletes every file in its directory.
      val needDeleteFiles = children.filter { child ->
        array.none { res -> toRelativePath(res.url()) == child.name }
      }
      for (file in needDeleteFiles) {
        i("==> file Delete ${file.name}-${file.absolutePath}")
        file.delete()
      }
    }
  }

  private fun getResourceDir(@ESourceType group: String): File? {
    if (!isValidGroup(group)) return null
    // Tries getFileByName first and falls back to getFileByDefaultName when it returns null.
    return SteamUtils.getInstance().getFileByName("dynamic/res/$group", null) ?: SteamUtils.getInstance().getFileByDefaultName("dynamic/res/$group")
  }

  /**
   * Keeps the group to a single path segment, so "dynamic/res/$group" cannot point outside the
   * resource root.
   */
  private fun isValidGroup(group: String): Boolean {
    return group.isNotEmpty() && group != "." && group != ".." &&
      !group.contains('/') && !group.contains('\\')
  }
}
