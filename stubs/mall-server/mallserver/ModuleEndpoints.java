/*
 * Part of the mall-backend stand-in (see MallServer): the app modules' endpoints. The shake
 * module's bug feedback (upload tokens, picture upload, the report itself, kept in memory), the
 * dynamic resources' material list (the launch ads of home.json by slot, their urls on this
 * server) and the files under stubs/mall-server/files that those urls name (and the goods pictures
 * there, for image hosts that a test's proxy setting points here, with the other pictures of the
 * data files, the help pages and the customer-service chat pages). The behaviour tracker's uploads
 * (batches of events, one JSON object a line after the device part, kept and counted by event).
 * The risk-control SDK's token server: checks a request's signature, issues a token in three
 * parts and keeps the last one issued per scene. The devices' IMEIs, and the experiment ids the
 * reports carry (the experiment groups of catalog.json's config). WeChat binding: the auth code
 * stands for the WeChat account (as at sign-in), bound to one user at most.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ModuleEndpoints {

    static final String FILES = "stubs/mall-server/files";

    /** Bug reports received, newest last. */
    public static final List<JsonObject> BUG_REPORTS = new CopyOnWriteArrayList<>();
    /** Keys of the feedback pictures uploaded. */
    public static final List<String> UPLOADS = new CopyOnWriteArrayList<>();

    /** Tracking uploads received, each a batch of events, oldest first. */
    public static final List<List<JsonObject>> UBT_BATCHES = new CopyOnWriteArrayList<>();
    /** Events received by the tracker's "event" name (or "type" for its own), with their counts. */
    public static final Map<String, Integer> UBT_COUNTS = new ConcurrentHashMap<>();

    /** The last device token issued per scene. */
    public static final Map<String, String> YODA_TOKENS = new ConcurrentHashMap<>();

    /** The IMEI each device uploaded, by its X-Device-Id. */
    public static final Map<String, String> DEVICE_IMEIS = new ConcurrentHashMap<>();

    /** The WeChat account bound to each user, by user id. */
    public static final Map<String, String> WX_BINDS = new ConcurrentHashMap<>();

    private ModuleEndpoints() {
    }

    static void register(MallServer server) {
        JsonObject home;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/mall-server/home.json"), StandardCharsets.UTF_8)) {
            home = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonArray ads = home.getAsJsonArray("launch_ads");
        server.route("POST", "/upload_token/feedback_image", ModuleEndpoints::uploadTokens);
        server.route("GET", "/upload_token/feedback_image", ModuleEndpoints::uploadTokens);
        server.route("POST", "/", ModuleEndpoints::upload);
        server.route("POST", "/feedback/bug", r -> {
            BUG_REPORTS.add(r.json());
            return new JsonObject();
        });
        server.route("GET", "/v1/ads_platform/material/list", r -> materials(ads, r));
        server.route("POST", "/v1/ads_platform/material/list", r -> materials(ads, r));
        server.route("POST", "/report/v1", ModuleEndpoints::trackingUpload);
        server.route("POST", "/5c248fbe", ModuleEndpoints::deviceToken);
        server.route("POST", "/v1/device/imei", r -> {
            String imei = r.param("imei");
            AccountEndpoints.require(imei != null && !imei.isEmpty(), "missing imei");
            DEVICE_IMEIS.put(String.valueOf(r.header("X-Device-Id")), imei);
            return new JsonObject();
        });
        server.route("POST", "/v1/users/bind/wechat", r -> {
            String user = AccountEndpoints.me(r).id;
            String code = r.param("code");
            AccountEndpoints.require(code != null && !code.isEmpty(), "授权失败");
            String account = "w" + code;
            synchronized (WX_BINDS) {
                if (WX_BINDS.containsValue(account) && !account.equals(WX_BINDS.get(user))) {
                    throw new MallServer.ApiError(40014, "该微信已绑定其他账号");
                }
                WX_BINDS.put(user, account);
            }
            return new JsonObject();
        });
        server.route("GET", "/v1/config/exp_ids", r -> {
            List<String> names = new ArrayList<>();
            for (JsonElement exp : server.data.getAsJsonObject("config").getAsJsonArray("exps")) {
                names.add(exp.getAsJsonObject().get("exp_name").getAsString() + ":" + exp.getAsJsonObject().get("ab_param").getAsString());
            }
            JsonObject data = new JsonObject();
            data.addProperty("expIds", String.join(",", names));
            data.addProperty("ttl", 300);
            return data;
        });
        server.routePrefix("GET", "/ads/", r -> new File(FILES, r.path));
        server.routePrefix("GET", "/goods/", r -> new File(FILES, r.path));
        for (String dir : new String[]{"/shop/", "/icon/", "/live/", "/u/", "/chat"}) {
            server.routePrefix("GET", dir, r -> new File(FILES, r.path));
        }
        server.routePrefix("GET", "/page/", r -> new File(FILES, r.path + ".html"));
        // A shop's category page (x/mall_category.html), a plain page over the classify groups and the shop's goods.
        server.route("GET", "/x/mall_category.html", r -> new File(FILES, r.path));
    }

    private static String base(MallServer.Request r) {
        return "http://" + r.header("Host");
    }

    /** One token per picture asked for (limit), each naming this server as the upload url. */
    static Object uploadTokens(MallServer.Request r) {
        int limit = AccountEndpoints.parse(r.param("limit"), 1);
        JsonArray list = new JsonArray();
        for (int i = 0; i < limit; i++) {
            JsonObject token = new JsonObject();
            String key = "feedback/" + System.nanoTime() + "_" + i + ".jpg";
            token.addProperty("token", Integer.toHexString(key.hashCode()));
            token.addProperty("key", key);
            token.addProperty("url", base(r) + "/");
            token.addProperty("host", base(r));
            list.add(token);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** A multipart picture upload: answers the picture's url under its key. */
    static Object upload(MallServer.Request r) throws MallServer.ApiError {
        byte[] field = r.part("key");
        AccountEndpoints.require(field != null, "missing key");
        String key = new String(field, StandardCharsets.UTF_8).trim();
        UPLOADS.add(key);
        JsonObject data = new JsonObject();
        data.addProperty("url", base(r) + "/" + key);
        return data;
    }

    /**
     * A tracking upload: the device part, a group separator (0x1D), then the events. The upload
     * must be signed (X-Sign: 16 random characters, the time in seconds, the signature, the
     * channel id). The tracker reads its own answer {code "000", msg}, not the mall envelope, so
     * that goes back bare.
     */
    static Object trackingUpload(MallServer.Request r) throws MallServer.ApiError {
        String sign = r.header("X-Sign");
        AccountEndpoints.require(sign != null && sign.matches("\\w{16}\\d{10}.*"), "unsigned upload");
        String body = r.body == null ? "" : r.body;
        int separator = body.indexOf('\u001D');
        List<JsonObject> batch = new ArrayList<>();
        for (String line : separator < 0 ? new String[0] : body.substring(separator + 1).split("\n")) {
            try {
                JsonObject event = new JsonParser().parse(line).getAsJsonObject();
                batch.add(event);
                JsonElement name = event.has("event") ? event.get("event") : event.get("type");
                UBT_COUNTS.merge(name == null ? "" : name.getAsString(), 1, Integer::sum);
            } catch (RuntimeException e) {
                // a line that is no JSON object is no event
            }
        }
        UBT_BATCHES.add(batch);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "000");
        answer.addProperty("msg", batch.size() + " events");
        return new MallServer.Bare(answer);
    }

    /**
     * A device-token request: the body is the device infos (JSON), X-Signature the URL-safe Base64
     * of SHA-384 over X-Master, X-TS and the body. A valid request gets a token whose parts name
     * the scene and the session (X-Sid) and end in a random part.
     */
    static Object deviceToken(MallServer.Request r) throws MallServer.ApiError {
        byte[] body = (r.body == null ? "" : r.body).getBytes(StandardCharsets.UTF_8);
        byte[] signature;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-384");
            digest.update((r.header("X-Master") + r.header("X-TS")).getBytes(StandardCharsets.UTF_8));
            signature = digest.digest(body);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        AccountEndpoints.require(base64.encodeToString(signature).equals(r.header("X-Signature")), "bad signature");
        String scene = String.valueOf(r.header("X-Scene"));
        JsonObject data = new JsonObject();
        data.addProperty("dooku", base64.encodeToString(scene.getBytes(StandardCharsets.UTF_8)));
        data.addProperty("mundi", base64.encodeToString(String.valueOf(r.header("X-Sid")).getBytes(StandardCharsets.UTF_8)));
        data.addProperty("windu", UUID.randomUUID().toString().replace("-", ""));
        YODA_TOKENS.put(scene, data.get("dooku").getAsString() + "." + data.get("mundi").getAsString() + "." + data.get("windu").getAsString());
        return data;
    }

    /**
     * The image materials of the launch ads for each slot asked for ("client_popup.source.6" is
     * slot 6), grouped by the slot id asked for, with their urls on this server.
     */
    static Object materials(JsonArray ads, MallServer.Request r) {
        JsonObject groups = new JsonObject();
        String slots = r.param("slot_ids");
        for (String slot : slots == null ? new String[0] : slots.split(",")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : ads) {
                JsonObject ad = e.getAsJsonObject();
                if (!slot.endsWith("." + ad.get("slot_id").getAsString())) {
                    continue;
                }
                JsonObject material = new JsonObject();
                material.add("material_id", ad.get("material_id"));
                material.add("material_type", ad.get("material_type"));
                material.addProperty("material_url", base(r) + URI.create(ad.get("material_url").getAsString()).getPath());
                list.add(material);
            }
            groups.add(slot, list);
        }
        JsonObject data = new JsonObject();
        data.add("material_list", groups);
        return data;
    }
}
