/*
 * Stand-in for the live chat server (see StandIns): a websocket that greets each connection with
 * {"type":"hi"}, takes the app's {"mod":"Live","act":...,"args":{...}} actions and answers with
 * the "emit" messages the rooms show. Gifts, barrages and paid minutes debit beans through the
 * backend's state.
 */
package com.selretor.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import static com.selretor.standin.Backend.num;
import static com.selretor.standin.Backend.obj;
import static com.selretor.standin.Backend.s;

/**
 * Runs a websocket chat server on the Java-WebSocket library. A connection gets a Member
 * attachment when it joins a room. onMessage then routes each "act" to a handler, which checks the
 * backend's state, may debit beans through chatPay, and sends "emit" frames to the room's
 * connections. Every frame, including the greeting, passes through send and is logged in sent.
 */
public class Chat extends WebSocketServer {

    Backend backend;
    /** The address files are served from, for avatars and gift icons. */
    String base = "";
    private final CountDownLatch started = new CountDownLatch(1);
    // Read by the backend without the chat's lock (the backend's own lock is held then), so both
    // are concurrent.
    private final Map<String, Set<WebSocket>> rooms = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, Set<String>> everyone = new java.util.concurrent.ConcurrentHashMap<>();
    /** Every frame sent, for a run to look at. */
    public final List<String> sent = new ArrayList<>();

    private static final class Member {
        String uid;
        String roomId;
        JsonObject user;
        boolean anchor;
        boolean lit;
    }

    Chat(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    void awaitStart() throws InterruptedException {
        started.await();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        send(conn, obj("type", "hi"));
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        leave(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    int audience(String roomId) {
        return members(roomId).size();
    }

    int totalAudience(String roomId) {
        // Leaving never removes a uid from everyone, so this counts each viewer who has joined the
        // room. audience counts only the viewers connected now.
        return everyone.getOrDefault(roomId, new HashSet<>()).size();
    }

    /** The viewers in a room now, the anchor left out. */
    public List<String> members(String roomId) {
        // The LinkedHashSet keeps each uid once, in join order, so a viewer with two connections
        // counts as one.
        Set<String> uids = new LinkedHashSet<>();
        for (WebSocket conn : rooms.getOrDefault(roomId, new HashSet<>())) {
            Member m = conn.getAttachment();
            if (m != null && !m.anchor) {
                uids.add(m.uid);
            }
        }
        return new ArrayList<>(uids);
    }

    private void send(WebSocket conn, JsonObject message) {
        String text = message.toString();
        synchronized (sent) {
            sent.add(text);
        }
        if (conn.isOpen()) {
            conn.send(text);
        }
    }

    private void toRoom(String roomId, JsonObject message) {
        for (WebSocket conn : new ArrayList<>(rooms.getOrDefault(roomId, new HashSet<>()))) {
            send(conn, message);
        }
    }

    private JsonObject userInfo(JsonObject u) {
        String avatar = s(u, "avatar").isEmpty() ? "/files/avatar/" + s(u, "user_id") + ".png" : s(u, "avatar");
        return obj("user_id", s(u, "user_id"), "nice_name", s(u, "nickname"), "level", String.valueOf(num(u, "level")),
                "avatar", avatar.startsWith("/") ? base + avatar : avatar);
    }

    private static JsonObject emit(String name, JsonObject data) {
        return obj("emit", name, "data", data);
    }

    private JsonObject line(Member m, String content) {
        return obj("content", content, "user_info", userInfo(m.user));
    }

    private void onlineTotal(String roomId) {
        toRoom(roomId, emit("onlineTotal", obj("total", String.valueOf(audience(roomId)), "need_pull", 1)));
    }

    private void cuckoo(WebSocket conn, Member m) {
        send(conn, emit("cuckooInfo", obj("cuckoo", s(backend.users.get(m.uid), "bean"))));
    }

    private void leave(WebSocket conn) {
        Member m = conn.getAttachment();
        if (m != null && rooms.containsKey(m.roomId) && rooms.get(m.roomId).remove(conn)) {
            onlineTotal(m.roomId);
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        JsonObject message;
        try {
            message = new JsonParser().parse(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        JsonObject args = message.has("args") ? message.getAsJsonObject("args") : new JsonObject();
        String act = s(message, "act");
        Member m = conn.getAttachment();
        if (act.equals("create") || act.equals("enter") || act.equals("joinagain")) {
            join(conn, act, args);
            return;
        }
        if (m == null || !m.roomId.equals(s(args, "room_id"))) {
            send(conn, obj("emit", "tipMsg", "code", 1, "msg", "请先进入房间"));
            return;
        }
        switch (act) {
            case "sendMsg":
                sendMsg(conn, m, args);
                break;
            case "sendGift":
                sendGift(conn, m, args);
                break;
            case "sendLight":
                backend.chatLike(m.roomId);
                toRoom(m.roomId, emit("showLight", new JsonObject()));
                // The showLight frame and the backend like go out on each like, but the "点亮了" line
                // is sent only on a member's first like.
                if (!m.lit) {
                    m.lit = true;
                    toRoom(m.roomId, emit("lightMsg", line(m, "点亮了")));
                }
                break;
            case "sendFollow":
                toRoom(m.roomId, emit("followMsg", line(m, "关注了主播")));
                break;
            case "sendShare":
                toRoom(m.roomId, emit("systemMsg", obj("content", s(m.user, "nickname") + " 分享了直播间")));
                break;
            case "sendControl":
            case "sendShutup":
            case "sendKicking":
                manage(m, act, s(args, "uid"));
                break;
            case "change":
                if (m.anchor) {
                    toRoom(m.roomId, emit("systemMsg", obj("content", s(args, "status").equals("0") ? "主播暂时离开一下，马上回来" : "主播回来了")));
                }
                break;
            case "switchRoomMode":
                switchMode(conn, m, args);
                break;
            case "payByLive":
                payByLive(conn, m, s(args, "type"));
                break;
            case "close":
                if (m.anchor) {
                    backend.chatClose(m.roomId);
                    for (WebSocket other : new ArrayList<>(rooms.getOrDefault(m.roomId, new HashSet<>()))) {
                        if (other != conn) {
                            send(other, emit("close", obj("msg", "直播结束")));
                        }
                    }
                    // With the room's entry gone, later toRoom calls for it reach no one.
                    rooms.remove(m.roomId);
                }
                break;
            case "exitRoom":
                leave(conn);
                conn.setAttachment(null);
                break;
            default:
                break;
        }
    }

    private void join(WebSocket conn, String act, JsonObject args) {
        String roomId = s(args, "room_id");
        JsonObject user = backend.chatUser(s(args, "user_id"), s(args, "token"), roomId);
        if (user == null) {
            send(conn, emit("kickRoom", obj("msg", "进入房间失败，请重新进入")));
            return;
        }
        Member m = new Member();
        m.uid = s(user, "user_id");
        m.roomId = roomId;
        m.user = user;
        // A joiner is the anchor when its uid equals the room owner's user_id. Anchors are kept
        // out of members and everyone.
        m.anchor = m.uid.equals(s(backend.rooms.get(roomId), "user_id"));
        conn.setAttachment(m);
        rooms.computeIfAbsent(roomId, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(conn);
        if (!m.anchor) {
            everyone.computeIfAbsent(roomId, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(m.uid);
        }
        if (act.equals("create")) {
            send(conn, emit("systemMsg", obj("content", "直播间已开启，请文明直播")));
        } else if (act.equals("enter")) {
            send(conn, emit("systemMsg", obj("content", "欢迎来到直播间，请文明发言")));
            toRoom(roomId, emit("enterMsg", obj("type", 1, "content", "进入直播间", "user_info", userInfo(user))));
        }
        onlineTotal(roomId);
    }

    private void sendMsg(WebSocket conn, Member m, JsonObject args) {
        if (backend.muted.contains(m.roomId + ":" + m.uid)) {
            send(conn, obj("emit", "tipMsg", "code", 1, "msg", "你已被禁言"));
            return;
        }
        String content = s(args, "content");
        if (content.trim().isEmpty()) {
            return;
        }
        if (s(args, "type").equals("2")) {
            if (!backend.chatPay(m.uid, m.roomId, 1, "发送弹幕")) {
                send(conn, obj("emit", "tipMsg", "code", Backend.NO_BEANS, "msg", "余额不足"));
                return;
            }
            toRoom(m.roomId, emit("chatMsg", obj("type", 2, "content", content, "user_info", userInfo(m.user))));
            cuckoo(conn, m);
        } else {
            toRoom(m.roomId, emit("chatMsg", obj("type", 1, "content", content, "user_info", userInfo(m.user))));
        }
    }

    private void sendGift(WebSocket conn, Member m, JsonObject args) {
        JsonObject gift = backend.gift(s(args, "gift_id"));
        // An amount below 1 is raised to 1, so a gift priced 10 with amount 0 debits 10 beans.
        int amount = Math.max(1, num(args, "gift_amount"));
        if (gift == null) {
            send(conn, obj("emit", "tipMsg", "code", 1, "msg", "礼物不存在"));
            return;
        }
        if (!backend.chatPay(m.uid, m.roomId, num(gift, "price") * amount, "送出礼物 " + s(gift, "name"))) {
            send(conn, obj("emit", "tipMsg", "code", Backend.NO_BEANS, "msg", "余额不足"));
            return;
        }
        String anchor = s(backend.rooms.get(m.roomId), "user_id");
        String icon = base + "/files/gift/" + s(gift, "id") + ".png";
        toRoom(m.roomId, emit("giftMsg", line(m, "送了" + amount + "个" + s(gift, "name"))));
        toRoom(m.roomId, emit("showGift", obj("user_info", userInfo(m.user),
                "gift_info", obj("id", s(gift, "id"), "name", s(gift, "name"), "icon", icon, "type", s(gift, "type")),
                "anchor_income", s(backend.users.get(anchor), "millet"))));
        if (s(gift, "type").equals("0")) {
            JsonObject news = emit("broadCast", obj("msg", s(m.user, "nickname") + "在" + s(backend.rooms.get(m.roomId), "title")
                    + "送出了" + s(gift, "name"), "user_info", userInfo(m.user)));
            for (String roomId : new ArrayList<>(rooms.keySet())) {
                toRoom(roomId, news);
            }
        }
        cuckoo(conn, m);
    }

    private void manage(Member m, String act, String target) {
        JsonObject user = backend.users.get(target);
        if (user == null || !backend.chatManages(m.uid, m.roomId)) {
            return;
        }
        JsonObject data = obj("user_info", userInfo(user));
        if (act.equals("sendControl")) {
            data.addProperty("content", backend.chatManages(target, m.roomId) ? "被设为管理员" : "被取消了管理员");
            toRoom(m.roomId, emit("controlMsg", data));
        } else if (act.equals("sendShutup")) {
            data.addProperty("content", "被禁言了");
            toRoom(m.roomId, emit("shutupMsg", data));
        } else {
            data.addProperty("content", "被踢出了房间");
            toRoom(m.roomId, emit("kicking", obj("user_id", target)));
            toRoom(m.roomId, emit("kickingMsg", data));
        }
    }

    private void switchMode(WebSocket conn, Member m, JsonObject args) {
        if (!m.anchor) {
            send(conn, obj("emit", "tipMsg", "code", 1, "msg", "只有主播可以切换房间模式"));
            return;
        }
        String type = s(args, "type");
        String value = s(args, "type_val");
        backend.chatSwitchMode(m.roomId, type, value);
        String content;
        switch (type) {
            case "2": content = "本房间已切换为门票房间，需支付" + value + "咘谷豆"; break;
            case "3": content = "本房间已切换为计时房间，每分钟" + value + "咘谷豆"; break;
            case "4": content = "本房间已切换为VIP房间"; break;
            case "5": content = "本房间已切换为等级房间，需达到" + value + "级"; break;
            default: content = "本房间已切换为普通房间"; break;
        }
        toRoom(m.roomId, obj("emit", "switchMode", "code", "0", "msg", "已切换",
                "data", obj("type", type, "type_val", value, "content", content)));
    }

    private void payByLive(WebSocket conn, Member m, String type) {
        JsonObject room = backend.rooms.get(m.roomId);
        // A payment goes ahead only while the room is still in the requested mode and that mode is
        // "2" (ticket) or "3" (timed). An already bought ticket returns "0" with no second debit.
        if (!s(room, "type").equals(type) || !(type.equals("2") || type.equals("3"))) {
            send(conn, obj("emit", "livePay", "code", "1", "msg", "房间模式已变更"));
            return;
        }
        if (type.equals("2") && backend.chatPaid(m.uid, m.roomId)) {
            send(conn, obj("emit", "livePay", "code", "0", "msg", "已购买"));
            return;
        }
        String title = type.equals("2") ? "购买门票" : "计时收费";
        if (!backend.chatPay(m.uid, m.roomId, num(room, "type_val"), title)) {
            send(conn, obj("emit", "livePay", "code", String.valueOf(Backend.NO_BEANS), "msg", "余额不足"));
            return;
        }
        if (type.equals("2")) {
            backend.chatRoomPaid(m.uid, m.roomId);
        }
        send(conn, obj("emit", "livePay", "code", "0", "msg", "支付成功"));
        cuckoo(conn, m);
    }
}
