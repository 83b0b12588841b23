/*
 * Part of the mall-backend stand-in (see MallServer): the chat endpoints of the message tab and the
 * chat account. Notices come from stubs/mall-server/chat.json; the user's chat messages with malls,
 * the read times and the read notices are in-memory state per user. A mall's IM id is its mall id,
 * as the app reads it. The chat server's file upload (chat/c2s/upload) keeps the pictures and voice
 * clips under mall.chat_files (target/chat-files by default) and serves them back.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class ChatEndpoints {

    static final String DATA_FILE = System.getProperty("mall.chat_data", "stubs/mall-server/chat.json");
    static final String FILES = System.getProperty("mall.chat_files", "target/chat-files");
    private static final String[] NOTICE_KINDS = {"activity", "logistics", "boutique", "famous"};

    private final JsonObject notices;
    private final JsonObject data;
    private final Map<String, JsonObject> shops = new ConcurrentHashMap<>();
    /** user id -> mall id -> messages, oldest first */
    private final Map<String, Map<String, List<JsonObject>>> messages = new ConcurrentHashMap<>();
    /** user id -> mall id -> time the user last read that conversation */
    private final Map<String, Map<String, Long>> readTimes = new ConcurrentHashMap<>();
    /** user id -> notice kind -> time the user last read that kind */
    private final Map<String, Map<String, Long>> noticeReadTimes = new ConcurrentHashMap<>();
    private final AtomicLong nextMessageId = new AtomicLong(1);
    private static final AtomicLong nextFileId = new AtomicLong(1);

    private ChatEndpoints(JsonObject data, JsonArray shopList) {
        this.data = data;
        notices = data.getAsJsonObject("notices");
        for (JsonElement e : shopList) {
            shops.put(e.getAsJsonObject().get("mall_id").getAsString(), e.getAsJsonObject());
        }
    }

    static void register(MallServer server) {
        JsonObject data;
        JsonArray shopList;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8);
             Reader goods = Files.newBufferedReader(Paths.get(GoodsEndpoints.DATA_FILE), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
            shopList = new JsonParser().parse(goods).getAsJsonObject().getAsJsonArray("shops");
        } catch (IOException e) {
            throw new IllegalStateException("chat data missing: " + DATA_FILE, e);
        }
        ChatEndpoints c = new ChatEndpoints(data, shopList);
        server.route("POST", "/v1/im/account", c::account);
        server.route("POST", "/v1/im/accounts_by_mall", c::accountsByMall);
        server.route("GET", "/v2/im/notices/unread_count", c::noticeCounts);
        server.route("GET", "/v1/im/dialog/list", c::dialogs);
        server.route("POST", "/v1/im/messages/save_msg", c::save);
        server.route("POST", "/chat/c2s/upload", ChatEndpoints::upload);
        server.routePrefix("GET", "/v1/im/im_status/", c::imStatus);
        server.routePrefix("GET", "/v1/im/auto_reply/", c::autoReply);
        server.route("GET", "/v1/im/cs/bubbles", r -> {
            JsonObject result = new JsonObject();
            result.add("items", c.data.get("bubbles"));
            return result;
        });
        server.route("GET", "/v2/order/im/order_list", ChatEndpoints::orderList);
        server.routePrefix("GET", "/chat/files/", r -> new File(FILES, new File(r.path).getName()));
    }

    private static String user(MallServer.Request r) throws MallServer.ApiError {
        String id = AccountEndpoints.userOf(r);
        if (id == null) {
            throw new MallServer.ApiError(AccountEndpoints.NOT_LOGGED_IN, "请先登录");
        }
        return id;
    }

    private Object account(MallServer.Request r) throws MallServer.ApiError {
        String id = user(r);
        JsonObject account = new JsonObject();
        account.addProperty("u", "u" + id);
        account.addProperty("im_token", "im_" + r.header("Authorization").hashCode());
        return account;
    }

    private Object accountsByMall(MallServer.Request r) {
        JsonArray items = new JsonArray();
        JsonArray ids = r.json().getAsJsonArray("mall_ids");
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject shop = shops.get(id.getAsString());
                if (shop != null) {
                    JsonObject item = new JsonObject();
                    item.add("mall_id", shop.get("mall_id"));
                    item.add("mall_name", shop.get("mall_name"));
                    item.add("mall_logo", shop.get("logo"));
                    items.add(item);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }

    private Object imStatus(MallServer.Request r) {
        String imId = new File(r.path).getName();
        JsonObject result = new JsonObject();
        result.addProperty("im_id", imId);
        result.addProperty("online", data.getAsJsonArray("online").contains(new JsonPrimitive(imId)));
        return result;
    }

    /** The mall's greetings and guide questions; none for a mall that has set no auto-reply. */
    private Object autoReply(MallServer.Request r) {
        JsonElement reply = data.getAsJsonObject("auto_replies").get(new File(r.path).getName());
        return reply == null ? new JsonObject() : reply;
    }

    /** The user's orders at the mall (mall_im_id, which is the mall id), newest first, one row each. */
    private static Object orderList(MallServer.Request r) throws MallServer.ApiError {
        AccountEndpoints.User user = AccountEndpoints.me(r);
        String mallId = r.param("mall_im_id");
        List<JsonObject> picked = new ArrayList<>();
        synchronized (user.orders) {
            for (JsonObject o : user.orders) {
                if (mallId == null || mallId.isEmpty() || mallId.equals(o.get("mall_id").getAsString())) {
                    JsonObject row = o.deepCopy();
                    JsonArray goods = o.getAsJsonArray("goods_list");
                    if (goods.size() > 0) {
                        row.add("goods_name", goods.get(0).getAsJsonObject().get("goods_name"));
                        row.add("goods_icon", goods.get(0).getAsJsonObject().get("goods_icon"));
                    }
                    picked.add(row);
                }
            }
        }
        JsonObject page = (JsonObject) AccountEndpoints.page(picked, r);
        JsonObject result = new JsonObject();
        result.add("list", page.get("order_items"));
        result.add("offset", page.get("offset"));
        return result;
    }

    /** Per kind: its newest title, how many notices there are, and how many the user has not seen. */
    private Object noticeCounts(MallServer.Request r) throws MallServer.ApiError {
        Map<String, Long> read = noticeReadTimes.computeIfAbsent(user(r), k -> new ConcurrentHashMap<>());
        JsonObject result = new JsonObject();
        for (String kind : NOTICE_KINDS) {
            JsonArray list = notices.getAsJsonArray(kind);
            long readTime = read.getOrDefault(kind, 0L);
            int unread = 0;
            JsonObject newest = null;
            for (JsonElement e : list) {
                JsonObject notice = e.getAsJsonObject();
                long time = notice.get("time").getAsLong();
                if (time > readTime) {
                    unread++;
                }
                if (newest == null || time > newest.get("time").getAsLong()) {
                    newest = notice;
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("sub_title", newest == null ? "" : newest.get("title").getAsString());
            counts.addProperty("notice_count", list.size());
            counts.addProperty("unread_count", unread);
            counts.addProperty("last_notice_time", newest == null ? 0 : newest.get("time").getAsLong());
            result.add(kind, counts);
        }
        return result;
    }

    /** The user's conversations, newest first, each with its last msg_count messages. */
    private Object dialogs(MallServer.Request r) throws MallServer.ApiError {
        String id = user(r);
        int size = intParam(r, "size", 20);
        int msgCount = intParam(r, "msg_count", 20);
        int from = intParam(r, "offset", 0);
        Map<String, Long> read = readTimes.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
        List<Map.Entry<String, List<JsonObject>>> threads = new ArrayList<>(messagesOf(id).entrySet());
        threads.removeIf(t -> t.getValue().isEmpty());
        threads.sort((a, b) -> Long.compare(lastTime(b.getValue()), lastTime(a.getValue())));
        JsonArray list = new JsonArray();
        for (int i = from; i < threads.size() && i < from + size; i++) {
            String mallId = threads.get(i).getKey();
            List<JsonObject> msgs = threads.get(i).getValue();
            JsonObject shop = shops.get(mallId);
            JsonObject item = new JsonObject();
            item.addProperty("im_id", mallId);
            item.addProperty("avatar", shop == null ? "" : shop.get("logo").getAsString());
            item.addProperty("nick", shop == null ? mallId : shop.get("mall_name").getAsString());
            JsonArray last = new JsonArray();
            long readTime = read.getOrDefault(mallId, 0L);
            for (JsonObject message : msgs.subList(Math.max(0, msgs.size() - msgCount), msgs.size())) {
                last.add(msgItem(message, readTime));
            }
            item.add("msgs", last);
            item.addProperty("offset", msgs.size() > msgCount ? String.valueOf(msgs.size() - msgCount) : "");
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("offset", from + size < threads.size() ? String.valueOf(from + size) : "");
        result.add("list", list);
        return result;
    }

    /** Stores the user's messages to a mall: body {"to": mall id, "type", "msg"} or a list under "messages". */
    private Object save(MallServer.Request r) throws MallServer.ApiError {
        String id = user(r);
        JsonObject body = r.json();
        JsonArray batch = body.has("messages") ? body.getAsJsonArray("messages") : new JsonArray();
        if (!body.has("messages")) {
            batch.add(body);
        }
        JsonArray rets = new JsonArray();
        for (JsonElement e : batch) {
            JsonObject in = e.getAsJsonObject();
            if (!in.has("to") || !shops.containsKey(in.get("to").getAsString())) {
                throw new MallServer.ApiError(400, "unknown receiver");
            }
            String mallId = in.get("to").getAsString();
            JsonObject message = new JsonObject();
            long time = System.currentTimeMillis();
            message.addProperty("id", String.valueOf(nextMessageId.getAndIncrement()));
            message.addProperty("type", in.has("type") ? in.get("type").getAsString() : "text");
            message.addProperty("from", "u" + id);
            message.addProperty("to", "u" + id + "_" + mallId);
            JsonObject content = new JsonObject();
            content.add("msg", in.get("msg"));
            content.add("type", message.get("type"));
            message.add("body", content);
            message.addProperty("time", time);
            messagesOf(id).computeIfAbsent(mallId, k -> new ArrayList<>()).add(message);
            readTimes.computeIfAbsent(id, k -> new ConcurrentHashMap<>()).put(mallId, time);
            JsonObject ret = new JsonObject();
            ret.addProperty("MessageId", message.get("id").getAsString());
            ret.addProperty("MessageTime", String.valueOf(time));
            rets.add(ret);
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.add("message_rets", rets);
        return result;
    }

    /**
     * Stores the multipart part "stuff" of a signed-in chat user (any api token) as a new file and
     * answers {err, msg, urls} with its url, outside the envelope.
     */
    private static Object upload(MallServer.Request r) {
        JsonObject answer = new JsonObject();
        byte[] file = r.part("stuff");
        String auth = r.header("Authorization");
        if (auth == null || auth.isEmpty() || file == null || file.length == 0) {
            answer.addProperty("err", 1);
            answer.addProperty("msg", file == null ? "no file" : "not signed in");
            return new MallServer.Bare(answer);
        }
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
        } catch (IOException e) {
            // stored without a known type
        }
        String name = System.currentTimeMillis() + "_" + nextFileId.getAndIncrement()
                + (type == null ? ".bin" : "." + type.substring(type.indexOf('/') + 1));
        try {
            Files.createDirectories(Paths.get(FILES));
            Files.write(Paths.get(FILES, name), file);
        } catch (IOException e) {
            answer.addProperty("err", 2);
            answer.addProperty("msg", e.getMessage());
            return new MallServer.Bare(answer);
        }
        JsonArray urls = new JsonArray();
        urls.add("http://" + r.header("Host") + "/chat/files/" + name);
        answer.addProperty("err", 0);
        answer.addProperty("msg", "");
        answer.add("urls", urls);
        return new MallServer.Bare(answer);
    }


    private Map<String, List<JsonObject>> messagesOf(String userId) {
        return messages.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
    }

    private static JsonObject msgItem(JsonObject message, long readTime) {
        JsonObject item = new JsonObject();
        item.add("type", message.get("type"));
        item.addProperty("save_time", readTime);
        item.add("message", message);
        item.add("message_time", message.get("time"));
        return item;
    }

    private static long lastTime(List<JsonObject> msgs) {
        return msgs.isEmpty() ? 0 : msgs.get(msgs.size() - 1).get("time").getAsLong();
    }

    private static int intParam(MallServer.Request r, String name, int fallback) {
        String value = r.param(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
