/*
 * Part of the mall-backend stand-in (see MallServer): accounts and what belongs to them. Picture
 * captcha, SMS code (the SMS gateway can't be had: the code is printed on the console and kept here,
 * smsCodeOf reads it),
 * login and token refresh, profile and its edits, addresses, cart with its price calculation,
 * orders and their actions and suggestions, all as per-user state.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * All state here is static and held only in memory, so every request sees the same users, tokens,
 * carts and orders. Handlers that take a User get it from me(), which throws for a request without
 * a valid token; the cart routes use userOf instead and fall back to the shared guest cart.
 */
public final class AccountEndpoints {

    /**
     * Thrown by me() when the request has no Authorization header at all; a header whose token is
     * unknown gives TOKEN_EXPIRED instead, so the app can tell "never signed in" from "token
     * gone".
     */
    static final int NOT_LOGGED_IN = 40101;
    /** A token no longer valid (the app then refreshes it); a refresh token no longer valid (it signs out). */
    static final int TOKEN_EXPIRED = 401000;
    /**
     * Thrown by refresh when the refresh token is missing or was already used; each refresh token
     * works once, because refresh removes it before issuing a new pair.
     */
    static final int REFRESH_EXPIRED = 403001;
    /**
     * Seven days, 604800 seconds; only reported as expires_in by issueTokens, and nothing in this
     * class drops an access token when that time passes.
     */
    static final long TOKEN_LIFE_SECONDS = 7 * 24 * 3600;

    /**
     * One account: its id is "m" plus the mobile for SMS sign-in or "w" plus the WeChat code. Most
     * reads and changes of its three lists lock the list itself.
     */
    static final class User {
        final String id;
        final String mobile;
        String nickname;
        String avatar = "";
        int gender;
        String signature = "";
        /** wallet balance in cents and coins; nothing here pays in, so both start and stay at 0 */
        int balance;
        int coins;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> suggestions = new ArrayList<>();

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            // A WeChat account (null mobile) gets a fixed name; an SMS account gets the prefix
            // plus its last four digits, e.g. 13800001234 gives 用户1234. login only reaches here
            // with a mobile that sendCode accepted, so it has 11 digits.
            this.nickname = mobile == null ? "微信用户" : "用户" + mobile.substring(mobile.length() - 4);
        }
    }

    /**
     * User id to account; an entry is made on first sign-in and nothing in this class removes one.
     */
    private static final Map<String, User> users = new ConcurrentHashMap<>();
    /**
     * Access token to account; several tokens can point at one user because each login adds one,
     * and refresh drops every token of that user.
     */
    private static final Map<String, User> tokens = new ConcurrentHashMap<>();
    /**
     * Refresh token to account; refresh removes the one it uses, while refresh tokens from the
     * user's other logins stay valid.
     */
    private static final Map<String, User> refreshTokens = new ConcurrentHashMap<>();
    /**
     * Captcha token to its four-digit text; sendCode removes the entry before comparing, so each
     * picture allows one try, right or wrong.
     */
    private static final Map<String, String> captchas = new ConcurrentHashMap<>();
    /**
     * Mobile to the latest six-digit code: a new sendCode overwrites it, a matching login removes
     * it, a wrong code leaves it for another try.
     */
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** user (or "guest") -> sku id -> quantity */
    private static final Map<String, Map<Long, Integer>> carts = new ConcurrentHashMap<>();
    /**
     * Shared by captcha() and sendCode() for their digits.
     */
    private static final Random random = new Random();
    /**
     * One counter for address, order, refund and suggestion ids, so ids never repeat across these
     * kinds or across users; it is read only through the synchronized nextId() and starts again at
     * 1 on restart.
     */
    private static int nextId = 1;
    /**
     * The catalog, read once on first use by goodsData().
     */
    private static JsonObject goodsData;

    private AccountEndpoints() {
    }

    /** The signed-in user id the request's token ("Authorization", as the app's interceptor sends it) names, or null. */
    public static String userOf(MallServer.Request r) {
        String token = r.header("Authorization");
        if (token == null) {
            return null;
        }
        // "Bearer abc" and "abc" both look up "abc". An unknown token gives null just like a
        // missing header; me() tells the two apart by checking the header again.
        User user = tokens.get(token.startsWith("Bearer ") ? token.substring(7) : token);
        return user == null ? null : user.id;
    }

    /** The cart of a user id (or of "guest" for a null one): sku id -> quantity. */
    public static Map<Long, Integer> cartOf(String userId) {
        // computeIfAbsent makes an empty map on first touch, so even a read such as the cart count
        // leaves an entry. All requests without a valid token share the one "guest" cart, and
        // nothing here moves it into a user's cart on sign-in.
        return carts.computeIfAbsent(userId == null ? "guest" : userId, k -> new ConcurrentHashMap<>());
    }

    /** The feedback (suggestions) a user id sent, oldest first. */
    public static List<JsonObject> suggestionsOf(String userId) {
        // users.get gives null for an unknown id, so this throws NullPointerException; the caller
        // must pass the id of a signed-in account. The list returned is the account's own live
        // list.
        return users.get(userId).suggestions;
    }

    /** The SMS code last sent to a mobile number (the gateway's message, for tests and the start command's log). */
    public static String smsCodeOf(String mobile) {
        // Null when no code was sent to that number or a login already used it.
        return smsCodes.get(mobile);
    }

    /** The text of a captcha image, by its token (what a user reads off the picture). */
    public static String captchaOf(String token) {
        // Null once sendCode has taken the token, whether or not its answer matched.
        return captchas.get(token);
    }

    static void register(MallServer server) {
        server.route("GET", "/v1/captcha_picture", r -> captcha());
        server.route("POST", "/v1/users/mobile/get_code", AccountEndpoints::sendCode);
        // me(r) is called only for its throw: this route refuses requests without a valid token,
        // then sends a code like the open route.
        server.route("POST", "/v1/users/mobile/auth/get_code", r -> {
            me(r);
            return sendCode(r);
        });
        server.route("POST", "/v1/users/login", AccountEndpoints::login);
        server.route("POST", "/v1/users/refresh_token", AccountEndpoints::refresh);
        server.route("GET", "/v1/users/me", r -> profile(me(r)));
        server.route("GET", "/v1/users/profile", r -> profile(me(r)));
        server.route("PUT", "/v1/users/profile/nickname", r -> edit(r, "nickname"));
        server.route("PUT", "/v1/users/profile/signature", r -> edit(r, "signature"));
        server.route("PUT", "/v1/users/profile/gender", r -> edit(r, "gender"));
        server.route("GET", "/v1/users/addresses", r -> addresses(me(r)));
        // The tags come from the data file's address_tags; the other two lists are built from the
        // user's addresses on each call.
        server.route("GET", "/v1/users/address/extra", r -> addressExtra(me(r), server.data.getAsJsonArray("address_tags")));
        server.route("POST", "/v1/users/addresses", r -> saveAddress(me(r), null, r));
        // The rest of the path is either an address id (edit it) or an id followed by /default
        // (make it the default); addressAction tells the two apart.
        server.routePrefix("POST", "/v1/users/addresses/", AccountEndpoints::addressAction);
        server.routePrefix("DELETE", "/v1/users/addresses/", r -> deleteAddress(me(r), lastSegment(r.path)));
        server.route("GET", "/v1/cart", AccountEndpoints::cart);
        // Sums quantities, not distinct skus: a cart of {A: 2, B: 3} counts 5.
        server.route("GET", "/v1/cart/count", r -> count(cartOf(userOf(r))));
        server.route("POST", "/v1/cart/sku_count", AccountEndpoints::skuCount);
        server.route("DELETE", "/v1/cart/sku", AccountEndpoints::deleteSkus);
        server.route("POST", "/v2/cart/discount", AccountEndpoints::discount);
        server.route("POST", "/v1/cart/goods_promotion", AccountEndpoints::promotionGoods);
        server.route("POST", "/v1/cart/pre_order", AccountEndpoints::preOrder);
        server.route("GET", "/v1/cart/pre_order", AccountEndpoints::checkout);
        server.route("POST", "/v1/order", AccountEndpoints::createOrder);
        // A GET on an order path only answers the order; the same handler serves the POST and
        // DELETE actions registered below.
        server.routePrefix("GET", "/v1/order/", AccountEndpoints::orderAction);
        // The web front end's checkout and order pages, plain pages over these endpoints.
        for (String page : new String[]{"/order_checkout.html", "/cart_order.html", "/order.html", "/order.js", "/order.css"}) {
            // Each of these five paths answers with the file of that name under
            // ModuleEndpoints.FILES; no other path is served this way.
            server.route("GET", page, r -> new java.io.File(ModuleEndpoints.FILES, r.path));
        }
        server.route("GET", "/v1/order", AccountEndpoints::orders);
        server.route("GET", "/v1/order_category", AccountEndpoints::orderCounts);
        // The handler strips either /v1/order/ or /v2/order/, so both versions of the action paths
        // behave the same.
        server.routePrefix("POST", "/v1/order/", AccountEndpoints::orderAction);
        server.routePrefix("POST", "/v2/order/", AccountEndpoints::orderAction);
        server.routePrefix("DELETE", "/v1/order/", AccountEndpoints::orderAction);
        server.route("GET", "/v1/search/order", AccountEndpoints::searchOrders);
        // the order list tabs' ad slots: catalog.json's "order_ads" of the asked slot_id
        server.route("GET", "/v1/ads_platform/resources_slot", r -> slotAds(server.data.getAsJsonArray("order_ads"), r.param("slot_id")));
        server.routePrefix("POST", "/v1/refund/", AccountEndpoints::refundAction);
        server.route("POST", "/v1/users/suggestion", AccountEndpoints::suggestion);
        // Requires sign-in; answers the balance and the coins as two fund entries.
        server.route("GET", "/v1/user_center/user_capacity", r -> funds(me(r)));
        // member info: the header's sign-in entry has no service here, so no sign_info
        server.route("GET", "/v2/members/get_members_info", r -> new JsonObject());
        server.route("GET", "/v1/prime/profile", r -> prime());
        // The "My" page's modules, its extra tool entries and its ad slot, from the data file.
        JsonObject center = server.data.getAsJsonObject("user_center");
        server.route("GET", "/v1/user_center/framework", r -> center.get("framework"));
        server.route("GET", "/v1/user_center/entries", r -> {
            JsonObject out = new JsonObject();
            out.add("entries", center.get("entries"));
            return out;
        });
        // The template's key is the last path segment, e.g. /v1/user_center/tpl_data/orders reads
        // tpl_data.orders.
        server.routePrefix("GET", "/v1/user_center/tpl_data/", r -> center.getAsJsonObject("tpl_data").get(lastSegment(r.path)));
        server.route("POST", "/v1/ads_platform/resources_slot", r -> {
            JsonObject out = new JsonObject();
            // String.valueOf turns a missing key parameter into the text "null", which is then
            // looked up like any key; a slot that is not found answers an empty resources_info
            // rather than an error.
            JsonElement slot = center.getAsJsonObject("ads").get(String.valueOf(r.param("key")));
            out.add("resources_info", slot == null ? new JsonArray() : slot);
            return out;
        });
    }

    /** The "My" page's funds row: the user's balances (money_type 1 is money in cents). */
    static Object funds(User user) {
        // Two entries in this order: the balance as money_type 1 and the coins as money_type 2.
        JsonArray capacities = new JsonArray();
        capacities.add(fund("余额", 1, user.balance));
        capacities.add(fund("金币", 2, user.coins));
        JsonObject out = new JsonObject();
        out.add("capacities", capacities);
        return out;
    }

    static JsonObject fund(String title, int moneyType, int balance) {
        JsonObject fund = new JsonObject();
        fund.addProperty("title", title);
        fund.addProperty("money_type", moneyType);
        fund.addProperty("balance", balance);
        // Neither fund links anywhere: jump_url is empty for both.
        fund.addProperty("jump_url", "");
        return fund;
    }

    /**
     * The header's prime card: membership is bought through billing services that can't be had, so
     * every user (signed in or not) is a non-member (identity 0) with no privileges.
     */
    static Object prime() {
        JsonObject out = new JsonObject();
        out.addProperty("prime_identity", 0);
        return out;
    }

    // ---- sign-in -------------------------------------------------------------------------------

    static User me(MallServer.Request r) throws MallServer.ApiError {
        // userOf gives null both for a missing header and for an unknown token, so the header is
        // checked again to pick the error code.
        String id = userOf(r);
        if (id == null) {
            throw r.header("Authorization") == null ? new MallServer.ApiError(NOT_LOGGED_IN, "请先登录")
                    : new MallServer.ApiError(TOKEN_EXPIRED, "登录已过期");
        }
        // Not null: tokens only ever point at accounts that login put into users.
        return users.get(id);
    }

    static Object captcha() {
        // Four digits padded with zeros, e.g. nextInt giving 42 shows "0042".
        String text = String.format("%04d", random.nextInt(10000));
        String token = UUID.randomUUID().toString();
        captchas.put(token, text);
        // A 120 by 40 white picture with the text in black, drawn with its baseline 30 pixels
        // down.
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(text, 20, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            // Writing into an in-memory stream; the checked IOException is wrapped so the handler
            // needs no throws clause for it.
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        // The client shows the base64 PNG and must send token back with its answer to sendCode.
        out.addProperty("image", Base64.getEncoder().encodeToString(png.toByteArray()));
        return out;
    }

    static Object sendCode(MallServer.Request r) throws MallServer.ApiError {
        String mobile = r.param("mobile");
        // Eleven digits starting with 1, e.g. 13800001234 passes and 2380000123 fails; this check
        // comes before the captcha lookup, so a bad number does not use up the picture.
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new MallServer.ApiError(40011, "手机号格式错误");
        }
        String token = r.param("token");
        // A null token skips the lookup, since ConcurrentHashMap.remove(null) would throw; remove
        // takes the captcha out on this first try whatever the answer.
        String expected = token == null ? null : captchas.remove(token);
        if (expected == null || !expected.equals(r.param("captcha"))) {
            throw new MallServer.ApiError(400005, "图形验证码错误");
        }
        // Six digits padded with zeros, e.g. 7321 becomes "007321"; it replaces any earlier code
        // for that number.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // The SMS gateway's message: the code goes to the server's console.
        System.out.println("SMS code for " + mobile + ": " + code);
        // Success carries no data; the client reads the code from the SMS it expects.
        return new JsonObject();
    }

    static Object login(MallServer.Request r) throws MallServer.ApiError {
        // Only "1" is SMS sign-in; any other type, a missing one included, takes the WeChat path.
        String type = r.param("type");
        User user;
        if ("1".equals(type)) {
            String mobile = r.param("mobile");
            // A missing mobile is looked up as "", which never holds a code, because
            // ConcurrentHashMap.get(null) would throw.
            String code = smsCodes.get(mobile == null ? "" : mobile);
            if (code == null || !code.equals(r.param("code"))) {
                throw new MallServer.ApiError(40012, "验证码错误");
            }
            // Removed only after a match, so a code signs in once and a wrong try leaves it
            // usable.
            smsCodes.remove(mobile);
            // The same mobile always comes back to the same account; the first login creates it.
            user = users.computeIfAbsent("m" + mobile, id -> new User(id, mobile));
        } else {
            // WeChat sign-in can't be had: its auth code stands for the WeChat account.
            String code = r.param("code");
            if (code == null || code.isEmpty()) {
                throw new MallServer.ApiError(40013, "授权失败");
            }
            // Each distinct code is its own account "w" plus code, so the same code signs in to
            // the same account again.
            user = users.computeIfAbsent("w" + code, id -> new User(id, null));
        }
        // Every login issues a new token pair; tokens from earlier logins stay valid.
        return issueTokens(user);
    }

    static Object refresh(MallServer.Request r) throws MallServer.ApiError {
        String refreshToken = r.param("refresh_token");
        // remove makes the refresh token single-use: a second call with it gets REFRESH_EXPIRED.
        User user = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (user == null) {
            throw new MallServer.ApiError(REFRESH_EXPIRED, "登录已过期");
        }
        // Drops every access token of this account, those from other logins too, by object
        // identity; refresh tokens of other logins are kept.
        tokens.values().removeIf(u -> u == user);
        return issueTokens(user);
    }

    static JsonObject issueTokens(User user) {
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        tokens.put(token, user);
        refreshTokens.put(refreshToken, user);
        JsonObject out = new JsonObject();
        out.addProperty("uid_h", user.id);
        out.addProperty("token", token);
        out.addProperty("refresh_token", refreshToken);
        out.addProperty("expires_in", TOKEN_LIFE_SECONDS);
        // n is true only while the account has neither orders nor addresses.
        out.addProperty("n", user.orders.isEmpty() && user.addresses.isEmpty());
        // Always 0: no sign-in reward is given here.
        out.addProperty("reward_coins", 0);
        return out;
    }

    // ---- profile -------------------------------------------------------------------------------

    static JsonObject profile(User user) {
        JsonObject out = new JsonObject();
        out.addProperty("user_id", user.id);
        out.addProperty("nickname", user.nickname);
        out.addProperty("avatar", user.avatar);
        out.addProperty("gender", user.gender);
        out.addProperty("signature", user.signature);
        // Null for a WeChat account; Gson stores a null string as JSON null.
        out.addProperty("mobile", user.mobile);
        return out;
    }

    /**
     * The route fixes field, which names both the request parameter and the profile field to
     * change.
     */
    static Object edit(MallServer.Request r, String field) throws MallServer.ApiError {
        User user = me(r);
        String value = r.param(field);
        if (value == null) {
            throw new MallServer.ApiError(40021, "参数错误");
        }
        if ("nickname".equals(field)) {
            // Nickname must be 1 to 20 UTF-16 characters and not only spaces; the value is stored
            // untrimmed, so "  Bob " keeps its spaces.
            if (value.trim().isEmpty() || value.length() > 20) {
                throw new MallServer.ApiError(40022, "昵称需为1-20个字");
            }
            user.nickname = value;
        } else if ("signature".equals(field)) {
            // A signature may be empty; only its length is limited, to 60 characters.
            if (value.length() > 60) {
                throw new MallServer.ApiError(40023, "签名最多60个字");
            }
            user.signature = value;
        } else {
            // Parsed as a number, then truncated: "1", "1.0" and "1.9" all give 1; only 0, 1 and 2
            // are kept.
            int gender = (int) Double.parseDouble(value);
            if (gender < 0 || gender > 2) {
                throw new MallServer.ApiError(40024, "性别错误");
            }
            user.gender = gender;
        }
        // Answers the whole profile as it now stands.
        return profile(user);
    }

    // ---- addresses -----------------------------------------------------------------------------

    static Object addresses(User user) {
        JsonObject out = new JsonObject();
        JsonArray list = new JsonArray();
        // Copies the entries into a new array under the lock; the address objects themselves are
        // the account's own.
        synchronized (user.addresses) {
            for (JsonObject a : user.addresses) {
                list.add(a);
            }
        }
        out.add("addrs", list);
        return out;
    }

    /** The address form's extras: the tags to pick from, and the receivers and mobiles of the user's addresses. */
    static Object addressExtra(User user, JsonArray tags) {
        JsonArray userRec = new JsonArray();
        JsonArray mobileRec = new JsonArray();
        // The account's own mobile is offered first, ahead of those of its addresses.
        if (user.mobile != null) {
            mobileRec.add(user.mobile);
        }
        synchronized (user.addresses) {
            for (JsonObject a : user.addresses) {
                JsonObject rec = new JsonObject();
                rec.add("name", a.get("name"));
                rec.add("mobile", a.get("mobile"));
                // Gson compares JSON objects by their members, so addresses with the same receiver
                // and mobile give one entry, e.g. two addresses for one person on one phone list
                // that person once.
                if (!userRec.contains(rec)) {
                    userRec.add(rec);
                }
                // Each mobile is listed once, also when it is the account's own mobile added
                // above.
                if (!mobileRec.contains(a.get("mobile"))) {
                    mobileRec.add(a.get("mobile"));
                }
            }
        }
        JsonObject out = new JsonObject();
        out.add("tags", tags);
        out.add("user_rec", userRec);
        out.add("mobile_rec", mobileRec);
        return out;
    }

    static Object addressAction(MallServer.Request r) throws MallServer.ApiError {
        User user = me(r);
        // What follows the prefix is "{id}" for an edit or "{id}/default".
        String rest = r.path.substring("/v1/users/addresses/".length());
        if (rest.endsWith("/default")) {
            // address() throws 40431 for an unknown id; then only the target is flagged default
            // and all others are set false. Its other fields stay as they are.
            JsonObject target = address(user, rest.substring(0, rest.length() - "/default".length()));
            synchronized (user.addresses) {
                for (JsonObject a : user.addresses) {
                    a.addProperty("is_default", a == target);
                }
            }
            return target;
        }
        // An edit: the body's fields replace those of the existing address.
        return saveAddress(user, address(user, rest), r);
    }

    static JsonObject address(User user, String id) throws MallServer.ApiError {
        synchronized (user.addresses) {
            for (JsonObject a : user.addresses) {
                // Ids are compared as strings, as saveAddress stores them; the first match is
                // returned.
                if (a.get("address_id").getAsString().equals(id)) {
                    return a;
                }
            }
        }
        throw new MallServer.ApiError(40431, "地址不存在");
    }

    /** Adds (target null) or changes an address; the first one, or one asked for, becomes the default. */
    static Object saveAddress(User user, JsonObject target, MallServer.Request r) throws MallServer.ApiError {
        // string() turns a missing or null field into "", which the checks below then refuse.
        JsonObject in = r.json();
        String name = string(in, "name");
        String mobile = string(in, "mobile");
        String detail = string(in, "address");
        if (name.trim().isEmpty()) {
            throw new MallServer.ApiError(40031, "请填写收货人");
        }
        // The same eleven-digit rule as sendCode.
        if (!mobile.matches("1\\d{10}")) {
            throw new MallServer.ApiError(40032, "请填写正确的手机号");
        }
        // Province, city and address are required; district and tag may be missing and are then
        // stored as "".
        if (string(in, "province").isEmpty() || string(in, "city").isEmpty() || detail.trim().isEmpty()) {
            throw new MallServer.ApiError(40033, "请填写完整地址");
        }
        synchronized (user.addresses) {
            // A new address gets its id and joins the list before its fields are set; this is all
            // under the lock that the class's other readers of the list also take.
            JsonObject a = target == null ? new JsonObject() : target;
            if (target == null) {
                a.addProperty("address_id", String.valueOf(nextId()));
                user.addresses.add(a);
            }
            // Each save writes all seven fields, so an edit that leaves one out clears it to "".
            for (String key : new String[]{"name", "mobile", "province", "city", "district", "address", "tag"}) {
                a.addProperty(key, string(in, key));
            }
            // Made default when it is the only address (the first one added, or the sole one
            // edited) or when the body asks for it. Sending is_default false does not clear an
            // existing default: an address that is default stays default.
            boolean makeDefault = user.addresses.size() == 1 || (in.has("is_default") && in.get("is_default").getAsBoolean());
            if (makeDefault) {
                for (JsonObject other : user.addresses) {
                    other.addProperty("is_default", other == a);
                }
            } else if (!a.has("is_default")) {
                a.addProperty("is_default", false);
            }
            return a;
        }
    }

    static Object deleteAddress(User user, String id) throws MallServer.ApiError {
        // Throws 40431 for an unknown id before anything is removed.
        JsonObject a = address(user, id);
        synchronized (user.addresses) {
            user.addresses.remove(a);
            // The default passes to the oldest remaining address, e.g. deleting the default A from
            // [A, B, C] makes B the default; deleting a non-default one changes no flags.
            if (a.get("is_default").getAsBoolean() && !user.addresses.isEmpty()) {
                user.addresses.get(0).addProperty("is_default", true);
            }
        }
        return a;
    }

    // ---- cart ----------------------------------------------------------------------------------

    static synchronized JsonObject goodsData() {
        // Read once under the class lock and kept, so later edits to the file are not seen until
        // restart; if reading fails, goodsData stays null and the next call tries again.
        if (goodsData == null) {
            try (Reader reader = Files.newBufferedReader(Paths.get(GoodsEndpoints.DATA_FILE), StandardCharsets.UTF_8)) {
                goodsData = new JsonParser().parse(reader).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return goodsData;
    }

    /** [goods, sku] of a sku id, or null. */
    static JsonObject[] findSku(long skuId) {
        // A linear scan over all goods and all their skus on each call; the first match wins, and
        // the objects returned belong to the cached catalog.
        for (JsonElement g : goodsData().getAsJsonArray("goods")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("skus")) {
                if (s.getAsJsonObject().get("sku_id").getAsLong() == skuId) {
                    return new JsonObject[]{g.getAsJsonObject(), s.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    static int cents(JsonElement yuan) {
        // Yuan to cents, rounded, e.g. 19.9 gives 1990; the rounding handles doubles such as 19.9
        // * 100 being just under 1990.
        return (int) Math.round(yuan.getAsDouble() * 100);
    }

    static int count(Map<Long, Integer> cart) {
        // Adds quantities, e.g. {A: 2, B: 3} gives 5; an empty cart gives 0.
        int n = 0;
        for (int q : cart.values()) {
            n += q;
        }
        return n;
    }

    /** The cart grouped by shop; sold-out or unknown skus go to disabled_goods. */
    static Object cart(MallServer.Request r) {
        Map<Long, Integer> cart = cartOf(userOf(r));
        Map<Long, JsonObject> malls = new LinkedHashMap<>();
        JsonArray disabled = new JsonArray();
        // Iterates over a copy of the entries, so other requests changing the cart don't disturb
        // the loop.
        for (Map.Entry<Long, Integer> e : new ArrayList<>(cart.entrySet())) {
            JsonObject[] found = findSku(e.getKey());
            // A sku id no longer in the catalog is left out of both items and disabled_goods.
            if (found == null) {
                continue;
            }
            JsonObject goods = found[0];
            JsonObject sku = found[1];
            JsonObject item = new JsonObject();
            item.addProperty("goods_id", goods.get("goods_id").getAsString());
            item.addProperty("goods_name", goods.get("goods_name").getAsString());
            item.addProperty("mall_id", goods.get("mall_id").getAsLong());
            item.addProperty("sku_id", e.getKey());
            item.addProperty("sku_desc", sku.get("spec_combo").getAsString());
            item.addProperty("quantity", e.getValue());
            item.addProperty("stock", sku.get("quantity").getAsInt());
            // Both min_price fields carry the normal price; the group price is given on its own.
            item.addProperty("min_price", cents(sku.get("normal_price")));
            item.addProperty("min_normal_price", cents(sku.get("normal_price")));
            item.addProperty("min_group_price", cents(sku.get("group_price")));
            item.addProperty("market_price", cents(goods.get("market_price")));
            item.addProperty("thumb_url", goods.get("thumb_url").getAsString());
            item.addProperty("sku_thumb_url", sku.get("thumb_url").getAsString());
            // On sale needs both the flag and at least one piece in stock; a cart quantity above
            // the stock still counts as on sale here.
            boolean onSale = sku.get("is_onsale").getAsBoolean() && sku.get("quantity").getAsInt() > 0;
            item.addProperty("status", onSale ? 1 : 0);
            if (!onSale) {
                disabled.add(item);
                continue;
            }
            long mallId = goods.get("mall_id").getAsLong();
            // each shop's goods take part in its full-reduction (see discount)
            item.addProperty("promotion_id", "full_99_10_" + mallId);
            item.addProperty("promotion_mark", "满99减10");
            // A shop's group is made at its first goods; groups follow the order in which the
            // cart's entries are visited.
            JsonObject mall = malls.computeIfAbsent(mallId, id -> {
                JsonObject m = new JsonObject();
                m.addProperty("mall_id", id);
                // Scans every shop; a shop missing from the list gets no name or logo.
                for (JsonElement s : goodsData().getAsJsonArray("shops")) {
                    if (s.getAsJsonObject().get("mall_id").getAsLong() == id) {
                        m.addProperty("mall_name", s.getAsJsonObject().get("mall_name").getAsString());
                        m.addProperty("mall_logo", s.getAsJsonObject().get("logo").getAsString());
                    }
                }
                m.add("goods", new JsonArray());
                return m;
            });
            mall.getAsJsonArray("goods").add(item);
        }
        JsonObject out = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject m : malls.values()) {
            items.add(m);
        }
        out.add("items", items);
        out.add("disabled_goods", disabled);
        // length counts shop groups, not goods; offset is always "", so the whole cart comes in
        // one answer.
        out.addProperty("length", items.size());
        out.addProperty("offset", "");
        return out;
    }

    /** The goods of the shop's promotion that the user's cart doesn't hold yet (to add up to it). */
    static Object promotionGoods(MallServer.Request r) {
        long mallId = r.json().get("mall_id").getAsLong();
        Map<Long, Integer> cart = cartOf(userOf(r));
        JsonArray goodsList = new JsonArray();
        for (JsonElement e : goodsData().getAsJsonArray("goods")) {
            JsonObject goods = e.getAsJsonObject();
            // Only the first sku of each goods is checked and offered: goods whose first sku is
            // already in the cart are left out, even if they have other skus.
            JsonObject sku = goods.getAsJsonArray("skus").get(0).getAsJsonObject();
            if (goods.get("mall_id").getAsLong() != mallId || cart.containsKey(sku.get("sku_id").getAsLong())) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("goods_id", goods.get("goods_id"));
            item.add("goods_name", goods.get("goods_name"));
            item.addProperty("mall_id", mallId);
            item.add("sku_id", sku.get("sku_id"));
            item.addProperty("min_price", cents(sku.get("normal_price")));
            item.add("thumb_url", goods.get("thumb_url"));
            goodsList.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("mall_id", mallId);
        out.add("mall_goods", goodsList);
        return out;
    }

    static Object skuCount(MallServer.Request r) throws MallServer.ApiError {
        Map<Long, Integer> cart = cartOf(userOf(r));
        JsonArray counts = r.json().getAsJsonArray("sku_count");
        synchronized (cart) {
            // A missing sku_count list changes nothing and still answers success.
            for (JsonElement e : counts == null ? new JsonArray() : counts) {
                long skuId = e.getAsJsonObject().get("sku_id").getAsLong();
                int quantity = e.getAsJsonObject().get("quantity").getAsInt();
                JsonObject[] found = findSku(skuId);
                // Only skus already in the cart can be set here; skus are applied in order, so an
                // error leaves the earlier ones of the same request already set.
                if (found == null || !cart.containsKey(skuId)) {
                    throw new MallServer.ApiError(40403, "规格不存在");
                }
                // Zero or below is refused; removing goes through deleteSkus.
                if (quantity <= 0) {
                    throw new MallServer.ApiError(40002, "数量错误");
                }
                // Above the stock is refused, e.g. stock 5 and quantity 6 gives 40004.
                if (quantity > found[1].get("quantity").getAsInt()) {
                    throw new MallServer.ApiError(40004, "库存不足");
                }
                // The quantity is replaced, not added to.
                cart.put(skuId, quantity);
            }
        }
        return new JsonObject();
    }

    static List<Long> skuIds(JsonObject in) {
        List<Long> ids = new ArrayList<>();
        // sku_ids is a list of plain ids.
        if (in.has("sku_ids") && in.get("sku_ids").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("sku_ids")) {
                ids.add(e.getAsLong());
            }
        }
        // goods_sku_ids is a list of objects, each with a sku_id; the two lists are joined as they
        // are, so a sku named in both appears twice.
        if (in.has("goods_sku_ids") && in.get("goods_sku_ids").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("goods_sku_ids")) {
                ids.add(e.getAsJsonObject().get("sku_id").getAsLong());
            }
        }
        return ids;
    }

    static Object deleteSkus(MallServer.Request r) {
        Map<Long, Integer> cart = cartOf(userOf(r));
        JsonObject counts = new JsonObject();
        // Ids not in the cart are skipped.
        for (long id : skuIds(r.json())) {
            Integer q = cart.remove(id);
            // The delta maps each removed sku id, as text, to minus its quantity, e.g. removing
            // sku 7 held 3 times gives {"7": -3}; a repeated id gets null the second time and adds
            // nothing.
            if (q != null) counts.addProperty(String.valueOf(id), -q);
        }
        JsonObject delta = new JsonObject();
        delta.add("delta", counts);
        return delta;
    }

    /** The shop's full-reduction (满99减10) on its part of a cart's goods, in cents: 10 yuan off from 99 yuan. */
    static long shopDiscount(long part) {
        // Applied to one shop's part at a time: 12000 gives 1000 off, 9899 gives 0; two shops with
        // 6000 each get nothing though they come to 12000 together.
        return part >= 9900 ? 1000 : 0;
    }

    /**
     * Prices the chosen skus at their current price: total, the shops' discount (shopDiscount) and
     * what is to pay; skus no longer sold come back as invalid.
     */
    static Object discount(MallServer.Request r) {
        JsonObject in = r.json();
        Map<Long, Long> perMall = new LinkedHashMap<>();
        JsonArray invalid = new JsonArray();
        long total = 0;
        // A body without skus prices nothing and answers zero totals.
        for (JsonElement e : in.has("skus") ? in.getAsJsonArray("skus") : new JsonArray()) {
            JsonObject s = e.getAsJsonObject();
            long skuId = s.get("sku_id").getAsLong();
            JsonObject[] found = findSku(skuId);
            // A sku is invalid when it is unknown, off sale, or asked in more pieces than its
            // stock; the quantity checked is the request's, not the cart's, and invalid skus add
            // nothing to the totals.
            if (found == null || !found[1].get("is_onsale").getAsBoolean()
                    || s.get("quantity").getAsInt() > found[1].get("quantity").getAsInt()) {
                JsonObject bad = new JsonObject();
                bad.addProperty("sku_id", skuId);
                invalid.add(bad);
                continue;
            }
            // long arithmetic so large counts don't overflow int, e.g. 19.90 three times is 5970.
            long line = (long) cents(found[1].get("normal_price")) * s.get("quantity").getAsInt();
            total += line;
            perMall.merge(found[0].get("mall_id").getAsLong(), line, Long::sum);
        }
        // Discount per shop, then summed: shop A at 10000 and shop B at 5000 make total 15000,
        // discount 1000 and payment 14000.
        long mallDiscount = perMall.values().stream().mapToLong(AccountEndpoints::shopDiscount).sum();
        JsonObject out = new JsonObject();
        out.addProperty("total_price", total);
        out.addProperty("mall_discount", mallDiscount);
        // No platform discount is given, so total_discount always equals mall_discount.
        out.addProperty("plt_discount", 0);
        out.addProperty("total_discount", mallDiscount);
        out.addProperty("payment_price", total - mallDiscount);
        out.add("invalid_skus", invalid);
        // Echoed back unchanged, or 0 when the request has none.
        out.addProperty("requestTime", in.has("requestTime") ? in.get("requestTime").getAsLong() : 0);
        return out;
    }

    /**
     * User id to the sku ids that preOrder kept; each preOrder replaces them, checkout reads them,
     * and createOrder takes them out when its body names no skus.
     */
    private static final Map<String, List<Long>> checkouts = new ConcurrentHashMap<>();

    /** A sku to be bought: on sale, with the pieces in stock. */
    private static void requireStock(JsonObject sku, int quantity) throws MallServer.ApiError {
        // Unknown stock and off sale share code 40004.
        if (quantity > sku.get("quantity").getAsInt() || !sku.get("is_onsale").getAsBoolean()) {
            throw new MallServer.ApiError(40004, "库存不足");
        }
    }

    /** Checks the chosen skus can be bought and keeps them as the user's checkout. */
    static Object preOrder(MallServer.Request r) throws MallServer.ApiError {
        User user = me(r);
        List<Long> ids = skuIds(r.json());
        Map<Long, Integer> cart = cartOf(user.id);
        // An empty choice is refused before anything is checked.
        if (ids.isEmpty()) {
            throw new MallServer.ApiError(40041, "请选择商品");
        }
        for (long id : ids) {
            JsonObject[] found = findSku(id);
            // Each sku must be in the catalog and in the user's cart; the cart's quantity is the
            // one checked against stock.
            if (found == null || !cart.containsKey(id)) {
                throw new MallServer.ApiError(40403, "规格不存在");
            }
            requireStock(found[1], cart.get(id));
        }
        // the app names each sku twice (sku_ids and goods_sku_ids): the checkout keeps it once
        checkouts.put(user.id, new ArrayList<>(new LinkedHashSet<>(ids)));
        JsonObject out = new JsonObject();
        out.addProperty("coupon_received", false);
        return out;
    }

    /** The user's checkout as its page shows it: the kept skus with their counts in the cart, and their total less the shops' discount. */
    static Object checkout(MallServer.Request r) throws MallServer.ApiError {
        User user = me(r);
        Map<Long, Integer> cart = cartOf(user.id);
        JsonArray goods = new JsonArray();
        Map<Long, Long> perMall = new LinkedHashMap<>();
        long total = 0;
        // Nothing kept gives an empty list and a total of 0.
        for (long id : checkouts.getOrDefault(user.id, new ArrayList<>())) {
            JsonObject[] found = findSku(id);
            Integer quantity = cart.get(id);
            // Skus that left the cart or the catalog since preOrder are passed over; the quantity
            // is read from the cart now, so changes made after preOrder show here.
            if (found == null || quantity == null) {
                continue;
            }
            JsonObject line = new JsonObject();
            line.addProperty("sku_id", id);
            line.add("goods_name", found[0].get("goods_name"));
            line.add("spec", found[1].get("spec_combo"));
            int price = cents(found[1].get("normal_price"));
            line.addProperty("goods_number", quantity);
            line.addProperty("goods_price", price);
            goods.add(line);
            total += (long) quantity * price;
            perMall.merge(found[0].get("mall_id").getAsLong(), (long) quantity * price, Long::sum);
        }
        JsonObject out = new JsonObject();
        out.add("goods_list", goods);
        // The same shop rule as discount(): e.g. one shop at 12000 pays 11000.
        out.addProperty("payment_total", total - perMall.values().stream().mapToLong(AccountEndpoints::shopDiscount).sum());
        return out;
    }

    // ---- orders --------------------------------------------------------------------------------

    /**
     * Makes one unpaid order per shop (the checkout page's call): from the sku and count that a goods
     * page's buy names (goods_sku_id, goods_quantity; a group buy, goods_group_id not 0, at the group
     * price), else from the cart's checkout, whose skus leave the cart (a cart order, order_type 1,
     * less its shop's discount as the cart priced it).
     */
    static Object createOrder(MallServer.Request r) throws MallServer.ApiError {
        User user = me(r);
        JsonObject in = r.json();
        // goods_group_id is read as text and parsed; missing or not a whole number gives 0, a
        // normal buy. The group flag picks the group price for every line of the order.
        boolean group = parse(string(in, "goods_group_id"), 0) != 0;
        // The presence of goods_sku_id alone chooses a goods-page buy over a cart order.
        boolean bought = in.has("goods_sku_id");
        Map<Long, Integer> lines = new LinkedHashMap<>();
        if (bought) {
            long skuId = in.get("goods_sku_id").getAsLong();
            // A missing or non-numeric quantity parses to 0 and is refused below with 40002.
            int quantity = parse(string(in, "goods_quantity"), 0);
            JsonObject[] found = findSku(skuId);
            if (found == null) {
                throw new MallServer.ApiError(40403, "规格不存在");
            }
            if (quantity <= 0) {
                throw new MallServer.ApiError(40002, "数量错误");
            }
            requireStock(found[1], quantity);
            lines.put(skuId, quantity);
        } else {
            // Skus named in the body come first; otherwise the kept checkout is taken out, so a
            // second call without skus fails with 40041 until preOrder runs again.
            List<Long> ids = skuIds(in);
            if (ids.isEmpty()) {
                // remove gives null when the user has no checkout, which the next check refuses.
                ids = checkouts.remove(user.id);
            }
            if (ids == null || ids.isEmpty()) {
                throw new MallServer.ApiError(40041, "请选择商品");
            }
            Map<Long, Integer> cart = cartOf(user.id);
            for (long id : ids) {
                // Each sku leaves the cart here; ids not in the cart are skipped, and a repeated
                // id finds nothing the second time, so each sku makes one line.
                Integer quantity = cart.remove(id);
                if (quantity != null) {
                    lines.put(id, quantity);
                }
            }
        }
        // One order per shop, in the order each shop's first line appears.
        Map<Long, JsonObject> byMall = new LinkedHashMap<>();
        for (Map.Entry<Long, Integer> line : lines.entrySet()) {
            long id = line.getKey();
            int quantity = line.getValue();
            JsonObject[] found = findSku(id);
            if (found == null) {
                continue;
            }
            long mallId = found[0].get("mall_id").getAsLong();
            JsonObject order = byMall.computeIfAbsent(mallId, m -> newOrder(user, m));
            // The same for every line: 0 for a goods-page buy, 1 for a cart order.
            order.addProperty("order_type", bought ? 0 : 1);
            // Price in cents, taken per piece from the sku: group price when the group flag is
            // set, else normal price.
            int price = cents(found[1].get(group ? "group_price" : "normal_price"));
            JsonObject goods = new JsonObject();
            goods.addProperty("goods_id", found[0].get("goods_id").getAsString());
            goods.addProperty("goods_name", found[0].get("goods_name").getAsString());
            goods.addProperty("goods_icon", found[1].get("thumb_url").getAsString());
            goods.addProperty("sku_id", id);
            goods.addProperty("spec", found[1].get("spec_combo").getAsString());
            goods.addProperty("goods_number", quantity);
            goods.addProperty("goods_price", price);
            order.getAsJsonArray("goods_list").add(goods);
            order.addProperty("goods_count", order.get("goods_count").getAsInt() + quantity);
            order.addProperty("payment_total", order.get("payment_total").getAsLong() + (long) quantity * price);
        }
        JsonArray out = new JsonArray();
        synchronized (user.orders) {
            for (JsonObject o : byMall.values()) {
                // The shop discount applies only to cart orders, once per order, so once per shop:
                // a cart order of 12000 pays 11000 with payment_mall_discount 1000, while a
                // goods-page buy keeps its full total.
                long off = bought ? 0 : shopDiscount(o.get("payment_total").getAsLong());
                o.addProperty("payment_mall_discount", off);
                o.addProperty("payment_total", o.get("payment_total").getAsLong() - off);
                // Added at the front, so the order lists show the newest first.
                user.orders.add(0, o);
                out.add(o.get("id"));
            }
        }
        JsonObject result = new JsonObject();
        result.add("order_ids", out);
        return result;
    }

    static JsonObject newOrder(User user, long mallId) {
        JsonObject o = new JsonObject();
        // Ids come from the shared counter, as text.
        o.addProperty("id", String.valueOf(nextId()));
        o.addProperty("mall_id", String.valueOf(mallId));
        for (JsonElement s : goodsData().getAsJsonArray("shops")) {
            if (s.getAsJsonObject().get("mall_id").getAsLong() == mallId) {
                o.addProperty("mall_name", s.getAsJsonObject().get("mall_name").getAsString());
                o.addProperty("mall_icon", s.getAsJsonObject().get("logo").getAsString());
            }
        }
        o.addProperty("create_at", System.currentTimeMillis() / 1000);
        // Thirty minutes, 1800 seconds, after creation, in epoch seconds like create_at.
        o.addProperty("payment_deadline", System.currentTimeMillis() / 1000 + 1800);
        o.addProperty("goods_count", 0);
        o.addProperty("payment_total", 0L);
        o.add("goods_list", new JsonArray());
        // recv_mobile is the default address's mobile; with no default address the order has none.
        synchronized (user.addresses) {
            for (JsonObject a : user.addresses) {
                if (a.get("is_default").getAsBoolean()) {
                    o.addProperty("recv_mobile", a.get("mobile").getAsString());
                }
            }
        }
        // Every new order starts unpaid, status 1.
        setStatus(o, 1);
        return o;
    }

    /** Process status: 1 to pay, 4 to ship, 5 shipped, 6 received, 7 reviewed, 8 cancelled. */
    static void setStatus(JsonObject o, int status) {
        // Each flag follows from the status alone, e.g. status 5 gives can_delay_sign 1,
        // payment_status 1 and 待收货; callers pass only 1, 4, 5, 6, 7 or 8, since other values index
        // past the texts or show an empty text.
        o.addProperty("process_status", status);
        o.addProperty("cancelable", status == 1 ? 1 : 0);
        o.addProperty("can_add_review", status == 7 ? 1 : 0);
        o.addProperty("can_delay_sign", status == 5 ? 1 : 0);
        o.addProperty("can_urge_ship", status == 4 ? 1 : 0);
        o.addProperty("finished_status", status == 8 ? 1 : 0);
        o.addProperty("payment_status", status == 1 || status == 8 ? 0 : 1);
        // Indexed by status; 2 and 3 have no text.
        String[] texts = {"", "待付款", "", "", "待发货", "待收货", "待评价", "已完成", "已取消"};
        o.addProperty("status_text", texts[status]);
    }

    /** Tab type: a process status (1 to pay, 4 to ship, 5 to receive, 6 to review), 0 or none for all. */
    static boolean inTab(JsonObject o, String type) {
        // A missing or non-numeric type gives 0, all orders; any other number keeps only orders of
        // exactly that status, so 7 or 8 also work as filters.
        int tab = parse(type, 0);
        return tab == 0 || o.get("process_status").getAsInt() == tab;
    }

    static Object orders(MallServer.Request r) throws MallServer.ApiError {
        User user = me(r);
        // type is read first, order_type when type is absent.
        String type = r.param("type") != null ? r.param("type") : r.param("order_type");
        List<JsonObject> picked = new ArrayList<>();
        synchronized (user.orders) {
            for (JsonObject o : user.orders) {
                if (inTab(o, type)) {
                    picked.add(o);
                }
            }
        }
        return page(picked, r);
    }

    static Object page(List<JsonObject> list, MallServer.Request r) {
        // Missing or non-numeric offset and size fall back to 0 and 20.
        int offset = parse(r.param("offset"), 0);
        int size = parse(r.param("size"), 20);
        JsonArray items = new JsonArray();
        // E.g. 45 orders, offset 20, size 20 give orders 20 to 39.
        for (int i = offset; i < Math.min(list.size(), offset + size); i++) {
            items.add(list.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("order_items", items);
        // The next offset as text, or "" when the list is done: offset 20 of 45 gives "40", and
        // offset 40 gives its last 5 orders and "".
        out.addProperty("offset", offset + items.size() < list.size() ? String.valueOf(offset + items.size()) : "");
        return out;
    }

    /** The ads of one slot (slot_id) among the given ones, as the ads platform lists them. */
    static Object slotAds(JsonArray all, String slotId) {
        JsonArray ads = new JsonArray();
        for (JsonElement ad : all) {
            if (ad.getAsJsonObject().get("slot_id").getAsString().equals(slotId)) {
                // A copy is answered, so the data file's ads are never changed through an answer.
                ads.add(ad.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("ads_list", ads);
        return out;
    }

    static Object searchOrders(MallServer.Request r) throws MallServer.ApiError {
        User user = me(r);
        // A case-insensitive part of a goods name; no q matches every order with at least one
        // goods, and orders with no goods never match.
        String q = r.param("q") == null ? "" : r.param("q").toLowerCase();
        List<JsonObject> picked = new ArrayList<>();
        synchronized (user.orders) {
            for (JsonObject o : user.orders) {
                for (JsonElement g : o.getAsJsonArray("goods_list")) {
                    if (g.getAsJsonObject().get("goods_name").getAsString().toLowerCase().contains(q)) {
                        // One matching goods is enough, so an order is listed once however many of
                        // its goods match.
                        picked.add(o);
                        break;
                    }
                }
            }
        }
        return page(picked, r);
    }

    static Object orderCounts(MallServer.Request r) throws MallServer.ApiError {
        User user = me(r);
        JsonObject out = new JsonObject();
        // Four tabs counted by exact status; received (6) counts as unreviewed, and finished or
        // cancelled orders are not counted.
        for (String[] tab : new String[][]{{"1", "unpaid"}, {"4", "unshipped"}, {"5", "unreceived"}, {"6", "unreviewed"}}) {
            int n = 0;
            synchronized (user.orders) {
                for (JsonObject o : user.orders) {
                    n += inTab(o, tab[0]) ? 1 : 0;
                }
            }
            out.addProperty(tab[1], n);
        }
        return out;
    }

    /**
     * order/{id}[/action]: GET-less actions by status. cancel (to pay), pay (to pay; only a test's
     * call pays, the app's billing services answer unpaid), ship (to ship, the merchant's step),
     * sign (shipped), delaysign (shipped, once), urge (to ship), review (received; one follow-up once reviewed), refund (paid,
     * refund_status 1), DELETE (finished or cancelled); a GET answers the order (the order page's call).
     */
    public static Object orderAction(MallServer.Request r) throws MallServer.ApiError {
        User user = me(r);
        // E.g. /v2/order/17/pay gives ["17", "pay"]; parts[0] is the order id and parts[1], if
        // any, the action.
        String[] parts = r.path.replaceFirst("^/v[12]/order/", "").split("/");
        JsonObject o = null;
        synchronized (user.orders) {
            for (JsonObject each : user.orders) {
                // Ids come from nextId, so at most one order matches.
                if (each.get("id").getAsString().equals(parts[0])) {
                    o = each;
                }
            }
        }
        if (o == null) {
            throw new MallServer.ApiError(40441, "订单不存在");
        }
        int status = o.get("process_status").getAsInt();
        // DELETE means delete whatever the path's second segment; GET, or a POST with no action
        // segment, only answers the order.
        String action = "DELETE".equals(r.method) ? "delete" : "GET".equals(r.method) || parts.length < 2 ? "" : parts[1];
        switch (action) {
            case "cancel":
                require(status == 1, "订单不能取消");
                setStatus(o, 8);
                break;
            case "pay":
                require(status == 1, "订单不能支付");
                o.addProperty("payment_time", System.currentTimeMillis() / 1000);
                // The whole paid total becomes refundable.
                o.addProperty("refundable_amount", o.get("payment_total").getAsLong());
                setStatus(o, 4);
                break;
            case "ship":
                require(status == 4, "订单不能发货");
                setStatus(o, 5);
                break;
            case "sign":
                require(status == 5, "订单不能确认收货");
                setStatus(o, 6);
                break;
            case "delaysign":
                // The ship step sets can_delay_sign to 1 and this clears it, so a second delay is
                // refused.
                require(status == 5 && o.get("can_delay_sign").getAsInt() == 1, "不能延长收货");
                o.addProperty("can_delay_sign", 0);
                o.addProperty("buyer_confirm_delay_count", 1);
                break;
            case "urge":
                require(status == 4, "订单不能催发货");
                // Only the flag changes: the status stays 4, so the order can be urged again.
                o.addProperty("can_urge_ship", 0);
                break;
            case "review":
                // This method checks no status before ReviewEndpoints.review; afterwards a
                // received order (6) becomes reviewed (7), and any other status just loses
                // can_add_review.
                ReviewEndpoints.review(o, user.nickname, r.json());
                // The first review offers one follow-up (追加评价); the follow-up ends the offer.
                if (status == 6) setStatus(o, 7);
                else o.addProperty("can_add_review", 0);
                break;
            case "refund":
                // A refund under complaint (3) may be applied for again, as the order row offers.
                require(status >= 4 && status <= 6 && (!o.has("refund_status") || o.get("refund_status").getAsInt() == 3), "订单不能退款");
                o.addProperty("refund_status", 1);
                // Each application gets a new refund id; the order's process status does not
                // change.
                o.addProperty("refund_id", String.valueOf(nextId()));
                break;
            case "delete":
                // Only reviewed (7) or cancelled (8) orders may be removed; a received order (6)
                // may not.
                require(status == 7 || status == 8, "订单不能删除");
                synchronized (user.orders) {
                    user.orders.remove(o);
                }
                break;
            case "":
                break;
            default:
                throw new MallServer.ApiError(40442, "未知操作");
        }
        // Answers the order as it now stands, a deleted one included.
        return o;
    }

    /** refund/{refund id}/revoke (the order is back to its status) or /complain (status 3, the platform steps in). */
    static Object refundAction(MallServer.Request r) throws MallServer.ApiError {
        User user = me(r);
        // parts[0] is the refund id and parts[1] the action.
        String[] parts = r.path.substring("/v1/refund/".length()).split("/");
        synchronized (user.orders) {
            for (JsonObject o : user.orders) {
                // A path without an action segment matches nothing here and ends in 40443.
                if (o.has("refund_id") && o.get("refund_id").getAsString().equals(parts[0]) && parts.length > 1) {
                    if ("revoke".equals(parts[1])) {
                        // Both keys go, so the order looks as if never refunded and orderAction's
                        // refund accepts it again.
                        o.remove("refund_id");
                        o.remove("refund_status");
                    } else if ("complain".equals(parts[1])) {
                        // Status 3 lets orderAction's refund apply once more.
                        o.addProperty("refund_status", 3);
                    } else {
                        throw new MallServer.ApiError(40442, "未知操作");
                    }
                    return o;
                }
            }
        }
        throw new MallServer.ApiError(40443, "售后单不存在");
    }

    /**
     * Every refused status step shares code 40043; only the message tells them apart.
     */
    static void require(boolean ok, String message) throws MallServer.ApiError {
        if (!ok) {
            throw new MallServer.ApiError(40043, message);
        }
    }

    // ---- feedback -------------------------------------------------------------------------

    /** Keeps a suggestion (text, contact mobile, image urls) and answers its id. */
    static Object suggestion(MallServer.Request r) throws MallServer.ApiError {
        User user = me(r);
        JsonObject s = r.json();
        if (string(s, "text").trim().isEmpty()) {
            throw new MallServer.ApiError(40051, "请填写反馈内容");
        }
        // The request body is kept as sent, with this id added; the id comes from the shared
        // counter.
        s.addProperty("suggestion_id", String.valueOf(nextId()));
        synchronized (user.suggestions) {
            user.suggestions.add(s);
        }
        JsonObject out = new JsonObject();
        out.add("suggestion_id", s.get("suggestion_id"));
        return out;
    }

    // ---- helpers -------------------------------------------------------------------------------

    static synchronized int nextId() {
        // Post-increment: the first id is 1, then 2, and so on.
        return nextId++;
    }

    static String string(JsonObject in, String key) {
        JsonElement e = in.get(key);
        // A missing field or JSON null gives ""; a JSON number gives its text.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String lastSegment(String path) {
        // The text after the last slash, e.g. /v1/users/addresses/12 gives "12"; a path without a
        // slash is returned whole.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static int parse(String value, int dflt) {
        try {
            // Null, empty or not a whole number gives the default, e.g. "1.5" or "abc" falls back.
            return value == null || value.isEmpty() ? dflt : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
