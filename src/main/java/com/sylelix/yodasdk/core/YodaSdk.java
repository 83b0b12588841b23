/*
 * Sets up the SDK's global settings and produces a token per scene. init stores the cid, region
 * and endpoint. prefetchScene builds a device-info snapshot on the task pool, packs and signs it
 * natively, posts it, and leaves the resulting payload or a status code in SceneCache.
 * generateToken reads that cached payload, waiting 200 ms while a request may be pending, builds a
 * value natively when none is ready, and returns a fixed string as a last resort. init should run
 * first, since prefetchScene posts to baseUrl and generateToken uses appContext.
 */
package com.sylelix.yodasdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.solrato.base.config.BuildConfigs;
import com.sylelix.innosdk.pb.InnoMain;
import com.sylelix.innosdk.pb.InnoValue;
import com.sylelix.yodasdk.info.Infos;
import com.sylelix.yodasdk.net.ErrorReporter;
import com.sylelix.yodasdk.net.GenParams;
import com.sylelix.yodasdk.net.HttpRequest;
import com.sylelix.yodasdk.session.SceneCache;
import com.sylelix.yodasdk.session.SceneSession;
import com.sylelix.yodasdk.utils.HttpCallbacks;
import com.sylelix.yodasdk.utils.NativeUtils;
import com.sylelix.yodasdk.utils.json.JsonUtils;
import com.sylelix.yodasdk.utils.sensor.SensorMonitor;
import com.sylelix.yodasdk.utils.thread.NamedThreadFactory;
import com.sylelix.yodasdk.utils.thread.TaskPool;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class YodaSdk {
    public static Context appContext;
    /**
     * Starts true so the first prefetch does a full reload. The scheduler in init sets it true
     * again every minute, and prefetchScene clears it under the class lock.
     */
    private static volatile boolean needFullReload = true;
    private static String baseUrl;
    /**
     * Keeps its previous value when init gets an empty cid, because the throw skips the
     * assignment. prefetchScene copies it into infos only when it is non-empty.
     */
    private static String cid;
    public static int region;

    /**
     * An empty cid is reported, not thrown, and init carries on. Outside test mode and the dev env,
     * a region other than 1 or 2 leaves baseUrl empty.
     */
    public static void init(final Context context, final String cidParam, final int regionParam, boolean test) {
        try {
            if (TextUtils.isEmpty(cidParam)) {
                throw new IllegalArgumentException("cid is null");
            }
            cid = cidParam;
        } catch (Exception e) {
            ErrorReporter.report(e, "");
        }
        region = regionParam;
        if (test) {
            baseUrl = "https://api-test.example/5c248fbe";
        } else {
            switch (regionParam) {
                case 1:
                    baseUrl = "https://api-one.example/5c248fbe";
                    break;
                case 2:
                    baseUrl = "https://api-two.example/5c248fbe";
                    break;
                default:
                    baseUrl = "";
            }
        }
        // The dev env (net env 2) asks the api host of the dev-host setting, else the test host.
        if (BuildConfigs.getNetEnv() == 2) {
            baseUrl = BuildConfigs.getApiHost("https://api-test.example/") + "5c248fbe";
        }
        ErrorReporter.setDebug(test);
        if (appContext == null) {
            // Only the first context is kept; later calls to init or prefetchScene do not replace
            // it.
            appContext = context.getApplicationContext();
        }
        // Runs on the pool so sensor start-up and Infos creation stay off the caller's thread. It
        // uses cidParam directly, so an empty cid is still written here.
        TaskPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SensorMonitor.start(appContext);
                    Infos.getInstance(appContext).cid = cidParam;
                } catch (Exception e) {
                    ErrorReporter.report(e, "");
                }
            }
        });
        // Forces a full info reload at most once per minute
        ScheduledThreadPoolExecutor refresher = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("inno-refresher"));
        // The initial delay of 0 sets the flag at once and then once per minute. Nothing here
        // resets it; only prefetchScene does.
        refresher.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                needFullReload = true;
            }
        }, 0, 1, TimeUnit.MINUTES);

    }

    /**
     * Reports an empty scene but still queues the work. All network and cache work runs on
     * TaskPool, so the call returns at once and its outcome appears later in SceneCache as a
     * payload or a status code.
     */
    public static void prefetchScene(Context context, final String scene, final Map<String, Object> param) {
        try {
            if (TextUtils.isEmpty(scene)) {
                throw new IllegalArgumentException("scene is null");
            }
        } catch (Exception e) {
            ErrorReporter.report(e, "");
        }
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        TaskPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skips the request when a payload is cached and generateToken has not yet
                    // handed it out. Once markRefreshed has run, or when no payload exists, a new
                    // request is made.
                    if (!TextUtils.isEmpty(SceneCache.getPayload(scene)) && !SceneCache.isRefreshed(scene)) {
                        return;
                    }
                    long t = System.currentTimeMillis();
                    Infos infos = Infos.getInstance(appContext);
                    // Replaces any earlier session for the scene with a fresh one at code 138 that
                    // holds a clone of infos, so generateToken sees a pending state from this
                    // point.
                    SceneSession session = SceneCache.createSession(scene, infos);
                    boolean fullReload;
                    // Reads and clears the flag in one locked step. When several prefetches race
                    // after a minute tick, only one of them does the full reload.
                    synchronized (YodaSdk.class) {
                        fullReload = needFullReload;
                        needFullReload = false;
                    }
                    if (fullReload) {
                        infos.reloadAllInfo(appContext);
                    } else {
                        infos.reloadSomeInfo(appContext);
                    }
                    if (!TextUtils.isEmpty(cid)) {
                        infos.cid = cid;
                    }
                    if (!TextUtils.isEmpty(scene)) {
                        infos.scene = scene;
                    }
                    InnoValue innoValue = InnoMain.getInnoValue(appContext);
                    String tk = innoValue.getTk();
                    String seed = innoValue.getInnoSeed();
                    if (!TextUtils.isEmpty(tk)) {
                        infos.tk = tk;
                    }
                    // Each request gets a new random sid, which is also sent as X-Sid.
                    infos.sid = UUID.randomUUID().toString();
                    infos.ext = JsonUtils.toJson(param);
                    // Stores a clone, so later edits to the shared Infos instance do not reach the
                    // session. The headers below read from that clone.
                    SceneCache.updateInfos(session, scene, infos);

                    String strInfos = JsonUtils.toJson(session.getInfos().getMapValue(infos));
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    // Layout: 1 byte compress flag, 48 bytes signature, body, 12 bytes nonce seed
                    byte[] bytes = NativeUtils.bulwark(strInfos, "dubo", timestamp);
                    // Example: a 261-byte result gives a body of 261 - 61 = 200 bytes copied from
                    // offset 49, with the nonce seed at offsets 249 to 260. A result shorter than
                    // 61 bytes makes the array size negative, which lands in the catch below as
                    // code 135.
                    int lens = bytes.length;
                    byte[] compressBytes = new byte[1];
                    byte[] signatureBytes = new byte[48];
                    byte[] body = new byte[lens - 1 - 48 - 12];
                    byte[] nonceSeed = new byte[12];
                    System.arraycopy(bytes, 0, compressBytes, 0, 1);
                    System.arraycopy(bytes, 1, signatureBytes, 0, 48);
                    System.arraycopy(bytes, 1 + 48, body, 0, body.length);
                    System.arraycopy(bytes, 1 + 48 + body.length, nonceSeed, 0, 12);
                    byte compressByte = compressBytes[0];
                    byte[] nonceBytes = NativeUtils.xNonce(nonceSeed);
                    // Both values use URL-safe Base64 with no padding or line breaks, so they fit
                    // in header values.
                    String os = Base64.encodeToString(nonceBytes, Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
                    String signature = Base64.encodeToString(signatureBytes, Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
                    String compress = String.valueOf(compressByte);
                    HashMap<String, String> nh = new HashMap<>(16);
                    nh.put("X-App", session.getInfos().package_name);
                    nh.put("X-AV", session.getInfos().app_version);
                    nh.put("X-CV", session.getInfos().sdk_version);
                    nh.put("X-Master", "dubo");
                    nh.put("X-TS", timestamp);
                    nh.put("X-Nonce", os);
                    nh.put("X-Signature", signature);
                    nh.put("X-Sid", session.getInfos().sid);
                    nh.put("X-Compress", compress);
                    nh.put("X-Cid", session.getInfos().cid);
                    nh.put("X-Scene", session.getInfos().scene);
                    nh.put("X-Platform", "android");
                    // This tk is the InnoMain value, not infos.tk, and it may be empty.
                    nh.put("X-Tk", tk);
                    nh.put("X-Seed", seed);
                    HttpRequest request = new HttpRequest(baseUrl, body, nh, new HttpCallbacks.ResponseCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // A null parse result, a missing data object or an empty extracted
                            // token all end as code 134, which also clears any payload. A
                            // non-empty token is stored through setPayload with code 129.
                            Map<String, Object> map = JsonUtils.fromJson(response);
                            String token = "";
                            if (map != null) {
                                int code = (int) map.get("code");
                                String msg = (String) map.get("msg");
                                Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                                String dooku = "";
                                String mundi = "";
                                String windu = "";
                                if (dataMap != null) {
                                    dooku = (String) dataMap.get("dooku");
                                    mundi = (String) dataMap.get("mundi");
                                    windu = (String) dataMap.get("windu");
                                    token = NativeUtils.extraction(dooku, mundi, windu);
                                }
                            }
                            if (TextUtils.isEmpty(token)) {
                                SceneCache.setCode(scene, 134);
                            } else {
                                SceneCache.setPayload(scene, token);
                            }
                        }

                        @Override
                        public void onFailure(String failure) {
                            // Sets 133, then overrides it with 132 when the request handle still
                            // reports that it is running.
                            SceneCache.setCode(scene, 133);
                            if (SceneCache.isRunning(scene)) {
                                SceneCache.setCode(scene, 132);
                            }
                        }
                    });
                    // Set before start because setCode clears the payload. In the reverse order, a
                    // fast success could be wiped out by this status.
                    int code = 131;
                    SceneCache.setCode(scene, code);
                    request.start();
                    // Links the request to the session's handle, which SceneCache.isRunning
                    // queries.
                    SceneCache.attachRequest(session, scene, request);
                } catch (Exception e) {
                    // Any exception in the steps above, including the native packing, marks the
                    // scene 135 and is reported with the scene name.
                    int code = 135;
                    SceneCache.setCode(scene, code);
                    ErrorReporter.report(e, scene);
                }
            }
        });
    }

    /**
     * Returns a value synchronously and may block for 200 ms. An empty result is replaced by a
     * fixed string, so it never returns empty. With isNormal it also starts a prefetch so a later
     * call finds a fresh payload.
     */
    public static String generateToken(String scene, boolean isNormal, Map<String, Object> param) {
        String act3 = "";
        try {
            if (SceneCache.hasSession(scene)) {
                // A payload that was already handed out triggers a new prefetch. Code 136 then
                // clears the stale payload, so the read below is empty unless the wait catches the
                // new one.
                if (SceneCache.isRefreshed(scene)) {
                    prefetchScene(appContext, scene, param);
                    SceneCache.setCode(scene, 136);
                }
                // Marks the current payload as handed out; the next call or prefetchScene will
                // then fetch again.
                SceneCache.markRefreshed(scene);
                act3 = SceneCache.getPayload(scene);
                int code = SceneCache.getCode(scene);
                // A request may still be in flight: wait briefly for its payload
                if (code == 131 || code == 132 ||
                        code == 136 || code == 138) {
                    // Example: code 131 with an empty payload sleeps 200 ms and reads again,
                    // taking the token if onSuccess stored it in the meantime. Codes 129, 133, 134
                    // and 135 return at once.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt flag so callers higher up still see it.
                        Thread.currentThread().interrupt();
                    }
                    if (TextUtils.isEmpty(act3)) {
                        act3 = SceneCache.getPayload(scene);
                    }
                }

            } else {
                act3 = "";
                int code = 137;
                SceneCache.setCode(scene, code);
            }
        } catch (Exception e) {
            ErrorReporter.report(e, scene);
        }


        GenParams params = null;
        try {
            // Used when no payload arrived. It builds a value natively from tk, scene, version and
            // a code: the session's code with from 1, or the shared Infos with code 137 and from
            // 2.
            if (TextUtils.isEmpty(act3)) {
                String tk = "";
                String encTk = "";
                String version = "";
                int errorCode;
                int from;
                SceneSession session = SceneCache.getSession(scene);
                if (session != null) {
                    Infos infos = session.getInfos();
                    tk = infos.tk;
                    version = infos.app_version;
                    errorCode = session.getCode();
                    from = 1;
                } else {
                    tk = Infos.getInstance(appContext).tk;
                    version = Infos.getInstance(appContext).app_version;
                    errorCode = 137;
                    from = 2;
                }
                // An empty tk is fetched again from InnoMain before encoding.
                if (TextUtils.isEmpty(tk)) {
                    InnoValue innoValue = InnoMain.getInnoValue(appContext);
                    tk = innoValue.getTk();
                }
                encTk = JsonUtils.encode(tk);
                if (TextUtils.isEmpty(encTk)) {
                    encTk = JsonUtils.encode(tk);
                }
                act3 = NativeUtils.standUser(encTk, scene, version, errorCode);
                // Kept only to add detail to the error report if the native call also returns
                // empty.
                params = new GenParams(from, tk, encTk, scene, version, errorCode);
            }
        } catch (Exception e) {
            ErrorReporter.report(e, scene);
        }


        // For an existing session, markRefreshed has already run, so this prefetch makes a new
        // request and refills the cache for a later call.
        if (isNormal) {
            try {
                SceneSession session = SceneCache.getSession(scene);
                YodaSdk.prefetchScene(appContext, scene, param);
            } catch (Exception e) {
                ErrorReporter.report(e, scene);
            }
        }


        try {
            if (TextUtils.isEmpty(act3)) {
                if (params == null) {
                    throw new IllegalArgumentException("gen failed !");
                } else {
                    throw new IllegalArgumentException("gen failed params:" + params.toString());
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e, scene);
            // Last resort: a fixed constant is returned so callers always get a non-empty string.
            act3 = "AYFfo23pX6Nund8Ym31vsOBFKvvy0INCRgN6am1vcgAAAFAHSkF6AAAA.ZXJyb3J8YXwxLjA.g54dDHRFFjDlw8QeFVao1ff8vDVB8XA1tunngSQU9sCoBYfQKzBVUq3DD5zznV8QolTXyobCpwqh8dIWM1T85w";
        }
        return act3;
    }
}
