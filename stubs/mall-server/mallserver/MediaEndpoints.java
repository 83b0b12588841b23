/*
 * Part of the mall-backend stand-in (see MallServer): the live room endpoints over the rooms in
 * stubs/mall-server/media.json (room info, goods box, coupons, explanation videos, seed chats), and
 * the rooms' message stream: a small WebSocket server on 127.0.0.1 that the room screen connects
 * to. Chats, likes and viewers are kept as state per room and broadcast to the room's sockets.
 * Also the view templates of the template page (/AppDashboard/reactCss, "react_templates").
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves the live-room endpoints from the rooms of the media data file and runs a minimal
 * WebSocket server on the loopback address, opened on the first socket-address request; each
 * room's list of open clients feeds its viewer count and the frames broadcast to that room.
 */
final class MediaEndpoints {

    static final String DATA_FILE = System.getProperty("mall.media_data", "stubs/mall-server/media.json");
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** live id -> room data */
    final Map<String, JsonObject> rooms = new ConcurrentHashMap<>();
    /** live id -> chat lines, seeded from the data file */
    final Map<String, List<JsonObject>> chats = new ConcurrentHashMap<>();
    /** live id -> likes */
    final Map<String, AtomicLong> likes = new ConcurrentHashMap<>();
    /** live id -> open sockets */
    final Map<String, List<Client>> sockets = new ConcurrentHashMap<>();
    private final AtomicInteger viewerNames = new AtomicInteger();
    private ServerSocket socketServer;

    static void register(MallServer server) {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("live rooms missing: " + DATA_FILE, e);
        }
        MediaEndpoints m = new MediaEndpoints();
        for (JsonElement e : data.getAsJsonArray("lives")) {
            JsonObject room = e.getAsJsonObject();
            String id = room.get("live_id").getAsString();
            m.rooms.put(id, room);
            List<JsonObject> lines = new CopyOnWriteArrayList<>();
            for (JsonElement c : room.getAsJsonArray("chats")) {
                lines.add(c.getAsJsonObject());
            }
            m.chats.put(id, lines);
            m.likes.put(id, new AtomicLong(room.get("likes").getAsLong()));
            m.sockets.put(id, new CopyOnWriteArrayList<>());
        }
        server.route("GET", "/v1/live/viewer/info", m::info);
        server.route("GET", "/v1/discovery/live/ws", m::socketAddress);
        server.route("GET", "/v1/live/viewer/chats", m::chatList);
        server.route("GET", "/v1/live/viewer/goods", r -> m.page(r, "goods"));
        server.route("GET", "/v1/live/viewer/coupon", r -> m.page(r, "coupons"));
        server.route("POST", "/v1/live/replay/goods/introduce", m::explanation);
        JsonObject templates = data.getAsJsonObject("react_templates");
        server.route("GET", "/AppDashboard/reactCss", r -> template(templates, r.param("id")));
    }

    /** A view template by id: source is Base64 of {minVersion, content}, props its sample data. */
    static Object template(JsonObject templates, String id) throws MallServer.ApiError {
        JsonObject t = id == null ? null : templates.getAsJsonObject(id);
        if (t == null) {
            throw new MallServer.ApiError(40401, "模版不存在");
        }
        JsonObject css = new JsonObject();
        css.add("minVersion", t.get("minVersion"));
        css.add("content", t.get("content"));
        JsonObject out = new JsonObject();
        out.addProperty("source", Base64.getEncoder().encodeToString(css.toString().getBytes(StandardCharsets.UTF_8)));
        out.add("props", t.get("props"));
        return out;
    }

    private JsonObject room(String liveId) throws MallServer.ApiError {
        JsonObject room = liveId == null ? null : rooms.get(liveId);
        if (room == null) {
            throw new MallServer.ApiError(40401, "直播间不存在");
        }
        return room;
    }

    /** The room with its live counters; the goods, coupons and chats have their own endpoints. */
    Object info(MallServer.Request r) throws MallServer.ApiError {
        JsonObject room = room(r.param("live_id"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"live_id", "title", "cover", "nickname", "avatar", "status", "pull_url", "replay_url", "float_resource"}) {
            info.add(key, room.get(key));
        }
        String id = room.get("live_id").getAsString();
        info.addProperty("viewers", viewers(id));
        info.addProperty("likes", likes.get(id).get());
        return info;
    }

    private long viewers(String liveId) {
        return rooms.get(liveId).get("viewers").getAsLong() + sockets.get(liveId).size();
    }

    Object socketAddress(MallServer.Request r) throws MallServer.ApiError {
        String id = room(r.param("live_id")).get("live_id").getAsString();
        JsonObject address = new JsonObject();
        address.addProperty("address", "ws://127.0.0.1:" + startSocketServer() + "/live?live_id=" + id);
        return address;
    }

    Object chatList(MallServer.Request r) throws MallServer.ApiError {
        String id = room(r.param("live_id")).get("live_id").getAsString();
        List<JsonObject> lines = chats.get(id);
        JsonArray list = new JsonArray();
        for (JsonObject line : lines.subList(Math.max(0, lines.size() - 20), lines.size())) {
            list.add(line);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    /** A page (offset, size; all by default) of the room's goods or coupons. */
    Object page(MallServer.Request r, String key) throws MallServer.ApiError {
        JsonArray all = room(r.param("live_id")).getAsJsonArray(key);
        int offset = number(r.param("offset"), 0);
        int size = number(r.param("size"), all.size());
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + size); i++) {
            list.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", all.size());
        result.add("list", list);
        return result;
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The recorded explanation of one goods item of the room. */
    Object explanation(MallServer.Request r) throws MallServer.ApiError {
        JsonObject body = r.json();
        JsonObject room = room(body.has("live_id") ? body.get("live_id").getAsString() : null);
        String goodsId = body.has("goods_id") ? body.get("goods_id").getAsString() : "";
        for (JsonElement e : room.getAsJsonArray("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if (goodsId.equals(goods.get("goods_id").getAsString()) && goods.has("explain_url")) {
                JsonObject address = new JsonObject();
                address.add("url", goods.get("explain_url"));
                return address;
            }
        }
        throw new MallServer.ApiError(40402, "该商品暂无讲解");
    }

    // ---- the message stream ----

    private synchronized int startSocketServer() {
        if (socketServer == null) {
            try {
                socketServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                throw new IllegalStateException("no socket for the live messages", e);
            }
            Thread accept = new Thread(() -> {
                while (!socketServer.isClosed()) {
                    try {
                        Socket socket = socketServer.accept();
                        Thread reader = new Thread(() -> serve(socket), "live-socket");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "live-socket-accept");
            accept.setDaemon(true);
            accept.start();
        }
        return socketServer.getLocalPort();
    }

    /** One socket of a room: the WebSocket handshake, then text frames until it closes. */
    private void serve(Socket socket) {
        String liveId = null;
        Client client = null;
        try {
            DataInputStream frames = new DataInputStream(socket.getInputStream());
            String requestLine = line(frames);
            String key = null;
            // The handshake only looks for Sec-WebSocket-Key. The request method and the Upgrade,
            // Connection and Sec-WebSocket-Version headers are never checked, although RFC 6455
            // has a server check them.
            for (String line = line(frames); !line.isEmpty(); line = line(frames)) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = line.substring(colon + 1).trim();
                }
            }
            liveId = query(requestLine, "live_id");
            OutputStream out = socket.getOutputStream();
            if (key == null || liveId == null || !rooms.containsKey(liveId)) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            client = new Client(socket, "观众" + viewerNames.incrementAndGet());
            sockets.get(liveId).add(client);
            broadcastCount(liveId, "viewers", viewers(liveId));
            while (true) {
                int b0 = frames.readUnsignedByte();
                int b1 = frames.readUnsignedByte();
                long length = b1 & 0x7F;
                if (length == 126) {
                    length = frames.readUnsignedShort();
                } else if (length == 127) {
                    length = frames.readLong();
                }
                byte[] mask = new byte[4];
                // A client frame without the mask bit is read as it stands, whereas RFC 6455 has a
                // server close the connection when a client frame is unmasked.
                if ((b1 & 0x80) != 0) {
                    frames.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                // Only the opcode is read. The FIN bit is ignored, and continuation (0) and binary
                // (2) frames are dropped, so a fragmented message is never reassembled as RFC 6455
                // requires. The first fragment of a split text message reaches receive on its own.
                int opcode = b0 & 0x0F;
                if (opcode == 8) {
                    client.send(8, new byte[0]);
                    return;
                } else if (opcode == 9) {
                    client.send(10, payload);
                } else if (opcode == 1) {
                    receive(liveId, client, new String(payload, StandardCharsets.UTF_8));
                }
            }
        } catch (IOException | RuntimeException e) {
            // the socket closed or sent something that is no frame: drop it
        } finally {
            if (client != null) {
                sockets.get(liveId).remove(client);
                broadcastCount(liveId, "viewers", viewers(liveId));
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A client frame {type, data_type, live_id, data: "{nickname, msg}"}: chats and likes. */
    private void receive(String liveId, Client client, String text) {
        JsonObject frame = new JsonParser().parse(text).getAsJsonObject();
        String type = frame.has("data_type") ? frame.get("data_type").getAsString() : "";
        if (type.equals("chat") || type.equals("danmu")) {
            JsonObject data = new JsonParser().parse(frame.get("data").getAsString()).getAsJsonObject();
            String msg = data.has("msg") ? data.get("msg").getAsString().trim() : "";
            if (msg.isEmpty()) {
                return;
            }
            JsonObject line = new JsonObject();
            line.addProperty("nickname", client.name);
            line.addProperty("msg", msg);
            chats.get(liveId).add(line);
            broadcast(liveId, type, line);
        } else if (type.equals("like")) {
            broadcastCount(liveId, "like", likes.get(liveId).incrementAndGet());
        }
    }

    private void broadcastCount(String liveId, String type, long count) {
        JsonObject data = new JsonObject();
        data.addProperty("nickname", "");
        data.addProperty("msg", "");
        data.addProperty("count", count);
        broadcast(liveId, type, data);
    }

    private void broadcast(String liveId, String type, JsonObject data) {
        JsonObject frame = new JsonObject();
        frame.addProperty("type", "com.brimevex.live.server.message");
        frame.addProperty("data_type", type);
        frame.addProperty("live_id", liveId);
        frame.addProperty("data", data.toString());
        byte[] bytes = frame.toString().getBytes(StandardCharsets.UTF_8);
        for (Client client : sockets.get(liveId)) {
            try {
                client.send(1, bytes);
            } catch (IOException e) {
                sockets.get(liveId).remove(client);
            }
        }
    }

    /** One line of the handshake, without its line end. */
    private static String line(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("socket closed in the handshake");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private static String query(String requestLine, String name) {
        if (requestLine == null || requestLine.indexOf('?') < 0) {
            return null;
        }
        String target = requestLine.split(" ")[1];
        for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Client {
        final Socket socket;
        final String name;

        Client(Socket socket, String name) {
            this.socket = socket;
            this.name = name;
        }

        /** One unmasked, final frame. */
        synchronized void send(int opcode, byte[] payload) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(0x80 | opcode);
            // Only the 7-bit and 16-bit length forms are written. RFC 6455 also defines the 64-bit
            // form (127) for payloads of 65536 bytes or more, and this method never uses it.
            if (payload.length < 126) {
                out.write(payload.length);
            } else {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length & 0xFF);
            }
            out.write(payload);
            out.flush();
        }
    }
}
