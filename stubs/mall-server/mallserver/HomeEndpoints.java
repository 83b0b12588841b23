/*
 * Part of the mall-backend stand-in (see MallServer): the home tab, channels, classify and start-up
 * endpoints. Channels, navs, search-bar icons, launch ads, templates and first-launch landing links
 * come from home.json; the goods are the goods catalog's (goods.json), grouped into channels by
 * their cat_id.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HomeEndpoints {

    static final String DATA_FILE = System.getProperty("mall.home_data", "stubs/mall-server/home.json");

    /** The feature switches of the catalog's config (MallEndpoints), sent with the activation. */
    static JsonElement features;

    private final JsonObject home;
    private final JsonArray goods;
    /** Per user, the goods marked not interested; the feeds leave them out. */
    private final Map<String, java.util.Set<String>> notInterested = new java.util.concurrent.ConcurrentHashMap<>();

    private HomeEndpoints(JsonObject home, JsonArray goods) {
        this.home = home;
        this.goods = goods;
    }

    static void register(MallServer server) {
        HomeEndpoints h = new HomeEndpoints(read(DATA_FILE), read(GoodsEndpoints.DATA_FILE).getAsJsonArray("goods"));
        server.route("GET", "/v2/home/nav", r -> items(h.home.get("nav")));
        server.route("GET", "/v2/home/bottom_navs", r -> items(h.home.get("bottom_navs")));
        server.route("GET", "/v1/config/search_bar", r -> items(h.home.get("search_bar")));
        server.route("GET", "/v1/config/home_bar", r -> h.homeBar());
        server.route("GET", "/v2/home/list", h::homeList);
        server.route("POST", "/v1/recommend/negative_rec_goods", h::notInterested);
        server.route("GET", "/v2/home/bricks", r -> h.homeBricks());
        server.routePrefix("GET", "/home/", r -> new java.io.File(ModuleEndpoints.FILES, r.path));
        for (String page : new String[]{"/goods.html", "/channels.html", "/x/task.html"}) {
            server.route("GET", page, r -> new java.io.File(ModuleEndpoints.FILES, r.path));
        }
        server.route("GET", "/v1/home/floats", r -> {
            JsonObject data = new JsonObject();
            data.add("floats", h.home.get("floats").deepCopy());
            return data;
        });
        server.route("POST", "/v2/home/rubik", h::rubik);
        server.route("GET", "/v2/channels/wind_rubik", h::wind);
        server.routePrefix("GET", "/v2/channels/bricks/", r -> h.channelBricks(last(r.path)));
        server.routePrefix("GET", "/v2/channels/goods/", h::channelGoods);
        server.routePrefix("GET", "/v1/channels/stair/", h::stair);
        server.routePrefix("GET", "/v2/subjects/", r -> h.subject(last(r.path)));
        server.route("GET", "/v1/home/taxon", r -> h.taxon());
        server.route("GET", "/v1/home/taxon/info", h::taxonInfo);
        server.route("GET", "/v1/ads_platform/ads/list", h::launchAds);
        server.route("POST", "/v2/config/rubik/template", h::templates);
        server.route("POST", "/v1/billboard/activate", h::activate);
    }

    private static JsonObject read(String file) {
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("data file missing: " + file, e);
        }
    }

    private static JsonObject items(JsonElement items) {
        JsonObject data = new JsonObject();
        data.add("items", items.deepCopy());
        return data;
    }

    /**
     * The V3 home's bar icons: the first search-bar icon on show (search_bar_display 1) of
     * "search_bar", as the V2 home's search bar has it, and the nav-bar icon of "nav_bar".
     */
    private JsonObject homeBar() {
        JsonObject data = new JsonObject();
        for (JsonElement e : home.getAsJsonArray("search_bar")) {
            JsonObject icon = e.getAsJsonObject();
            if (icon.get("search_bar_display").getAsInt() == 1) {
                JsonObject bar = new JsonObject();
                bar.add("icon", icon.get("icon"));
                bar.add("link", icon.get("link"));
                data.add("search_bar", bar);
                break;
            }
        }
        data.add("nav_bar", home.get("nav_bar").deepCopy());
        return data;
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static JsonObject bricks(String title, JsonArray bricks) {
        JsonObject data = new JsonObject();
        data.addProperty("title", title);
        data.add("bricks", bricks == null ? new JsonArray() : bricks);
        data.addProperty("offset", "");
        return data;
    }

    /**
     * Bricks as served: a flash sale (brick_type 4) or gradient-price sale (7) starts
     * starts_in_minutes from now and lasts lasts_minutes; a brick's goods (goods_ids) are the
     * catalog's cards, each with the sale's price tiers (ranges) where it has them.
     */
    private JsonArray served(JsonElement bricks) {
        JsonArray out = bricks == null ? new JsonArray() : bricks.getAsJsonArray().deepCopy();
        for (JsonElement b : out) {
            JsonObject conf = b.getAsJsonObject().getAsJsonObject("conf");
            if (conf.has("starts_in_minutes")) {
                long start = System.currentTimeMillis() / 1000 + conf.remove("starts_in_minutes").getAsLong() * 60;
                conf.addProperty("start", start);
                conf.addProperty("deadline", start + conf.remove("lasts_minutes").getAsLong() * 60);
            }
            if (conf.has("goods_ids")) {
                JsonArray items = new JsonArray();
                for (JsonElement id : conf.remove("goods_ids").getAsJsonArray()) {
                    for (JsonElement g : goods) {
                        if (g.getAsJsonObject().get("goods_id").equals(id)) {
                            JsonObject card = GoodsEndpoints.card(g.getAsJsonObject());
                            if (conf.has("ranges")) {
                                card.add("ranges", conf.get("ranges"));
                            }
                            items.add(card);
                        }
                    }
                }
                conf.add("items", items);
            }
        }
        return out;
    }

    /** A channel's title, share params and bricks (home.json "channels"). */
    private JsonObject channelBricks(String id) throws MallServer.ApiError {
        JsonObject channel = channel(id);
        JsonObject data = bricks(channel.get("title").getAsString(), served(channel.get("bricks")));
        data.add("share_param", channel.get("share_param"));
        return data;
    }

    /** The home's bricks ("home_bricks") and its search wheel words: the names of the three best-selling goods. */
    private JsonObject homeBricks() {
        List<JsonObject> list = catalog(true);
        JsonArray words = new JsonArray();
        for (int i = 0; i < Math.min(3, list.size()); i++) {
            words.add(list.get(i).get("goods_name"));
        }
        JsonObject data = bricks("", served(home.get("home_bricks")));
        data.add("search_wheel_words", words);
        return data;
    }

    /** The catalog's goods, most sold first or in catalog order. */
    private List<JsonObject> catalog(boolean bySales) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : goods) {
            list.add(g.getAsJsonObject());
        }
        if (bySales) {
            list.sort(Comparator.comparingLong((JsonObject g) -> g.get("sales").getAsLong()).reversed());
        }
        return list;
    }

    /**
     * The V3 home's waterflow (home.json "rubik"): one page of goods cards (type 3) of its template
     * set tpl_id, the goods of its sort ("_sales": most sold first; else catalog order), the first
     * page led by its template bricks (type, brick_id and data of the "waterflow" templates).
     */
    private Object rubik(MallServer.Request r) {
        JsonObject rubik = home.getAsJsonObject("rubik");
        List<JsonObject> list = interesting(catalog("_sales".equals(rubik.get("sort").getAsString())), r);
        // The server pages the waterflow by its own page size (home.json "page_size") when the app asks more.
        JsonObject data = page(list, r, "home.rubik", Math.min(intParam(r, "size", 20), rubik.get("page_size").getAsInt()));
        for (JsonElement item : data.getAsJsonArray("items")) {
            JsonObject card = item.getAsJsonObject();
            card.addProperty("type", 3);
            card.add("position", card.remove("pos_id"));
        }
        if (intParam(r, "offset", 0) == 0 && rubik.has("bricks")) {
            JsonArray items = rubik.getAsJsonArray("bricks").deepCopy();
            items.addAll(data.getAsJsonArray("items"));
            data.add("items", items);
        }
        data.add("tpl_id", rubik.get("tpl_id"));
        return data;
    }

    /**
     * The recommended ("wind") card for a tapped goods (goods_id): a "waterflow" template card
     * (home.json "wind") for the best-selling other goods of its category, else of the catalog.
     */
    private JsonObject wind(MallServer.Request r) {
        String id = r.param("goods_id");
        String cat = null;
        for (JsonElement g : goods) {
            if (g.getAsJsonObject().get("goods_id").getAsString().equals(id)) {
                cat = g.getAsJsonObject().get("cat_id").getAsString();
            }
        }
        JsonObject pick = null;
        for (JsonObject g : interesting(catalog(true), r)) {
            boolean other = !g.get("goods_id").getAsString().equals(id);
            if (other && (pick == null || g.get("cat_id").getAsString().equals(cat) && !pick.get("cat_id").getAsString().equals(cat))) {
                pick = g;
            }
        }
        JsonObject wind = home.getAsJsonObject("wind");
        JsonObject item = new JsonObject();
        for (String key : new String[]{"type", "brick_id", "version"}) {
            item.add(key, wind.get(key));
        }
        item.addProperty("position", "home.wind." + id);
        JsonObject data = new JsonObject();
        data.addProperty("title", wind.get("title").getAsString() + "：" + pick.get("goods_name").getAsString());
        data.addProperty("subtitle", "¥" + pick.get("min_price").getAsBigDecimal().stripTrailingZeros().toPlainString());
        data.addProperty("link", "brimevex://goods?id=" + pick.get("goods_id").getAsString());
        item.add("data", data);
        JsonObject out = new JsonObject();
        out.add("item", item);
        return out;
    }

    /** A topic page: its title, share params and bricks, from home.json "subjects". */
    private JsonObject subject(String id) throws MallServer.ApiError {
        for (JsonElement s : home.getAsJsonArray("subjects")) {
            if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject subject = s.getAsJsonObject().deepCopy();
                subject.add("bricks", served(subject.get("bricks")));
                return subject;
            }
        }
        throw new MallServer.ApiError(404, "no subject " + id);
    }

    private JsonObject channel(String id) throws MallServer.ApiError {
        for (JsonElement c : home.getAsJsonArray("channels")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        throw new MallServer.ApiError(404, "no channel " + id);
    }

    /** The channel's goods, or only the goods of one of its cats when id names a cat. */
    private List<JsonObject> goodsOf(String id) throws MallServer.ApiError {
        List<String> cats = new ArrayList<>();
        try {
            for (JsonElement c : channel(id).getAsJsonArray("cats")) {
                cats.add(c.getAsJsonObject().get("id").getAsString());
            }
        } catch (MallServer.ApiError notChannel) {
            cats.add(id);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : goods) {
            if (cats.contains(g.getAsJsonObject().get("cat_id").getAsString())) {
                list.add(g.getAsJsonObject());
            }
        }
        return list;
    }

    private static int intParam(MallServer.Request r, String name, int def) {
        String value = r.param(name);
        try {
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** One page of goods cards (size from offset) and the next offset, "" after the last page. */
    private static JsonObject page(List<JsonObject> list, MallServer.Request r, String prefix) {
        return page(list, r, prefix, intParam(r, "size", 20));
    }

    private static JsonObject page(List<JsonObject> list, MallServer.Request r, String prefix, int size) {
        int offset = intParam(r, "offset", 0);
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + size); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("type", 0);
            item.addProperty("pos_id", prefix + "." + (i + 1));
            item.add("goods", GoodsEndpoints.card(list.get(i)));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("offset", offset + size < list.size() ? String.valueOf(offset + size) : "");
        return data;
    }

    private Object homeList(MallServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : goods) {
            list.add(g.getAsJsonObject());
        }
        return page(interesting(list, r), r, "home.waterfall");
    }

    /** Keeps the user's not-interested choice (goods_id, negative_id). */
    private Object notInterested(MallServer.Request r) throws MallServer.ApiError {
        String id = r.param("goods_id");
        if (id == null || id.isEmpty()) {
            throw new MallServer.ApiError(400, "goods_id missing");
        }
        notInterested.computeIfAbsent(GoodsEndpoints.user(r), u -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(id);
        return new JsonObject();
    }

    /** The list less the goods the user marked not interested. */
    private List<JsonObject> interesting(List<JsonObject> list, MallServer.Request r) {
        java.util.Set<String> hidden = notInterested.getOrDefault(GoodsEndpoints.user(r), java.util.Collections.emptySet());
        list.removeIf(g -> hidden.contains(g.get("goods_id").getAsString()));
        return list;
    }

    /**
     * A channel's goods feed: sort "default" (catalog order), "_sales" (most sold first), "price"
     * (cheapest first), "_price" (dearest first); expand_filters "price:min-max" keeps the goods
     * whose price is in the range; opts are the channel's cats.
     */
    private Object channelGoods(MallServer.Request r) throws MallServer.ApiError {
        String id = last(r.path);
        List<JsonObject> list = interesting(goodsOf(id), r);
        String sort = r.param("sort") == null ? "default" : r.param("sort");
        Comparator<JsonObject> price = Comparator.comparingDouble(g -> g.get("min_price").getAsDouble());
        if ("_sales".equals(sort)) {
            list.sort(Comparator.comparingLong((JsonObject g) -> g.get("sales").getAsLong()).reversed());
        } else if ("price".equals(sort)) {
            list.sort(price);
        } else if ("_price".equals(sort)) {
            list.sort(price.reversed());
        }
        String filters = r.param("expand_filters");
        if (filters != null && filters.startsWith("price:")) {
            String[] range = filters.substring("price:".length()).split("-", -1);
            double min = range[0].isEmpty() ? 0 : Double.parseDouble(range[0]);
            double max = range.length < 2 || range[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(range[1]);
            list.removeIf(g -> g.get("min_price").getAsDouble() < min || g.get("min_price").getAsDouble() > max);
        }
        JsonObject data = page(list, r, "chl." + id);
        data.addProperty("ctx", id);
        JsonArray opts = new JsonArray();
        try {
            for (JsonElement c : channel(id).getAsJsonArray("cats")) {
                JsonObject opt = new JsonObject();
                opt.add("id", c.getAsJsonObject().get("id"));
                opt.add("name", c.getAsJsonObject().get("name"));
                opts.add(opt);
            }
        } catch (MallServer.ApiError cat) {
            // a cat of a channel: no further opts
        }
        data.add("opts", opts);
        return data;
    }

    /**
     * A new-goods stair (home.json "stairs"): its header, its series (the tabs) and one page of the
     * goods of the series asked for (serie_id; the first series when none is given).
     */
    private Object stair(MallServer.Request r) throws MallServer.ApiError {
        String id = last(r.path);
        for (JsonElement e : home.getAsJsonArray("stairs")) {
            JsonObject stair = e.getAsJsonObject();
            if (!stair.get("id").getAsString().equals(id)) {
                continue;
            }
            JsonArray series = new JsonArray();
            JsonArray goodsIds = null;
            for (JsonElement s : stair.getAsJsonArray("series")) {
                JsonObject serie = s.getAsJsonObject().deepCopy();
                JsonArray ids = serie.remove("goods_ids").getAsJsonArray();
                String asked = r.param("serie_id");
                if (goodsIds == null && (asked == null || asked.isEmpty() || asked.equals(serie.get("serie_id").getAsString()))) {
                    goodsIds = ids;
                }
                series.add(serie);
            }
            if (goodsIds == null) {
                throw new MallServer.ApiError(404, "no series " + r.param("serie_id"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement g : goods) {
                if (goodsIds.contains(g.getAsJsonObject().get("goods_id"))) {
                    list.add(g.getAsJsonObject());
                }
            }
            JsonObject data = page(list, r, "stair." + id);
            JsonArray rows = new JsonArray();
            for (JsonElement item : data.remove("items").getAsJsonArray()) {
                rows.add(item.getAsJsonObject().get("goods"));
            }
            data.add("goods", rows);
            data.add("header", stair.get("header").deepCopy());
            data.add("series", series);
            return data;
        }
        throw new MallServer.ApiError(404, "no stair " + id);
    }

    /** The classify tabs: one per channel. */
    private Object taxon() {
        JsonArray tabs = new JsonArray();
        for (JsonElement c : home.getAsJsonArray("channels")) {
            JsonObject tab = new JsonObject();
            tab.add("id", c.getAsJsonObject().get("id"));
            tab.add("name", c.getAsJsonObject().get("title"));
            tabs.add(tab);
        }
        JsonObject data = new JsonObject();
        data.add("taxon_index_info", tabs);
        return data;
    }

    /** A classify tab's groups (the channel's cats), each listing its goods with their links. */
    private Object taxonInfo(MallServer.Request r) throws MallServer.ApiError {
        String id = r.param("id");
        JsonArray groups = new JsonArray();
        for (JsonElement c : channel(id).getAsJsonArray("cats")) {
            JsonObject cat = c.getAsJsonObject();
            JsonObject group = new JsonObject();
            group.add("name", cat.get("name"));
            group.addProperty("link_name", "查看全部");
            group.addProperty("link_addr", "brimevex://channels?id=" + id);
            JsonArray cells = new JsonArray();
            for (JsonObject g : goodsOf(cat.get("id").getAsString())) {
                JsonObject cell = new JsonObject();
                cell.add("name", g.get("goods_name"));
                cell.add("img_path", g.get("thumb_url"));
                cell.addProperty("link", "brimevex://goods?id=" + g.get("goods_id").getAsString());
                cells.add(cell);
            }
            group.add("taxon_group", cells);
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("taxon_goods_info", groups);
        return data;
    }

    /** The ads of a slot (slot_id 6 is the launch ad). */
    private Object launchAds(MallServer.Request r) {
        return AccountEndpoints.slotAds(home.getAsJsonArray("launch_ads"), r.param("slot_id"));
    }

    /**
     * The templates of each asked namespace whose version is newer than the app's. The filters
     * arrive as the app's query map writes them: [{version=0, namespace=mall}, ...].
     */
    private Object templates(MallServer.Request r) {
        JsonObject items = new JsonObject();
        Matcher filter = Pattern.compile("\\{([^}]*)\\}").matcher(r.param("filters") == null ? "" : r.param("filters"));
        while (filter.find()) {
            Map<String, String> f = new HashMap<>();
            for (String pair : filter.group(1).split(",")) {
                String[] kv = pair.split("=", 2);
                f.put(kv[0].trim(), kv.length < 2 ? "" : kv[1].trim());
            }
            JsonElement scene = home.getAsJsonObject("templates").get(String.valueOf(f.get("namespace")));
            if (scene != null && version(scene.getAsJsonObject().get("version").getAsString()) > version(f.get("version"))) {
                items.add(f.get("namespace"), scene.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    private static long version(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * First-launch activation: the landing link (and its popup type) of the channel the install
     * came from (source_chl), from home.json "activate"; none for other installs.
     */
    private Object activate(MallServer.Request r) {
        JsonObject link = new JsonObject();
        link.addProperty("link", "");
        link.addProperty("report", false);
        link.add("features", features);
        for (JsonElement a : home.getAsJsonArray("activate")) {
            if (a.getAsJsonObject().get("source_chl").getAsString().equals(r.param("source_chl"))) {
                link.add("link", a.getAsJsonObject().get("link"));
                link.add("extra", a.getAsJsonObject().get("extra").deepCopy());
            }
        }
        return link;
    }
}
