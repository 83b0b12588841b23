/*
 * Part of the mall-backend stand-in (see MallServer): the endpoints, each doing its work over the
 * data file and the in-memory state. Each part of the app adds the endpoints its jobs call.
 */
package mallserver;

import com.google.gson.JsonObject;

final class MallEndpoints {

    private MallEndpoints() {
    }

    static void register(MallServer server) {
        JsonObject config = server.data.getAsJsonObject("config");
        // Start-up: privacy version, common config, first-launch activation.
        server.route("GET", "/v1/config/privacy", r -> config.get("privacy"));
        server.route("GET", "/v1/config/common", r -> config.get("common"));
        server.route("POST", "/v1/billboard/activate", r -> {
            JsonObject link = new JsonObject();
            link.addProperty("link", "");
            link.addProperty("report", false);
            return link;
        });
        GoodsEndpoints.register(server);
        AccountEndpoints.register(server);
        HomeEndpoints.register(server);
        MediaEndpoints.register(server);
        ChatEndpoints.register(server);
    }
}
