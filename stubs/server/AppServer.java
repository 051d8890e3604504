/*
 * Stand-in for the app's backend server, which is not to be had. A small HTTP server (JDK
 * com.sun.net.httpserver) on this machine: its state starts from stubs/server/data.json and lives
 * in memory; each endpoint answers one request the app makes, as {code, message, data} with code
 * 1000 for success. The caller is the user named in the "userId" request header.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.DateUtils;

public class AppServer {
    public static final String DATA = "stubs/server/data.json";
    /** The regions the app's address picker offers (its own asset): codes to names for addresses. */
    public static final String REGIONS = "src/main/assets/province.json";

    /** A refused request: its code and message go back to the app. */
    public static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Endpoint {
        Object handle(JsonObject body, Long me);
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;

    public final JsonObject data;
    public final Map<Long, JsonObject> users = new LinkedHashMap<>();
    /** phone -> the last code sent to it */
    public final Map<String, String> codes = new HashMap<>();
    /** "me:other" pairs of special care */
    public final Set<String> cares = new HashSet<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** released topics waiting for review: userId, topic */
    public final List<JsonObject> topicReviews = new ArrayList<>();
    /** reports of users from chats: userId, toUserId, reason, desc */
    public final List<JsonObject> reports = new ArrayList<>();
    /** IM messages: msgId, from, to (IM ids), data, time (s), readBy (IM ids) */
    public final List<JsonObject> imMessages = new ArrayList<>();
    /** orderNo -> VIP order */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** uploaded files by the path they are served at */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** "viewer:viewed" -> when the viewer last opened the viewed user's detail (ms) */
    public final Map<String, Long> visits = new LinkedHashMap<>();
    /** "me:other" special care (as in cares) -> when it was set (ms) */
    public final Map<String, Long> careTimes = new HashMap<>();
    /** userId -> the user's one shipping address */
    public final Map<Long, JsonObject> addresses = new HashMap<>();
    private long nextAddressId = 1;
    private long nextUserId = 20001;
    private long nextMsgId = 1;
    /** access tokens of the WeChat sign-in stand-in -> the WeChat user each was given for */
    private final Map<String, String> weChatTokens = new HashMap<>();
    /** What the web pay page answers its "确认支付": unpaid unless a test's own call sets it. */
    private boolean payAnswer = false;

    public AppServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("userId").getAsLong(), user.getAsJsonObject());
        }
        endpoints.put("/api/code/send", (body, me) -> sendCode(str(body, "phone")));
        endpoints.put("/api/user/regWechat", (body, me) -> login("wechat", str(body, "code")));
        endpoints.put("/api/user/regQQ", (body, me) -> login("qq", str(body, "code")));
        endpoints.put("/api/user/regMsg", (body, me) -> {
            checkCode(str(body, "mobile"), str(body, "code"));
            return login("phone", str(body, "mobile"));
        });
        endpoints.put("/api/user/updatePhone", (body, me) -> {
            checkCode(str(body, "phone"), str(body, "code"));
            user(me).addProperty("phone", str(body, "phone"));
            return null;
        });
        endpoints.put("/api/user/list", this::userList);
        endpoints.put("/api/care/op", (body, me) -> {
            String pair = user(me).get("userId").getAsLong() + ":" + user(body.get("userId").getAsLong()).get("userId").getAsLong();
            if (body.get("type").getAsInt() == 0) cares.add(pair);
            else cares.remove(pair);
            careTimes.put(pair, System.currentTimeMillis());
            return null;
        });
        endpoints.put("/api/feedback", (body, me) -> {
            if (str(body, "content").trim().isEmpty()) throw new ApiError(2002, "请填写反馈内容");
            body.addProperty("userId", me);
            feedbacks.add(body);
            return null;
        });
        endpoints.put("/api/topic/list", (body, me) -> topicList());
        // topic feed: a released topic is kept for review (the feed shows users' approved "topic"); a page's banners
        endpoints.put("/api/topic/release", (body, me) -> {
            user(me);
            if (body.get("userId").getAsLong() != me) throw new ApiError(2301, "发布用户不符");
            String topic = str(body, "topic").trim();
            if (topic.isEmpty()) throw new ApiError(2302, "话题不能为空哦");
            if (topic.length() > 20) throw new ApiError(2303, "话题最多20个字");
            JsonObject review = new JsonObject();
            review.addProperty("userId", me);
            review.addProperty("topic", topic);
            topicReviews.add(review);
            return null;
        });
        endpoints.put("/api/banner/list", (body, me) -> {
            JsonArray banners = new JsonArray();
            for (JsonElement banner : data.getAsJsonArray("banners")) {
                if (banner.getAsJsonObject().get("type").getAsInt() == body.get("type").getAsInt()) banners.add(banner);
            }
            return banners;
        });
        endpoints.put("/im/sync", (body, me) -> imSync(str(body, "imId"), body.get("after").getAsLong()));
        endpoints.put("/im/read", (body, me) -> {
            for (JsonObject m : imMessages) {
                if (str(m, "to").equals(str(body, "imId")) && str(m, "from").equals(str(body, "peer"))
                        && m.get("msgId").getAsLong() <= body.get("upTo").getAsLong()) {
                    m.getAsJsonArray("readBy").add(str(body, "imId"));
                }
            }
            return null;
        });
        // VIP: items, orders, payment confirmation, the phone-credit privilege
        endpoints.put("/api/vip/items", (body, me) -> data.get("vipItems"));
        endpoints.put("/api/order/create", this::createOrder);
        endpoints.put("/api/order/pay", (body, me) -> payOrder(str(body, "orderNo"), me));
        // WeChat Pay's word to this server that an order it answered paid is paid (prepayId "wx" + orderNo)
        endpoints.put("/pay/notify", (body, me) -> {
            // WeChat Pay's own notice names the order as out_trade_no, in signed XML (v2) or
            // encrypted JSON (v3). This one takes plain JSON, finds the order by dropping the
            // leading "wx" of prepayId, checks no signature, and answers with the app's {code,
            // message, data}.
            orderPaid(str(body, "prepayId").replaceFirst("^wx", ""));
            return null;
        });
        endpoints.put("/api/vip/phone", (body, me) -> {
            JsonObject user = user(me);
            if (!isVip(user)) throw new ApiError(2103, "开通会员后才可领取话费");
            if (!str(body, "phone").matches("1\\d{10}")) throw new ApiError(2003, "手机号格式不正确");
            user.addProperty("creditPhone", str(body, "phone"));
            return null;
        });
        // edit-information: another user's details, file upload (served back under /files/)
        endpoints.put("/api/user/detail", (body, me) -> {
            JsonObject detail = userDetail(body.get("userId").getAsLong(), body.get("toUserId").getAsLong());
            visit(body.get("userId").getAsLong(), body.get("toUserId").getAsLong());
            return detail;
        });
        endpoints.put("/api/file/upload", (body, me) -> storeFile(body));
        // shop: a product's detail, the user's one shipping address
        endpoints.put("/api/mall/detail", (body, me) -> mallDetail(str(body, "target"), user(me).get("userId").getAsLong()));
        endpoints.put("/api/mall/address", (body, me) -> addresses.get(user(me).get("userId").getAsLong()));
        endpoints.put("/api/mall/address/save", (body, me) -> saveAddress(body, user(me).get("userId").getAsLong()));
        // profile editing: the caller's changed fields, all sent as strings; answers the updated user
        endpoints.put("/api/user/update", (body, me) -> updateUser(body, user(me)));
        // chat: a message delivered to both users (beyond freeChats started chats only for VIP), a report, a tip for the sender
        endpoints.put("/api/msg/send", this::sendMessage);
        endpoints.put("/api/msg/report", (body, me) -> {
            body.addProperty("userId", user(me).get("userId").getAsLong());
            user(body.get("toUserId").getAsLong());
            boolean known = false;
            for (JsonElement type : data.getAsJsonObject("configVo").getAsJsonArray("reportType")) {
                known |= type.getAsJsonObject().get("pos").getAsInt() == body.get("reason").getAsInt();
            }
            if (!known) throw new ApiError(2203, "请选择举报原因");
            reports.add(body);
            return null;
        });
        endpoints.put("/api/msg/tips", this::chatTip);
        // mine page and settings: the hobby tags of a type; account cancellation deletes the caller and what is kept for them
        endpoints.put("/api/hobby/list", (body, me) -> {
            JsonElement tags = data.getAsJsonObject("hobbyTags").get(str(body, "type"));
            if (tags == null) throw new ApiError(2301, "标签类型不存在");
            return tags;
        });
        endpoints.put("/api/user/cancel", (body, me) -> {
            long userId = user(me).get("userId").getAsLong();
            String imId = str(users.remove(userId), "imId");
            addresses.remove(userId);
            Predicate<String> his = pair -> pair.startsWith(userId + ":") || pair.endsWith(":" + userId);
            cares.removeIf(his);
            visits.keySet().removeIf(his);
            careTimes.keySet().removeIf(his);
            imMessages.removeIf(m -> str(m, "from").equals(imId) || str(m, "to").equals(imId));
            orders.values().removeIf(order -> order.get("userId").getAsLong() == userId);
            return null;
        });
        // message list (a detail opened by another user is a visit, see /api/user/detail):
        // the relation lists (5 who viewed me, VIP only; 6 my special care); a circle post's detail
        endpoints.put("/api/relation/list", this::relationList);
        endpoints.put("/api/circle/detail", (body, me) -> {
            for (JsonElement circle : data.getAsJsonArray("circles")) {
                if (circle.getAsJsonObject().get("circleId").getAsLong() != body.get("circleId").getAsLong()) continue;
                JsonObject answer = new JsonObject();
                answer.add("circleVo", circle);
                answer.add("userVo", user(circle.getAsJsonObject().get("userId").getAsLong()));
                return answer;
            }
            throw new ApiError(2207, "动态不存在");
        });
        // What the app loads at start: the configuration (configVo) and the protocol texts, in one answer
        endpoints.put("/api/config/init", (body, me) -> {
            JsonObject init = data.getAsJsonObject("protocol").deepCopy();
            init.add("configVo", data.get("configVo"));
            return init;
        });
    }

    public AppServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.createContext("/pay/page", this::payPage);
        http.createContext("/pay/confirm", this::payConfirm);
        http.createContext("/files/", this::serveFile);
        http.createContext("/sns/", this::weChat);
        http.createContext("/api/wechat/token", this::weChat);
        http.start();
        return this;
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) throw new ApiError(404, "接口不存在");
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement body = type != null && type.startsWith("multipart/form-data") ? multipart(exchange.getRequestBody().readAllBytes(), type)
                    : JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            String me = exchange.getRequestHeaders().getFirst("userId");
            Object result;
            synchronized (this) {
                result = endpoint.handle(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), me == null ? null : Long.valueOf(me));
            }
            answer.addProperty("code", 1000);
            answer.addProperty("message", "成功");
            answer.add("data", gson.toJsonTree(result));
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            answer.addProperty("code", 500);
            answer.addProperty("message", String.valueOf(e));
        }
        send(exchange, "application/json", answer.toString());
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A plain stand-in for WeChat's sign-in server (WeChat's own is not to be had): the auth code the
     * WeChat SDK stand-in issues is "<WeChat user>.<nonce>"; the user's openid and unionid follow from
     * that user, so one WeChat user always gets the same ids. Errors as WeChat answers them.
     * /api/wechat/token is the backend's side of the sign-in: it exchanges the app's auth code with the app id and
     * the secret that only the server holds, and hands WeChat's token answer back.
     */
    void weChat(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        JsonObject config = data.getAsJsonObject("configVo");
        if (exchange.getRequestURI().getPath().equals("/api/wechat/token")) {
            query.put("appid", str(config, "wechatAppId"));
            query.put("secret", str(data, "wechatAppSecret"));
        }
        // Every path but /sns/userinfo is answered as WeChat's oauth2 access_token code exchange.
        // So a /sns/oauth2/refresh_token request, which carries no secret, gets 40125 here.
        boolean tokenRequest = !exchange.getRequestURI().getPath().equals("/sns/userinfo");
        String code = query.getOrDefault("code", "");
        JsonObject answer = new JsonObject();
        synchronized (this) {
            // grant_type is never read, where WeChat requires authorization_code. A code with a
            // dot is accepted any number of times and never expires, where WeChat takes each code
            // only once within five minutes.
            String user = tokenRequest ? code.split("\\.")[0] : weChatTokens.get(query.get("access_token"));
            String error = tokenRequest && !(str(config, "wechatAppId").equals(query.get("appid")) && str(data, "wechatAppSecret").equals(query.get("secret"))) ? "40125 invalid appsecret"
                    : tokenRequest && !code.contains(".") ? "40029 invalid code"
                    : !tokenRequest && (user == null || !weChatId("o", str(config, "wechatAppId") + ":" + user).equals(query.get("openid"))) ? "40001 invalid credential" : null;
            if (error != null) {
                answer.addProperty("errcode", Integer.parseInt(error.substring(0, 5)));
                answer.addProperty("errmsg", error.substring(6));
            } else if (tokenRequest) {
                String token = Long.toHexString(random.nextLong());
                // Tokens stay in weChatTokens for good although expires_in says 7200 s, after
                // which WeChat's own tokens stop working.
                weChatTokens.put(token, user);
                answer.addProperty("access_token", token);
                answer.addProperty("expires_in", 7200);
                // This refresh_token is stored nowhere, so unlike WeChat's it can never be
                // exchanged for a new access token.
                answer.addProperty("refresh_token", Long.toHexString(random.nextLong()));
                answer.addProperty("openid", weChatId("o", str(config, "wechatAppId") + ":" + user));
                answer.addProperty("scope", "snsapi_userinfo");
                answer.addProperty("unionid", weChatId("u", user));
            } else {
                // WeChat's userinfo also answers province, city, country, headimgurl and
                // privilege. Here only openid, nickname, sex and unionid come back, and the
                // nickname is the user part of the code.
                answer.addProperty("openid", query.get("openid"));
                answer.addProperty("nickname", user);
                answer.addProperty("sex", 1 + (user.hashCode() & 1));
                answer.addProperty("unionid", weChatId("u", user));
            }
        }
        send(exchange, "application/json", answer.toString());
    }

    /** A WeChat id that always follows from the same seed. */
    static String weChatId(String prefix, String seed) {
        return prefix + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    JsonObject user(Long userId) {
        JsonObject user = userId == null ? null : users.get(userId);
        if (user == null) throw new ApiError(2001, userId == null ? "请先登录" : "用户不存在");
        return user;
    }

    String sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) throw new ApiError(2003, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return null;
    }

    void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new ApiError(2004, "验证码错误");
        codes.remove(phone);
    }

    /** Finds the user of that account, or registers one, and answers the LoginResponse. */
    JsonObject login(String kind, String account) {
        if (account.isEmpty()) throw new ApiError(2005, "登录失败");
        String key = "phone".equals(kind) ? "phone" : kind + "Account";
        JsonObject user = null;
        for (JsonObject candidate : users.values()) {
            if (account.equals(str(candidate, key))) user = candidate;
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", nextUserId++);
            user.addProperty("imId", user.get("userId").getAsString());
            user.addProperty("nick", "用户" + (user.get("userId").getAsLong() % 10000));
            user.addProperty(key, account);
            user.addProperty("vip", 0);
            // a plain starting profile: every field the app's screens read, the sex not yet told
            user.addProperty("sex", 0);
            for (String empty : new String[]{"face", "hobby", "sign", "workCity"}) user.addProperty(empty, "");
            user.addProperty("height", 170);
            user.addProperty("weight", 60);
            setBirth(user, LocalDate.of(2000, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            users.put(user.get("userId").getAsLong(), user);
        }
        user.addProperty("online", true);
        user.addProperty("loginTime", System.currentTimeMillis());
        JsonObject response = new JsonObject();
        response.add("userVo", user);
        response.add("switchVo", data.get("switchVo"));
        return response;
    }

    /** Sets the fields sent: nick, birth (and the age and constellation it gives), height, weight, sign, face, hobbies, the province and city of the codes. */
    JsonObject updateUser(JsonObject body, JsonObject user) {
        if (body.has("userName")) {
            if (str(body, "userName").trim().isEmpty()) throw new ApiError(2201, "昵称不能为空");
            user.addProperty("nick", str(body, "userName").trim());
        }
        if (body.has("birthTime")) setBirth(user, Long.parseLong(str(body, "birthTime")));
        for (String key : new String[]{"height", "weight"}) {
            if (body.has(key)) user.addProperty(key, Integer.parseInt(str(body, key)));
        }
        for (String[] keys : new String[][]{{"sign", "sign"}, {"face", "face"}, {"hobbys", "hobby"}}) {
            if (body.has(keys[0])) user.addProperty(keys[1], str(body, keys[0]));
        }
        if (body.has("proCode")) {
            JsonObject province = region(regions(), body.get("proCode").getAsInt());
            user.add("pro", province.get("name"));
            user.add("city", region(province.getAsJsonArray("cityList"), body.get("cityCode").getAsInt()).get("name"));
        }
        return user;
    }

    /** The user's birth date (ms) with the age and constellation it gives. */
    static void setBirth(JsonObject user, long birth) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(birth);
        user.addProperty("birth", birth);
        user.addProperty("age", Period.between(Instant.ofEpochMilli(birth).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears());
        user.addProperty("constellation", DateUtils.zodiacOf(date));
    }

    /** Users other than userId; page is how many, pageSize the sex (0 any), online 1 only online ones, sort 1 newest login first. */
    JsonArray userList(JsonObject body, Long me) {
        long self = body.get("userId").getAsLong();
        int count = body.get("page").getAsInt();
        int sex = body.get("pageSize").getAsInt();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : users.values()) {
            if (user.get("userId").getAsLong() == self) continue;
            if (sex != 0 && (user.get("sex") == null || user.get("sex").getAsInt() != sex)) continue;
            if (body.get("online").getAsInt() == 1 && !(user.has("online") && user.get("online").getAsBoolean())) continue;
            found.add(user);
        }
        if (body.get("sort").getAsInt() == 1) {
            found.sort((a, b) -> Long.compare(b.get("loginTime").getAsLong(), a.get("loginTime").getAsLong()));
        }
        JsonArray list = new JsonArray();
        for (JsonObject user : found.subList(0, Math.min(count, found.size()))) list.add(user);
        return list;
    }

    /** The feed: users with a topic first (dataType 2), then the other online users (dataType 1). */
    JsonArray topicList() {
        JsonArray topics = new JsonArray();
        JsonArray online = new JsonArray();
        for (JsonObject user : users.values()) {
            JsonObject item = new JsonObject();
            if (!str(user, "topic").isEmpty()) {
                JsonObject match = new JsonObject();
                match.add("userId", user.get("userId"));
                match.add("sex", user.get("sex"));
                match.add("topic", user.get("topic"));
                item.addProperty("dataType", 2);
                item.add("matchUserVo", match);
                topics.add(item);
            } else if (user.has("online") && user.get("online").getAsBoolean()) {
                JsonObject vo = new JsonObject();
                vo.add("userId", user.get("userId"));
                vo.add("userName", user.get("nick"));
                vo.add("address", user.get("city"));
                vo.add("sex", user.get("sex"));
                vo.addProperty("loginTimeDesc", (System.currentTimeMillis() - user.get("loginTime").getAsLong()) / 60000 < 60 ? "刚刚在线" : "今天来过");
                item.addProperty("dataType", 1);
                item.add("onlineUserVo", vo);
                online.add(item);
            }
        }
        topics.addAll(online);
        return topics;
    }

    /** Puts one message into the conversation of two IM users, where both of them receive it. */
    public synchronized JsonObject deliver(String from, String to, JsonObject data) {
        JsonObject m = new JsonObject();
        m.addProperty("msgId", nextMsgId++);
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("data", data.toString());
        m.addProperty("time", System.currentTimeMillis() / 1000);
        m.add("readBy", new JsonArray());
        imMessages.add(m);
        return m;
    }

    JsonArray imSync(String imId, long after) {
        JsonArray list = new JsonArray();
        for (JsonObject m : imMessages) {
            if (m.get("msgId").getAsLong() <= after || !(str(m, "from").equals(imId) || str(m, "to").equals(imId))
                    || m.has("visibleTo") && !str(m, "visibleTo").equals(imId)) continue;
            JsonObject copy = m.deepCopy();
            copy.remove("readBy");
            copy.addProperty("read", str(m, "from").equals(imId) || m.getAsJsonArray("readBy").contains(new JsonPrimitive(imId)));
            list.add(copy);
        }
        return list;
    }

    /** The chat's MyMessage JSON from one user to another. */
    static JsonObject chatMessage(JsonObject from, JsonObject to, int contentType, JsonElement content) {
        JsonObject message = new JsonObject();
        message.addProperty("messageType", 0);
        message.addProperty("contentType", contentType);
        message.add("content", content);
        for (String key : new String[]{"chatUser", "toUser"}) {
            JsonObject user = key.equals("chatUser") ? from : to;
            JsonObject brief = new JsonObject();
            brief.add("userId", user.get("userId"));
            brief.add("nick", user.get("nick"));
            brief.add("face", user.get("face"));
            message.add(key, brief);
        }
        return message;
    }

    /** A chat message of the caller (text 0, image 2 and voice 3 as JSON); one who is not VIP may begin chats with freeChats users. */
    public JsonObject sendMessage(JsonObject body, Long me) {
        JsonObject from = user(me);
        JsonObject to = user(body.get("toUserId").getAsLong());
        if (body.get("fromUserId").getAsLong() != me) throw new ApiError(2202, "发送用户不符");
        String imId = str(from, "imId");
        Set<String> peers = new HashSet<>();
        int started = 0;
        for (JsonObject m : imMessages) {
            boolean mine = str(m, "from").equals(imId);
            if (m.has("visibleTo") || !mine && !str(m, "to").equals(imId)) continue;
            if (peers.add(str(m, mine ? "to" : "from")) && mine) started++;
        }
        if (!isVip(from) && !peers.contains(str(to, "imId")) && started >= data.get("freeChats").getAsInt()) {
            throw new ApiError(2201, "开通会员即可无限畅聊");
        }
        int type = body.get("contentType").getAsInt();
        JsonElement content = type == 2 || type == 3 ? JsonParser.parseString(str(body, "content")) : body.get("content");
        return deliver(imId, str(to, "imId"), chatMessage(from, to, type, content));
    }

    /** A tip (messageType 1 VIP needed, 2 VIP ordered) that only the caller sees in the chat: under the chat's last message text, or alone. */
    JsonObject chatTip(JsonObject body, Long me) {
        JsonObject from = user(me);
        JsonObject to = user(body.get("toUserId").getAsLong());
        if (body.get("userId").getAsLong() != me) throw new ApiError(2202, "发送用户不符");
        String tip = str(data.getAsJsonObject("chatTips"), body.get("messageType").getAsString());
        if (tip.isEmpty()) throw new ApiError(2204, "提示类型不存在");
        List<String> chat = Arrays.asList(str(from, "imId"), str(to, "imId"));
        long last = body.get("lastMsgId").getAsLong();
        JsonObject lastMsg = imMessages.stream().filter(m -> m.get("msgId").getAsLong() == last).findFirst().orElse(null);
        if (last != 0 && (lastMsg == null || !chat.containsAll(Arrays.asList(str(lastMsg, "from"), str(lastMsg, "to"))))) {
            throw new ApiError(2205, "消息不存在");
        }
        String text = str(body, "updateMsg");
        JsonObject textTip = new JsonObject();
        textTip.addProperty("content", text);
        textTip.addProperty("tips", tip);
        JsonObject m = deliver(chat.get(0), chat.get(1), chatMessage(from, to, text.isEmpty() ? 5 : 6, text.isEmpty() ? new JsonPrimitive(tip) : textTip));
        m.addProperty("visibleTo", chat.get(0));
        return m;
    }

    /** viewer opened viewed's detail: kept as a visit, and a command (messageType 2, contentType 2) from commandImId to viewed */
    public synchronized void visit(long viewer, long viewed) {
        if (viewer == viewed || !users.containsKey(viewer)) return;
        visits.put(viewer + ":" + viewed, System.currentTimeMillis());
        JsonObject command = new JsonObject();
        command.addProperty("messageType", 2);
        command.addProperty("contentType", 2);
        deliver(str(data, "commandImId"), str(user(viewed), "imId"), command);
    }

    /** The caller's relations of that type, latest first: a page of {userVo, createTime} and the total. */
    JsonObject relationList(JsonObject body, Long me) {
        JsonObject self = user(me);
        int type = body.get("type").getAsInt();
        if (type != 5 && type != 6) throw new ApiError(2206, "列表类型不存在");
        if (type == 5 && !isVip(self)) throw new ApiError(2103, "开通会员后才能查看谁看过我");
        List<JsonObject> all = new ArrayList<>();
        for (String pair : type == 5 ? visits.keySet() : cares) {
            String[] ids = pair.split(":");
            if (Long.parseLong(ids[type == 5 ? 1 : 0]) != me) continue;
            JsonObject relation = new JsonObject();
            relation.add("userVo", user(Long.parseLong(ids[type == 5 ? 0 : 1])));
            relation.addProperty("createTime", (type == 5 ? visits : careTimes).getOrDefault(pair, 0L));
            all.add(relation);
        }
        all.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        int size = body.get("pageSize").getAsInt();
        int from = Math.min(all.size(), (body.get("page").getAsInt() - 1) * size);
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.add("list", gson.toJsonTree(all.subList(from, Math.min(all.size(), from + size))));
        return page;
    }

    JsonObject vipItem(long itemId) {
        for (JsonElement item : data.getAsJsonArray("vipItems")) {
            if (item.getAsJsonObject().get("itemId").getAsLong() == itemId) return item.getAsJsonObject();
        }
        throw new ApiError(2101, "套餐不存在");
    }

    static boolean isVip(JsonObject user) {
        return user.get("vip").getAsInt() == 1 && user.has("vipEndTime") && user.get("vipEndTime").getAsLong() > System.currentTimeMillis();
    }

    /** An unpaid order of the item; WeChat (payType 1) answers what the app's PayReq needs, other pay ways a pay page. */
    JsonObject createOrder(JsonObject body, Long me) {
        user(me);
        if (body.get("userId").getAsLong() != me) throw new ApiError(2102, "订单用户不符");
        JsonObject item = vipItem(body.get("itemId").getAsLong());
        String orderNo = String.format("%d%04d", System.currentTimeMillis(), orders.size());
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", me);
        order.add("itemId", item.get("itemId"));
        order.add("payType", body.get("payType"));
        order.add("type", body.get("type"));
        order.add("rmb", item.get("rmb"));
        order.addProperty("paid", false);
        orders.put(orderNo, order);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNo", orderNo);
        if (body.get("payType").getAsInt() == 1) {
            answer.add("appId", data.getAsJsonObject("configVo").get("wechatAppId"));
            answer.add("partnerId", data.getAsJsonObject("wxPay").get("partnerId"));
            // WeChat Pay issues the prepay id from its own unified order; here it is just "wx"
            // plus the order number, which /pay/notify strips off again. The answer also has no
            // sign field, which WeChat's app payment request carries.
            answer.addProperty("prepayId", "wx" + orderNo);
            answer.addProperty("packageValue", "Sign=WXPay");
            answer.addProperty("nonceStr", Long.toHexString(random.nextLong()));
            answer.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        } else {
            answer.addProperty("payUrl", url() + "/pay/page?orderNo=" + orderNo);
        }
        return answer;
    }

    /** The payment side's word that the order is paid, taken once: its user is VIP for the item's time from now, or from a VIP time still running. */
    void orderPaid(String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null) throw new ApiError(2105, "订单不存在");
        if (order.get("paid").getAsBoolean()) return;
        JsonObject user = user(order.get("userId").getAsLong());
        JsonObject item = vipItem(order.get("itemId").getAsLong());
        Calendar end = Calendar.getInstance();
        if (isVip(user)) end.setTimeInMillis(user.get("vipEndTime").getAsLong());
        String unit = item.get("dateUnit").getAsString();
        end.add("year".equals(unit) ? Calendar.YEAR : "month".equals(unit) ? Calendar.MONTH : Calendar.DATE, item.get("dateNum").getAsInt());
        user.addProperty("vip", 1);
        user.addProperty("vipEndTime", end.getTimeInMillis());
        order.addProperty("paid", true);
    }

    /** The app's confirmation of its order: the user, once the payment side has told that the order is paid. */
    JsonObject payOrder(String orderNo, Long me) {
        JsonObject order = orders.get(orderNo);
        JsonObject user = user(me);
        if (order == null || order.get("userId").getAsLong() != me) throw new ApiError(2105, "订单不存在");
        if (!order.get("paid").getAsBoolean()) throw new ApiError(2106, "订单未支付");
        return user;
    }

    /** Only a test's own call makes the web pay page pay. */
    public void setPayAnswer(boolean paid) {
        payAnswer = paid;
    }

    /** The web pay page of an order: "确认支付" goes to /pay/confirm, "取消支付" to /pay/result with code -2 (cancelled). */
    void payPage(HttpExchange exchange) throws IOException {
        String orderNo = exchange.getRequestURI().getQuery().replace("orderNo=", "");
        JsonObject order;
        synchronized (this) {
            order = orders.get(orderNo);
        }
        String html = order == null ? "订单不存在" : "<p>订单 " + orderNo + " ￥" + order.get("rmb") + "</p>"
                + "<a href=\"/pay/confirm?orderNo=" + orderNo + "\">确认支付</a> <a href=\"/pay/result?orderNo=" + orderNo + "&code=-2\">取消支付</a>";
        send(exchange, "text/html", "<html><body>" + html + "</body></html>");
    }

    /** The page's payment: with the paid answer the order is paid and the page goes on to /pay/result code 0, else to code -1 (failed). */
    void payConfirm(HttpExchange exchange) throws IOException {
        String orderNo = exchange.getRequestURI().getQuery().replace("orderNo=", "");
        int code = -1;
        synchronized (this) {
            if (payAnswer && orders.containsKey(orderNo)) {
                orderPaid(orderNo);
                code = 0;
            }
        }
        exchange.getResponseHeaders().set("Location", "/pay/result?orderNo=" + orderNo + "&code=" + code);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** A user as the viewer self sees them: with whether self has them in special care. */
    JsonObject userDetail(long self, long other) {
        JsonObject user = user(other);
        JsonObject detail = new JsonObject();
        detail.add("userVo", user);
        detail.add("switchVo", data.get("switchVo"));
        detail.addProperty("freeze", user.has("freeze") && user.get("freeze").getAsBoolean());
        detail.addProperty("hasRelationCare", cares.contains(self + ":" + other));
        return detail;
    }

    /** Keeps an uploaded file (type 1 head, 1001 image, 1002 voice) and answers the address it is served at. */
    String storeFile(JsonObject body) {
        if (str(body, "file").isEmpty()) throw new ApiError(2006, "没有收到文件");
        String name = str(body, "fileName");
        String path = "/files/" + str(body, "type") + "/" + (files.size() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        files.put(path, Base64.getDecoder().decode(str(body, "file")));
        return url() + path;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(exchange.getRequestURI().getPath());
        }
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) out.write(bytes);
        }
    }

    /** A multipart/form-data body: text parts as they are, a file part in Base64 with its name under "<part>Name". */
    static JsonObject multipart(byte[] raw, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        JsonObject body = new JsonObject();
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start < 0) continue;
            Matcher name = Pattern.compile("; name=\"([^\"]*)\"").matcher(part.substring(0, start));
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, start));
            if (!name.find()) continue;
            byte[] content = part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                body.addProperty(name.group(1), Base64.getEncoder().encodeToString(content));
                body.addProperty(name.group(1) + "Name", file.group(1));
            } else {
                body.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        return body;
    }

    /** The product of that target, and whether the user has an order for it. */
    JsonObject mallDetail(String target, long me) {
        for (JsonElement item : data.getAsJsonArray("malls")) {
            if (!target.equals(str(item.getAsJsonObject(), "target"))) continue;
            boolean hasBuy = false;
            for (JsonElement order : data.getAsJsonArray("mallOrders")) {
                JsonObject o = order.getAsJsonObject();
                hasBuy |= o.get("userId").getAsLong() == me && target.equals(str(o, "target"));
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("hasBuy", hasBuy);
            detail.add("mallItemVo", item);
            return detail;
        }
        throw new ApiError(2101, "商品不存在");
    }

    /** Stores the user's address in place of any earlier one, the region names looked up from the codes. */
    JsonObject saveAddress(JsonObject body, long me) {
        if (str(body, "name").trim().isEmpty()) throw new ApiError(2102, "请填写收货人");
        if (!str(body, "phone").matches("1\\d{10}")) throw new ApiError(2003, "手机号格式不正确");
        if (str(body, "address").trim().isEmpty()) throw new ApiError(2103, "请填写详细地址");
        JsonObject province = region(regions(), body.get("proCode").getAsInt());
        JsonObject city = region(province.getAsJsonArray("cityList"), body.get("cityCode").getAsInt());
        JsonObject area = region(city.getAsJsonArray("areaList"), body.get("areaCode").getAsInt());
        JsonObject old = addresses.get(me);
        JsonObject address = new JsonObject();
        address.addProperty("addressId", old != null ? old.get("addressId").getAsLong() : nextAddressId++);
        for (String key : new String[]{"name", "phone", "address", "proCode", "cityCode", "areaCode"}) {
            address.add(key, body.get(key));
        }
        address.add("proStr", province.get("name"));
        address.add("cityStr", city.get("name"));
        address.add("areaStr", area.get("name"));
        addresses.put(me, address);
        return address;
    }

    JsonArray regions() {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(REGIONS)), StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The region of that code among the list. */
    static JsonObject region(JsonArray list, int code) {
        for (JsonElement element : list) {
            JsonObject region = element.getAsJsonObject();
            if (region.get("code").getAsInt() == code) return region;
        }
        throw new ApiError(2104, "请选择省市区");
    }

    /** Runs the server on the port given (8090 by default) until the process ends. */
    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("server at " + server.url());
    }
}
