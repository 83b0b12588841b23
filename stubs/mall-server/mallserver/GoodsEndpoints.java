/*
 * Part of the mall-backend stand-in (see MallServer): the goods, search and shop endpoints over the
 * goods catalog in stubs/mall-server/goods.json (shops, goods with skus, coupons, group orders,
 * reviews, hot words). Claimed coupons, collected goods and followed shops are kept as state per user; add to cart
 * fills the user's cart that AccountEndpoints keeps. The catalog's prices are in yuan; the answers carry them
 * in cents, as the app reads them.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class GoodsEndpoints {

    static final String DATA_FILE = System.getProperty("mall.goods_data", "stubs/mall-server/goods.json");

    final JsonObject data;
    /** user -> claimed coupon ids */
    final Map<String, Set<String>> claimed = new ConcurrentHashMap<>();
    /** coupon id -> how many were taken */
    final Map<String, Integer> taken = new ConcurrentHashMap<>();
    /** user + "/" + coupon id -> when the user took it (ms) */
    final Map<String, Long> claimedAt = new ConcurrentHashMap<>();
    /** user -> followed shop ids */
    final Map<String, Set<Long>> follows = new ConcurrentHashMap<>();
    /** user -> collected goods ids, in the order collected */
    final Map<String, Set<String>> collects = new ConcurrentHashMap<>();

    private GoodsEndpoints(JsonObject data) {
        this.data = data;
    }

    static void register(MallServer server) {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("goods catalog missing: " + DATA_FILE, e);
        }
        GoodsEndpoints g = new GoodsEndpoints(data);
        ReviewEndpoints.register(server, data.getAsJsonArray("reviews"));
        // Goods detail and its parts.
        server.routePrefix("GET", "/v2/goods/", g::goodsParts);
        server.routePrefix("GET", "/v1/goods/", g::goodsParts);
        server.route("GET", "/v1/recommend", g::recommend);
        // The "My" page's goods list: the plain recommendation.
        server.route("GET", "/v1/user_center/list", g::recommend);
        // The card a tapped goods of that list brings in: catalog.json's user_center "wind" card.
        server.route("GET", "/v2/channels/wind", r -> g.wind(server.data.getAsJsonObject("user_center"), r));
        server.route("POST", "/v1/cart/sku", g::addToCart);
        server.route("POST", "/v2/user_coupon", g::claimCoupon);
        server.route("GET", "/v2/user_coupon/recommend/overview", g::couponOverview);
        // Shops.
        server.routePrefix("GET", "/v2/mall/", g::mallParts);
        server.routePrefix("GET", "/v1/mall/", g::mallParts);
        server.routePrefix("POST", "/v1/favorite/malls/like/", g::follow);
        server.routePrefix("DELETE", "/v1/favorite/malls/like/", g::follow);
        server.route("GET", "/v1/favorite/malls/list", g::followedShops);
        server.route("POST", "/v1/favorite/goods/like", g::collect);
        server.routePrefix("POST", "/v1/favorite/goods/like/", g::collect);
        server.routePrefix("DELETE", "/v1/favorite/goods/like/", g::collect);
        server.route("GET", "/v1/favorite/goods/list", g::collectedGoods);
        // Search.
        server.route("GET", "/v1/search/words", r -> g.searchWords());
        server.route("GET", "/v2/search/mtsuggest", g::suggest);
        server.route("GET", "/v2/search/mall/recommendQuery", g::mallRecommendQuery);
        server.route("GET", "/v1/search/goods", g::searchGoods);
        // The web search results page (x/search_result.html), a plain page over /v1/search/goods.
        server.route("GET", "/x/search_result.html", r -> new java.io.File(ModuleEndpoints.FILES, r.path));
    }

    static String user(MallServer.Request r) {
        String id = AccountEndpoints.userOf(r);
        return id == null ? "guest" : id;
    }

    static int count(Map<Long, Integer> cart) {
        int n = 0;
        for (int q : cart.values()) n += q;
        return n;
    }

    Map<Long, Integer> cart(String user) {
        return AccountEndpoints.cartOf(user);
    }

    JsonObject goods(String id) throws MallServer.ApiError {
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("goods_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new MallServer.ApiError(40401, "商品不存在");
    }

    JsonObject shop(long mallId) throws MallServer.ApiError {
        for (JsonElement e : data.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("mall_id").getAsLong() == mallId) return e.getAsJsonObject();
        }
        throw new MallServer.ApiError(40402, "店铺不存在");
    }

    static String[] segments(String path, String prefix) {
        return path.substring(prefix.length()).split("/");
    }

    /** /v2/goods/{id}, /v2/goods/{id}/skus, /v1/goods/{id}/group_orders|order_info|discount|share_params, /v2|v1 goods/{id}/reviews[/list] */
    Object goodsParts(MallServer.Request r) throws MallServer.ApiError {
        String[] s = segments(r.path, r.path.startsWith("/v2/") ? "/v2/goods/" : "/v1/goods/");
        JsonObject goods = goods(s[0]);
        String part = s.length > 1 ? s[1] : "";
        switch (part) {
            case "":
            case "skus":
                // The SKU panel reads the goods as the goods page does: its id, money types and skus.
                return detail(goods, user(r));
            case "group_orders":
                return groupOrders(goods);
            case "order_info": {
                JsonObject out = new JsonObject();
                out.addProperty("goods_id", goods.get("goods_id").getAsString());
                out.addProperty("sales", goods.get("sales").getAsLong());
                return out;
            }
            case "discount": {
                JsonObject out = new JsonObject();
                out.add("coupons", coupons(goods.get("mall_id").getAsLong(), user(r)));
                out.add("promotions", new JsonArray());
                return out;
            }
            case "reviews":
                return reviews(goods, r);
            case "share_params":
                return shareParams(goods, user(r), r.param("review_text"));
            default:
                throw new MallServer.ApiError(40400, "not found");
        }
    }

    JsonObject detail(JsonObject goods, String user) throws MallServer.ApiError {
        JsonObject out = inCents(goods.deepCopy());
        JsonArray groups = groupOrders(goods).getAsJsonArray("groups");
        out.addProperty("show_shopping_cart", 0);
        out.addProperty("cart_count", count(cart(user)));
        JsonObject shop = shop(goods.get("mall_id").getAsLong());
        out.addProperty("mall_name", shop.get("mall_name").getAsString());
        out.addProperty("group_count", groups.size());
        JsonObject sale = (JsonObject) out.remove("flash_sale");
        if (sale != null) {
            // A flash-sale goods is bought from its sale button, not through the cart.
            out.add("activity_info", flashSale(goods, sale));
            out.addProperty("show_shopping_cart", 1);
        }
        return out;
    }

    /**
     * A flash sale (type 2 bar) that starts starts_in_minutes from now, with its remind entry: the
     * key, the goods' link and the start time the reminder rings at.
     */
    static JsonObject flashSale(JsonObject goods, JsonObject sale) {
        long start = System.currentTimeMillis() / 1000 + sale.get("starts_in_minutes").getAsLong() * 60;
        JsonObject detail = new JsonObject();
        detail.addProperty("start", start);
        detail.addProperty("end", start + sale.get("lasts_minutes").getAsLong() * 60);
        detail.addProperty("remain", sale.get("remain").getAsLong());
        detail.add("title", sale.get("title"));
        JsonObject bar = new JsonObject();
        bar.addProperty("type", 2);
        bar.add("detail", detail);
        JsonObject remind = new JsonObject();
        remind.addProperty("key", "flash_sale." + goods.get("goods_id").getAsString());
        remind.add("title", goods.get("goods_name"));
        remind.addProperty("link", "brimevex://goods?id=" + goods.get("goods_id").getAsString());
        remind.add("icon", goods.get("thumb_url"));
        remind.addProperty("ts", start);
        JsonObject info = new JsonObject();
        info.add("title", sale.get("title"));
        info.add("bar", bar);
        info.add("remind", remind);
        return info;
    }

    /**
     * What a user shares a goods with, under the names of the app's share entity: the goods' name,
     * a review's text (when one is shared) or the share text, its picture, and its page's link
     * carrying the sharer's key.
     */
    static JsonObject shareParams(JsonObject goods, String user, String reviewText) {
        JsonObject share = goods.has("share") ? goods.getAsJsonObject("share") : new JsonObject();
        String id = goods.get("goods_id").getAsString();
        String key = user + "." + id;
        String url = share.has("url") ? share.get("url").getAsString() : "/goods.html?goods_id=" + id;
        JsonObject params = new JsonObject();
        params.add("title", goods.get("goods_name"));
        if (reviewText != null && !reviewText.isEmpty()) params.addProperty("desc", reviewText);
        else if (share.has("desc")) params.add("desc", share.get("desc"));
        params.add("imgsUrl", goods.get("thumb_url"));
        params.addProperty("link", url + (url.contains("?") ? "&" : "?") + "share_key=" + key);
        params.addProperty("share_key_param", key);
        JsonObject out = new JsonObject();
        out.add("params", params);
        return out;
    }

    static final String[] PRICES = {"market_price", "min_normal_price", "min_group_price", "min_price", "normal_price", "group_price"};

    /** The catalog's prices are in yuan, the app's in cents: converts them in place, skus included. */
    static JsonObject inCents(JsonObject goods) {
        for (String key : PRICES) {
            if (goods.has(key)) goods.addProperty(key, Math.round(goods.get(key).getAsDouble() * 100));
        }
        if (goods.has("skus")) {
            for (JsonElement sku : goods.getAsJsonArray("skus")) inCents(sku.getAsJsonObject());
        }
        return goods;
    }

    JsonObject groupOrders(JsonObject goods) {
        JsonArray groups = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : data.getAsJsonArray("group_orders")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.get("goods_id").getAsString().equals(goods.get("goods_id").getAsString())) continue;
            JsonObject item = new JsonObject();
            item.addProperty("group_order_id", g.get("group_order_id").getAsString());
            item.addProperty("group_size", g.get("group_size").getAsInt());
            item.addProperty("deadline", now + g.get("deadline_minutes").getAsLong() * 60);
            item.add("master", g.get("master"));
            item.add("followers", g.get("followers"));
            groups.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("goods_id", goods.get("goods_id").getAsString());
        out.addProperty("total", groups.size());
        out.add("groups", groups);
        return out;
    }

    /** Reviews of a goods, filtered by label_id (0 all, else the n-th label), paged by offset/size. */
    JsonObject reviews(JsonObject goods, MallServer.Request r) {
        List<JsonObject> all = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            JsonObject rv = e.getAsJsonObject();
            if (!rv.get("goods_id").getAsString().equals(goods.get("goods_id").getAsString())) continue;
            all.add(rv);
            if (!labels.contains(rv.get("label").getAsString())) labels.add(rv.get("label").getAsString());
        }
        int labelId = intParam(r, "label_id", 0);
        int offset = intParam(r, "offset", 0);
        int size = intParam(r, "size", 10);
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject rv : all) {
            if (labelId == 0 || (labelId <= labels.size() && labels.get(labelId - 1).equals(rv.get("label").getAsString()))) chosen.add(rv);
        }
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(chosen.size(), offset + size); i++) {
            JsonObject rv = chosen.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("review_id", rv.get("review_id").getAsString());
            item.addProperty("name", rv.get("name").getAsString());
            item.add("avatar", rv.get("avatar"));
            item.addProperty("text", rv.get("text").getAsString());
            item.addProperty("specs", rv.get("specs").getAsString());
            item.addProperty("time", rv.get("time").getAsLong());
            item.add("imgs", rv.has("imgs") ? rv.get("imgs") : new JsonArray());
            item.add("average_rating", rv.get("stars"));
            item.add("response_text", rv.get("response_text"));
            item.add("appends", ReviewEndpoints.appends(rv));
            items.add(item);
        }
        JsonArray labelArray = new JsonArray();
        for (int i = 0; i < labels.size(); i++) {
            JsonObject label = new JsonObject();
            label.addProperty("id", i + 1);
            label.addProperty("name", labels.get(i));
            int n = 0;
            for (JsonObject rv : all) if (rv.get("label").getAsString().equals(labels.get(i))) n++;
            label.addProperty("num", n);
            labelArray.add(label);
        }
        int good = 0;
        for (JsonObject rv : all) if (rv.get("stars").getAsInt() >= 4) good++;
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.add("labels", labelArray);
        out.addProperty("num", all.size());
        out.addProperty("review_cnt", all.size());
        out.addProperty("num_text", String.valueOf(all.size()));
        out.addProperty("positive_rate", all.isEmpty() ? "" : (good * 100 / all.size()) + "%");
        out.addProperty("offset", String.valueOf(Math.min(chosen.size(), offset + size)));
        out.addProperty("has_more", offset + size < chosen.size());
        return out;
    }

    static int intParam(MallServer.Request r, String name, int dflt) {
        String v = r.param(name);
        try {
            return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static JsonObject card(JsonObject goods) {
        JsonObject c = new JsonObject();
        for (String key : new String[]{"goods_id", "mall_id", "goods_name", "thumb_url", "image_url", "market_price",
                "min_group_price", "min_normal_price", "min_price", "sales", "sales_text"}) {
            c.add(key, goods.get(key));
        }
        inCents(c);
        c.add("show_price", c.get("min_price"));
        c.add("sales_whole_text", goods.get("sales_text"));
        c.addProperty("link", "brimevex://goods?id=" + goods.get("goods_id").getAsString());
        c.addProperty("is_onsale", true);
        return c;
    }

    /** One page of goods cards out of a list: offset/size paging, the next offset as a string. */
    static JsonObject page(List<JsonObject> list, MallServer.Request r) {
        int offset = intParam(r, "offset", 0);
        int size = intParam(r, "size", 20);
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + size); i++) items.add(card(list.get(i)));
        int next = Math.min(list.size(), offset + size);
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("offset", String.valueOf(next));
        out.addProperty("ctx", next < list.size() ? "p" + next : "");
        out.addProperty("has_more", next < list.size());
        return out;
    }

    /**
     * Recommended (or similar, by goods_id or clue, titled) goods: those of the same category first, then the rest, never the goods itself
     * nor the goods the cart sends as its ctx (its goods ids, a comma list).
     */
    Object recommend(MallServer.Request r) {
        List<String> inCart = List.of(String.valueOf(r.param("ctx")).split(","));
        String goodsId = r.param("goods_id");
        if (goodsId == null || goodsId.isEmpty()) goodsId = r.param("clue");
        JsonObject base = null;
        if (goodsId != null && !goodsId.isEmpty()) {
            try {
                base = goods(goodsId);
            } catch (MallServer.ApiError ignored) {
                // an unknown goods gets the plain list
            }
        }
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (base != null && g.get("goods_id").getAsString().equals(goodsId) || inCart.contains(g.get("goods_id").getAsString())) continue;
            if (base != null && g.get("cat_id").getAsLong() / 10 == base.get("cat_id").getAsLong() / 10) list.add(g);
            else rest.add(g);
        }
        list.addAll(rest);
        JsonObject out = page(list, r);
        if (base != null) out.addProperty("title", "相似商品");
        return out;
    }

    /**
     * The card of a tapped goods (goods_id): the "wind" card's template (the framework's template
     * row of its template_id) over the first goods recommended with it, which its link opens.
     */
    Object wind(JsonObject center, MallServer.Request r) throws MallServer.ApiError {
        JsonObject card = center.getAsJsonObject("wind");
        JsonObject pick = goods(((JsonObject) recommend(r)).getAsJsonArray("items").get(0).getAsJsonObject().get("goods_id").getAsString());
        JsonObject values = new JsonObject();
        values.addProperty("title", card.get("title").getAsString() + "：" + pick.get("goods_name").getAsString());
        values.addProperty("subtitle", "¥" + pick.get("min_price").getAsBigDecimal().stripTrailingZeros().toPlainString());
        values.addProperty("link", "brimevex://goods?id=" + pick.get("goods_id").getAsString());
        JsonObject vals = new JsonObject();
        vals.add("template_id", card.get("template_id"));
        for (JsonElement e : center.getAsJsonObject("framework").getAsJsonArray("items")) {
            if (card.get("template_id").equals(e.getAsJsonObject().get("tpl_id"))) vals.add("tpl", e.getAsJsonObject().get("tpl"));
        }
        vals.add("res_id", pick.get("goods_id"));
        vals.add("data", values);
        JsonObject customs = new JsonObject();
        customs.add("vals", vals);
        JsonObject out = new JsonObject();
        out.add("res_id", pick.get("goods_id"));
        out.add("customs", customs);
        return out;
    }

    JsonObject findSku(long skuId) throws MallServer.ApiError {
        for (JsonElement e : data.getAsJsonArray("goods")) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("skus")) {
                if (s.getAsJsonObject().get("sku_id").getAsLong() == skuId) return s.getAsJsonObject();
            }
        }
        throw new MallServer.ApiError(40403, "规格不存在");
    }

    /** Adds a sku to the user's cart, within its stock; answers the delta: the pieces added to the sku. */
    Object addToCart(MallServer.Request r) throws MallServer.ApiError {
        String skuParam = r.param("sku_id");
        if (skuParam == null) throw new MallServer.ApiError(40001, "请选择规格");
        long skuId = Long.parseLong(skuParam);
        int quantity = intParam(r, "quantity", intParam(r, "goods_number", 1));
        if (quantity <= 0) throw new MallServer.ApiError(40002, "数量错误");
        JsonObject sku = findSku(skuId);
        if (!sku.get("is_onsale").getAsBoolean() || sku.get("quantity").getAsInt() <= 0) {
            throw new MallServer.ApiError(40003, "该规格已售罄");
        }
        Map<Long, Integer> cart = cart(user(r));
        synchronized (cart) {
            int now = cart.getOrDefault(skuId, 0);
            if (now + quantity > sku.get("quantity").getAsInt()) throw new MallServer.ApiError(40004, "库存不足");
            cart.put(skuId, now + quantity);
        }
        JsonObject delta = new JsonObject();
        JsonObject counts = new JsonObject();
        counts.addProperty(String.valueOf(skuId), quantity);
        delta.add("delta", counts);
        return delta;
    }

    /** The shop's coupons (id, name, sub_name, discount {type, value in yuan}), each with its state for the user: 0 can take, 2 none left, 3 taken. */
    JsonArray coupons(long mallId, String user) {
        JsonArray out = new JsonArray();
        Set<String> mine = claimed.getOrDefault(user, java.util.Collections.<String>emptySet());
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("mall_id").getAsLong() != mallId) continue;
            JsonObject item = new JsonObject();
            String id = c.get("coupon_id").getAsString();
            int status = mine.contains(id) ? 3 : taken.getOrDefault(id, 0) >= c.get("total").getAsInt() ? 2 : 0;
            item.addProperty("id", id);
            item.addProperty("name", c.get("title").getAsString());
            item.addProperty("sub_name", "满" + c.get("min_amount").getAsInt() + "元可用");
            JsonObject discount = new JsonObject();
            discount.addProperty("type", 1);
            discount.addProperty("value", c.get("discount").getAsString());
            item.add("discount", discount);
            item.addProperty("btn_status", status);
            item.addProperty("remain", c.get("total").getAsInt() - taken.getOrDefault(id, 0));
            out.add(item);
        }
        return out;
    }

    /** Takes a coupon for the user: once a user, while some are left. */
    Object claimCoupon(MallServer.Request r) throws MallServer.ApiError {
        String id = r.param("coupon_id");
        if (id == null) id = r.param("batch_sn");
        JsonObject coupon = null;
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("coupon_id").getAsString().equals(id)) coupon = e.getAsJsonObject();
        }
        if (coupon == null) throw new MallServer.ApiError(40405, "优惠券不存在");
        Set<String> mine = claimed.computeIfAbsent(user(r), k -> ConcurrentHashMap.newKeySet());
        JsonObject out = new JsonObject();
        synchronized (this) {
            if (mine.contains(id)) {
                out.addProperty("code", 1);
                out.addProperty("toast_msg", "已领取过该优惠券");
                out.addProperty("btn_status", 3);
            } else if (taken.getOrDefault(id, 0) >= coupon.get("total").getAsInt()) {
                out.addProperty("code", 2);
                out.addProperty("toast_msg", "优惠券已领完");
                out.addProperty("btn_status", 2);
            } else {
                taken.merge(id, 1, Integer::sum);
                mine.add(id);
                claimedAt.put(user(r) + "/" + id, System.currentTimeMillis());
                out.addProperty("code", 0);
                out.addProperty("toast_msg", "领取成功");
                out.addProperty("btn_status", 3);
            }
        }
        out.addProperty("has_useable", mine.contains(id));
        return out;
    }

    static final long COUPON_VALID_MS = 24 * 3600 * 1000L;

    /**
     * The My tab's coupon overview: the coupons the user took (each valid for a day from taking;
     * ticktock, the seconds left, asks for a countdown) and the coupons still to take, each with its
     * shop's goods priced after the coupon where they reach its threshold. Amounts in cents.
     */
    Object couponOverview(MallServer.Request r) {
        String user = user(r);
        Set<String> mine = claimed.getOrDefault(user, java.util.Collections.<String>emptySet());
        JsonArray own = new JsonArray();
        JsonArray recommend = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            String id = c.get("coupon_id").getAsString();
            long off = Math.round(c.get("discount").getAsDouble() * 100);
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", id);
            coupon.addProperty("name", c.get("title").getAsString() + " · 满" + c.get("min_amount").getAsInt() + "元可用");
            JsonObject discount = new JsonObject();
            discount.addProperty("type", 0);
            discount.addProperty("value", String.valueOf(off));
            coupon.add("discount", discount);
            coupon.addProperty("link", "brimevex://mall?id=" + c.get("mall_id").getAsLong());
            JsonObject item = new JsonObject();
            item.add("coupon", coupon);
            item.addProperty("posId", "my_coupon." + id);
            if (mine.contains(id)) {
                long begin = claimedAt.getOrDefault(user + "/" + id, now);
                long end = begin + COUPON_VALID_MS;
                if (end <= now) continue;
                JsonObject usetime = new JsonObject();
                usetime.addProperty("begin", begin / 1000);
                usetime.addProperty("end", end / 1000);
                coupon.add("usetime", usetime);
                coupon.addProperty("get_time", begin / 1000);
                coupon.addProperty("ticktock", (end - now) / 1000);
                coupon.addProperty("mark", 4);
                own.add(item);
            } else if (taken.getOrDefault(id, 0) < c.get("total").getAsInt()) {
                coupon.addProperty("mark", 3);
                JsonArray goods = new JsonArray();
                for (JsonObject g : shopGoods(c.get("mall_id").getAsLong())) {
                    JsonObject priced = inCents(g.deepCopy());
                    long price = priced.get("min_normal_price").getAsLong();
                    JsonObject thumb = new JsonObject();
                    thumb.addProperty("img", g.get("thumb_url").getAsString());
                    thumb.addProperty("ratio", "1");
                    priced.add("ethumb", thumb);
                    // Goods below the coupon's threshold have no price after it (0).
                    priced.addProperty("coupon_price", price >= c.get("min_amount").getAsLong() * 100 ? price - off : 0);
                    goods.add(priced);
                }
                item.add("recommend_goods", goods);
                recommend.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("user_unused_coupon_count", own.size());
        out.add("user_coupon_overview", own);
        out.add("recommend_coupons_overview", recommend);
        return out;
    }

    List<JsonObject> shopGoods(long mallId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("mall_id").getAsLong() == mallId) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** /v2/mall/{id}/info|expo|rubik, /v1/mall/{id}/goods|hit_list */
    Object mallParts(MallServer.Request r) throws MallServer.ApiError {
        String[] s = segments(r.path, r.path.startsWith("/v2/") ? "/v2/mall/" : "/v1/mall/");
        long mallId;
        try {
            mallId = Long.parseLong(s[0]);
        } catch (NumberFormatException e) {
            throw new MallServer.ApiError(40402, "店铺不存在");
        }
        JsonObject shop = shop(mallId);
        String part = s.length > 1 ? s[1] : "info";
        List<JsonObject> goods = shopGoods(mallId);
        switch (part) {
            case "info":
            case "expo": {
                JsonObject out = shop.deepCopy();
                String user = user(r);
                boolean followed = follows.getOrDefault(user, java.util.Collections.<Long>emptySet()).contains(mallId);
                out.addProperty("is_followed", followed);
                out.addProperty("followers", shop.get("followers").getAsLong() + followerCount(mallId));
                out.addProperty("goods_num", goods.size());
                out.add("coupons", coupons(mallId, user));
                JsonArray rec = new JsonArray();
                for (JsonObject g : goods) rec.add(card(g));
                out.add("recommend_goods", rec);
                return out;
            }
            case "goods":
                return page(sorted(goods, r.param("sort")), r);
            case "hit_list":
                return page(sorted(goods, "_sales"), r);
            case "rubik": {
                // The shop's head: its notice as the "mall" template brick 7 (its goods come from hit_list).
                JsonObject notice = new JsonObject();
                notice.addProperty("type", 1);
                notice.addProperty("brick_id", 7);
                notice.addProperty("version", "2");
                notice.addProperty("position", "mall.rubik.1");
                JsonObject text = new JsonObject();
                text.add("title", shop.get("mall_desc"));
                notice.add("data", text);
                JsonArray items = new JsonArray();
                items.add(notice);
                JsonObject out = new JsonObject();
                out.add("items", items);
                return out;
            }
            default:
                throw new MallServer.ApiError(40400, "not found");
        }
    }

    int followerCount(long mallId) {
        int n = 0;
        for (Set<Long> set : follows.values()) if (set.contains(mallId)) n++;
        return n;
    }

    /** Sorts: "_sales" most sold first, "price" cheapest first, "_price" dearest first, else catalog order. */
    static List<JsonObject> sorted(List<JsonObject> goods, String sort) {
        List<JsonObject> list = new ArrayList<>(goods);
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> g.get("min_price").getAsDouble());
        if ("_sales".equals(sort)) list.sort(Comparator.comparingLong((JsonObject g) -> g.get("sales").getAsLong()).reversed());
        else if ("price".equals(sort)) list.sort(byPrice);
        else if ("_price".equals(sort)) list.sort(byPrice.reversed());
        return list;
    }

    /** Follows a shop (POST /v1/favorite/malls/like/{id}) or unfollows it (DELETE). */
    Object follow(MallServer.Request r) throws MallServer.ApiError {
        String[] s = segments(r.path, "/v1/favorite/malls/like/");
        long mallId;
        try {
            mallId = Long.parseLong(s[0]);
        } catch (NumberFormatException e) {
            throw new MallServer.ApiError(40402, "店铺不存在");
        }
        shop(mallId);
        Set<Long> set = follows.computeIfAbsent(user(r), k -> ConcurrentHashMap.newKeySet());
        boolean follow = "POST".equals(r.method);
        if (follow) set.add(mallId);
        else set.remove(mallId);
        JsonObject out = new JsonObject();
        out.addProperty("is_followed", follow);
        return out;
    }

    Object searchWords() {
        JsonArray hot = new JsonArray();
        int i = 0;
        for (JsonElement w : data.getAsJsonArray("hot_words")) {
            JsonObject word = new JsonObject();
            word.addProperty("word", w.getAsString());
            word.addProperty("bg", i++ < 3 ? 1 : 0);
            hot.add(word);
        }
        JsonObject out = new JsonObject();
        out.add("hot_words", hot);
        out.add("activity_words", new JsonArray());
        return out;
    }

    static boolean matches(JsonObject goods, String q) {
        return goods.get("goods_name").getAsString().toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    /** Goods names holding the typed word, with the word's position tagged. */
    Object suggest(MallServer.Request r) {
        String q = r.param("prefix");
        JsonObject out = new JsonObject();
        out.addProperty("query", q);
        JsonArray hits = new JsonArray();
        if (q != null && !q.trim().isEmpty()) {
            for (JsonElement e : data.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!matches(g, q.trim())) continue;
                JsonObject hit = new JsonObject();
                hit.addProperty("prod", g.get("goods_name").getAsString());
                JsonArray tags = new JsonArray();
                JsonObject tag = new JsonObject();
                tag.addProperty("pos", g.get("goods_name").getAsString().toLowerCase(Locale.ROOT).indexOf(q.trim().toLowerCase(Locale.ROOT)));
                tag.addProperty("tag", q.trim());
                tags.add(tag);
                hit.add("tags", tags);
                hits.add(hit);
            }
        }
        out.add("hits", hits);
        return out;
    }

    /** The names of a shop's goods as search words for its search bar. */
    Object mallRecommendQuery(MallServer.Request r) throws MallServer.ApiError {
        String mallId = r.param("mallId");
        List<JsonObject> goods = sorted(shopGoods(mallId == null ? 0 : Long.parseLong(mallId)), "_sales");
        return goods.isEmpty() ? "" : goods.get(0).get("goods_name").getAsString();
    }

    /** Goods whose names hold the word, optionally in one shop, sorted and paged. */
    Object searchGoods(MallServer.Request r) {
        String q = r.param("q");
        if (q == null) q = r.param("keyword");
        String mallId = r.param("mall_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (mallId != null && !mallId.isEmpty() && g.get("mall_id").getAsLong() != Long.parseLong(mallId)) continue;
            if (q == null || q.trim().isEmpty() || matches(g, q.trim())) list.add(g);
        }
        return page(sorted(list, r.param("sort")), r);
    }

    /**
     * Collects goods for the user: the body's {"goods_ids": [...]}, or the one of the path
     * (POST /v1/favorite/goods/like/{id}; DELETE stops collecting it). Unknown goods are refused.
     */
    Object collect(MallServer.Request r) throws MallServer.ApiError {
        JsonArray ids = new JsonArray();
        if (r.path.startsWith("/v1/favorite/goods/like/")) {
            ids.add(segments(r.path, "/v1/favorite/goods/like/")[0]);
        } else if (r.json().get("goods_ids") != null && r.json().get("goods_ids").isJsonArray()) {
            ids = r.json().getAsJsonArray("goods_ids");
        }
        if (ids.size() == 0) throw new MallServer.ApiError(40006, "请选择商品");
        for (JsonElement id : ids) goods(id.getAsString());
        Set<String> set = collects.computeIfAbsent(user(r), k -> java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>()));
        for (JsonElement id : ids) {
            if ("DELETE".equals(r.method)) set.remove(id.getAsString());
            else set.add(id.getAsString());
        }
        return new JsonObject();
    }

    /** The user's collected goods as cards, last collected first, paged by offset/size. */
    Object collectedGoods(MallServer.Request r) throws MallServer.ApiError {
        List<JsonObject> list = new ArrayList<>();
        for (String id : new ArrayList<>(collects.getOrDefault(user(r), java.util.Collections.<String>emptySet()))) list.add(0, goods(id));
        return page(list, r);
    }

    /** The shops the user follows, paged by offset/size. */
    Object followedShops(MallServer.Request r) throws MallServer.ApiError {
        List<JsonObject> list = new ArrayList<>();
        for (long mallId : follows.getOrDefault(user(r), java.util.Collections.<Long>emptySet())) list.add(shop(mallId));
        int offset = intParam(r, "offset", 0);
        int size = intParam(r, "size", 20);
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + size); i++) {
            JsonObject shop = new JsonObject();
            for (String key : new String[]{"mall_id", "mall_name", "logo", "is_open"}) shop.add(key, list.get(i).get(key));
            shop.addProperty("posId", "person_mall_collection." + (i + 1));
            items.add(shop);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("offset", String.valueOf(Math.min(list.size(), offset + size)));
        return out;
    }
}
