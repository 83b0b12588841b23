package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Reviews sent with an order (order/{id}/review, see AccountEndpoints): the first review of each
 * goods of a received order, with its rating, pictures and anonymity, or a follow-up to it
 * (review_type 1). They list first among the goods' reviews (GoodsEndpoints). Also the upload
 * tokens for a review's and a feedback's pictures, and the picture store they name (the app uploads
 * over HTTPS to the token's host): an HTTPS listener on 127.0.0.1 whose key keytool makes once under
 * target/mall-upload (setting mall.upload_keys), its certificate in trust.p12 there for the
 * client's trust store; the pictures are kept under it and served at img.mall.local/review/ and
 * /report/.
 */
final class ReviewEndpoints {

    /** The goods catalog's reviews, the ones GoodsEndpoints lists. */
    private static JsonArray reviews;
    static final File KEYS = new File(System.getProperty("mall.upload_keys", "target/mall-upload"));
    private static final String PASSWORD = "mallupload";
    private static HttpsServer uploads;

    private ReviewEndpoints() {
    }

    static void register(MallServer server, JsonArray goodsReviews) {
        reviews = goodsReviews;
        server.route("GET", "/upload_token/review_image", ReviewEndpoints::uploadTokens);
        server.route("GET", "/upload_token/report_image", ReviewEndpoints::uploadTokens);
        server.routePrefix("GET", "/review/", r -> new File(KEYS, r.path));
        server.routePrefix("GET", "/report/", r -> new File(KEYS, r.path));
        keys();
    }

    /**
     * The picture store's key and the trust store of its certificate, made once; test JVMs running side by side
     * share the folder, so one makes them under a file lock and the trust store appears whole, by a rename.
     */
    static synchronized void keys() {
        File trust = new File(KEYS, "trust.p12");
        if (trust.isFile()) return;
        KEYS.mkdirs();
        try (FileChannel lock = FileChannel.open(new File(KEYS, "keys.lock").toPath(),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE); FileLock ignored = lock.lock()) {
            if (trust.isFile()) return;
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            File server = new File(KEYS, "server.p12");
            File cert = new File(KEYS, "upload.cer");
            File made = new File(KEYS, "trust.p12.part");
            for (File old : new File[]{server, cert, made}) Files.deleteIfExists(old.toPath());
            keytool(keytool, "-genkeypair", "-alias", "upload", "-keyalg", "RSA", "-keysize", "2048", "-validity",
                    "3650", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore",
                    server.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool(keytool, "-exportcert", "-alias", "upload", "-keystore", server.getPath(), "-storepass", PASSWORD,
                    "-file", cert.getPath());
            keytool(keytool, "-importcert", "-noprompt", "-alias", "upload", "-file", cert.getPath(), "-storetype",
                    "PKCS12", "-keystore", made.getPath(), "-storepass", PASSWORD);
            Files.move(made.toPath(), trust.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void keytool(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) throw new IllegalStateException("keytool failed: " + String.join(" ", command));
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The picture store's port, started on first use. */
    static synchronized int uploadPort() {
        if (uploads == null) try {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(new File(KEYS, "server.p12"))) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            uploads = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            uploads.setHttpsConfigurator(new HttpsConfigurator(tls));
            uploads.createContext("/", ReviewEndpoints::upload);
            uploads.start();
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return uploads.getAddress().getPort();
    }

    /**
     * One token a picture (limit), each with its key and the form the upload posts beside the file;
     * the key's folder is the kind of picture (upload_token/review_image, report_image).
     */
    static Object uploadTokens(MallServer.Request r) {
        int limit = AccountEndpoints.parse(r.param("limit"), 1);
        String kind = r.path.substring(r.path.lastIndexOf('/') + 1).replace("_image", "");
        JsonArray list = new JsonArray();
        for (int i = 0; i < limit; i++) {
            String key = kind + "/" + System.nanoTime() + "_" + i + ".jpg";
            JsonObject form = new JsonObject();
            form.addProperty("key", key);
            form.addProperty("token", Integer.toHexString(key.hashCode()));
            JsonObject token = new JsonObject();
            token.add("token", form.get("token"));
            token.addProperty("key", key);
            token.addProperty("host", "127.0.0.1:" + uploadPort());
            token.add("form", form);
            list.add(token);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /** A multipart picture upload (key, token, file): keeps the file and answers its address. */
    private static void upload(HttpExchange exchange) throws IOException {
        MallServer.Request request = new MallServer.Request(exchange.getRequestMethod(), "/", null, "");
        request.raw = exchange.getRequestBody().readAllBytes();
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        byte[] key = request.part("key");
        byte[] file = request.part("file");
        JsonObject answer = new JsonObject();
        if (key == null || file == null) {
            answer.addProperty("code", 40001);
            answer.addProperty("message", "missing key or file");
        } else {
            String name = new String(key, StandardCharsets.UTF_8).trim();
            File stored = new File(KEYS, name);
            stored.getParentFile().mkdirs();
            Files.write(stored.toPath(), file);
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://img.mall.local/" + name);
            answer.addProperty("code", 0);
            answer.addProperty("message", "ok");
            answer.add("data", data);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A stored review's follow-ups as the app reads them: text, time and pictures (medias). */
    static JsonArray appends(JsonObject review) {
        JsonArray out = new JsonArray();
        if (!review.has("appends")) return out;
        for (JsonElement e : review.getAsJsonArray("appends")) {
            JsonObject append = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("text", append.get("text"));
            item.add("time", append.get("time"));
            JsonArray medias = new JsonArray();
            for (JsonElement img : append.getAsJsonArray("imgs")) {
                JsonObject media = new JsonObject();
                media.add("img_url", img);
                medias.add(media);
            }
            item.add("medias", medias);
            out.add(item);
        }
        return out;
    }

    /** Reviews each goods of the order: a first review once received, one follow-up once reviewed. */
    static void review(JsonObject order, String userName, JsonObject body) throws MallServer.ApiError {
        boolean append = body.has("review_type") && body.get("review_type").getAsInt() == 1;
        AccountEndpoints.require(order.get("process_status").getAsInt() == (append ? 7 : 6)
                && (!append || order.get("can_add_review").getAsInt() == 1), append ? "订单不能追评" : "订单不能评价");
        JsonArray imgs = body.has("review_imgs") ? body.getAsJsonArray("review_imgs") : new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        synchronized (reviews) {
            for (JsonElement g : order.getAsJsonArray("goods_list")) {
                String goodsId = g.getAsJsonObject().get("goods_id").getAsString();
                String reviewId = "O" + order.get("id").getAsString() + "_" + goodsId;
                if (append) {
                    for (JsonElement e : reviews) {
                        JsonObject review = e.getAsJsonObject();
                        if (!review.get("review_id").getAsString().equals(reviewId)) continue;
                        JsonObject item = new JsonObject();
                        item.add("text", body.get("review_text"));
                        item.addProperty("time", now);
                        item.add("imgs", imgs);
                        if (!review.has("appends")) review.add("appends", new JsonArray());
                        review.getAsJsonArray("appends").add(item);
                    }
                    continue;
                }
                JsonObject review = new JsonObject();
                review.addProperty("review_id", reviewId);
                review.addProperty("goods_id", goodsId);
                boolean anonymous = body.has("is_anonymous") && body.get("is_anonymous").getAsBoolean();
                review.addProperty("name", anonymous ? "匿名用户" : userName);
                review.add("text", body.get("review_text"));
                review.add("specs", g.getAsJsonObject().get("spec"));
                review.add("stars", body.get("description_rating"));
                review.addProperty("label", imgs.size() > 0 ? "有图" : "买家评价");
                review.addProperty("time", now);
                review.add("imgs", imgs);
                // Newest first: the goods page shows the first reviews.
                JsonArray older = reviews.deepCopy();
                while (reviews.size() > 0) reviews.remove(0);
                reviews.add(review);
                reviews.addAll(older);
            }
        }
    }
}
