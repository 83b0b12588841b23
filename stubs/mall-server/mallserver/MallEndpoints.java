/*
 * Part of the mall-backend stand-in (see MallServer): the endpoints, each doing its work over the
 * data file and the in-memory state.
 */
package mallserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class MallEndpoints {

    private static final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

    private MallEndpoints() {
    }

    static void register(MallServer server) {
        JsonObject config = server.data.getAsJsonObject("config");
        // Start-up: privacy version, common config (first-launch activation: HomeEndpoints, with
        // the features), the features alone, tag styles.
        server.route("GET", "/v1/config/privacy", r -> config.get("privacy"));
        server.route("GET", "/v1/config/common", r -> config.get("common"));
        // The switch rules and the experiment groups of the data file.
        server.route("POST", "/v1/app/switch/status", r -> {
            JsonObject status = new JsonObject();
            status.add("rules", config.get("switches"));
            return status;
        });
        server.route("GET", "/v1/exps/app_scope", r -> {
            JsonObject exps = new JsonObject();
            exps.add("items", config.get("exps"));
            return exps;
        });
        server.route("GET", "/v1/config/features", r -> config.get("features"));
        server.route("GET", "/v1/config/uni_mark_style", r -> config.get("uni_mark_style"));
        // Device reports, kept per device: the channel it came from and its permission states.
        server.route("POST", "/v1/device/source", r -> {
            device(r).addProperty("source_chl", r.param("source_chl"));
            return new JsonObject();
        });
        server.route("POST", "/v1/users/privileges", r -> {
            device(r).add("privileges", r.json().get("privileges"));
            return new JsonObject();
        });
        GoodsEndpoints.register(server);
        AccountEndpoints.register(server);
        HomeEndpoints.features = config.get("features");
        HomeEndpoints.register(server);
        MediaEndpoints.register(server);
        ChatEndpoints.register(server);
        ModuleEndpoints.register(server);
        UpgradeEndpoints.register(server);
    }

    static JsonObject device(MallServer.Request r) {
        return devices.computeIfAbsent(String.valueOf(r.header("X-Device-Id")), id -> new JsonObject());
    }

    /**
     * The body of a request the app sent with "X-Encrypt: 1" (EncryptionInterceptor): {"datae":
     * Base64 of the JSON encrypted with AES under the app's key, the debug or the release one}. Any
     * other body is kept as it is.
     */
    static String decrypt(String body) {
        try {
            JsonElement datae = new JsonParser().parse(body).getAsJsonObject().get("datae");
            if (datae == null) {
                return body;
            }
            byte[] data = Base64.getDecoder().decode(datae.getAsString());
            for (String key : new String[]{"PLACEHOLDER_KEY2", "PLACEHOLDER_KEY1"}) {
                try {
                    Cipher cipher = Cipher.getInstance("AES");
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                    String text = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
                    if (text.trim().startsWith("{")) {
                        return text;
                    }
                } catch (java.security.GeneralSecurityException e) {
                    // not this key
                }
            }
        } catch (RuntimeException e) {
            // not an encrypted body
        }
        return body;
    }
}
