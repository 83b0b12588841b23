/*
 * Fetches template resources for the "waterflow" and "mall" namespaces from a remote config
 * endpoint, stores each brick's parsed template as a per-version file (or in SpUtils key-value
 * storage when no file can be written), and hands ReactBean templates to callers from a memory
 * cache, from disk or from inline template text. init() registers one TmpIndexesVO per namespace
 * and sends the request. Its response handlers save the bricks, set the initialized flag and
 * re-issue loadTemplate calls that were queued before then. Callbacks wait in a list keyed by
 * namespace and brickId; after one build succeeds or fails, every waiting callback is notified and
 * the list is dropped. All shared maps are plain collections touched from caller threads and from
 * io-scheduler observers.
 */
package com.brimevex.mall.template;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactDataUtil;
import com.github.galnobex.libs.basic.net.NetHelper;
import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.github.galnobex.libs.utils.JsonUtils;
import com.github.galnobex.libs.utils.SpUtils;
import com.github.galnobex.libs.utils.file.SteamUtils;
import com.brimevex.mall.utils.LogUtils2;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only one instance is meant to be used, through getInstance(); every map and the initialized flag
 * live on it.
 */
public class TemplateDispatcher {

    /**
     * Returns true unconditionally; no state is consulted.
     */
    public boolean isEnabled(){
        return true;
    }

    public static TemplateDispatcher getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes the holder class only on the first getInstance() call, and class
     * initialization runs once, so the instance is created lazily and only once.
     */
    private static class SingletonHolder {
        private static final TemplateDispatcher instance = new TemplateDispatcher();
    }

    /**
     * Waiting callbacks keyed by listenerKey, which leaves out the version. One finished build for
     * a brick therefore notifies the callbacks of every version requested for that brick.
     */
    private final ArrayMap<String, ArrayList<TemplateCallback>> listenerMap = new ArrayMap<>();
    /**
     * Built beans keyed by cacheKey, which includes the version. Entries are added only by
     * cacheBean and no method here removes them.
     */
    private final Map<String, ReactBean> beanCache = new ArrayMap<>();
    /**
     * Per namespace, counts how often loadTemplate was called for each brickId. replayPending
     * walks these entries to re-issue loads once init has finished.
     */
    private final HashMap<String, SparseIntArray> pendingCounts = new HashMap<>();
    /**
     * Filled only by buildRequestFilters. Until init() runs, getIndexes returns null for every key
     * and loadTemplate dismisses the callback.
     */
    private final Map<String, TmpIndexesVO> indexesByName = new ArrayMap<>();
    /**
     * Set by replayPending on both the success and the error path of init. It gates disk reads in
     * getTemplate and the start of buildAsync in loadTemplate.
     */
    private boolean initialized = false;

    /**
     * The namespaces are registered synchronously before the request is sent, so loadTemplate can
     * queue requests while the response is still pending.
     */
    public void init() {
        ArrayList<ArrayMap<String, String>> filters = buildRequestFilters();
        LogUtils2.debug("DISPATCHER_TMP_RES", "template resource init ["+filters.toString()+"]");
        // The two filter maps are sent under the single "filters" parameter, and the request is
        // subscribed on the io scheduler.
        NetHelper.newResponseDto()
                .path("/v2/config/rubik/template")
                .params(Collections.singletonMap("filters",filters))
                .request(TmpResourceDTO.class)
                .subscribeOn(Schedulers.io())
                .subscribe(new ARequestObserver() {
                    @Override
                    protected void handleData(Object o) {
                        handleResourceData((TmpResourceDTO)o);
                    }

                    protected void handleResourceData(TmpResourceDTO data) {
                        LogUtils2.debug("DISPATCHER_TMP_RES", "template resource init handle data:["+data+"]");
                        handleResource(data);
                        // handleResource only replays when the response has data, so this call
                        // makes sure an empty or null response still sets initialized and replays
                        // the queue.
                        replayPending();
                    }

                    @Override
                    protected void handleError(String msg, int code) {
                        super.handleError(msg, code);
                        LogUtils2.debug("DISPATCHER_TMP_RES", "template resource init handle error:["+msg+","+code+"]");
                        onParseFailed();
                        // On failure the queue is still replayed, so waiting loads fall back to
                        // files or SpUtils entries saved in earlier sessions.
                        replayPending();
                    }
                });
        LogUtils2.debug("V3_TIME", "template init isSync[" + (this.hashCode() % 2 == 0) + "]");
    }

    /**
     * The same TmpIndexesVO objects are kept in indexesByName, so saveBrick later updates their
     * scene version in place.
     */
    private ArrayList<ArrayMap<String, String>> buildRequestFilters() {
        ArrayList<ArrayMap<String, String>> filters = new ArrayList<>();
        TmpIndexesVO waterflow = new TmpIndexesVO("waterflow");
        filters.add(waterflow.buildRequestMap());
        TmpIndexesVO mall = new TmpIndexesVO("mall");
        filters.add(mall.buildRequestMap());
        indexesByName.put("waterflow", waterflow);
        indexesByName.put("mall", mall);
        return filters;
    }

    /**
     * Returns "0" for an empty or unregistered key. Otherwise it returns the scene version, which
     * saveBrick changes once the response arrives.
     */
    public String getVersion(String key){
        TmpIndexesVO indexesVO = getIndexes(key);
        return indexesVO == null ? "0" : indexesVO.getSceneVersion();
    }


    @Nullable
    public TmpIndexesVO getIndexes(String key) {
        if(TextUtils.isEmpty(key)){
            return null;
        }
        return indexesByName.get(key);
    }

    /**
     * Falls back to the namespace string itself when it is not registered, so "foo" resolves to
     * the directory name "foo".
     */
    public String resolveDirName(String namespace) {
        TmpIndexesVO indexesVO = getIndexes(namespace);
        return indexesVO != null ? indexesVO.getLocalDirName() : namespace;
    }

    /**
     * Each item key in the response is treated as a namespace. saveBrick skips keys that were not
     * registered by buildRequestFilters.
     */
    private void handleResource(TmpResourceDTO data) {
        if(data == null || data.isEmpty()) {
            return;
        }
        for (Map.Entry<String, TmpBrickDTO> entry : data.getItems().entrySet()) {
            saveBrick(entry.getKey(), entry.getValue());
        }
        replayPending();
    }

    private void replayPending() {
        initialized = true;
        if(!pendingCounts.isEmpty()){
            for (Map.Entry<String, SparseIntArray> entry : pendingCounts.entrySet()) {
                String namespace = entry.getKey();
                SparseIntArray array = entry.getValue();
                for (int i = 0; i < array.size(); i++) {
                    int brickId = array.keyAt(i);
                    LogUtils2.debug("DISPATCHER_TMP_RES", "补偿构建brickId的请求["+brickId+","+array.valueAt(i)+"]");
                    loadTemplate(namespace, brickId, "-1", null);
                }
            }
        }
    }

    /**
     * The templates are written before the scene version is updated, so getVersion reports the new
     * version only after the saving loop has run.
     */
    private void saveBrick(String namespace, TmpBrickDTO value) {
        LogUtils2.debug("DISPATCHER_TMP_RES", "localizeSave["+namespace+","+value+"]");
        if(value == null || TextUtils.isEmpty(namespace)){
            return;
        }
        TmpIndexesVO indexesVO =  getIndexes(namespace);
        if(indexesVO != null){
            saveTemplates(indexesVO, value.getTemplates());
            indexesVO.setSceneVersion(value.getVersion());
        }
    }

    /**
     * Each template lives under "<localDirName>/<brickId>", with the version as its file name;
     * readTemplateText looks it up by the same layout.
     */
    private void saveTemplates(TmpIndexesVO indexesVO, List<TmpBrickItemDTO> templates) {
        for (TmpBrickItemDTO template : templates) {
            if(template == null){
                continue;
            }
            String templatePath = indexesVO.getLocalDirName() + "/" + template.getBrickId();
            File file = SteamUtils.getInstance().getFilesFile(templatePath, template.getVersion(), null );
            // Without a file, the raw template text is stored unparsed in SpUtils.
            // buildBeanFromSource copes with this by trying bean JSON first and then the template
            // parser.
            if(file == null){
                storeFallback(indexesVO.getNamespace(), template.getBrickId(), template.getVersion(), template.getTemplate());
                continue;
            }
            // A delete entry removes only that version's file and stores nothing else for the
            // template.
            if(template.isDel()){
                if(file.exists()){
                    boolean isDel = file.delete();
                    LogUtils2.debug("DISPATCHER_TMP_RES", "del template file ["+isDel+"]["+templatePath+","+template.getTmpFileName()+","+template+"]");
                }
                continue;
            }
            //清空Dir文件夹，保留一份最新的
            File brick = getBrickDir(indexesVO.getLocalDirName(), template.getBrickId());
            // Every entry in the brick directory is deleted before the new version is written, so
            // afterwards findLatestVersion sees only this one file.
            if (brick != null && brick.isDirectory()) {
                File[] files = brick.listFiles();
                if (files != null) {
                    for (File id : files) {
                        boolean isDelete = id != null && id.delete();
                        LogUtils2.debug("DISPATCHER_TMP_RES", "dir 文件夹清空逻辑:["+brick+","+id+","+(isDelete)+"]");
                    }
                }else {
                    LogUtils2.debug("DISPATCHER_TMP_RES", "dir 文件夹清空逻辑，文件夹为空:["+brick+"]");
                }
            }
            int brickId = template.getBrickId();
            // The bean is stored as ReactBean JSON, so later reads can deserialize it with
            // fromJsonOrNull instead of running the template parser again.
            ReactBean parseValue = parseTemplate(brickId, template.getTemplate(), false);
            if(parseValue == null){
                LogUtils2.error("DISPATCHER_TMP_RES", "本地化模版异常,解析brick["+brickId+"]为空");
                continue;
            }
            String beanJson = JsonUtils.toJson(parseValue);
            if(TextUtils.isEmpty(beanJson)){
                LogUtils2.error("DISPATCHER_TMP_RES", "本地化模版异常,bean解析异常["+brickId+"]为空");
                continue;
            }
            persistOrFallback(file, indexesVO.getNamespace(), brickId, template.getVersion(), beanJson);
        }
    }

    /**
     * The SpUtils key is the same cacheKey used for beanCache. For example, namespace "mall",
     * brick 12 and version "3" give "mall_12_3".
     */
    private void storeFallback(String namespace, int brickId, String version, String template) {
        LogUtils2.debug("DISPATCHER_TMP_RES", "补偿存储 ==> sp["+brickId+","+version+","+template+"]");
        SpUtils.getInstance().putString(cacheKey(namespace, brickId, version), template);
    }

    /**
     * A failed file write also falls back to SpUtils, so a saved bean ends up either in its file
     * or under its cacheKey.
     */
    private void persistOrFallback(File file, String namespace, int brickId, String version, String beanJson) {
        if(file == null){
            storeFallback(namespace, brickId, version, beanJson);
        }else{
            boolean isSave = writeFile(file, beanJson);
            LogUtils2.debug("DISPATCHER_TMP_RES", "save template to file["+file+","+isSave+"]");
            if(!isSave){
                storeFallback(namespace, brickId, version, beanJson);
            }
        }
    }

    /**
     * The stream opens with append set to false, so an existing file is overwritten. The result is
     * true only when the whole UTF-8 byte array was written without an IOException; the stream is
     * closed either way.
     */
    private boolean writeFile(File id, String beanJson) {
        FileOutputStream outputStream = null;
        boolean isOk = false;
        try {
            outputStream = new FileOutputStream(id, false);
            outputStream.write(beanJson.getBytes(StandardCharsets.UTF_8));
            isOk = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isOk;
    }

    /**
     * Synchronous lookup that returns null when called on the main looper. It tries a non-null
     * memory-cache entry first, then parses inline text, then reads disk or SpUtils once
     * initialized. Nothing it produces is put into beanCache.
     */
    public ReactBean getTemplate(String namespace, int brickId, String template, String version) {
        if (isMainThread()) {
            LogUtils2.error("DISPATCHER_TMP_RES", "sync get template must running in thread");
            return null;
        }
        String key = cacheKey(namespace, brickId, version);
        // A key mapped to null falls through to the other sources instead of being returned.
        if(beanCache.containsKey(key)){
            ReactBean bean = beanCache.get(key);
            LogUtils2.debug("DISPATCHER_TMP_RES", "get template from cache ["+key+","+bean+"]");
            if(bean != null){
                return bean;
            }
        }
        if(TextUtils.isEmpty(template)){
            // Without inline text, the result is null until init has finished.
            if(initialized){
                String path = readTemplateText(resolveDirName(namespace), brickId, version);
                LogUtils2.debug("DISPATCHER_TMP_RES", "get template from file ["+key+","+path+"]");
                return buildBeanFromSource(namespace, brickId, version, path);
            }
            return null;
        }
        // The isSync flag passed here affects only the timing log inside parseTemplate.
        return parseTemplate(brickId, template, true);
    }

    private boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    /**
     * Without inline text this goes through loadTemplate. Otherwise a memory-cache hit calls the
     * callback directly; on a miss the callback is registered and the text is parsed on the io
     * scheduler, with the result cached under the requested version.
     */
    public void requestTemplate(final String namespace, final int brickId, String template, final String version,final TemplateCallback callback) {
        if (TextUtils.isEmpty(template)) {
            loadTemplate(namespace, brickId, version, callback);
        } else {
            final String cacheKey = cacheKey(namespace, brickId, version);
            ReactBean data = beanCache.get(cacheKey);
            if (data != null) {
                callback.onReactMessage(data);
                return;
            }
            registerListener(namespace, brickId, callback);
            // In RxJava 2 a mapper that returns null raises an error. A null parse therefore ends
            // in the error branch and dismisses the listeners instead of caching a bean.
            Observable.just(template)
                    .map(s -> decodeTemplate(brickId, s))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ARequestObserver() {
                        @Override
                        protected void handleData(Object o) {
                            handleBean((ReactBean)o);
                        }

                        protected void handleBean(ReactBean data) {
                            cacheBean(namespace, brickId, version, data);
                        }

                        @Override
                        protected void handleError(String msg, int code) {
                            super.handleError(msg, code);
                            LogUtils2.debug("DISPATCHER_TMP_RES", "构建template数据失败，携带template行为的异常["+msg+","+code+"]");
                            failTemplate(namespace, brickId);
                        }
                    });
        }
    }

    private ReactBean decodeTemplate(int brickId, String it) throws Exception {
        return parseTemplate(brickId, it, false);
    }

    /**
     * A cacheKey hit delivers the cached value at once, even when that value is null. An
     * unregistered namespace dismisses the callback. Otherwise the callback is registered and,
     * once initialized, a build starts. Pending loads are replayed with version "-1" and no
     * callback, so callbacks registered before init are notified through the shared listener key.
     */
    public void loadTemplate(String namespace, int brickId, String version, TemplateCallback callback) {
        String key = cacheKey(namespace, brickId, version);
        if(beanCache.containsKey(key)){
            ReactBean bean = beanCache.get(key);
            LogUtils2.debug("DISPATCHER_TMP_RES", "get template from cache ["+key+","+bean+"]");
            if(callback != null){
                callback.onReactMessage(bean);
            }
            return;
        }
        TmpIndexesVO indexesVO = getIndexes(namespace);
        if(indexesVO == null){
            callback.onDismiss();
            return;
        }
        registerListener(namespace, brickId, callback);
        if(initialized){
            buildAsync(indexesVO, brickId, version);
        }
        // The pending count rises on every call that gets this far, whether or not a build was
        // started.
        incrementPending(namespace, brickId);
    }

    /**
     * Callbacks are appended without a duplicate check, so one callback registered twice is
     * notified twice.
     */
    private void registerListener(String namespace, int brickId, TemplateCallback callback) {
        if(callback == null){
            return;
        }
        String key = listenerKey(namespace, brickId);
        ArrayList<TemplateCallback> list = listenerMap.get(key);
        if(list == null){
            list = new ArrayList<>();
        }
        list.add(callback);
        listenerMap.put(key, list);
        LogUtils2.info("DISPATCHER_TMP_RES", "listener register ["+brickId+","+callback+","+String.valueOf(listenerMap.get(key))+"]");
    }

    /**
     * The text is read and the bean built on the io scheduler. A null bean makes the chain fail,
     * which dismisses the listeners; a bean is cached under the version that was requested.
     */
    private void buildAsync(final TmpIndexesVO indexesVO, final int brickId, final String version) {
        LogUtils2.debug("DISPATCHER_TMP_RES", "====> 异步构建 template ["+indexesVO+","+brickId+","+version+"] <====");
        Observable.just(true)
                .map(aBoolean -> loadTemplateText(indexesVO, brickId, version, aBoolean))
                .map(s -> buildBean(indexesVO, brickId, version, s))
                .subscribeOn(Schedulers.io())
                .subscribe(new ARequestObserver() {
                    @Override
                    protected void handleData(Object o) {
                        handleBean((ReactBean)o);
                    }

                    protected void handleBean(ReactBean data) {
                        cacheBean(indexesVO.getNamespace(), brickId, version, data);
                    }

                    @Override
                    protected void handleError(String msg, int code) {
                        super.handleError(msg, code);
                        LogUtils2.debug("DISPATCHER_TMP_RES", "构建template数据失败，brick-id文件构建["+brickId+","+msg+","+code+"]");
                        failTemplate(indexesVO.getNamespace(), brickId);
                    }
                });
    }

    private String loadTemplateText(TmpIndexesVO indexesVO, int brickId, String version, Boolean aBoolean) throws Exception {
        return readTemplateText(indexesVO.getLocalDirName(), brickId, version);
    }

    private ReactBean buildBean(TmpIndexesVO indexesVO, int brickId, String version, String s) throws Exception {
        return buildBeanFromSource(indexesVO.getNamespace(), brickId, version, s);
    }

    /**
     * Returns "" when dirName is empty, when no file is found or when the read fails. An empty
     * version, or a version file that does not exist, falls back to the highest numbered file. For
     * example, version "5" with files "3" and "7" reads "7", and the replay version "-1" always
     * takes the latest.
     */
    private String readTemplateText(String dirName, int brickId, String version) {
        String path = "";
        if(TextUtils.isEmpty(dirName)){
            return path;
        }
        String templatePath = dirName + "/" + brickId;
        File brickFile = SteamUtils.getInstance().getFileByDefaultName(templatePath);
        File templateFile = null;
        if (brickFile != null && brickFile.exists()) {
            if(TextUtils.isEmpty(version)){
                templateFile = findLatestVersion(brickFile);
            }else{
                //find file for version
                templateFile = new File(brickFile, version);
                if (!templateFile.exists()) {
                    //find latest
                    templateFile = findLatestVersion(brickFile);
                }
            }
        }
        if(templateFile != null && templateFile.exists()){
            try {
                path = readFile(templateFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Empty text means no file was read, so the SpUtils entry under cacheKey is tried. That entry
     * may hold bean JSON or raw template text, so both forms are attempted.
     */
    private ReactBean buildBeanFromSource(String namespace, int brickId, String version, String s) {
        if(TextUtils.isEmpty(s)){
            String cacheKey = cacheKey(namespace, brickId, version);
            String beanData = SpUtils.getInstance().getString(cacheKey, "");
            if(TextUtils.isEmpty(beanData)){
                return null;
            }
            LogUtils2.debug("DISPATCHER_TMP_RES", "异步构建template from sp["+beanData.length()+"]");
            ReactBean spBean = JsonUtils.fromJsonOrNull(beanData, ReactBean.class);
            return spBean != null ? spBean : parseTemplate(brickId, beanData, false);
        }
        // Files written by saveTemplates hold ReactBean JSON. The template parser is the second
        // attempt, for text that is not in that form.
        ReactBean bean = JsonUtils.fromJsonOrNull(s, ReactBean.class);
        LogUtils2.debug("DISPATCHER_TMP_RES", "异步解析template数据，获取到Bean["+brickId+","+s.length()+","+bean+"]");
        if(bean == null){
            //出现bug就直接用老的解析逻辑
            bean = parseTemplate(brickId, s, false);
            if(bean == null){
                LogUtils2.error("DISPATCHER_TMP_RES", "模版解析异常，尝试回滚,其实啥事儿没干["+brickId+","+s.length()+"]");
                onParseFailed();
            }
        }
        return bean;
    }

    /**
     * File names are compared as longs, so "10" beats "3". Names that are not numbers count as -1
     * and can never win, because max starts at -1 and the comparison is strict. Returns null for a
     * path that is not a directory or has no numeric entries.
     */
    private File findLatestVersion(File brickFile) {
        File templateFile = null;
        if (brickFile.isDirectory()) {
            File[] fs = brickFile.listFiles();
            if (fs != null) {
                long max = -1;
                for (File id : fs) {
                    long currentVersion = -1;
                    try {
                        currentVersion = Long.parseLong(id.getName());
                    } catch (Exception ignore) {
                    }
                    if (currentVersion > max) {
                        LogUtils2.debug("DISPATCHER_TMP_RES", "异步构建查找文件目录的最高版本文件["+id+","+currentVersion+"]");
                        max = currentVersion;
                        templateFile = id;
                    }
                }
            }
        }
        return templateFile;
    }

    /**
     * The bean is cached before the listeners are notified, so a callback that asks again gets a
     * cache hit.
     */
    private void cacheBean(String namespace, int brickId, String version, ReactBean bean) {
        beanCache.put(cacheKey(namespace, brickId, version), bean);
        notifyListeners(namespace, brickId, bean);
        LogUtils2.debug("DISPATCHER_TMP_RES", "构建template数据成功["+brickId+","+bean.hashCode()+"]");
    }

    private void failTemplate(String namespace, int brickId) {
        notifyEmpty(namespace, brickId);
    }

    /**
     * Parsing is done by ReactDataUtil.parseReactBean. isSync and brickId appear only in the
     * timing log.
     */
    private ReactBean parseTemplate(int brickId, String templateText, boolean isSync) {
        long start = System.currentTimeMillis();
        ReactBean bean = ReactDataUtil.parseReactBean(templateText);
        LogUtils2.debug("V3_TIME", "解密模版耗时:["+isSync+","+brickId+","+(TextUtils.isEmpty(templateText) ? 0 : templateText.length())+","+(System.currentTimeMillis() - start)+"]");
        return bean;
    }

    /**
     * Each waiting callback gets onReactMessage, or onDismiss when data is null. The whole list is
     * then removed, so later requests have to register again.
     */
    private void notifyListeners(String namespace, int brickId, ReactBean data) {
        LogUtils2.debug("DISPATCHER_TMP_RES", "trigger decode template success["+brickId+","+(data == null ? "null" : data.hashCode())+"]");
        String key = listenerKey(namespace, brickId);
        if(listenerMap.indexOfKey(key) < 0){
            return;
        }
        ArrayList<TemplateCallback> listeners = listenerMap.get(listenerKey(namespace, brickId));
        if(listeners != null){
            for (TemplateCallback callback : listeners) {
                if(data == null){
                    callback.onDismiss();
                }else{
                    LogUtils2.debug("DISPATCHER_TMP_RES", "trigger on Next[" + brickId + "," + listeners.size() + "," + data.hashCode() + "," + callback + "]");
                    callback.onReactMessage(data);
                }
            }
        }
        removeListeners(namespace, brickId);
    }

    /**
     * Dismisses every callback waiting on the brick, for all versions, then drops the list.
     */
    private void notifyEmpty(String namespace, int brickId) {
        String key = listenerKey(namespace, brickId);
        if (listenerMap.indexOfKey(key) < 0) {
            return;
        }
        ArrayList<TemplateCallback> listeners = listenerMap.get(key);
        if (listeners != null) {
            for (TemplateCallback callback : listeners) {
                LogUtils2.debug("DISPATCHER_TMP_RES", "trigger decode template empty[" + brickId + "," + callback + "]");
                callback.onDismiss();
            }
        }
        removeListeners(namespace, brickId);
    }

    private void removeListeners(String namespace, int brickId) {
        listenerMap.remove(listenerKey(namespace, brickId));
    }

    /**
     * 获取每个brick文件夹，普通多个版本同时存在在sdcard里面，处理这部分数据还得先看以下findLatestVersion 逻辑
     */
    private File getBrickDir(String dirName, int brickId) {
        // Resolves "<dirName>/<brickId>" under SteamUtils' default file root, or returns null when
        // the root directory is unavailable.
        File file = SteamUtils.getInstance().getFileByDefaultName(dirName);
        if (file != null) {
            return SteamUtils.getInstance().getDirectory(new File(file, "" + brickId));
        }
        return null;
    }

    /**
     * Has no version part. For example, namespace "mall" and brick 12 give "mall_12".
     */
    public String listenerKey(String namespace, int brickId) {
        return namespace + "_" + brickId;
    }
    /**
     * The version is appended only when it is non-empty: ("mall", 12, "3") gives "mall_12_3",
     * while an empty or null version gives "mall_12".
     */
    private String cacheKey(String namespace, int brickId, String version) {
        return namespace + "_" + brickId + (TextUtils.isEmpty(version)?"":"_" + version);
    }

    /**
     * SparseIntArray.get returns 0 for a missing key, so the first call stores 1 and each later
     * call adds one.
     */
    private void incrementPending(String namespace, int brickId) {
        SparseIntArray brickPending = pendingCounts.get(namespace);
        if(brickPending == null){
            brickPending = new SparseIntArray();
        }
        int val = brickPending.get(brickId);
        if(val <= 0){
            brickPending.put(brickId, 1);
        }else{
            brickPending.put(brickId, val + 1);
        }
        pendingCounts.put(namespace, brickPending);
    }

    private void onParseFailed() {

    }

    /**
     * Each line read gets "\n" appended, including the last one, so non-empty output always ends
     * with a newline and the original line endings are turned into "\n".
     */
    public String readFile(File file) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(file);
             BufferedReader streamReader = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder responseStrBuilder = new StringBuilder();
            String inputStr;
            while ((inputStr = streamReader.readLine()) != null) {
                responseStrBuilder.append(inputStr).append("\n");
            }
            return responseStrBuilder.toString();
        }
    }
}
