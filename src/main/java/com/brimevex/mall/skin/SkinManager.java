/*
 * Keeps one app-wide skin configuration and serves its images and colors to the UI. loadSkin reads
 * JSON saved in shared preferences and requests a fresh configuration, both on io threads, and the
 * fetched images are downloaded into a skin folder under the storage root. setSkin accepts a
 * configuration only when all its images exist on disk. It lets a network one replace a cached one
 * but not the reverse, and stops accepting once isUseSkin has memoized its answer. The getters map
 * image urls to those local files and decode them through a soft-reference cache.
 */
package com.brimevex.mall.skin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.solrato.base.env.DeviceUtils;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.SpUtils;
import com.solrato.storage.StoragePathUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.model.bean.SkinBean;
import com.brimevex.mall.model.helper.DownloadHelper;
import com.brimevex.mall.model.net.ConfigApi;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.TimeUtils;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.obvelia.base.codec.HashUtils;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class SkinManager implements com.brimevex.mall.contract.SkinManager {
    /**
     * Memoized isUseSkin result, null until computed. While it is set, setSkin returns early, so
     * the skin cannot change until resetUseSkin clears it.
     */
    private Boolean useSkinCache = null;
    /**
     * Set whenever setSkin stores a bean; isUseSkin requires it.
     */
    private boolean hasSkin = false;
    /**
     * Whether skinBean came from preferences. A network bean sets it false, which stops
     * tryUpdateSkin from refetching.
     */
    private boolean fromCache = true;
    private SkinBean skinBean;

    /**
     * Bitmaps keyed by local file path. Once the runtime clears a soft reference, getBitmap
     * decodes the file again.
     */
    ArrayMap<String, SoftReference<Bitmap>> bitmapCache = new ArrayMap<>();
    /**
     * Set after the first loadSkin, so later calls do nothing.
     */
    private boolean skinLoaded;
    private boolean cacheLoading = false;
    /**
     * Set from the start of a fetch until onError or onComplete; tryUpdateSkin skips fetching
     * meanwhile.
     */
    private boolean netLoading = false;
    /**
     * Carries the response bean from flatMap to onComplete, which applies, caches and then clears
     * it.
     */
    private SkinBean netSkin;

    private SkinManager() {

    }

    /**
     * Inclusive window check in seconds: a server time of 1500000 ms gives 1500, which is valid
     * for start 1000 and end 2000. A null bean is never valid.
     */
    synchronized boolean isSkinValid() {
        if (null == this.skinBean) {
            return false;
        }
        long serviceTime = TimeUtils.getServerTimeMillis() / 1000L;
        return serviceTime >= skinBean.start_time && serviceTime <= skinBean.end_time;
    }

    /**
     * Runs once: it starts the cache read, then the fetch. Both finish on io threads in either
     * order, and setSkin drops a cached bean that arrives after a network one.
     */
    public void loadSkin(ReportPage page) {
        if (skinLoaded) {
            return;
        }
        loadCachedSkin();
        fetchNetSkin(page);
        skinLoaded = true;
    }

    /**
     * Production and other builds use separate preference keys.
     */
    private static String getCacheKey() {
        return DeviceUtils.isProduction() ? "SKIN_BEAN_CACHE_KEY" : "SKIN_BEAN_CACHE_KEY_SIT";
    }

    /**
     * Downloads every image the fetched config references, and applies and caches the bean only
     * after all downloads complete.
     */
    private void fetchNetSkin(ReportPage page) {
        LogUtils.debug("skin_", "getNetSkin");
        netLoading = true;
        ConfigApi.service()
                .skin(ReportUtils.buildParams(null, page))
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Response<SkinBean>, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(Response<SkinBean> skinBeanResponse) throws Exception {
                        // A missing or failed response makes the mapper return null, which RxJava
                        // reports to onError, so netLoading clears and no skin is set.
                        if (null != skinBeanResponse && skinBeanResponse.success()) {
                            netSkin = skinBeanResponse.getData();
                            //filter repeated download info
                            List<DownloadHelper.DownloadInfo> downloadInfos = collectDownloadInfos(netSkin);
                            // Keyed by url, so an image shared by several entries is downloaded
                            // once.
                            ArrayMap<String, DownloadHelper.DownloadInfo> map = new ArrayMap<>();
                            if (!CollectionUtils.isEmpty(downloadInfos)) {
                                for (DownloadHelper.DownloadInfo downloadInfo : downloadInfos) {
                                    if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.url)) {
                                        map.put(downloadInfo.url, downloadInfo);
                                    }
                                }
                            }
                            ArrayList<DownloadHelper.DownloadInfo> list = new ArrayList<>(map.values());
                            return DownloadHelper.getInstance().downloadFiles(list);
                        }
                        return null;
                    }
                })
                .subscribe(new Observer<File>() {

                    // A failed request or download leaves the held skin and the saved JSON
                    // untouched.
                    @Override
                    public void onError(Throwable e) {
                        netLoading = false;
                        e.printStackTrace();
                        LogUtils.debug("skin_", "onError：" + e.getMessage());
                    }

                    // setSkin and cacheSkin each recheck that all images exist on disk, so a bean
                    // with a missing file is neither applied nor saved.
                    @Override
                    public void onComplete() {
                        netLoading = false;
                        LogUtils.debug("skin_", "onComplete：文件下载完成");
                        //下载完成设置并 缓存
                        setSkin(netSkin, false);
                        cacheSkin(netSkin);
                        netSkin = null;
                    }

                    @Override
                    public void onNext(File s) {
                        logDownload(s);
                    }

                    public void logDownload(File s) {
                        LogUtils.debug("skin_", "文件download：" + s.getPath());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * A network bean always replaces the held one, while a cached bean only fills an empty slot.
     * Either is ignored once isUseSkin has memoized its answer, or if any image is missing.
     */
    private synchronized void setSkin(SkinBean skinBean, boolean fromCache) {
        LogUtils.debug("skin_", "setSkin");
        if (null != useSkinCache) {
            return;
        }
        if (!this.fromCache && fromCache) {
            //如果已经是net的 则缓存不能覆盖net，
            return;
        }
        if (!isSkinCached(skinBean)) {
            return;
        }
        // A null bean passes isSkinCached, so setSkin(null, false) clears skinBean yet sets
        // hasSkin; isSkinValid then returns false.
        if (this.skinBean == null || !fromCache) {
            this.skinBean = skinBean;
            this.fromCache = fromCache;
            this.hasSkin = true;
        }
    }

    /**
     * True when every non-empty image url has its file in the storage root's skin folder; the loop
     * stops at the first missing one. A null bean, or one without urls, counts as cached.
     */
    private boolean isSkinCached(SkinBean skinBean) {
        if (null == skinBean) {
            return true;
        }
        List<DownloadHelper.DownloadInfo> downloadInfos = collectDownloadInfos(skinBean);
        String rootDir = StoragePathUtils.getRootDir(MainApp.getContext());
        String basePath = rootDir + File.separator + "skin" + File.separator;
        boolean isFileExists = true;
        for (DownloadHelper.DownloadInfo info : downloadInfos) {
            if (TextUtils.isEmpty(info.url)) {
                continue;
            }
            String fileName = getFileNameFromUrl(info.url);
            String fullPath = basePath + fileName;
            File file = new File(fullPath);
            if (!file.exists()) {
                isFileExists = false;
                break;
            }
        }
        return isFileExists;
    }

    private void loadCachedSkin() {
        if (null != skinBean) {
            //内存中有值；
            return;
        }
        LogUtils.debug("skin_", "getCacheSkin");
        cacheLoading = true;
        // The emitted value is ignored. It only runs readCachedSkin on an io thread, and onCached
        // discards that result.
        Observable.just("").map(this::readCachedSkin)
                .subscribeOn(Schedulers.io())
                .subscribe(new ARequestObserver() {
                    @Override
                    protected void handleData(Object s) {
                        onCached((Boolean) s);
                    }

                    protected void onCached(Boolean skin) {
                    }
                });
    }

    /**
     * Returns true when the stored JSON parses and its images exist, even if setSkin then declines
     * the bean.
     */
    private Boolean readCachedSkin(String s) throws Exception {
        String strSkinBean = SpUtils.getString(getCacheKey(), "");
        SkinBean skinBean = null;
        try {
            // Unparseable JSON is swallowed and reads as no cached skin.
            skinBean = JsonUtils.fromJson(strSkinBean, SkinBean.class);
        } catch (Exception ignore) {
        }

        if (null != skinBean && isSkinCached(skinBean)) {
            setSkin(skinBean, true);
            cacheLoading = false;
            return true;
        }
        cacheLoading = false;
        return false;
    }

    /**
     * A null bean removes the stored key at once. Otherwise the JSON is saved on an io thread, but
     * only if all its images are on disk.
     */
    private void cacheSkin(SkinBean skinBean) {
        LogUtils.debug("skin_", "cacheSkin");
        if (null == skinBean) {
            SpUtils.remove(getCacheKey());
        } else {
            Observable.just(skinBean)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<SkinBean, Boolean>() {
                        @Override
                        public Boolean apply(SkinBean skinBean) throws Exception {
                            boolean cached = SkinManager.this.isSkinCached(skinBean);
                            if (cached) {
                                String skinBeanStr = JsonUtils.toJson(skinBean);
                                SpUtils.putString(getCacheKey(), skinBeanStr);
                            }
                            return cached;
                        }
                    }).subscribe();
        }
    }

    /**
     * Builds the name from a hash of the full url plus the extension of its path: a path ending
     * /img/bg.jpg keeps .jpg, and one with no dot gets .png. Urls that differ only in their query
     * map to different files.
     */
    private static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri parse = Uri.parse(url);
        String path = parse.getPath();
        int dotIndex = path.lastIndexOf(".");
        String ext = dotIndex >= 0 ? path.substring(dotIndex) : "";
        ext = TextUtils.isEmpty(ext) ? ".png" : ext;
        return HashUtils.hash(url) + ext;
    }

    /**
     * isSkinCached and getLocalFilePath rebuild this skin folder and file name to find the file,
     * so these must change together.
     */
    private static void addDownloadInfo(List<DownloadHelper.DownloadInfo> list, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadHelper.DownloadInfo info = new DownloadHelper.DownloadInfo();
        info.dir = "skin";
        info.url = url;
        info.fileName = getFileNameFromUrl(url);
        list.add(info);
    }

    /**
     * Adds six image urls per entry, skipping empty ones; a null entry adds nothing.
     */
    private static void collectSkinInfoDownloads(List<DownloadHelper.DownloadInfo> list, SkinBean.SkinInfo bean) {
        if (bean == null) {
            return;
        }
        addDownloadInfo(list, bean.bg_v2);
        addDownloadInfo(list, bean.bg);
        addDownloadInfo(list, bean.icon);
        addDownloadInfo(list, bean.act_icon);
        addDownloadInfo(list, bean.icon_3x);
        addDownloadInfo(list, bean.act_icon_3x);
    }

    /**
     * Collects from the mod, service and shortcut lists, the tabbar and its five items, top and
     * topnav. Returns an empty list for a null bean or config, and keeps duplicates.
     */
    private static List<DownloadHelper.DownloadInfo> collectDownloadInfos(SkinBean skinBean) {
        List<DownloadHelper.DownloadInfo> list = new ArrayList<>();
        if (null == skinBean || null == skinBean.config) {
            return list;
        }
        SkinBean.ConfigBean config = skinBean.config;

        if (!CollectionUtils.isEmpty(config.mod)) {
            for (SkinBean.SkinInfo bean : config.mod) {
                collectSkinInfoDownloads(list, bean);
            }
        }

        if (!CollectionUtils.isEmpty(config.service)) {
            for (SkinBean.SkinInfo bean : config.service) {
                collectSkinInfoDownloads(list, bean);
            }
        }

        if (!CollectionUtils.isEmpty(config.shortcut)) {
            for (SkinBean.SkinInfo bean : config.shortcut) {
                collectSkinInfoDownloads(list, bean);
            }
        }

        if (null != config.tabbar) {
            collectSkinInfoDownloads(list, config.tabbar);
            if (null != config.tabbar.items) {
                SkinBean.NavBean items = config.tabbar.items;
                collectSkinInfoDownloads(list, items.cart);
                collectSkinInfoDownloads(list, items.home);
                collectSkinInfoDownloads(list, items.im);
                collectSkinInfoDownloads(list, items.my);
                collectSkinInfoDownloads(list, items.task);
            }
        }
        collectSkinInfoDownloads(list, config.top);
        collectSkinInfoDownloads(list, config.topnav);

        return list;
    }

    /**
     * Clears the cached result of {@link #isUseSkin()}.
     */
    public void resetUseSkin() {
        // After this, isUseSkin recomputes its answer and setSkin accepts beans again.
        this.useSkinCache = null;
    }

    /**
     * Refetches only when no bean is held or the held one came from the cache, and no fetch is in
     * flight.
     */
    public void tryUpdateSkin(ReportPage page) {
        LogUtils.debug("skin_", "tryUpdateSkin");
        boolean shouldUpdate = null == skinBean || fromCache;
        shouldUpdate = shouldUpdate && !netLoading;
        if (shouldUpdate) {
            fetchNetSkin(page);
        }
    }

    /**
     * Evaluated once, so a validity window that opens or closes later goes unnoticed until
     * resetUseSkin.
     */
    @Override
    public boolean isUseSkin() {
        if (null == useSkinCache) {
            useSkinCache = hasSkin && isSkinValid();
            LogUtils.debug("skin_", "isUseSkin 第一次初始化:" + useSkinCache);
        }
        LogUtils.debug("skin_", "isUseSkin:" + useSkinCache);
        return useSkinCache;
    }

    /**
     * A null or empty url is returned unchanged.
     */
    private String getLocalFilePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String rootDir = StoragePathUtils.getRootDir(MainApp.getContext());
        String basePath = rootDir + File.separator + "skin" + File.separator;
        String fileName = getFileNameFromUrl(url);
        return basePath + fileName;
    }

    /**
     * Returns the bitmap still held for the url's local file; otherwise decodes the file and
     * caches it.
     */
    private Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String path = getLocalFilePath(url);
        SoftReference<Bitmap> bitmapRef = bitmapCache.get(path);
        if (null != bitmapRef && null != bitmapRef.get()) {
            return bitmapRef.get();
        }
        // decodeFile gives null for a missing or undecodable file. A reference to null is then
        // cached, so the next call decodes again.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        bitmapRef = new SoftReference<>(bitmap);
        bitmapCache.put(path, bitmapRef);
        return bitmap;
    }

    /**
     * Uses bg, bg_v2, icon, act_icon and both font colors, but not the 3x icons; a null entry
     * gives an empty SkinInfo.
     */
    private com.brimevex.mall.contract.SkinManager.SkinInfo buildStyle(SkinBean.SkinInfo topbar) {
        com.brimevex.mall.contract.SkinManager.SkinInfo skinInfo = new com.brimevex.mall.contract.SkinManager.SkinInfo();
        if (null == topbar) {
            return skinInfo;
        }
        skinInfo.bgV2Path = getLocalFilePath(topbar.bg_v2);
        skinInfo.bgPath = getLocalFilePath(topbar.bg);
        skinInfo.iconPath = getLocalFilePath(topbar.icon);
        skinInfo.actIconPath = getLocalFilePath(topbar.act_icon);
        skinInfo.bgPath = getLocalFilePath(topbar.bg);
        skinInfo.bgBitmap = getBitmap(topbar.bg);
        skinInfo.bgV2Bitmap = getBitmap(topbar.bg_v2);
        skinInfo.iconBitmap = getBitmap(topbar.icon);
        skinInfo.actIconBitmap = getBitmap(topbar.act_icon);
        skinInfo.fontColor = topbar.fontColor;
        skinInfo.actFontColor = topbar.actFontColor;
        return skinInfo;
    }

    /**
     * Returns null when skins are off or no config is held. Without topnav it returns an empty
     * SkinInfo, and when top exists its bg_v2 bitmap overrides the background either way.
     */
    @Override
    public com.brimevex.mall.contract.SkinManager.SkinInfo getTopNavStyle() {
        if (!isUseSkin()) {
            return null;
        }
        if (null != skinBean && null != skinBean.config) {
            com.brimevex.mall.contract.SkinManager.SkinInfo skinInfo = null;
            if (null != skinBean.config.topnav) {
                skinInfo = buildStyle(skinBean.config.topnav);
            } else {
                skinInfo = new com.brimevex.mall.contract.SkinManager.SkinInfo();
            }
            if (null != skinBean.config.top) {
                skinInfo.bgV2Bitmap = getBitmap(skinBean.config.top.bg_v2);
            }
            return skinInfo;
        }
        return null;
    }

    /**
     * Returns null when skins are off or when the config or its tabbar is missing.
     */
    public com.brimevex.mall.contract.SkinManager.SkinInfo getTabbarStyle() {
        if (!isUseSkin()) {
            return null;
        }
        if (null != skinBean && null != skinBean.config) {
            SkinBean.TabbarBean tabbar = skinBean.config.tabbar;
            if (null == tabbar) {
                return null;
            }
            com.brimevex.mall.contract.SkinManager.SkinInfo skinInfo = buildStyle(tabbar);
            return skinInfo;
        }
        return null;
    }

    /**
     * Maps index 0 to home, 2 to im, 3 to task, 4 to cart and 5 to my; index 1, any other index or
     * a missing item gives null. selected picks act_icon_3x, otherwise icon_3x.
     */
    public Bitmap getTabIcon(int index, boolean selected) {
        if (!isUseSkin()) {
            return null;
        }
        if (null != skinBean && null != skinBean.config) {
            SkinBean.TabbarBean tabbar = skinBean.config.tabbar;
            if (null == tabbar) {
                return null;
            }
            SkinBean.NavBean items = tabbar.items;
            if (null == items) {
                return null;
            }
            switch (index) {
                case 0:
                    if (null == items.home) {
                        return null;
                    }
                    return getBitmap(selected ? items.home.act_icon_3x : items.home.icon_3x);
                case 2:
                    if (null == items.im) {
                        return null;
                    }
                    return getBitmap(selected ? items.im.act_icon_3x : items.im.icon_3x);
                case 3:
                    if (null == items.task) {
                        return null;
                    }
                    return getBitmap(selected ? items.task.act_icon_3x : items.task.icon_3x);
                case 4:
                    if (null == items.cart) {
                        return null;
                    }
                    return getBitmap(selected ? items.cart.act_icon_3x : items.cart.icon_3x);
                case 5:
                    if (null == items.my) {
                        return null;
                    }
                    return getBitmap(selected ? items.my.act_icon_3x : items.my.icon_3x);
                default:
                    return null;

            }
        }
        return null;
    }

    /**
     * Returns the local path of the first mod entry's bg, or an empty string when skins are off or
     * that entry is missing.
     */
    @Override
    public String getMineBackground() {
        if (!isUseSkin()) {
            return "";
        }
        if (null != skinBean
                && null != skinBean.config
                && !CollectionUtils.isEmpty(skinBean.config.mod)
                && null != skinBean.config.mod.get(0)) {
            return getLocalFilePath(skinBean.config.mod.get(0).bg);
        }
        return "";
    }


    public static SkinManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The instance is created on first class load, at the first getInstance call.
     */
    private static class SingletonHolder {
        private static final SkinManager instance = new SkinManager();
    }

}
