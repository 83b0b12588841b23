/*
 * Part of the mall-backend stand-in (see MallServer): the app upgrade check. The latest Android
 * release is the data file's config "upgrade" (version_code, version_name, force_update); the app
 * sends its own version_code and is told whether it is the latest.
 */
package mallserver;

import com.google.gson.JsonObject;

final class UpgradeEndpoints {

    private UpgradeEndpoints() {
    }

    static void register(MallServer server) {
        JsonObject latest = server.data.getAsJsonObject("config").getAsJsonObject("upgrade");
        server.route("POST", "/v1/upgrade/android", r -> {
            String sent = r.param("version_code");
            if (sent == null) {
                throw new MallServer.ApiError(400, "version_code is missing");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("is_latest", (long) Double.parseDouble(sent) >= latest.get("version_code").getAsLong());
            answer.add("latest", latest);
            return answer;
        });
    }
}
