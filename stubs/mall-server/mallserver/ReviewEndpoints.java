package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reviews sent with an order (order/{id}/review, see AccountEndpoints): the first review of each
 * goods of a received order, with its rating, pictures and anonymity, or a follow-up to it
 * (review_type 1). They list first among the goods' reviews (GoodsEndpoints). Also the upload
 * tokens for a review's pictures.
 */
final class ReviewEndpoints {

    /** The goods catalog's reviews, the ones GoodsEndpoints lists. */
    private static JsonArray reviews;

    private ReviewEndpoints() {
    }

    static void register(MallServer server, JsonArray goodsReviews) {
        reviews = goodsReviews;
        server.route("GET", "/upload_token/review_image", ModuleEndpoints::uploadTokens);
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

    /** Reviews each goods of the order: a first review once received, a follow-up once reviewed. */
    static void review(JsonObject order, String userName, JsonObject body) throws MallServer.ApiError {
        boolean append = body.has("review_type") && body.get("review_type").getAsInt() == 1;
        AccountEndpoints.require(order.get("process_status").getAsInt() == (append ? 7 : 6), append ? "订单不能追评" : "订单不能评价");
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
