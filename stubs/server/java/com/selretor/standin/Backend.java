/*
 * Stand-in for the app's backend (see StandIns): every "/?s=Module.action" the app calls, answered
 * in its {code, msg, data} envelope from state kept in memory. The catalogue (users, videos, rooms,
 * gifts, notices, the init config ...) comes from stubs/server/catalogue.json; accounts, tokens,
 * SMS codes (printed, and readable through smsCode), follows, likes, comments, history, beans,
 * purchases, VIP, income, rooms and messages change as the app uses them. Payment orders are
 * created and never paid: billing is not rebuilt.
 */
package com.selretor.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class Backend {

    static final int OK = 0;
    static final int ERROR = 1;
    static final int NEED_LOGIN = 1003;
    static final int NO_BEANS = 1005;
    static final int VERIFY = 1006;
    private static final int PAGE = 10;
    private static final long DAY = 24L * 3600 * 1000;

    private final Chat chat;
    private final JsonObject catalogue;
    private final Random random = new Random();
    private final long started = System.currentTimeMillis();

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> videos = new LinkedHashMap<>();
    final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<String, JsonObject> comments = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Set<String> follows = new LinkedHashSet<>();
    private final Set<String> likes = new HashSet<>();
    private final Set<String> commentLikes = new HashSet<>();
    private final Set<String> purchases = new HashSet<>();
    private final Set<String> blacklist = new LinkedHashSet<>();
    private final Set<String> managers = new LinkedHashSet<>();
    private final Set<String> roomPaid = new HashSet<>();
    private final Set<String> kicked = new HashSet<>();
    final Set<String> muted = new HashSet<>();
    private final Set<String> closedNotices = new HashSet<>();
    private final Map<String, Long> collects = new LinkedHashMap<>();
    private final Map<String, long[]> history = new LinkedHashMap<>();
    private final List<JsonObject> ledger = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> vipOrders = new ArrayList<>();
    private final List<JsonObject> cashLogs = new ArrayList<>();
    private final Map<String, JsonObject> cashAccounts = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> invites = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Set<String>> interests = new HashMap<>();
    private final Map<String, String> qiniuTokens = new HashMap<>();
    private final Map<String, String> vodSigns = new HashMap<>();
    private final Map<String, JsonObject> shares = new HashMap<>();
    private int nextId = 5000;

    public Backend(Chat chat) throws Exception {
        this.chat = chat;
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("standin.catalogue",
                "stubs/server/catalogue.json")), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(reader).getAsJsonObject();
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : catalogue.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            if ("1".equals(s(u, "vip_status"))) {
                u.addProperty("vip_expire", String.valueOf(now / 1000 + 30 * 24 * 3600));
            }
            users.put(s(u, "user_id"), u);
        }
        for (JsonElement e : catalogue.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("created", parseDate(s(v, "time")));
            v.addProperty("status", "1");
            videos.put(s(v, "id"), v);
        }
        for (JsonElement e : catalogue.getAsJsonArray("lives")) {
            JsonObject room = e.getAsJsonObject().deepCopy();
            room.addProperty("live", true);
            room.addProperty("created", now - random.nextInt(3600_000));
            rooms.put(s(room, "room_id"), room);
        }
        for (JsonElement e : catalogue.getAsJsonArray("follows")) {
            follows.add(e.getAsString());
        }
        for (JsonElement e : catalogue.getAsJsonArray("history")) {
            JsonObject h = e.getAsJsonObject();
            history.put(s(h, "user") + ":" + s(h, "video"), new long[]{now - num(h, "days_ago") * DAY - num(h, "video"), 0});
        }
        for (JsonElement e : catalogue.getAsJsonArray("giftLog")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject gift = gift(s(g, "gift_id"));
            income(s(g, "to"), s(g, "from"), "live", "收到礼物 " + s(gift, "name"), num(gift, "price"),
                    now - num(g, "days_ago") * DAY);
        }
    }

    // ---------------------------------------------------------------- access for tests and chat

    /** The last SMS code sent to a phone, as a real server's log would show it. */
    public synchronized String smsCode(String phone) {
        return lastSms.get(phone);
    }

    /** A field of a user's record (bean, millet, vip_expire ...), as the server keeps it. */
    public synchronized String userField(String uid, String key) {
        return s(users.get(uid), key);
    }

    /** The report sent last, as the server stored it. */
    public synchronized String lastReport() {
        return reports.isEmpty() ? null : reports.get(reports.size() - 1).toString();
    }

    /** The feedback sent last, as the server stored it. */
    public synchronized String lastFeedback() {
        return feedback.isEmpty() ? null : feedback.get(feedback.size() - 1).toString();
    }

    public synchronized String userOfToken(String token) {
        return tokens.get(token);
    }

    synchronized String qiniuKey(String token) {
        return qiniuTokens.remove(token);
    }

    synchronized boolean useVodSign(String sign) {
        return sign != null && vodSigns.containsKey(sign);
    }

    synchronized String nickname(String uid) {
        JsonObject u = users.get(uid);
        return u == null ? "" : s(u, "nickname");
    }

    // ---------------------------------------------------------------- request handling

    private static final class Req {
        Map<String, String> p;
        String base;
        String uid;
        JsonObject me;

        String get(String key) {
            String value = p.get(key);
            return value == null ? "" : value.trim();
        }

        int num(String key) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public synchronized String call(String action, Map<String, String> params, String base) {
        Req r = new Req();
        r.p = params;
        r.base = base;
        r.uid = tokens.get(r.get("access_token"));
        r.me = r.uid == null ? null : users.get(r.uid);
        JsonObject reply = new JsonObject();
        try {
            Object[] result = dispatch(action, r);
            reply.addProperty("code", OK);
            reply.addProperty("msg", result.length > 1 ? (String) result[1] : "ok");
            reply.add("data", toJson(result[0]));
        } catch (Refused e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        }
        return reply.toString();
    }

    private void login(Req r) {
        if (r.me == null) {
            throw new Refused(NEED_LOGIN, "请先登录");
        }
    }

    private static void refuse(String msg) {
        throw new Refused(ERROR, msg);
    }

    private Object[] dispatch(String action, Req r) {
        switch (action) {
            // account
            case "Common.appInit": return of(appInit(r));
            case "Common.sendSmsCode": return sendSmsCode(r);
            case "Account.login": return accountLogin(r);
            case "Account.reg": return register(r);
            case "Account.quickLogin": return quickLogin(r);
            case "Account.resetPwd": return resetPwd(r);
            case "Account.loginByThird": return loginByThird(r);
            case "Account.bindPhone": return bindPhone(r, "绑定成功");
            case "User.bindPhone": return bindPhone(r, "手机号已更换");
            case "Account.logout": tokens.remove(r.get("access_token")); return of(new JsonObject());
            case "Common.getPhoneCodes": return of(catalogue.get("countries"));
            case "User.changePwd": return changePwd(r);
            case "User.verification": return verification(r);
            case "User.switchStatus": return switchStatus(r);
            case "User.getUserInfo": return userInfo(r);
            case "User.saveInfo": return saveInfo(r);
            case "User.saveAvatar": login(r); r.me.addProperty("avatar", r.get("avatar")); return of(profile(r, r.me), "头像已更新");
            case "User.nextRenickTime": return nextRenickTime(r);
            case "User.bindThird": return bindThird(r);
            case "Common.getRegionTree": return of(catalogue.get("regions"));
            case "Common.getQiniuToken": return qiniuToken(r);
            case "Common.getQcludSign": return qcludSign(r);
            case "Feedback.viewBack": return viewBack(r);
            case "Blacklist.index": return blacklistIndex(r);
            case "Blacklist.add": return blacklistAdd(r);
            case "Blacklist.delete": return blacklistDelete(r);
            case "Follow.follow": return follow(r);
            case "Follow.fansList": return fansList(r);
            case "Follow.followList": return followList(r);
            // browse
            case "Home.appHome": return of(appHome(r));
            case "Home.newFilm": return newFilm(r);
            case "Home.recommend": return recommend(r);
            case "Home.master": return master(r);
            case "Film.everyBodyLike": return of(section(r, "大家都在看", shuffled(r)));
            case "Film.chosenRecommend": return of(section(r, "精选推荐", shuffled(r)));
            case "Film.channelLists": return channelLists(r);
            case "Interest.index": return interestIndex(r);
            case "Interest.save": return interestSave(r);
            case "Search.globalSearch": return search(r);
            case "Personal.getHomeInfo": return homeInfo(r);
            case "Personal.getFilmList": return filmList(r);
            case "Common.getNotices": return notices(r);
            case "Common.closeNotice": closedNotices.add(r.get("mark") + ":" + r.get("id")); return of(new JsonObject());
            case "share.getParams": return shareParams(r);
            case "share.shareResult": return shareResult(r);
            case "Feedback.reportList": return of(catalogue.get("reportReasons"));
            case "Feedback.report": return report(r);
            // video
            case "Film.detail": return detail(r);
            case "Film.support": return support(r);
            case "Film.playFilm": return playFilm(r);
            case "Film.buyFilm": return buyFilm(r);
            case "Film.downFilm": return downFilm(r);
            case "Film.delOwnFilm": return delOwnFilm(r);
            case "Film.playHistory": return playHistory(r);
            case "Film.clearPlayRecord": return clearPlayRecord(r);
            case "Film.publish": return publish(r);
            case "Film.ownPublishFilm": return ownPublishFilm(r);
            case "Collection.submitCollection": return collect(r);
            case "Collection.collectionList": return collectionList(r);
            case "Collection.cleanCollection": return cleanCollection(r);
            case "Comment.getCommentList": return commentList(r, s -> s.equals("0"), r.get("target_id"));
            case "Comment.getSubCommentList": return commentList(r, s -> s.equals(r.get("id")), null);
            case "Comment.comment": return comment(r);
            case "Comment.deleteComment": return deleteComment(r);
            case "Comment.likeComment": return likeComment(r);
            // wallet
            case "Recharge.index": return rechargeIndex(r);
            case "Recharge.create": return rechargeCreate(r);
            case "ThirdOrder.unifiedorder": return unifiedOrder(r);
            case "Recharge.getOrders": return getOrders(r);
            case "Vip.index": return vipIndex(r);
            case "Vip.buy": return buyVip(r);
            case "Vip.order": return vipOrder(r);
            case "Millet.index": return milletIndex(r);
            case "Millet.logs": return milletLogs(r);
            case "Millet.getBindAccount": return getBindAccount(r);
            case "Millet.bindAccount": return bindAccount(r);
            case "Millet.getCashLogs": return cashLogList(r);
            case "Millet.cash": return cash(r);
            case "User.getContrRank": login(r); return of(rank(r, g -> r.uid.equals(s(g, "uid")), "from"));
            case "Millet.getHeroesRank": return of(rank(r, g -> true, "from"));
            case "Millet.getCharmRank": return of(rank(r, g -> true, "uid"));
            case "Message.indexNew": return messageHome(r);
            case "Message.getList": return messageList(r);
            case "Message.getSystemList": return systemList(r);
            case "Room.noticeList": return noticeList(r);
            case "Invite.generate": return inviteGenerate(r);
            case "Invite.getList": return inviteList(r);
            // live
            case "Room.hotLiveList": return liveList(r, room -> true, Comparator.comparingInt(room -> -chat.audience(s(room, "room_id"))));
            case "Room.newLiveList": return liveList(r, room -> true, Comparator.comparingLong(room -> -room.get("created").getAsLong()));
            case "Room.followLiveList": login(r); return liveList(r, room -> follows.contains(r.uid + ">" + s(room, "user_id")), Comparator.comparingLong(room -> -room.get("created").getAsLong()));
            case "Room.filmLiveList": return liveList(r, room -> "2".equals(s(room, "room_model")), Comparator.comparingLong(room -> -room.get("created").getAsLong()));
            case "Room.newNotice": return lobbyNotices(r);
            case "Room.liveChannel": return liveChannel(r);
            case "Room.verifyRoom": return verifyRoom(r);
            case "Room.livepaa": return payRoom(r);
            case "Room.enterRoom": return enterRoom(r);
            case "Room.makeRoom": return makeRoom(r);
            case "Room.ackLive": return ackLive(r);
            case "Room.closeRoom": return closeRoom(r);
            case "Room.liveIncome": return liveIncome(r);
            case "Room.clientLiveIncome": return clientLiveIncome(r);
            case "Room.guardList": return of(guards(r.get("user_id"), r));
            case "Room.onlineAudience": return onlineAudience(r);
            case "Room.liveUserPop": return liveUserPop(r);
            case "Room.manageSwitch": return manageSwitch(r);
            case "Room.manageList": return manageList(r);
            case "Room.kicking": return roomSanction(r, kicked, "已将TA踢出房间");
            case "Room.shutSpeak": return roomSanction(r, muted, "已禁言");
            case "Gift.getLiveGift": return giftList(r);
            default: throw new Refused(ERROR, "接口不存在: " + action);
        }
    }

    private static Object[] of(Object data) {
        return new Object[]{data};
    }

    private static Object[] of(Object data, String msg) {
        return new Object[]{data, msg};
    }

    // ---------------------------------------------------------------- JSON helpers

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void add(JsonObject o, String key, int delta) {
        o.addProperty(key, String.valueOf(num(o, key) + delta));
    }

    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], toJson(pairs[i + 1]));
        }
        return o;
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<?>) value) {
                array.add(toJson(item));
            }
            return array;
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private static <T> List<T> pageOf(List<T> items, int offset) {
        int from = Math.max(0, Math.min(offset, items.size()));
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE)));
    }

    private static String url(Req r, String path) {
        return path.startsWith("/") ? r.base + path : path;
    }

    private static long parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    private static String timeBefore(long time) {
        long minutes = Math.max(0, (System.currentTimeMillis() - time) / 60000);
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }

    private static String date(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    // ---------------------------------------------------------------- users

    private JsonObject user(String uid) {
        JsonObject u = users.get(uid);
        if (u == null) {
            refuse("用户不存在");
        }
        return u;
    }

    private String avatar(Req r, JsonObject u) {
        String avatar = s(u, "avatar");
        return url(r, avatar.isEmpty() ? "/files/avatar/" + s(u, "user_id") + ".png" : avatar);
    }

    /** "1" while VIP time is left, "2" once it ran out, "0" for never. */
    private static String vipStatus(JsonObject u) {
        String expire = s(u, "vip_expire");
        if (expire.isEmpty()) {
            return "0";
        }
        return Long.parseLong(expire) * 1000 > System.currentTimeMillis() ? "1" : "2";
    }

    private static String vipExpireStr(JsonObject u) {
        String expire = s(u, "vip_expire");
        return expire.isEmpty() ? "" : date(Long.parseLong(expire) * 1000, "yyyy-MM-dd");
    }

    private static int age(JsonObject u) {
        try {
            return Period.between(LocalDate.parse(s(u, "birthday")), LocalDate.now()).getYears();
        } catch (Exception e) {
            return 0;
        }
    }

    private int fans(String uid) {
        int n = 0;
        for (String f : follows) {
            if (f.endsWith(">" + uid)) {
                n++;
            }
        }
        return n;
    }

    private int following(String uid) {
        int n = 0;
        for (String f : follows) {
            if (f.startsWith(uid + ">")) {
                n++;
            }
        }
        return n;
    }

    private int millet(String uid) {
        return num(users.get(uid), "millet");
    }

    /** The card of a user as lists show it. */
    private JsonObject card(Req r, JsonObject u) {
        String uid = s(u, "user_id");
        return obj("user_id", uid, "avatar", avatar(r, u), "nickname", s(u, "nickname"), "sign", s(u, "sign"),
                "level", s(u, "level"), "gender", s(u, "gender"), "vip_status", vipStatus(u), "verified", s(u, "verified"),
                "is_creation", s(u, "is_creation"), "is_follow", r.uid != null && follows.contains(r.uid + ">" + uid));
    }

    /** A user's own full record, as the User bean reads it. */
    private JsonObject profile(Req r, JsonObject u) {
        JsonObject o = u.deepCopy();
        String uid = s(u, "user_id");
        o.remove("password");
        o.remove("openid_qq");
        o.remove("openid_weixin");
        o.addProperty("avatar", avatar(r, u));
        o.addProperty("age", age(u));
        o.addProperty("vip_status", vipStatus(u));
        o.addProperty("isset_pwd", s(u, "password").isEmpty() ? "0" : "1");
        o.addProperty("unregistered", s(u, "phone").isEmpty() ? "1" : "0");
        o.addProperty("bind_qq", s(u, "openid_qq").isEmpty() ? "0" : "1");
        o.addProperty("bind_weixin", s(u, "openid_weixin").isEmpty() ? "0" : "1");
        for (String key : new String[]{"rank_stealth", "comment_push", "like_push", "follow_push", "follow_new_push",
                "follow_live_push", "recommend_push", "msg_push", "download_switch", "autoplay_switch"}) {
            if (!o.has(key)) {
                o.addProperty(key, key.equals("rank_stealth") || key.equals("download_switch") ? "0" : "1");
            }
        }
        o.addProperty("fans_num_str", String.valueOf(fans(uid)));
        o.addProperty("follow_num_str", String.valueOf(following(uid)));
        int collected = 0;
        for (String key : collects.keySet()) {
            if (key.startsWith(uid + ":")) {
                collected++;
            }
        }
        o.addProperty("collection_num_str", String.valueOf(collected));
        o.addProperty("total_millet_str", String.valueOf(hisMillet(uid)));
        return o;
    }

    private Object[] loggedIn(Req r, JsonObject u, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "user_id"));
        JsonObject o = profile(r, u);
        o.addProperty("access_token", token);
        return of(o, msg);
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (!phone.isEmpty() && phone.equals(s(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject newUser(String phone, String password) {
        String uid = newId();
        JsonObject u = obj("user_id", uid, "nickname", phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + uid,
                "phone", phone, "password", password, "gender", "0", "sign", "", "level", "1", "is_creation", "0",
                "verified", "0", "bean", "0", "millet", "0", "province_name", "", "city_name", "", "district_name", "",
                "birthday", "");
        users.put(uid, u);
        return u;
    }

    private Object[] sendSmsCode(Req r) {
        String phone = r.get("phone");
        String scene = r.get("scene");
        if (!phone.matches("\\d{5,15}")) {
            refuse("请输入正确的手机号");
        }
        JsonObject owner = byPhone(phone);
        if (scene.equals("reg") && owner != null) {
            refuse("该手机号已注册");
        }
        if (scene.equals("reset_pwd") && owner == null) {
            refuse("该手机号未注册");
        }
        if ((scene.equals("bind") || scene.equals("third_bind")) && owner != null) {
            refuse("该手机号已被绑定");
        }
        if (scene.equals("auth_cash")) {
            login(r);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(scene + ":" + phone, code);
        lastSms.put(phone, code);
        System.out.println("[stand-in SMS] to " + phone + " (" + scene + "): " + code);
        return of(obj("limit", 60), "验证码已发送");
    }

    private void checkCode(Req r, String phone, String... scenes) {
        String code = r.get("code");
        for (String scene : scenes) {
            if (!code.isEmpty() && code.equals(smsCodes.get(scene + ":" + phone))) {
                smsCodes.remove(scene + ":" + phone);
                return;
            }
        }
        refuse("验证码错误");
    }

    private Object[] accountLogin(Req r) {
        JsonObject u = byPhone(r.get("username"));
        if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(r.get("password"))) {
            refuse("账号或密码错误");
        }
        return loggedIn(r, u, "登录成功");
    }

    private Object[] register(Req r) {
        String phone = r.get("phone");
        checkCode(r, phone, "reg");
        if (byPhone(phone) != null) {
            refuse("该手机号已注册");
        }
        if (r.get("password").length() < 6) {
            refuse("密码至少6位");
        }
        return loggedIn(r, newUser(phone, r.get("password")), "注册成功");
    }

    private Object[] quickLogin(Req r) {
        String phone = r.get("phone");
        checkCode(r, phone, "login");
        JsonObject u = byPhone(phone);
        return loggedIn(r, u == null ? newUser(phone, "") : u, "登录成功");
    }

    private Object[] resetPwd(Req r) {
        String phone = r.get("phone");
        JsonObject u = byPhone(phone);
        if (u == null) {
            refuse("该手机号未注册");
        }
        if (!r.get("password").equals(r.get("confirm_password"))) {
            refuse("两次输入的密码不一致");
        }
        if (r.get("password").length() < 6) {
            refuse("密码至少6位");
        }
        checkCode(r, phone, "reset_pwd");
        u.addProperty("password", r.get("password"));
        return of("", "密码重置成功，请重新登录");
    }

    private Object[] loginByThird(Req r) {
        String type = r.get("type");
        String openid = r.get("openid");
        if (openid.isEmpty() || !(type.equals("qq") || type.equals("weixin"))) {
            refuse("授权失败");
        }
        for (JsonObject u : users.values()) {
            if (openid.equals(s(u, "openid_" + type))) {
                return loggedIn(r, u, "登录成功");
            }
        }
        JsonObject u = newUser("", "");
        u.addProperty("nickname", r.get("nickname").isEmpty() ? "用户" + s(u, "user_id") : r.get("nickname"));
        u.addProperty("avatar", r.get("avatar"));
        u.addProperty("gender", r.get("gender"));
        u.addProperty("openid_" + type, openid);
        return loggedIn(r, u, "登录成功");
    }

    private Object[] bindPhone(Req r, String msg) {
        login(r);
        String phone = r.get("phone");
        if (byPhone(phone) != null) {
            refuse("该手机号已被绑定");
        }
        checkCode(r, phone, "bind", "third_bind");
        r.me.addProperty("phone", phone);
        return of(profile(r, r.me), msg);
    }

    private Object[] changePwd(Req r) {
        login(r);
        if (!s(r.me, "password").isEmpty() && !s(r.me, "password").equals(r.get("old_password"))) {
            refuse("原密码错误");
        }
        if (!r.get("password").equals(r.get("confirm_password"))) {
            refuse("两次输入的密码不一致");
        }
        if (r.get("password").length() < 6) {
            refuse("密码至少6位");
        }
        r.me.addProperty("password", r.get("password"));
        return of("", "密码修改成功");
    }

    private Object[] verification(Req r) {
        login(r);
        if (r.get("name").isEmpty() || !r.get("card_num").matches("\\d{17}[\\dXx]")) {
            refuse("请填写正确的姓名和身份证号");
        }
        r.me.addProperty("verified", "1");
        r.me.addProperty("real_name", r.get("name"));
        return of("", "认证成功");
    }

    private Object[] switchStatus(Req r) {
        login(r);
        for (String key : new String[]{"rank_stealth", "comment_push", "like_push", "follow_push", "follow_new_push",
                "follow_live_push", "recommend_push", "msg_push", "download_switch", "autoplay_switch"}) {
            if (r.p.containsKey(key)) {
                r.me.addProperty(key, r.get(key).equals("1") ? "1" : "0");
            }
        }
        return of(profile(r, r.me), "设置成功");
    }

    private Object[] userInfo(Req r) {
        login(r);
        JsonObject o = profile(r, r.me);
        List<JsonObject> watched = new ArrayList<>();
        List<String> keys = new ArrayList<>(history.keySet());
        Collections.reverse(keys);
        for (String key : keys) {
            if (key.startsWith(r.uid + ":") && videos.containsKey(key.substring(key.indexOf(':') + 1)) && watched.size() < 10) {
                watched.add(video(r, videos.get(key.substring(key.indexOf(':') + 1))));
            }
        }
        o.add("watch_history", toJson(watched));
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonElement e : rank(r, g -> r.uid.equals(s(g, "uid")), "from").getAsJsonArray("list")) {
            if (ranks.size() < 3) {
                ranks.add(obj("user_id", s(e.getAsJsonObject(), "user_id"), "avatar", s(e.getAsJsonObject(), "avatar")));
            }
        }
        o.add("millet_ranks", toJson(ranks));
        return of(o);
    }

    private Object[] saveInfo(Req r) {
        login(r);
        JsonObject u = r.me;
        if (r.p.containsKey("gender")) {
            if (!r.get("gender").matches("[12]")) {
                refuse("性别无效");
            }
            u.addProperty("gender", r.get("gender"));
        }
        if (r.p.containsKey("birthday")) {
            try {
                if (LocalDate.parse(r.get("birthday")).isAfter(LocalDate.now())) {
                    refuse("生日不能晚于今天");
                }
            } catch (java.time.format.DateTimeParseException e) {
                refuse("生日格式错误");
            }
            u.addProperty("birthday", r.get("birthday"));
        }
        if (r.p.containsKey("province_id")) {
            for (JsonObject province : list(catalogue.getAsJsonArray("regions"))) {
                if (!s(province, "id").equals(r.get("province_id"))) {
                    continue;
                }
                for (JsonObject city : list(province.getAsJsonArray("city"))) {
                    if (!s(city, "id").equals(r.get("city_id"))) {
                        continue;
                    }
                    String district = "";
                    for (JsonObject area : list(city.getAsJsonArray("area"))) {
                        if (s(area, "id").equals(r.get("district_id"))) {
                            district = s(area, "areaname");
                        }
                    }
                    u.addProperty("province_name", s(province, "provincename"));
                    u.addProperty("city_name", s(city, "cityname"));
                    u.addProperty("district_name", district);
                    u.addProperty("province_id", r.num("province_id"));
                    u.addProperty("city_id", r.num("city_id"));
                    u.addProperty("district_id", r.num("district_id"));
                }
            }
        }
        if (r.p.containsKey("nickname")) {
            String nickname = r.get("nickname");
            if (nickname.isEmpty() || nickname.length() > 16) {
                refuse("昵称长度为1-16个字");
            }
            long last = u.has("renamed") ? u.get("renamed").getAsLong() : 0;
            if (System.currentTimeMillis() - last < DAY) {
                refuse("昵称每天只能修改一次");
            }
            u.addProperty("nickname", nickname);
            u.addProperty("renamed", System.currentTimeMillis());
        }
        if (r.p.containsKey("sign")) {
            u.addProperty("sign", r.get("sign"));
        }
        return of(profile(r, u), "保存成功");
    }

    private Object[] nextRenickTime(Req r) {
        login(r);
        long last = r.me.has("renamed") ? r.me.get("renamed").getAsLong() : 0;
        String tip = System.currentTimeMillis() - last < DAY
                ? "下次可修改时间：" + date(last + DAY, "yyyy-MM-dd HH:mm") : "昵称每天只能修改一次";
        return of(obj("tip", tip));
    }

    private Object[] bindThird(Req r) {
        login(r);
        String type = r.get("type");
        if (!(type.equals("qq") || type.equals("weixin")) || r.get("openid").isEmpty()) {
            refuse("绑定失败");
        }
        for (JsonObject u : users.values()) {
            if (u != r.me && r.get("openid").equals(s(u, "openid_" + type))) {
                refuse("该账号已绑定其他用户");
            }
        }
        r.me.addProperty("openid_" + type, r.get("openid"));
        JsonObject p = profile(r, r.me);
        return of(obj("id", r.uid, "bind_qq", s(p, "bind_qq"), "bind_weixin", s(p, "bind_weixin")), "绑定成功");
    }

    private Object[] qiniuToken(Req r) {
        String filename = r.get("filename");
        String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : ".jpg";
        String key = (r.get("type").isEmpty() ? "images" : r.get("type")) + "/" + UUID.randomUUID() + ext;
        // The store's token form: access key, signature and the upload policy in URL-safe base64.
        String policy = obj("scope", "phonelive:" + key, "deadline", System.currentTimeMillis() / 1000 + 3600).toString();
        // Qiniu's own upload tokens have the form access key, then a URL-safe Base64 HMAC-SHA1 of
        // the encoded policy made with the secret key, then the encoded policy. Here the middle
        // part is a random hex string and no key signs anything. Qiniu itself would refuse this
        // token; it only works where `qiniuKey` looks it up, once.
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        qiniuTokens.put(token, key);
        return of(obj("token", token, "key", key, "url", r.base + "/files/uploads/" + key));
    }

    private Object[] qcludSign(Req r) {
        login(r);
        String sign = "sign-" + UUID.randomUUID();
        vodSigns.put(sign, r.uid);
        return of(obj("sign", sign));
    }

    private Object[] viewBack(Req r) {
        if (r.get("content").isEmpty()) {
            refuse("请填写反馈内容");
        }
        feedback.add(obj("user_id", r.uid, "content", r.get("content"), "contact", r.get("contact"), "cover_url", r.get("cover_url")));
        return of(new JsonObject(), "感谢您的反馈");
    }

    private Object[] blacklistIndex(Req r) {
        login(r);
        List<JsonObject> rows = new ArrayList<>();
        for (String b : blacklist) {
            if (b.startsWith(r.uid + ">")) {
                JsonObject card = card(r, user(b.substring(b.indexOf('>') + 1)));
                card.add("to_uid", card.remove("user_id"));
                rows.add(card);
            }
        }
        return of(pageOf(rows, r.num("offset")));
    }

    private Object[] blacklistAdd(Req r) {
        login(r);
        user(r.get("user_id"));
        if (r.uid.equals(r.get("user_id"))) {
            refuse("不能拉黑自己");
        }
        blacklist.add(r.uid + ">" + r.get("user_id"));
        follows.remove(r.uid + ">" + r.get("user_id"));
        return of(new JsonObject(), "已加入黑名单");
    }

    private Object[] blacklistDelete(Req r) {
        login(r);
        if (!blacklist.remove(r.uid + ">" + r.get("user_id"))) {
            refuse("该用户不在黑名单中");
        }
        return of(new JsonObject(), "已移出黑名单");
    }

    private Object[] follow(Req r) {
        login(r);
        String target = r.get("user_id");
        user(target);
        if (target.equals(r.uid)) {
            refuse("不能关注自己");
        }
        String key = r.uid + ">" + target;
        int status;
        if (follows.remove(key)) {
            status = 0;
        } else {
            if (blacklist.contains(target + ">" + r.uid)) {
                refuse("对方已将你拉黑");
            }
            follows.add(key);
            status = 1;
            message(target, "follow", r.uid, null, "关注了你");
        }
        return of(obj("status", status, "fans_num_str", String.valueOf(fans(target))), status == 1 ? "关注成功" : "已取消关注");
    }

    private Object[] fansList(Req r) {
        String uid = r.get("user_id").isEmpty() ? r.uid : r.get("user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (String f : follows) {
            if (f.endsWith(">" + uid)) {
                rows.add(card(r, user(f.substring(0, f.indexOf('>')))));
            }
        }
        return of(pageOf(rows, (Math.max(1, r.num("p")) - 1) * PAGE));
    }

    private Object[] followList(Req r) {
        String uid = r.get("user_id").isEmpty() ? r.uid : r.get("user_id");
        List<JsonObject> rows = new ArrayList<>();
        for (String f : follows) {
            if (f.startsWith(uid + ">")) {
                rows.add(card(r, user(f.substring(f.indexOf('>') + 1))));
            }
        }
        return of(pageOf(rows, (Math.max(1, r.num("p")) - 1) * PAGE));
    }

    // ---------------------------------------------------------------- videos

    private JsonObject video(Req r, JsonObject v) {
        JsonObject o = v.deepCopy();
        String id = s(v, "id");
        JsonObject author = users.get(s(v, "user_id"));
        o.remove("created");
        o.remove("time");
        o.addProperty("cover_url", url(r, s(v, "cover_url").isEmpty() ? "/files/cover/" + id + ".png" : s(v, "cover_url")));
        o.addProperty("video_url", url(r, s(v, "video_url").isEmpty() ? "/files/video/" + id + ".mp4" : s(v, "video_url")));
        o.addProperty("time_before", timeBefore(v.get("created").getAsLong()));
        o.addProperty("status_desc", "1".equals(s(v, "status")) ? "已发布" : "审核中");
        o.addProperty("nickname", s(author, "nickname"));
        o.addProperty("avatar", avatar(r, author));
        o.addProperty("gender", s(author, "gender"));
        o.addProperty("level", num(author, "level"));
        o.addProperty("verified", s(author, "verified"));
        o.addProperty("vip_status", Integer.parseInt(vipStatus(author)));
        o.addProperty("is_creation", s(author, "is_creation"));
        boolean me = r.uid != null;
        o.addProperty("is_self", me && r.uid.equals(s(v, "user_id")));
        o.addProperty("is_pay", me && purchases.contains(r.uid + ":" + id));
        o.addProperty("is_zan", me && likes.contains(r.uid + ":" + id));
        o.addProperty("is_collect", me && collects.containsKey(r.uid + ":" + id));
        o.addProperty("is_follow", me && follows.contains(r.uid + ">" + s(v, "user_id")));
        long[] watched = me ? history.get(r.uid + ":" + id) : null;
        o.addProperty("watched_time", watched == null ? 0 : watched[1]);
        return o;
    }

    private List<JsonObject> published(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if ("1".equals(s(v, "status")) && filter.test(v)) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject v) -> v.get("created").getAsLong()).reversed());
        return list;
    }

    private List<JsonObject> videoList(Req r, List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : items) {
            out.add(video(r, v));
        }
        return out;
    }

    private JsonObject videoRecord(String id) {
        JsonObject v = videos.get(id);
        if (v == null) {
            refuse("视频不存在或已删除");
        }
        return v;
    }

    private List<JsonObject> shuffled(Req r) {
        List<JsonObject> items = published(v -> true);
        Collections.shuffle(items, random);
        return items.subList(0, Math.min(4, items.size()));
    }

    private JsonObject section(Req r, String title, List<JsonObject> items) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : items) {
            JsonObject o = video(r, v);
            rows.add(obj("id", s(o, "id"), "title", s(o, "title"), "cover_url", s(o, "cover_url"), "type", s(o, "type"),
                    "play_sum", s(o, "play_sum"), "zan_sum", s(o, "zan_sum"), "collection_sum", s(o, "collection_sum"),
                    "duration", s(o, "duration")));
        }
        return obj("title", title, "item", rows);
    }

    private JsonObject appInit(Req r) {
        JsonObject init = catalogue.getAsJsonObject("init").deepCopy();
        JsonObject version = init.getAsJsonObject("version");
        version.addProperty("download_url", url(r, s(version, "download_url")));
        init.add("tabDict", catalogue.get("channels"));
        return init;
    }

    private JsonObject appHome(Req r) {
        List<JsonObject> slides = new ArrayList<>();
        int i = 0;
        for (JsonObject banner : list(catalogue.getAsJsonArray("banners"))) {
            slides.add(obj("image", obj("common", r.base + "/files/banner/" + (++i) + ".png"), "url", url(r, s(banner, "url"))));
        }
        List<JsonObject> lives = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            if (room.get("live").getAsBoolean() && lives.size() < 4) {
                lives.add(liveRow(r, room));
            }
        }
        List<JsonObject> liked = published(v -> true);
        liked.sort(Comparator.comparingInt(v -> -num(v, "play_sum")));
        List<JsonObject> chosen = published(v -> true);
        chosen.sort(Comparator.comparingInt(v -> -num(v, "zan_sum")));
        List<JsonObject> masters = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if ("1".equals(s(u, "is_creation")) && !s(u, "user_id").equals(r.uid)) {
                masters.add(card(r, u));
            }
        }
        return obj("slide", obj("contents", slides), "onlineLive", obj("title", "正在直播", "item", lives),
                "everyBodyLike", section(r, "大家都在看", liked.subList(0, Math.min(4, liked.size()))),
                "chosenRecommend", section(r, "精选推荐", chosen.subList(0, Math.min(4, chosen.size()))),
                "masterRecommend", obj("title", "达人推荐", "item", masters));
    }

    private Object[] newFilm(Req r) {
        String channel = r.get("channel");
        List<JsonObject> items = published(v -> channel.isEmpty() || channel.equals("0") || channel.equals(s(v, "channel")));
        return of(obj("title", "最新推荐", "item", videoList(r, pageOf(items, (Math.max(1, r.num("p")) - 1) * PAGE))));
    }

    /** The home feed: videos of the viewer's interests first, then the rest, newest first. */
    private Object[] recommend(Req r) {
        Set<String> names = new HashSet<>();
        for (JsonObject interest : list(catalogue.getAsJsonArray("interests"))) {
            if (r.uid != null && interests.getOrDefault(r.uid, Collections.emptySet()).contains(s(interest, "id"))) {
                names.add(s(interest, "name"));
            }
        }
        Set<String> channels = new HashSet<>();
        for (JsonObject channel : list(catalogue.getAsJsonArray("channels"))) {
            if (names.contains(s(channel, "name"))) {
                channels.add(s(channel, "id"));
            }
        }
        List<JsonObject> items = published(v -> true);
        items.sort(Comparator.comparingInt(v -> channels.contains(s(v, "channel")) ? 0 : 1));
        return of(obj("title", "推荐", "item", videoList(r, pageOf(items, (Math.max(1, r.num("p")) - 1) * PAGE))));
    }

    private Object[] master(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (!"1".equals(s(u, "is_creation"))) {
                continue;
            }
            JsonObject row = card(r, u);
            row.add("item", section(r, "", published(v -> s(v, "user_id").equals(s(u, "user_id")))
                    .subList(0, Math.min(3, published(v -> s(v, "user_id").equals(s(u, "user_id"))).size()))).get("item"));
            rows.add(row);
        }
        return of(pageOf(rows, (Math.max(1, r.num("p")) - 1) * PAGE));
    }

    private Object[] channelLists(Req r) {
        String channel = r.get("channel");
        boolean paid = r.get("type").equals("1");
        List<JsonObject> items = published(v -> (channel.isEmpty() || channel.equals("0") || channel.equals(s(v, "channel")))
                && (!paid || "1".equals(s(v, "type"))));
        return of(videoList(r, pageOf(items, (Math.max(1, r.num("p")) - 1) * PAGE)));
    }

    private Object[] interestIndex(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        Set<String> mine = r.uid == null ? Collections.emptySet() : interests.getOrDefault(r.uid, Collections.emptySet());
        for (JsonObject interest : list(catalogue.getAsJsonArray("interests"))) {
            rows.add(obj("id", s(interest, "id"), "name", s(interest, "name"), "selected", mine.contains(s(interest, "id")) ? "1" : "0"));
        }
        return of(rows);
    }

    private Object[] interestSave(Req r) {
        login(r);
        Set<String> ids = new LinkedHashSet<>();
        List<String> names = new ArrayList<>();
        for (String id : r.get("ids").split(",")) {
            for (JsonObject interest : list(catalogue.getAsJsonArray("interests"))) {
                if (s(interest, "id").equals(id.trim())) {
                    ids.add(id.trim());
                    names.add(s(interest, "name"));
                }
            }
        }
        interests.put(r.uid, ids);
        return of(names, "保存成功");
    }

    private Object[] search(Req r) {
        String keyword = r.get("keyword").toLowerCase();
        if (keyword.isEmpty()) {
            refuse("请输入搜索内容");
        }
        List<JsonObject> films = videoList(r, published(v -> s(v, "title").toLowerCase().contains(keyword)
                || s(v, "describe").toLowerCase().contains(keyword)));
        List<JsonObject> lives = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            if (room.get("live").getAsBoolean() && (s(room, "title").toLowerCase().contains(keyword)
                    || nickname(s(room, "user_id")).toLowerCase().contains(keyword))) {
                lives.add(liveRow(r, room));
            }
        }
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (s(u, "nickname").toLowerCase().contains(keyword) || s(u, "user_id").equals(keyword)) {
                people.add(card(r, u));
            }
        }
        int offset = r.num("offset");
        switch (r.get("type")) {
            case "film": return of(pageOf(films, offset));
            case "live": return of(pageOf(lives, offset));
            case "user": return of(pageOf(people, offset));
            default:
                return of(obj("film", obj("more_status", films.size() > 3 ? 1 : 0, "list", films.subList(0, Math.min(3, films.size()))),
                        "live", obj("more_status", lives.size() > 3 ? 1 : 0, "list", lives.subList(0, Math.min(3, lives.size()))),
                        "user", obj("more_status", people.size() > 3 ? 1 : 0, "list", people.subList(0, Math.min(3, people.size())))));
        }
    }

    private Object[] homeInfo(Req r) {
        JsonObject u = user(r.get("user_id"));
        String uid = s(u, "user_id");
        JsonObject card = card(r, u);
        long plays = 0;
        long shared = 0;
        int liked = 0;
        for (JsonObject v : published(v -> s(v, "user_id").equals(uid))) {
            plays += num(v, "play_sum");
            shared += num(v, "share_sum");
            liked += num(v, "zan_sum");
        }
        boolean live = false;
        for (JsonObject room : rooms.values()) {
            live |= room.get("live").getAsBoolean() && s(room, "user_id").equals(uid);
        }
        card.addProperty("is_follow", r.uid != null && follows.contains(r.uid + ">" + uid) ? 1 : 0);
        card.addProperty("is_live", live ? "1" : "0");
        card.addProperty("age", age(u));
        card.addProperty("city_name", s(u, "city_name"));
        card.addProperty("is_black", r.uid != null && blacklist.contains(r.uid + ">" + uid) ? "1" : "0");
        card.addProperty("fans_num", fans(uid));
        card.addProperty("fans_num_str", String.valueOf(fans(uid)));
        card.addProperty("follow_num", following(uid));
        card.addProperty("follow_num_str", String.valueOf(following(uid)));
        card.addProperty("like_num_str", String.valueOf(liked));
        card.addProperty("play_sum", plays);
        card.addProperty("share_sum", shared);
        card.addProperty("total_millet", millet(uid));
        card.add("film_list", toJson(videoList(r, pageOf(published(v -> s(v, "user_id").equals(uid)), 0))));
        return of(card);
    }

    private Object[] filmList(Req r) {
        JsonObject u = user(r.get("user_id"));
        return of(videoList(r, pageOf(published(v -> s(v, "user_id").equals(s(u, "user_id"))), r.num("offset"))));
    }

    private Object[] notices(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : list(catalogue.getAsJsonArray("newcomerNotices"))) {
            if (!closedNotices.contains(r.get("mark") + ":" + s(notice, "id"))) {
                rows.add(obj("id", s(notice, "id"), "url", url(r, s(notice, "url")), "allow_close", s(notice, "allow_close"),
                        "image", obj("common", r.base + "/files/notice/" + s(notice, "id") + ".png"),
                        "image_info", obj("common", obj("width", 600, "height", 800))));
            }
        }
        return of(rows);
    }

    private Object[] shareParams(Req r) {
        String type = r.get("type");
        String title;
        String descr;
        String thumb;
        String target;
        switch (type) {
            case "film": {
                JsonObject v = video(r, videoRecord(r.get("target_id")));
                title = s(v, "title");
                descr = s(v, "describe");
                thumb = s(v, "cover_url");
                target = s(v, "id");
                break;
            }
            case "personal": {
                JsonObject u = user(r.get("user_id"));
                title = s(u, "nickname") + "的主页";
                descr = s(u, "sign");
                thumb = avatar(r, u);
                target = s(u, "user_id");
                break;
            }
            case "live": {
                JsonObject room = room(r.get("room_id"));
                title = s(room, "title");
                descr = nickname(s(room, "user_id")) + "正在直播";
                thumb = r.base + "/files/live/" + s(room, "room_id") + ".png";
                target = s(room, "room_id");
                break;
            }
            case "invite": {
                login(r);
                JsonObject u = r.get("anchor").isEmpty() ? r.me : user(r.get("anchor"));
                String key = UUID.randomUUID().toString();
                shares.put(key, obj("type", type, "target", s(u, "user_id")));
                return of(obj("title", s(u, "nickname") + "邀请你加入", "descr", "注册即可观看精彩视频和直播",
                        "url", r.base + "/web/invite.html?uid=" + s(u, "user_id"), "thumb", avatar(r, u), "share_key", key));
            }
            default:
                refuse("分享类型无效");
                return null;
        }
        String key = UUID.randomUUID().toString();
        shares.put(key, obj("type", type, "target", target, "title", title));
        return of(obj("title", title, "descr", descr, "url", r.base + "/web/share.html?key=" + key, "thumb", thumb, "share_key", key));
    }

    synchronized String describeShare(String key) {
        JsonObject share = key == null ? null : shares.get(key);
        return share == null ? "分享已失效" : s(share, "title");
    }

    private Object[] shareResult(Req r) {
        JsonObject share = shares.get(r.get("share_key"));
        if (share == null) {
            refuse("分享已失效");
        }
        String sum = "0";
        if (r.get("status").equals("1") && s(share, "type").equals("film") && videos.containsKey(s(share, "target"))) {
            JsonObject v = videos.get(s(share, "target"));
            add(v, "share_sum", 1);
            sum = s(v, "share_sum");
        }
        return of(obj("share_sum", sum), r.get("status").equals("1") ? "分享成功" : "分享失败");
    }

    private Object[] report(Req r) {
        login(r);
        boolean known = false;
        for (JsonObject reason : list(catalogue.getAsJsonArray("reportReasons"))) {
            known |= s(reason, "id").equals(r.get("id"));
        }
        if (!known || r.get("target_id").isEmpty()) {
            refuse("请选择举报原因");
        }
        reports.add(obj("user_id", r.uid, "reason", r.get("id"), "target_id", r.get("target_id"), "type", r.get("type")));
        return of(new JsonObject(), "举报成功，我们会尽快处理");
    }

    private Object[] detail(Req r) {
        JsonObject v = videoRecord(r.get("id"));
        if (!"1".equals(s(v, "status")) && !s(v, "user_id").equals(r.uid)) {
            refuse("视频审核中");
        }
        JsonObject o = video(r, v);
        List<JsonObject> same = published(x -> x != v && s(x, "channel").equals(s(v, "channel")));
        for (JsonObject x : published(x -> x != v)) {
            if (!same.contains(x)) {
                same.add(x);
            }
        }
        o.add("recommend", toJson(videoList(r, same.subList(0, Math.min(6, same.size())))));
        return of(o);
    }

    private Object[] support(Req r) {
        login(r);
        JsonObject v = videoRecord(r.get("id"));
        String key = r.uid + ":" + s(v, "id");
        int status = likes.remove(key) ? 0 : 1;
        if (status == 1) {
            likes.add(key);
            message(s(v, "user_id"), "like", r.uid, s(v, "id"), "赞了你的视频");
        }
        add(v, "zan_sum", status == 1 ? 1 : -1);
        return of(obj("status", status, "total", s(v, "zan_sum")));
    }

    private Object[] playFilm(Req r) {
        JsonObject v = videoRecord(r.get("id"));
        add(v, "play_sum", 1);
        if (r.uid != null) {
            String key = r.uid + ":" + s(v, "id");
            long[] old = history.remove(key);
            history.put(key, new long[]{System.currentTimeMillis(), old == null ? 0 : old[1]});
        }
        return of(new JsonObject());
    }

    private boolean mayWatch(Req r, JsonObject v) {
        return !"1".equals(s(v, "type")) || s(v, "user_id").equals(r.uid) || purchases.contains(r.uid + ":" + s(v, "id"))
                || "1".equals(vipStatus(r.me));
    }

    private Object[] buyFilm(Req r) {
        login(r);
        JsonObject v = videoRecord(r.get("id"));
        if (mayWatch(r, v)) {
            refuse("无需购买");
        }
        int price = num(v, "film_price");
        spend(r.me, price, "购买视频《" + s(v, "title") + "》");
        purchases.add(r.uid + ":" + s(v, "id"));
        income(s(v, "user_id"), r.uid, "film", "视频《" + s(v, "title") + "》被购买", price, System.currentTimeMillis());
        return of(new JsonObject(), "购买成功");
    }

    private Object[] downFilm(Req r) {
        login(r);
        JsonObject v = videoRecord(r.get("id"));
        if (!mayWatch(r, v)) {
            refuse("付费视频购买后才能缓存");
        }
        if ("1".equals(s(v, "is_down")) && !s(v, "user_id").equals(r.uid)) {
            refuse("作者未开放下载");
        }
        return of(obj("video_url", url(r, s(video(r, v), "video_url"))), "开始缓存");
    }

    private Object[] delOwnFilm(Req r) {
        login(r);
        JsonObject v = videoRecord(r.get("id"));
        if (!s(v, "user_id").equals(r.uid)) {
            refuse("只能删除自己的视频");
        }
        videos.remove(s(v, "id"));
        return of(new JsonObject(), "删除成功");
    }

    /** Groups a user's rows by day; offset counts the rows already shown, group titles included. */
    private List<JsonObject> grouped(Req r, Map<String, Long> keyed, int offset) {
        List<Map.Entry<String, Long>> rows = new ArrayList<>(keyed.entrySet());
        rows.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        String today = date(System.currentTimeMillis(), "yyyy-MM-dd");
        String yesterday = date(System.currentTimeMillis() - DAY, "yyyy-MM-dd");
        for (Map.Entry<String, Long> row : rows) {
            JsonObject v = videos.get(row.getKey());
            if (v == null) {
                continue;
            }
            String day = date(row.getValue(), "yyyy-MM-dd");
            String title = day.equals(today) ? "今天" : day.equals(yesterday) ? "昨天" : day;
            groups.computeIfAbsent(title, k -> new ArrayList<>()).add(video(r, v));
        }
        List<JsonObject> out = new ArrayList<>();
        int skipped = 0;
        int taken = 0;
        for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            boolean headerShown = skipped < offset;
            if (headerShown) {
                skipped++;
            }
            for (JsonObject item : group.getValue()) {
                if (skipped < offset) {
                    skipped++;
                } else if (taken < PAGE) {
                    items.add(item);
                    taken++;
                }
            }
            if (!items.isEmpty()) {
                out.add(obj("title", group.getKey(), "item", items));
            }
        }
        return out;
    }

    private Object[] playHistory(Req r) {
        login(r);
        Map<String, Long> mine = new LinkedHashMap<>();
        for (Map.Entry<String, long[]> e : history.entrySet()) {
            if (e.getKey().startsWith(r.uid + ":")) {
                mine.put(e.getKey().substring(r.uid.length() + 1), e.getValue()[0]);
            }
        }
        return of(grouped(r, mine, r.num("offset")));
    }

    private Object[] clearPlayRecord(Req r) {
        login(r);
        int removed = 0;
        for (String id : r.get("ids").split(",")) {
            removed += history.remove(r.uid + ":" + id.trim()) == null ? 0 : 1;
        }
        if (removed == 0) {
            refuse("请选择要删除的记录");
        }
        return of(new JsonObject(), "已删除" + removed + "条记录");
    }

    private Object[] collect(Req r) {
        login(r);
        JsonObject v = videoRecord(r.get("target_id"));
        String key = r.uid + ":" + s(v, "id");
        int status = collects.remove(key) == null ? 1 : 0;
        if (status == 1) {
            collects.put(key, System.currentTimeMillis());
        }
        add(v, "collection_sum", status == 1 ? 1 : -1);
        return of(obj("status", status, "total", s(v, "collection_sum")), status == 1 ? "收藏成功" : "已取消收藏");
    }

    private Object[] collectionList(Req r) {
        login(r);
        Map<String, Long> mine = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : collects.entrySet()) {
            if (e.getKey().startsWith(r.uid + ":")) {
                mine.put(e.getKey().substring(r.uid.length() + 1), e.getValue());
            }
        }
        return of(grouped(r, mine, r.num("offset")));
    }

    private Object[] cleanCollection(Req r) {
        login(r);
        int removed = 0;
        for (String id : r.get("ids").split(",")) {
            if (collects.remove(r.uid + ":" + id.trim()) != null) {
                add(videos.get(id.trim()), "collection_sum", -1);
                removed++;
            }
        }
        if (removed == 0) {
            refuse("请选择要取消的收藏");
        }
        return of(new JsonObject(), "已取消" + removed + "个收藏");
    }

    private Object[] publish(Req r) {
        login(r);
        if (r.get("title").isEmpty() || r.get("video_url").isEmpty()) {
            refuse("标题和视频不能为空");
        }
        String id = newId();
        JsonObject v = obj("id", id, "video_id", r.get("video_id"), "user_id", r.uid, "title", r.get("title"),
                "describe", r.get("describe"), "channel", r.get("channel"), "type", r.get("type").equals("1") ? "1" : "0",
                "film_price", r.get("type").equals("1") ? "30" : "0", "free_duration", r.get("type").equals("1") ? 15 : 0,
                "duration", String.format("%02d:%02d", r.num("duration") / 60, r.num("duration") % 60),
                "play_sum", "0", "zan_sum", "0", "collection_sum", "0", "comment_sum", "0", "share_sum", "0",
                "video_url", r.get("video_url"), "cover_url", r.get("cover_url"), "is_down", r.get("is_down"),
                "film_size", r.get("film_size"), "status", "1", "created", System.currentTimeMillis());
        videos.put(id, v);
        r.me.addProperty("is_creation", "1");
        return of(obj("id", id), "发布成功");
    }

    private Object[] ownPublishFilm(Req r) {
        login(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (s(v, "user_id").equals(r.uid)) {
                mine.add(v);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject v) -> v.get("created").getAsLong()).reversed());
        return of(videoList(r, pageOf(mine, r.num("offset"))));
    }

    // ---------------------------------------------------------------- comments

    private JsonObject commentRow(Req r, JsonObject c) {
        JsonObject u = users.get(s(c, "user_id"));
        int replies = 0;
        for (JsonObject other : comments.values()) {
            replies += s(other, "reply_id").equals(s(c, "id")) ? 1 : 0;
        }
        List<JsonObject> images = new ArrayList<>();
        if (!s(c, "picture").isEmpty()) {
            images.add(obj("rate", 1.0, "thumb", s(c, "picture"), "image", s(c, "picture")));
        }
        return obj("id", s(c, "id"), "item_id", s(c, "item_id"), "user_id", s(c, "user_id"), "nickname", s(u, "nickname"),
                "avatar", avatar(r, u), "content", s(c, "content"), "create_time", timeBefore(c.get("created").getAsLong()),
                "city", s(u, "city_name"), "like_count", s(c, "like_count"), "reply_count", String.valueOf(replies),
                "is_like", r.uid != null && commentLikes.contains(r.uid + ":" + s(c, "id")) ? 1 : 0,
                "is_follow", r.uid != null && follows.contains(r.uid + ">" + s(c, "user_id")) ? 1 : 0,
                "picture", s(c, "picture"), "img_list", images);
    }

    private Object[] commentList(Req r, Predicate<String> parent, String video) {
        if (video != null) {
            videoRecord(video);
        } else if (!comments.containsKey(r.get("id"))) {
            refuse("评论不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        boolean after = r.get("last_id").isEmpty() || r.get("last_id").equals("0");
        List<JsonObject> all = new ArrayList<>(comments.values());
        Collections.reverse(all);
        for (JsonObject c : all) {
            if ((video == null || s(c, "item_id").equals(video)) && parent.test(s(c, "reply_id"))) {
                if (after && rows.size() < PAGE) {
                    rows.add(commentRow(r, c));
                }
                after |= s(c, "id").equals(r.get("last_id"));
            }
        }
        return of(rows);
    }

    private int commentCount(String video) {
        int n = 0;
        for (JsonObject c : comments.values()) {
            n += s(c, "item_id").equals(video) ? 1 : 0;
        }
        return n;
    }

    private int replyCount(String parent) {
        int n = 0;
        for (JsonObject c : comments.values()) {
            n += s(c, "reply_id").equals(parent) ? 1 : 0;
        }
        return n;
    }

    private Object[] comment(Req r) {
        login(r);
        JsonObject v = videoRecord(r.get("target_id"));
        String content = r.get("content");
        if (content.isEmpty() && r.get("pictures").isEmpty()) {
            refuse("评论内容不能为空");
        }
        String parent = r.get("reply_id").isEmpty() ? "0" : r.get("reply_id");
        if (!parent.equals("0") && !comments.containsKey(parent)) {
            refuse("回复的评论不存在");
        }
        JsonObject c = obj("id", newId(), "item_id", s(v, "id"), "reply_id", parent, "user_id", r.uid, "content", content,
                "picture", r.get("pictures"), "like_count", "0", "created", System.currentTimeMillis());
        comments.put(s(c, "id"), c);
        v.addProperty("comment_sum", String.valueOf(commentCount(s(v, "id"))));
        String to = parent.equals("0") ? s(v, "user_id") : s(comments.get(parent), "user_id");
        message(to, "comment", r.uid, s(v, "id"), parent.equals("0") ? "评论了你的视频：" + content : "回复了你：" + content);
        return of(obj("item_comment_count", commentCount(s(v, "id")), "reply_comment_count", replyCount(parent),
                "now_comment_data", commentRow(r, c)), "评论成功");
    }

    private Object[] deleteComment(Req r) {
        login(r);
        JsonObject c = comments.get(r.get("id"));
        if (c == null) {
            refuse("评论不存在");
        }
        JsonObject v = videos.get(s(c, "item_id"));
        if (!s(c, "user_id").equals(r.uid) && !s(v, "user_id").equals(r.uid)) {
            refuse("只能删除自己的评论");
        }
        comments.values().removeIf(other -> other == c || s(other, "reply_id").equals(s(c, "id")));
        if (v != null) {
            v.addProperty("comment_sum", String.valueOf(commentCount(s(v, "id"))));
        }
        String parent = s(c, "reply_id");
        int count = parent.equals("0") ? commentCount(s(c, "item_id")) : replyCount(parent);
        return of(obj("item_comment_count", commentCount(s(c, "item_id")), "reply_comment_count", count), "删除成功");
    }

    private Object[] likeComment(Req r) {
        login(r);
        JsonObject c = comments.get(r.get("id"));
        if (c == null) {
            refuse("评论不存在");
        }
        String key = r.uid + ":" + s(c, "id");
        int status = commentLikes.remove(key) ? 0 : 1;
        if (status == 1) {
            commentLikes.add(key);
        }
        add(c, "like_count", status == 1 ? 1 : -1);
        return of(obj("status", status, "total", s(c, "like_count")));
    }

    // ---------------------------------------------------------------- beans, VIP, income

    /** Takes beans from a user, or refuses with the "not enough beans" code. */
    void spend(JsonObject u, int amount, String title) {
        if (num(u, "bean") < amount) {
            throw new Refused(NO_BEANS, "余额不足，请充值");
        }
        add(u, "bean", -amount);
        ledger.add(obj("uid", s(u, "user_id"), "kind", "spend", "title", title, "amount", amount, "time", System.currentTimeMillis()));
    }

    /** Credits income (millet) to a user, remembering who paid it and for what. */
    void income(String to, String from, String kind, String title, int amount, long time) {
        JsonObject u = users.get(to);
        if (u == null || amount <= 0) {
            return;
        }
        add(u, "millet", amount);
        ledger.add(obj("uid", to, "from", from, "kind", kind, "title", title, "amount", amount, "time", time));
    }

    private int incomeSince(String uid, long since) {
        int sum = 0;
        for (JsonObject e : ledger) {
            if (uid.equals(s(e, "uid")) && !s(e, "kind").equals("spend") && e.get("time").getAsLong() >= since) {
                sum += num(e, "amount");
            }
        }
        return sum;
    }

    private int totalIncome(String uid) {
        return incomeSince(uid, 0);
    }

    private int incomeOf(String uid, String kind, long since) {
        int sum = 0;
        for (JsonObject e : ledger) {
            if (uid.equals(s(e, "uid")) && kind.equals(s(e, "kind")) && e.get("time").getAsLong() >= since) {
                sum += num(e, "amount");
            }
        }
        return sum;
    }

    private JsonObject rechargePackage(String id) {
        for (JsonObject p : list(catalogue.getAsJsonArray("rechargePackages"))) {
            if (s(p, "id").equals(id)) {
                return p;
            }
        }
        refuse("充值套餐不存在");
        return null;
    }

    private Object[] rechargeIndex(Req r) {
        login(r);
        return of(obj("bean", s(r.me, "bean"), "fre_bean", "0", "list", catalogue.get("rechargePackages")));
    }

    private Object[] rechargeCreate(Req r) {
        login(r);
        JsonObject p = rechargePackage(r.get("id"));
        JsonObject order = obj("uid", r.uid, "order_no", "R" + System.currentTimeMillis() + random.nextInt(1000),
                "order_type", "recharge", "package", s(p, "id"), "time", System.currentTimeMillis(), "status", "unpaid");
        orders.add(order);
        return of(obj("order_no", s(order, "order_no"), "order_type", "recharge"));
    }

    /** Hands an unpaid order to a payment app; nothing ever reports it paid here. */
    private Object[] unifiedOrder(Req r) {
        login(r);
        JsonObject order = null;
        for (JsonObject o : orders) {
            if (s(o, "order_no").equals(r.get("order_no")) && s(o, "uid").equals(r.uid)) {
                order = o;
            }
        }
        if (order == null) {
            refuse("订单不存在");
        }
        JsonObject p = rechargePackage(s(order, "package"));
        order.addProperty("pay_method", r.get("pay_method"));
        if (r.get("pay_method").equals("wxpay_app")) {
            // WeChat Pay's app payment expects `prepayid` to come from WeChat's unified-order call
            // and `sign` to be computed over these fields with the merchant key. Here `prepayid`
            // is the local order number, `appid` and `partnerid` are fixed text, and `sign` is the
            // literal "unsigned".
            return of(obj("third_data", obj("appid", "wx-standin", "partnerid", "standin", "prepayid", s(order, "order_no"),
                    "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "package", "Sign=WXPay", "sign", "unsigned")));
        } else if (r.get("pay_method").equals("alipay_app")) {
            // Alipay's app payment takes a signed order string whose signature is an RSA signature
            // over its parameters. This string holds only the order number, price and package
            // name, with the literal sign "unsigned".
            return of(obj("third_data", "out_trade_no=" + s(order, "order_no") + "&total_amount=" + s(p, "price")
                    + "&subject=" + s(p, "name") + "&sign=unsigned"));
        }
        refuse("不支持的支付方式");
        return null;
    }

    private Object[] getOrders(Req r) {
        login(r);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i);
            if (s(o, "uid").equals(r.uid)) {
                JsonObject p = rechargePackage(s(o, "package"));
                rows.add(obj("title", "充值" + s(p, "bean_num") + "咘谷豆", "create_time", date(o.get("time").getAsLong(), "yyyy-MM-dd HH:mm"),
                        "descr", "¥" + s(p, "price") + " 未支付"));
            }
        }
        return of(pageOf(rows, r.num("offset")));
    }

    private Object[] vipIndex(Req r) {
        login(r);
        List<JsonObject> menus = new ArrayList<>();
        int i = 0;
        for (JsonObject menu : list(catalogue.getAsJsonArray("vipMenus"))) {
            menus.add(obj("icon", r.base + "/files/vip/menu" + (++i) + ".png", "name", s(menu, "name"), "url", url(r, s(menu, "url"))));
        }
        List<JsonObject> plans = new ArrayList<>();
        for (JsonObject plan : list(catalogue.getAsJsonArray("vipPlans"))) {
            plans.add(obj("id", s(plan, "id"), "name", s(plan, "name"), "price", s(plan, "price")));
        }
        return of(obj("user", obj("avatar", avatar(r, r.me), "nickname", s(r.me, "nickname"), "vip_status", vipStatus(r.me),
                "vip_expire_str", vipExpireStr(r.me)), "vips", plans, "menus", menus));
    }

    private Object[] buyVip(Req r) {
        login(r);
        JsonObject plan = null;
        for (JsonObject p : list(catalogue.getAsJsonArray("vipPlans"))) {
            if (s(p, "id").equals(r.get("id"))) {
                plan = p;
            }
        }
        if (plan == null) {
            refuse("VIP套餐不存在");
        }
        spend(r.me, num(plan, "price"), "开通VIP " + s(plan, "name"));
        long now = System.currentTimeMillis() / 1000;
        long from = "1".equals(vipStatus(r.me)) ? Long.parseLong(s(r.me, "vip_expire")) : now;
        r.me.addProperty("vip_expire", String.valueOf(from + num(plan, "days") * 24L * 3600));
        String orderNo = "V" + System.currentTimeMillis();
        vipOrders.add(obj("uid", r.uid, "title", "开通VIP " + s(plan, "name"), "time", System.currentTimeMillis(),
                "descr", s(plan, "price") + "咘谷豆"));
        return of(obj("order_no", orderNo, "vip_id", s(plan, "id"), "pay_status", "1", "vip_status", vipStatus(r.me),
                "vip_expire", Integer.parseInt(s(r.me, "vip_expire")), "vip_expire_str", vipExpireStr(r.me)), "VIP开通成功");
    }

    private Object[] vipOrder(Req r) {
        login(r);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = vipOrders.size() - 1; i >= 0; i--) {
            JsonObject o = vipOrders.get(i);
            if (s(o, "uid").equals(r.uid)) {
                rows.add(obj("title", s(o, "title"), "create_time", date(o.get("time").getAsLong(), "yyyy-MM-dd HH:mm"), "descr", s(o, "descr")));
            }
        }
        return of(pageOf(rows, r.num("offset")));
    }

    private int frozen(String uid) {
        int sum = 0;
        for (JsonObject c : cashLogs) {
            if (s(c, "uid").equals(uid) && s(c, "status").equals("wait")) {
                sum += num(c, "millet");
            }
        }
        return sum;
    }

    /** All income ever: what is left, what waits to be paid out and what was paid out. */
    private int hisMillet(String uid) {
        int his = millet(uid);
        for (JsonObject c : cashLogs) {
            his += s(c, "uid").equals(uid) ? num(c, "millet") : 0;
        }
        return his;
    }

    private Object[] milletIndex(Req r) {
        login(r);
        long today = parseDate(date(System.currentTimeMillis(), "yyyy-MM-dd"));
        int his = hisMillet(r.uid);
        int earned = totalIncome(r.uid);
        return of(obj("user_id", r.uid, "nickname", s(r.me, "nickname"), "avatar", avatar(r, r.me), "phone", s(r.me, "phone"),
                "millet", String.valueOf(millet(r.uid)), "rate", "0.1", "millet_status", "1", "his_millet", String.valueOf(his),
                "total_millet", String.valueOf(his), "fre_millet", String.valueOf(frozen(r.uid)),
                "millet_details", obj("live", String.valueOf(incomeOf(r.uid, "live", 0)), "film", incomeOf(r.uid, "film", 0),
                        "other", his - earned + incomeOf(r.uid, "other", 0)),
                "today_details", obj("live", incomeOf(r.uid, "live", today), "film", incomeOf(r.uid, "film", today),
                        "other", incomeOf(r.uid, "other", today))));
    }

    private Object[] milletLogs(Req r) {
        login(r);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = ledger.size() - 1; i >= 0; i--) {
            JsonObject e = ledger.get(i);
            if (s(e, "uid").equals(r.uid) && s(e, "kind").equals(r.get("trade_type"))) {
                rows.add(obj("title", s(e, "title"), "create_time", date(e.get("time").getAsLong(), "yyyy-MM-dd HH:mm"),
                        "descr", "+" + s(e, "amount")));
            }
        }
        return of(pageOf(rows, r.num("offset")));
    }

    private Object[] getBindAccount(Req r) {
        login(r);
        JsonObject account = cashAccounts.get(r.uid);
        return of(account == null ? obj("id", 0, "account", "", "name", "", "phone", s(r.me, "phone")) : account);
    }

    private Object[] bindAccount(Req r) {
        login(r);
        if (r.get("account").isEmpty() || r.get("name").isEmpty()) {
            refuse("请填写账号和姓名");
        }
        checkCode(r, s(r.me, "phone"), "auth_cash");
        JsonObject account = obj("id", Integer.parseInt(newId()), "account", r.get("account"), "name", r.get("name"),
                "phone", s(r.me, "phone"), "type", r.get("type"));
        cashAccounts.put(r.uid, account);
        return of(obj("id", s(account, "id")), "绑定成功");
    }

    private Object[] cashLogList(Req r) {
        login(r);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = cashLogs.size() - 1; i >= 0; i--) {
            JsonObject c = cashLogs.get(i);
            if (s(c, "uid").equals(r.uid)) {
                rows.add(obj("title", "提现到" + s(c, "account"), "create_time", date(c.get("time").getAsLong(), "yyyy-MM-dd HH:mm"),
                        "descr", s(c, "millet") + "咕子", "status", s(c, "status")));
            }
        }
        return of(pageOf(rows, r.num("offset")));
    }

    private Object[] cash(Req r) {
        login(r);
        JsonObject account = cashAccounts.get(r.uid);
        if (account == null || !s(account, "id").equals(r.get("cash_account"))) {
            refuse("请先绑定提现账号");
        }
        int amount = r.num("millet");
        if (amount <= 0) {
            refuse("请输入提现金额");
        }
        if (amount > millet(r.uid)) {
            refuse("可提现咕子不足");
        }
        add(r.me, "millet", -amount);
        String id = newId();
        cashLogs.add(obj("id", id, "uid", r.uid, "millet", amount, "account", s(account, "account"), "status", "wait",
                "time", System.currentTimeMillis()));
        return of(obj("id", id, "millet", millet(r.uid)), "提现申请已提交");
    }

    /** Sums the ledger's gift and purchase income per user ("uid" receivers, "from" givers). */
    private JsonObject rank(Req r, Predicate<JsonObject> filter, String by) {
        long since;
        switch (r.get("interval")) {
            case "day": since = parseDate(date(System.currentTimeMillis(), "yyyy-MM-dd")); break;
            case "week": since = System.currentTimeMillis() - 7 * DAY; break;
            case "month": since = System.currentTimeMillis() - 30 * DAY; break;
            default: since = 0; break;
        }
        Map<String, Integer> sums = new HashMap<>();
        for (JsonObject e : ledger) {
            if (!s(e, "kind").equals("spend") && !s(e, "from").isEmpty() && e.get("time").getAsLong() >= since && filter.test(e)) {
                sums.merge(s(e, by), num(e, "amount"), Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            JsonObject u = users.get(sorted.get(i).getKey());
            if (u != null) {
                rows.add(obj("user_id", s(u, "user_id"), "nickname", s(u, "nickname"), "avatar", avatar(r, u), "level", s(u, "level"),
                        "millet", String.valueOf(sorted.get(i).getValue()), "is_show", "1".equals(s(u, "rank_stealth")) ? "0" : "1",
                        "rank", i));
            }
        }
        return obj("list", pageOf(rows, r.num("offset")));
    }

    // ---------------------------------------------------------------- messages, invites

    private void message(String to, String type, String from, String video, String summary) {
        if (to == null || to.equals(from) || !users.containsKey(to)) {
            return;
        }
        messages.add(obj("to", to, "type", type, "from", from, "video", video, "summary", summary,
                "time", System.currentTimeMillis(), "read", false));
    }

    private int unread(String uid, String type) {
        int n = 0;
        for (JsonObject m : messages) {
            n += s(m, "to").equals(uid) && s(m, "type").equals(type) && !m.get("read").getAsBoolean() ? 1 : 0;
        }
        return n;
    }

    private String latest(String uid, String type, String none) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            if (s(m, "to").equals(uid) && s(m, "type").equals(type)) {
                return nickname(s(m, "from")) + s(m, "summary");
            }
        }
        return none;
    }

    private Object[] messageHome(Req r) {
        login(r);
        List<JsonObject> systems = list(catalogue.getAsJsonArray("systemMessages"));
        return of(java.util.Arrays.asList(
                obj("title", "在线客服", "summary", "有问题随时找我们", "unread", 0),
                obj("title", "赞", "summary", latest(r.uid, "like", "暂无新的点赞"), "unread", unread(r.uid, "like")),
                obj("title", "评论", "summary", latest(r.uid, "comment", "暂无新的评论"), "unread", unread(r.uid, "comment")),
                obj("title", "关注", "summary", latest(r.uid, "follow", "暂无新的关注"), "unread", unread(r.uid, "follow")),
                obj("title", "系统通知", "summary", systems.isEmpty() ? "" : s(systems.get(0), "summary"), "unread", 0)));
    }

    private Object[] messageList(Req r) {
        login(r);
        String type = r.get("type");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            if (!s(m, "to").equals(r.uid) || !s(m, "type").equals(type)) {
                continue;
            }
            m.addProperty("read", true);
            JsonObject from = users.get(s(m, "from"));
            JsonObject row = obj("id", newId(), "send_uid", s(m, "from"), "send_avatar", avatar(r, from),
                    "send_nickname", s(from, "nickname"), "time_before", timeBefore(m.get("time").getAsLong()), "summary", s(m, "summary"));
            if (type.equals("follow")) {
                row.addProperty("is_follow", follows.contains(r.uid + ">" + s(m, "from")) ? 1 : 0);
            } else {
                JsonObject v = videos.get(s(m, "video"));
                row.addProperty("id", s(m, "video"));
                row.addProperty("cover_url", v == null ? "" : s(video(r, v), "cover_url"));
            }
            rows.add(row);
        }
        return of(pageOf(rows, r.num("offset")));
    }

    private Object[] systemList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : list(catalogue.getAsJsonArray("systemMessages"))) {
            rows.add(obj("time_before", s(m, "time_before"), "summary", s(m, "summary"), "url", url(r, s(m, "url"))));
        }
        return of(pageOf(rows, r.num("offset")));
    }

    private Object[] noticeList(Req r) {
        List<JsonObject> days = new ArrayList<>();
        int i = 0;
        for (JsonObject day : list(catalogue.getAsJsonArray("noticeList"))) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : list(day.getAsJsonArray("item"))) {
                JsonObject o = item.deepCopy();
                o.addProperty("url", url(r, s(item, "url")));
                o.addProperty("cover", r.base + "/files/notice/cover" + (++i) + ".png");
                items.add(o);
            }
            days.add(obj("date", s(day, "date"), "item", items));
        }
        return of(pageOf(days, (Math.max(1, r.num("p")) - 1) * PAGE));
    }

    private Object[] lobbyNotices(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : list(catalogue.getAsJsonArray("lobbyNotices"))) {
            rows.add(obj("title", s(notice, "title"), "url", url(r, s(notice, "url"))));
        }
        return of(rows);
    }

    private Object[] inviteGenerate(Req r) {
        login(r);
        JsonObject u = r.get("anchor").isEmpty() ? r.me : user(r.get("anchor"));
        return of(obj("avatar", avatar(r, u), "nickname", s(u, "nickname"), "user_id", s(u, "user_id"),
                "img_url", r.base + "/files/invite/" + s(u, "user_id") + ".png"));
    }

    private Object[] inviteList(Req r) {
        login(r);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = invites.size() - 1; i >= 0; i--) {
            JsonObject invite = invites.get(i);
            if (s(invite, "inviter").equals(r.uid)) {
                JsonObject u = users.get(s(invite, "uid"));
                rows.add(obj("create_time", date(invite.get("time").getAsLong(), "yyyy-MM-dd HH:mm"),
                        "user", obj("avatar", avatar(r, u), "nickname", s(u, "nickname"), "sign", s(u, "sign"))));
            }
        }
        return of(pageOf(rows, r.num("offset")));
    }

    /** The invitation page's sign-up: a new account, counted for the inviter. */
    synchronized String registerInvited(String inviter, String phone, String password) {
        if (!users.containsKey(inviter)) {
            return "邀请人不存在";
        }
        if (phone == null || !phone.matches("\\d{5,15}") || password == null || password.length() < 6) {
            return "请填写正确的手机号和至少6位的密码";
        }
        if (byPhone(phone) != null) {
            return "该手机号已注册";
        }
        JsonObject u = newUser(phone, password);
        invites.add(obj("inviter", inviter, "uid", s(u, "user_id"), "time", System.currentTimeMillis()));
        return "注册成功，请下载应用登录";
    }

    // ---------------------------------------------------------------- live rooms

    JsonObject room(String id) {
        JsonObject room = rooms.get(id);
        if (room == null) {
            refuse("直播间不存在");
        }
        return room;
    }

    private JsonObject liveRow(Req r, JsonObject room) {
        JsonObject anchor = users.get(s(room, "user_id"));
        String cover = s(room, "cover_url");
        return obj("roomId", s(room, "room_id"), "nickname", s(anchor, "nickname"), "city", s(room, "city"),
                "room_model", s(room, "room_model"), "create_time", timeBefore(room.get("created").getAsLong()),
                "coverUrl", url(r, cover.isEmpty() ? "/files/live/" + s(room, "room_id") + ".png" : cover),
                "avatar", avatar(r, anchor), "title", s(room, "title"),
                "audience", String.valueOf(chat.audience(s(room, "room_id"))));
    }

    private Object[] liveList(Req r, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject room : rooms.values()) {
            if (room.get("live").getAsBoolean() && filter.test(room)) {
                live.add(room);
            }
        }
        live.sort(order);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject room : pageOf(live, (Math.max(1, r.num("p")) - 1) * PAGE)) {
            rows.add(liveRow(r, room));
        }
        return of(rows);
    }

    private Object[] liveChannel(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : list(catalogue.getAsJsonArray("liveChannels"))) {
            rows.add(obj("id", s(c, "id"), "name", s(c, "name"), "description", s(c, "description"),
                    "icon", r.base + "/files/channel/" + s(c, "id") + ".png"));
        }
        return of(rows);
    }

    private JsonObject liveRoom(String id) {
        JsonObject room = room(id);
        if (!room.get("live").getAsBoolean()) {
            refuse("直播已结束");
        }
        return room;
    }

    private Object[] verifyRoom(Req r) {
        login(r);
        JsonObject room = liveRoom(r.get("room_id"));
        String type = s(room, "type");
        String tips = "";
        boolean owner = s(room, "user_id").equals(r.uid) || roomPaid.contains(r.uid + ":" + s(room, "room_id"));
        if (kicked.contains(s(room, "room_id") + ":" + r.uid)) {
            refuse("您已被踢出该房间");
        }
        if (owner || type.equals("0")) {
            type = "0";
        } else if (type.equals("2")) {
            tips = "本房间为门票房间，需支付" + s(room, "type_val") + "咘谷豆";
        } else if (type.equals("3")) {
            tips = "本房间为计时房间，每分钟收费" + s(room, "type_val") + "咘谷豆";
        } else if (type.equals("4")) {
            tips = "本房间为VIP房间，开通VIP后可进入";
            type = "1".equals(vipStatus(r.me)) ? "0" : "4";
        } else if (type.equals("5")) {
            tips = "本房间为等级房间，需达到" + s(room, "type_val") + "级";
            type = num(r.me, "level") >= num(room, "type_val") ? "0" : "5";
        }
        return of(obj("type", type, "mode", s(room, "room_model"), "tips", tips));
    }

    private Object[] payRoom(Req r) {
        login(r);
        JsonObject room = liveRoom(r.get("room_id"));
        if (!s(room, "type").equals("2")) {
            refuse("本房间无需购票");
        }
        String key = r.uid + ":" + s(room, "room_id");
        if (!roomPaid.contains(key)) {
            spend(r.me, num(room, "type_val"), "购买门票 " + s(room, "title"));
            income(s(room, "user_id"), r.uid, "live", "门票收入", num(room, "type_val"), System.currentTimeMillis());
            roomPaid.add(key);
        }
        return of(new JsonObject(), "支付成功");
    }

    private JsonObject roomInfo(Req r, JsonObject room, boolean typeAsInt) {
        String id = s(room, "room_id");
        String cover = s(room, "cover_url");
        return obj("room_id", id, "type", typeAsInt ? (Object) num(room, "type") : s(room, "type"), "type_val", s(room, "type_val"),
                "room_channel", num(room, "room_channel"), "chat_server", "ws://" + r.base.substring(r.base.indexOf("//") + 2).split(":")[0],
                "chat_server_port", String.valueOf(chat.getPort()), "game_server", "", "game_server_port", "",
                "barrage", "1", "cover_url", url(r, cover.isEmpty() ? "/files/live/" + id + ".png" : cover),
                "push", "rtmp://localhost/live/" + id, "stream", id, "title", s(room, "title"),
                "audience", chat.audience(id), "pull", r.base + "/files/live/" + id + ".mp4",
                "province", s(users.get(s(room, "user_id")), "province_name"), "city", s(room, "city"));
    }

    private JsonObject anchorInfo(Req r, JsonObject room) {
        JsonObject a = users.get(s(room, "user_id"));
        return obj("user_id", s(a, "user_id"), "nickname", s(a, "nickname"), "avatar", avatar(r, a), "gender", s(a, "gender"),
                "level", num(a, "level"), "total_millet", String.valueOf(millet(s(a, "user_id"))), "act_balance", "0",
                "game_coin", "0", "is_follow", r.uid != null && follows.contains(r.uid + ">" + s(a, "user_id")) ? 1 : 0);
    }

    private JsonObject activity(Req r, String anchor) {
        List<JsonObject> guards = guards(anchor, r);
        JsonObject top = guards.isEmpty() ? null : guards.get(0);
        return obj("guard", obj("guard_show", top == null ? 0 : 1, "guard_avatar", top == null ? "" : s(top, "avatar"),
                "guard_uid", top == null ? "" : s(top, "user_id")), "global_act", obj("h5_url", ""));
    }

    private Object[] enterRoom(Req r) {
        login(r);
        JsonObject room = liveRoom(r.get("room_id"));
        String id = s(room, "room_id");
        if (kicked.contains(id + ":" + r.uid)) {
            refuse("您已被踢出该房间");
        }
        boolean anchor = s(room, "user_id").equals(r.uid);
        if (!anchor && s(room, "type").equals("1") && !s(room, "type_val").equals(r.get("password"))) {
            refuse("房间密码错误");
        }
        if (!anchor && s(room, "type").equals("2") && !roomPaid.contains(r.uid + ":" + id)) {
            refuse("请先购买门票");
        }
        if (!anchor && s(room, "type").equals("4") && !"1".equals(vipStatus(r.me))) {
            refuse("开通VIP后才能进入");
        }
        if (!anchor && s(room, "type").equals("5") && num(r.me, "level") < num(room, "type_val")) {
            refuse("等级不足");
        }
        JsonObject film = null;
        if ("2".equals(s(room, "room_model"))) {
            JsonObject f = catalogue.getAsJsonObject("films").getAsJsonObject(id);
            long startAt = started - Long.parseLong(s(f, "start_time_stamp")) * 1000;
            List<JsonObject> ads = new ArrayList<>();
            int i = 0;
            for (JsonObject ad : list(f.getAsJsonArray("ad"))) {
                ads.add(obj("ad_video", r.base + "/files/ad/" + id + "-" + (++i) + ".mp4", "ad_link", url(r, s(ad, "ad_link"))));
            }
            film = obj("start_time", date(startAt, "HH:mm"), "start_time_stamp", String.valueOf((System.currentTimeMillis() - startAt) / 1000),
                    "title", s(f, "title"), "duration", num(f, "duration"), "video_rate", "720P", "notice", s(f, "notice"), "ad", ads);
        }
        return of(obj("room", roomInfo(r, room, false), "anchor", anchorInfo(r, room),
                "user", obj("game_coin", "0", "act_balance", s(r.me, "bean")), "activity", activity(r, s(room, "user_id")), "film", film));
    }

    private Object[] makeRoom(Req r) {
        login(r);
        if (!"1".equals(s(r.me, "verified"))) {
            throw new Refused(VERIFY, "开播前请先完成实名认证");
        }
        if (r.get("title").isEmpty()) {
            refuse("请填写直播标题");
        }
        String type = r.get("type").isEmpty() ? "0" : r.get("type");
        if (type.equals("1") && !r.get("type_val").matches("\\d{6}")) {
            refuse("房间密码为6位数字");
        }
        if (type.matches("[235]") && r.num("type_val") <= 0) {
            refuse("请设置房间的收费或等级");
        }
        JsonObject room = null;
        for (JsonObject existing : rooms.values()) {
            if (s(existing, "user_id").equals(r.uid) && !"2".equals(s(existing, "room_model"))) {
                room = existing;
            }
        }
        if (room == null) {
            room = obj("room_id", newId(), "user_id", r.uid);
            rooms.put(s(room, "room_id"), room);
        }
        room.addProperty("title", r.get("title"));
        room.addProperty("type", type);
        room.addProperty("type_val", r.get("type_val"));
        room.addProperty("room_model", "0");
        room.addProperty("city", s(r.me, "city_name"));
        room.addProperty("room_channel", r.num("channel"));
        room.addProperty("cover_url", r.get("cover_url"));
        room.addProperty("live", false);
        room.addProperty("created", System.currentTimeMillis());
        room.addProperty("income", 0);
        room.addProperty("likes", 0);
        return of(obj("room", roomInfo(r, room, true), "anchor", anchorInfo(r, room), "activity", activity(r, r.uid)), "创建成功");
    }

    private JsonObject ownRoom(Req r) {
        JsonObject room = room(r.get("room_id"));
        if (!s(room, "user_id").equals(r.uid)) {
            refuse("这不是你的直播间");
        }
        return room;
    }

    private Object[] ackLive(Req r) {
        login(r);
        JsonObject room = ownRoom(r);
        room.addProperty("live", true);
        room.addProperty("created", System.currentTimeMillis());
        for (String f : follows) {
            if (f.endsWith(">" + r.uid)) {
                message(f.substring(0, f.indexOf('>')), "system", r.uid, null, "开播了：" + s(room, "title"));
            }
        }
        return of(obj("msg", "开播成功"));
    }

    private Object[] closeRoom(Req r) {
        login(r);
        JsonObject room = ownRoom(r);
        room.addProperty("live", false);
        room.addProperty("closed", System.currentTimeMillis());
        return of(new ArrayList<>(), "直播已结束");
    }

    private Object[] liveIncome(Req r) {
        login(r);
        JsonObject room = ownRoom(r);
        long start = room.get("created").getAsLong();
        long end = room.has("closed") ? room.get("closed").getAsLong() : System.currentTimeMillis();
        long seconds = Math.max(0, (end - start) / 1000);
        return of(obj("avatar", avatar(r, r.me), "nickname", s(r.me, "nickname"), "uid", r.uid,
                "duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                "profit", String.valueOf(incomeSince(r.uid, start) - incomeOf(r.uid, "film", start)),
                "live_like", s(room, "likes").isEmpty() ? "0" : s(room, "likes"),
                "total_audience", String.valueOf(chat.totalAudience(s(room, "room_id")))));
    }

    private Object[] clientLiveIncome(Req r) {
        JsonObject room = room(r.get("room_id"));
        JsonObject a = users.get(s(room, "user_id"));
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject other : rooms.values()) {
            if (other != room && other.get("live").getAsBoolean() && others.size() < 4) {
                JsonObject row = liveRow(r, other);
                others.add(obj("roomId", s(row, "roomId"), "coverUrl", s(row, "coverUrl")));
            }
        }
        return of(obj("user_id", s(a, "user_id"), "nickname", s(a, "nickname"), "avatar", avatar(r, a), "level", s(a, "level"),
                "province", s(a, "province_name"), "city", s(a, "city_name"),
                "is_follow", r.uid != null && follows.contains(r.uid + ">" + s(a, "user_id")) ? "1" : "0",
                "recommendLive", obj("item", others)));
    }

    private List<JsonObject> guards(String anchor, Req r) {
        Map<String, Integer> sums = new HashMap<>();
        for (JsonObject e : ledger) {
            if (anchor.equals(s(e, "uid")) && s(e, "kind").equals("live") && !s(e, "from").isEmpty()) {
                sums.merge(s(e, "from"), num(e, "amount"), Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(sums.entrySet());
        sorted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sorted) {
            JsonObject u = users.get(e.getKey());
            if (u != null && rows.size() < 20) {
                rows.add(obj("user_id", e.getKey(), "avatar", avatar(r, u), "nickname", s(u, "nickname")));
            }
        }
        return rows;
    }

    private Object[] onlineAudience(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (String uid : chat.members(r.get("room_id"))) {
            JsonObject u = users.get(uid);
            if (u != null && !uid.equals(s(room(r.get("room_id")), "user_id"))) {
                rows.add(obj("user_id", uid, "avatar", avatar(r, u), "level", s(u, "level")));
            }
        }
        return of(rows);
    }

    private boolean manages(String uid, JsonObject room) {
        return s(room, "user_id").equals(uid) || managers.contains(s(room, "user_id") + ">" + uid);
    }

    private Object[] liveUserPop(Req r) {
        JsonObject room = room(r.get("room_id"));
        JsonObject u = user(r.get("user_id"));
        String uid = s(u, "user_id");
        int given = 0;
        for (JsonObject e : ledger) {
            given += s(e, "from").equals(uid) ? num(e, "amount") : 0;
        }
        boolean canManage = r.uid != null && manages(r.uid, room) && !uid.equals(r.uid) && !uid.equals(s(room, "user_id"));
        boolean anchor = r.uid != null && s(room, "user_id").equals(r.uid);
        boolean isManager = managers.contains(s(room, "user_id") + ">" + uid);
        String address = (s(u, "province_name") + " " + s(u, "city_name")).trim();
        return of(obj("user", obj("user_id", uid, "avatar", avatar(r, u), "nickname", s(u, "nickname"), "level", s(u, "level"),
                        "gender", s(u, "gender"), "address", address.isEmpty() ? "火星" : address, "sign", s(u, "sign"),
                        "fansCount", String.valueOf(fans(uid)), "followCount", String.valueOf(following(uid)),
                        "sendCount", String.valueOf(given), "is_follow", r.uid != null && follows.contains(r.uid + ">" + uid) ? 1 : 0),
                "permissions", obj("room_manage_on", canManage ? 1 : 0, "room_report_on", r.uid != null && !uid.equals(r.uid) ? 1 : 0,
                        "room_manage_item", obj("setting_manage", anchor && !isManager ? 1 : 0, "cancel_manage", anchor && isManager ? 1 : 0,
                                "shutup", canManage && !isManager ? 1 : 0, "kicking", canManage && !isManager ? 1 : 0))));
    }

    private Object[] manageSwitch(Req r) {
        login(r);
        String anchor = r.get("anchor_id").isEmpty() ? r.uid : r.get("anchor_id");
        if (!anchor.equals(r.uid)) {
            refuse("只有主播可以设置管理员");
        }
        user(r.get("user_id"));
        String key = anchor + ">" + r.get("user_id");
        int status = managers.remove(key) ? 0 : 1;
        if (status == 1) {
            managers.add(key);
        }
        return of(obj("status", status), status == 1 ? "已设为管理员" : "已取消管理员");
    }

    private Object[] manageList(Req r) {
        login(r);
        List<JsonObject> rows = new ArrayList<>();
        for (String m : managers) {
            if (m.startsWith(r.uid + ">")) {
                rows.add(card(r, user(m.substring(m.indexOf('>') + 1))));
            }
        }
        return of(rows);
    }

    private Object[] roomSanction(Req r, Set<String> set, String msg) {
        login(r);
        JsonObject room = room(r.get("room_id"));
        if (!manages(r.uid, room) || manages(r.get("user_id"), room)) {
            refuse("没有权限");
        }
        set.add(s(room, "room_id") + ":" + r.get("user_id"));
        return of(obj("status", 1), msg);
    }

    JsonObject gift(String id) {
        for (JsonObject g : list(catalogue.getAsJsonArray("gifts"))) {
            if (s(g, "id").equals(id)) {
                return g;
            }
        }
        return null;
    }

    private Object[] giftList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : list(catalogue.getAsJsonArray("gifts"))) {
            rows.add(obj("id", s(g, "id"), "type", s(g, "type"), "name", s(g, "name"), "price", s(g, "price"),
                    "icon", r.base + "/files/gift/" + s(g, "id") + ".png"));
        }
        return of(rows);
    }

    // ---------------------------------------------------------------- used by the chat

    /** Checks a chat join: the token's user, the room, and that the user was not kicked out. */
    synchronized JsonObject chatUser(String uid, String token, String roomId) {
        JsonObject room = rooms.get(roomId);
        if (uid == null || !uid.equals(tokens.get(token)) || room == null || kicked.contains(roomId + ":" + uid)) {
            return null;
        }
        return users.get(uid);
    }

    /** A chat payment: beans from the payer, income to the anchor; false when beans run short. */
    synchronized boolean chatPay(String uid, String roomId, int amount, String title) {
        JsonObject room = rooms.get(roomId);
        JsonObject u = users.get(uid);
        if (room == null || u == null) {
            return false;
        }
        try {
            spend(u, amount, title);
        } catch (Refused e) {
            return false;
        }
        income(s(room, "user_id"), uid, "live", title, amount, System.currentTimeMillis());
        return true;
    }

    synchronized void chatLike(String roomId) {
        JsonObject room = rooms.get(roomId);
        if (room != null) {
            room.addProperty("likes", num(room, "likes") + 1);
        }
    }

    synchronized boolean chatManages(String uid, String roomId) {
        JsonObject room = rooms.get(roomId);
        return room != null && manages(uid, room);
    }

    synchronized void chatSwitchMode(String roomId, String type, String typeVal) {
        JsonObject room = rooms.get(roomId);
        if (room != null) {
            room.addProperty("type", type);
            room.addProperty("type_val", typeVal);
        }
    }

    synchronized void chatRoomPaid(String uid, String roomId) {
        roomPaid.add(uid + ":" + roomId);
    }

    synchronized boolean chatPaid(String uid, String roomId) {
        return roomPaid.contains(uid + ":" + roomId);
    }

    synchronized void chatClose(String roomId) {
        JsonObject room = rooms.get(roomId);
        if (room != null) {
            room.addProperty("live", false);
            room.addProperty("closed", System.currentTimeMillis());
        }
    }
}
