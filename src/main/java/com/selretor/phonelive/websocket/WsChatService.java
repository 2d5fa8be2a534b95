/*
 * Receives text frames from the live-room chat socket as a WsManager.MessageListener, parses each
 * one as JSON and routes it by its "emit" field to one callback of the ChatServerInterface set
 * with setChatServer. System, chat, enter, gift, light, follow, shutup, kicking-notice and control
 * frames are first turned into a styled SpannableStringBuilder and stored on the ChatBean. System
 * text gets only colour and size; the others get a level badge, a level-coloured name and 14dp
 * text. The remaining frames pass through carrying only the parsed object. The outgoing side
 * writes JSON commands with mod "Live" and an act name to WebSocketUtils.chatSocket when it is
 * open; all send methods except exitRoom and change otherwise post a "not connected" MessageEvent
 * on EventBus. The shared instance comes from getWsChatServiceManager, and initWsManager must run
 * before any method that uses wsManager.
 */
package com.selretor.phonelive.websocket;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.selretor.phonelive.R;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.socket.BroadCast;
import com.selretor.phonelive.entity.response.socket.ChatMsg;
import com.selretor.phonelive.entity.response.socket.CloseRoom;
import com.selretor.phonelive.entity.response.socket.ControlMsg;
import com.selretor.phonelive.entity.response.socket.CuckooInfo;
import com.selretor.phonelive.entity.response.socket.EnterMsg;
import com.selretor.phonelive.entity.response.socket.FollowMsg;
import com.selretor.phonelive.entity.response.socket.GiftMsg;
import com.selretor.phonelive.entity.response.socket.KickRoomBean;
import com.selretor.phonelive.entity.response.socket.Kicking;
import com.selretor.phonelive.entity.response.socket.KickingMsg;
import com.selretor.phonelive.entity.response.socket.LightMsg;
import com.selretor.phonelive.entity.response.socket.LivePay;
import com.selretor.phonelive.entity.response.socket.OnlineTotal;
import com.selretor.phonelive.entity.response.socket.RedMsg;
import com.selretor.phonelive.entity.response.socket.ShowGift;
import com.selretor.phonelive.entity.response.socket.ShowLight;
import com.selretor.phonelive.entity.response.socket.ShutupMsg;
import com.selretor.phonelive.entity.response.socket.SuperClose;
import com.selretor.phonelive.entity.response.socket.SwitchMode;
import com.selretor.phonelive.entity.response.socket.SystemMsg;
import com.selretor.phonelive.entity.response.socket.TipMsg;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.LiveUtils;
import com.selretor.phonelive.utils.StringUtils;
import com.selretor.phonelive.utils.TLog;
import com.selretor.phonelive.utils.WebSocketUtils;
import com.selretor.phonelive.websocket.listener.ChatServerInterface;
import com.selretor.phonelive.widget.VerticalImageSpan;
import com.koushikdutta.async.http.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息管理
 */
public class WsChatService implements WsManager.MessageListener{
    /**
     * Used for resources, dp conversion and token lookup. It is the context passed on the first
     * getWsChatServiceManager call; contexts passed on later calls are ignored because the
     * instance already exists.
     */
    private Context mContext;
    /**
     * Declared volatile so that the double-checked locking in getWsChatServiceManager publishes a
     * fully constructed instance to other threads.
     */
    private static volatile WsChatService manager;   //直播間socket服務實例
    /**
     * Null until initWsManager runs, so getWsManager returns null before then and closeWebSocket
     * and retConnectChatSocket throw NullPointerException.
     */
    private WsManager wsManager;    //消息服務管理
    /**
     * Receives every parsed room event. Each dispatch checks it for null, so a frame that arrives
     * before setChatServer is still parsed and formatted, then dropped.
     */
    private ChatServerInterface chatServer;   //直播間內消息監聽
    /**
     * Assigned from WebSocketUtils.chatSocket when the "hi" frame arrives. The send methods below
     * read WebSocketUtils.chatSocket directly, not this field.
     */
    private WebSocket ws; //直播聊天socket服務

    /**
     * Returns null until initWsManager has been called.
     */
    public WsManager getWsManager() {
        return wsManager;
    }
    /**
     *  設置直播間監聽
     * @param chatServer
     */
    public void setChatServer(ChatServerInterface chatServer){
        // Replaces any earlier listener, so only one listener gets events at a time. Passing null
        // stops delivery, but frames are still parsed.
        this.chatServer=chatServer;
    }

    /**
     * 獲取直播間service實例(單例)
     * @param context
     * @return
     */
    public static WsChatService getWsChatServiceManager(Context context) {
        // The first check runs without the lock, so once the instance exists the common path takes
        // no lock. The second check inside the lock stops two threads that both saw null from
        // building two instances.
        if (manager == null) {
            synchronized (WsChatService.class) {
                if (manager == null) {
                    manager = new WsChatService(context);
                }
            }
        }
        return manager;
    }

    /**
     * 初始化聊天室
     * @param context   上下文
     */
    private WsChatService(Context context){
        // The context is kept for the whole life of the singleton.
        mContext=context;
    }

    /**
     * 初始化聊天服務
     */
    public void initWsManager(){
        // Registers this service as the listener, which is how frames received by WsManager reach
        // onMessage. init is called only after the listener is in place.
        wsManager=WsManager.getInstance(this);
        wsManager.init();
    }

    /**
     * 接受消息並處理
     * @param msg
     */
    @Override
    public void onMessage(String msg) {
        // Each frame is parsed twice: once as a JSONObject to read "type" and "emit", and again by
        // Gson into the typed class for that emit. Malformed JSON raises JSONException, which the
        // catch below absorbs. A frame without "emit", or with an emit value no branch matches, is
        // ignored. Other exceptions are not caught here and reach the caller of onMessage.
        // Examples are a NullPointerException from a missing user_info and a NumberFormatException
        // from a non-numeric level in the formatting helpers.
        try {
            JSONObject obj=new JSONObject(msg);
            TLog.log("onDataAvailable WsChatService:"+msg.toString());
            // A frame whose type is "hi" marks the connection as ready. It is never routed by
            // emit, even if it also carries that key.
            if (obj.has("type") && obj.getString("type").equals("hi")) {
                // Records the socket that is current at the moment of the handshake, before the
                // listener is told it is connected.
                ws = WebSocketUtils.chatSocket;
                if(chatServer!=null){
                    chatServer.onConnected();
                }
            }else{
                if(obj.has("emit")){
                    String emit = obj.getString("emit");
                    if (emit.equals("systemMsg")) {//系统消息
                        // System frames carry no sender, so no userId is set on the bean.
                        SystemMsg gifmsg = new Gson().fromJson(msg, SystemMsg.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setSystemMsg(gifmsg);
                        onSystemMsg(chatBean);
                    }else if (emit.equals("chatMsg")) {//普通聊天消息
                        ChatMsg gifmsg = new Gson().fromJson(msg, ChatMsg.class);
                        ChatBean chatBean = new ChatBean();
                        // The sender id comes from data.user_info as a string and is converted to
                        // int for the bean. A frame without user_info throws NullPointerException
                        // on this line.
                        chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_info().getUser_id()));
                        chatBean.setChatMsg(gifmsg);
                        onChatMsg(chatBean);
                    }else if (emit.equals("enterMsg")) {//入場消息
                        EnterMsg gifmsg = new Gson().fromJson(msg, EnterMsg.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_info().getUser_id()));
                        chatBean.setEnterMsg(gifmsg);
                        onEnterMsg(chatBean);
                    }else if (emit.equals("giftMsg")) {//送禮物消息
                        GiftMsg gifmsg = new Gson().fromJson(msg, GiftMsg.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_info().getUser_id()));
                        chatBean.setGiftMsg(gifmsg);
                        onGiftMsg(chatBean);
                    }else if (emit.equals("cuckooInfo")) {
                        // Cuckoo frames skip formatting and carry no user id. The parsed object
                        // goes to the listener as it is.
                        CuckooInfo gifmsg = new Gson().fromJson(msg, CuckooInfo.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setInfo(gifmsg);
                        if(chatServer!=null){
                            chatServer.onCuckooInfo(chatBean);
                        }
                    }else if (emit.equals("tipMsg")) {
                        //提示消息
                        TipMsg gifmsg = new Gson().fromJson(msg, TipMsg.class);
                        // Tip frames, like the other pass-through types, have no sendChatMsg set,
                        // so listeners must read the parsed object itself.
                        ChatBean chatBean = new ChatBean();
                        chatBean.setTipMsg(gifmsg);
                        if(chatServer!=null){
                            chatServer.onTipMsg(chatBean);
                        }
                    }else if (emit.equals("showGift")) {
                        //送礼物动画
                        ShowGift gifmsg = new Gson().fromJson(msg, ShowGift.class);
                        ChatBean chatBean = new ChatBean();
                        // The gift animation frame takes its sender id the same way as the giftMsg
                        // chat line, but it gets no styled text.
                        chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_info().getUser_id()));
                        chatBean.setShowGift(gifmsg);
                        if(chatServer!=null){
                            chatServer.onShowGift(chatBean);
                        }
                    }else if (emit.equals("onlineTotal")) {
                        //在线人数变化
                        OnlineTotal gifmsg = new Gson().fromJson(msg, OnlineTotal.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setOnlineTotal(gifmsg);
                        if(chatServer!=null){
                            chatServer.onOnlineTotal(chatBean);
                        }
                    }else if (emit.equals("close")) {
                        //关闭房间
                        CloseRoom gifmsg = new Gson().fromJson(msg, CloseRoom.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setCloseRoom(gifmsg);
                        if(chatServer!=null){
                            chatServer.onCloseRoom(chatBean);
                        }
                    }else if (emit.equals("lightMsg")) {
                        //飞机消息（点赞）
                        LightMsg gifmsg = new Gson().fromJson(msg, LightMsg.class);
                        ChatBean chatBean = new ChatBean();
                        // The light chat line is built by onLightMsg, which differs from the other
                        // styled lines by adding a trailing heart image.
                        chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_info().getUser_id()));
                        chatBean.setLightMsg(gifmsg);
                        onLightMsg(chatBean);
                    }else if (emit.equals("followMsg")) {
                        //关注消息
                        FollowMsg gifmsg = new Gson().fromJson(msg, FollowMsg.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_info().getUser_id()));
                        chatBean.setFollowMsg(gifmsg);
                        onFollowMsg(chatBean);
                    }else if (emit.equals("showLight")) {
                        //点赞动画
                        ShowLight gifmsg = new Gson().fromJson(msg, ShowLight.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setShowLight(gifmsg);
                        if(chatServer!=null){
                            chatServer.onShowLight(chatBean);
                        }
                    }else if (emit.equals("broadCast")) {
                        //广播消息
                        BroadCast gifmsg = new Gson().fromJson(msg, BroadCast.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_info().getUser_id()));
                        chatBean.setBroadCast(gifmsg);
                        if(chatServer!=null){
                            chatServer.onBroadCast(chatBean);
                        }
                    }else if (emit.equals("shutupMsg")) {
                        //禁言
                        ShutupMsg gifmsg = new Gson().fromJson(msg, ShutupMsg.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_info().getUser_id()));
                        chatBean.setShutupMsg(gifmsg);
                        onShutupMag(chatBean);
                    }else if (emit.equals("kicking")) {
                        //踢人
                        Kicking gifmsg = new Gson().fromJson(msg, Kicking.class);
                        ChatBean chatBean = new ChatBean();
                        // Kicking frames carry user_id directly on data, not inside user_info.
                        chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_id()));
                        chatBean.setKicking(gifmsg);
                        if(chatServer!=null){
                            chatServer.onKicking(chatBean);
                        }
                    }else if (emit.equals("kickingMsg")) {
                        //踢人提示消息
                        KickingMsg gifmsg = new Gson().fromJson(msg, KickingMsg.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_info().getUser_id()));
                        chatBean.setKickingMsg(gifmsg);
                        onKickingMsg(chatBean);
                    }else if (emit.equals("controlMsg")) {
                        //被管理用户提示消息
                        ControlMsg gifmsg = new Gson().fromJson(msg, ControlMsg.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_info().getUser_id()));
                        chatBean.setControlMsg(gifmsg);
                        onControlMsg(chatBean);
                    }else if (emit.equals("superClose")) {
                        //超管关闭
                        SuperClose gifmsg = new Gson().fromJson(msg, SuperClose.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setSuperClose(gifmsg);
                        if(chatServer!=null){
                            chatServer.onSuperClose(chatBean);
                        }
                    }else if (emit.equals("redpacketData")) {
                        //红包信息
                        RedMsg gifmsg = new Gson().fromJson(msg, RedMsg.class);
                        ChatBean chatBean = new ChatBean();
                        // redpacketData is the only branch that accepts a missing user_info. In
                        // that case the bean's userId is simply left unset.
                        if(gifmsg.getData().getUser_info()!=null) {
                            chatBean.setUserId(StringUtils.getInsatance().toInt(gifmsg.getData().getUser_info().getUser_id()));
                        }
                        chatBean.setRedMsg(gifmsg);
                        onRedMsg(chatBean);
                    }else if (emit.equals("kickRoom")) {
                        //踢出房间
                        KickRoomBean gifmsg = new Gson().fromJson(msg, KickRoomBean.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setKickRoom(gifmsg);
                        if(chatServer!=null){
                            chatServer.onKickRoom(chatBean);
                        }
                    }else if (emit.equals("switchMode")) {
                        //模式切换
                        SwitchMode gifmsg = new Gson().fromJson(msg, SwitchMode.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setSwitchMode(gifmsg);
                        if(chatServer!=null){
                            chatServer.onSwitchMode(chatBean);
                        }
                    }else if (emit.equals("livePay")) {
                        //门票付费
                        LivePay gifmsg = new Gson().fromJson(msg, LivePay.class);
                        ChatBean chatBean = new ChatBean();
                        chatBean.setLivePay(gifmsg);
                        if(chatServer!=null){
                            chatServer.onLivePay(chatBean);
                        }
                    }
                }
            }
        }catch (JSONException e){
            // A malformed frame is only printed. No callback fires for it.
            e.printStackTrace();
        }
    }

    /**
     * Red-packet beans reach the listener with no formatted text attached.
     */
    private void onRedMsg(ChatBean msg) {
        if(chatServer!=null) {
            chatServer.onRedPacket(msg);
        }
    }

    private void onControlMsg(ChatBean msg) {
        // Control, kicking-notice and shutup frames all use the getDealAfterByMessage layout: a
        // level badge, a name coloured by level and the body in "#00f6ff".
        SpannableStringBuilder sendChatMsg = getDealAfterByMessage(msg.getControlMsg().getData().getUser_info().getNice_name(),
                msg.getControlMsg().getData().getUser_info().getLevel(),msg.getControlMsg().getData().getContent());
        msg.setSendChatMsg(sendChatMsg);
        if (chatServer != null) {
            chatServer.onControlMsg(msg);
        }
    }

    private void onKickingMsg(ChatBean msg) {
        SpannableStringBuilder sendChatMsg = getDealAfterByMessage(msg.getKickingMsg().getData().getUser_info().getNice_name(),
                msg.getKickingMsg().getData().getUser_info().getLevel(),msg.getKickingMsg().getData().getContent());
        msg.setSendChatMsg(sendChatMsg);
        if (chatServer != null) {
            chatServer.onKickingMsg(msg);
        }
    }

    private void onShutupMag(ChatBean msg) {
        SpannableStringBuilder sendChatMsg = getDealAfterByMessage(msg.getShutupMsg().getData().getUser_info().getNice_name(),
                msg.getShutupMsg().getData().getUser_info().getLevel(),msg.getShutupMsg().getData().getContent());
        msg.setSendChatMsg(sendChatMsg);
        if(chatServer!=null){
            chatServer.onShutupMsg(msg);
        }
    }

    /**
     * 用户关注消息
     * @param bean
     */
    private void onFollowMsg(ChatBean bean){
        FollowMsg followMsg=bean.getFollowMsg();
        //普通消息拼接好之后返回
        SpannableStringBuilder sendChatMsg= null;
        // Follow notices use the same layout as enter notices. The result is stored on the bean
        // before the listener is called, so the listener can display it at once.
        sendChatMsg = getDealAfterByMessage(followMsg.getData().getUser_info().getNice_name(),
                followMsg.getData().getUser_info().getLevel(),followMsg.getData().getContent());
        bean.setSendChatMsg(sendChatMsg);
        if(chatServer!=null)
            chatServer.onFollowMsg(bean);
    }

    /**
     * 用户点赞通知
     * @param bean
     */
    private void onLightMsg(ChatBean bean) {
        LightMsg lightMsg=bean.getLightMsg();
        // The leading underscore is a placeholder that the level badge span covers later. The line
        // ends with two spaces, and the heart image covers the last one. Example: nick "Ann" and
        // content "hi" give "_ Ann : hi  " of length 12. The badge spans indexes 0 to 1 and the
        // heart spans 11 to 12.
        String uname = "_ "+lightMsg.getData().getUser_info().getNice_name() + " : ";
        SpannableStringBuilder name_msg = new SpannableStringBuilder(uname +lightMsg.getData().getContent() + "  ");
        // The heart is set to 20dp square. setBounds is needed because an image span draws the
        // drawable at its bounds.
        Drawable hearDrawable = mContext.getResources().getDrawable(R.drawable.plane_heart_pink);
        hearDrawable.setBounds(0, 0, DimensUtil.getInsatance().dp2px(mContext,20),
                DimensUtil.getInsatance().dp2px(mContext,20));
        VerticalImageSpan hearImage = new VerticalImageSpan(hearDrawable);
        //小红心
        name_msg.setSpan(hearImage, name_msg.length() - 1, name_msg.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //普通消息
        name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#FCE473")), 0, name_msg.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The level string must be a decimal integer. Any other text throws NumberFormatException,
        // which onMessage does not catch.
        int level=Integer.parseInt(lightMsg.getData().getUser_info().getLevel());
        // Level bands: below 11, 11 to 20, 21 to 30, 31 to 36, and 37 or more. Any level above 36,
        // or any negative level, still falls into one of these. Example: level "25" takes the 21
        // to 30 branch, and "#ff0000" covers "_ Ann : " (indexes 0 to 8).
        if (level < 11) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 11 && level < 21) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#40ec75")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 21 && level < 31) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 31 && level < 37) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#a120dd")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#e7c23f")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LiveUtils.getLevelRes turns the level string into the badge drawable resource, which is
        // then sized 35dp by 15dp.
        Drawable levelDrawable = mContext.getResources().getDrawable(LiveUtils.getLevelRes(lightMsg.getData().getUser_info().getLevel()));
        levelDrawable.setBounds(0, 0, DimensUtil.getInsatance().dp2px(mContext,35),
                DimensUtil.getInsatance().dp2px(mContext,15));
        VerticalImageSpan levelImage = new VerticalImageSpan(levelDrawable);
        // The badge span covers index 0 only. Even with an empty nickname, uname is "_  : ", so
        // index 0 always exists.
        name_msg.setSpan(levelImage, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes 14 a dp size, applied to the whole line, heart included.
        name_msg.setSpan(new AbsoluteSizeSpan(14, true), 0, name_msg.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        bean.setSendChatMsg(name_msg);
        if(chatServer!=null)
            chatServer.onLightMsg(bean);
    }

    /**
     * 用户送礼消息
     * @param bean
     */
    private void onGiftMsg(ChatBean bean) {
        GiftMsg giftMsg=bean.getGiftMsg();
        //送礼物消息
        SpannableStringBuilder sendChatMsg=null;
        // Gift lines use getDealAfterByGiftMessage, whose only difference from the other layouts
        // is the body colour "#fe83ca".
        sendChatMsg = getDealAfterByGiftMessage(giftMsg.getData().getUser_info().getNice_name(),
                giftMsg.getData().getUser_info().getLevel(),giftMsg.getData().getContent());
        bean.setSendChatMsg(sendChatMsg);
        if (chatServer != null) {
            chatServer.onGiftMsg(bean);
        }
    }

    /**
     * 用户入场通知
     * @param bean
     */
    private void onEnterMsg(ChatBean bean){
        EnterMsg enterMsg=bean.getEnterMsg();
        //普通消息拼接好之后返回
        SpannableStringBuilder sendChatMsg=null;
        sendChatMsg = getDealAfterByMessage(enterMsg.getData().getUser_info().getNice_name(),
                enterMsg.getData().getUser_info().getLevel(),enterMsg.getData().getContent());
        bean.setSendChatMsg(sendChatMsg);
        if(chatServer!=null)
            chatServer.onEnterMsg(bean);
    }

    /**
     * 聊天室消息通知
     * @param msg
     */
    private void onChatMsg(ChatBean msg){
        SpannableStringBuilder sendChatMsg=null;
        //用户间聊天消息以弹幕样式拼接好之后返回
        sendChatMsg = getDealAfterByChatMessage(msg.getChatMsg().getData().getUser_info().getNice_name(),
                msg.getChatMsg().getData().getUser_info().getLevel(),msg.getChatMsg().getData().getContent());
        msg.setSendChatMsg(sendChatMsg);
        if(chatServer!=null)
            chatServer.onChatMsg(msg);
    }

    /**
     * 系統消息通知
     * @param msg
     */
    private void onSystemMsg(ChatBean msg) {
        //字样拼接后发回
        SpannableStringBuilder name_msg = getDealBySystem(msg.getSystemMsg().getData().getContent());
        msg.setSendChatMsg(name_msg);
        if(chatServer!=null)
            chatServer.onSystemMsg(msg);
    }

    /**
     * 特殊类型消息-(例如 入场消息，关注消息)拼接
     * @param nickName  用户名
     * @param rank  用户等级
     * @param content   显示內容
     */
    private SpannableStringBuilder getDealAfterByMessage(String nickName,String rank,String content){
        // Worked example: nick "Bob" gives uname "_ Bob : " of length 8. With content "joined" the
        // text is 14 chars long. Level "5" then puts "#ffffff" on 0 to 8 and leaves "#00f6ff" on
        // the rest.
        String uname = "_ "+nickName + " : ";
        SpannableStringBuilder name_msg = new SpannableStringBuilder(uname + content );
        //普通消息
        name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#00f6ff")), 0, name_msg.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A non-numeric rank throws NumberFormatException here, before any drawable is loaded.
        int level=Integer.parseInt(rank);
        if (level < 11) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 11 && level < 21) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#40ec75")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 21 && level < 31) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 31 && level < 37) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#a120dd")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#e7c23f")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The badge is sized 35dp by 15dp to sit in place of the leading underscore.
        Drawable levelDrawable = mContext.getResources().getDrawable(LiveUtils.getLevelRes(rank));
        levelDrawable.setBounds(0, 0, DimensUtil.getInsatance().dp2px(mContext,35),
                DimensUtil.getInsatance().dp2px(mContext,15));
        VerticalImageSpan levelImage = new VerticalImageSpan(levelDrawable);
        name_msg.setSpan(levelImage, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This is set last and covers the whole text, so the badge placeholder and the body share
        // the 14dp size.
        name_msg.setSpan(new AbsoluteSizeSpan(14, true), 0, name_msg.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return name_msg;
    }

    /**
     * 聊天信息弹幕样式拼接
     * @param nickName
     * @param rank
     * @param content
     * @return
     */
    private SpannableStringBuilder getDealAfterByChatMessage(String nickName,String rank,String content){
        // Changing this method does not change the enter, follow, control, kicking or shutup
        // lines, which use getDealAfterByMessage.
        String uname = "_ "+nickName + " : ";
        SpannableStringBuilder name_msg = new SpannableStringBuilder(uname + content);
        //普通消息
        name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#00f6ff")), 0, name_msg.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        int level=Integer.parseInt(rank);
        if (level < 11) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 11 && level < 21) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#40ec75")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 21 && level < 31) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 31 && level < 37) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#a120dd")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#e7c23f")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Drawable levelDrawable = mContext.getResources().getDrawable(LiveUtils.getLevelRes(rank));
        levelDrawable.setBounds(0, 0, DimensUtil.getInsatance().dp2px(mContext,35),
                DimensUtil.getInsatance().dp2px(mContext,15));
        VerticalImageSpan levelImage = new VerticalImageSpan(levelDrawable);
        name_msg.setSpan(levelImage, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        name_msg.setSpan(new AbsoluteSizeSpan(14, true), 0, name_msg.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return name_msg;
    }

    /**
     * Same band thresholds and badge as the other builders. Only the body colour "#fe83ca"
     * differs.
     */
    private SpannableStringBuilder getDealAfterByGiftMessage(String nickName,String rank,String content){
        String uname = "_ "+nickName + " : ";
        SpannableStringBuilder name_msg = new SpannableStringBuilder(uname + content);
        //普通消息
        name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#fe83ca")), 0, name_msg.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        int level=Integer.parseInt(rank);
        if (level < 11) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 11 && level < 21) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#40ec75")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 21 && level < 31) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (level >= 31 && level < 37) {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#a120dd")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#e7c23f")), 0, uname.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Drawable levelDrawable = mContext.getResources().getDrawable(LiveUtils.getLevelRes(rank));
        levelDrawable.setBounds(0, 0, DimensUtil.getInsatance().dp2px(mContext,35),
                DimensUtil.getInsatance().dp2px(mContext,15));
        VerticalImageSpan levelImage = new VerticalImageSpan(levelDrawable);
        name_msg.setSpan(levelImage, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        name_msg.setSpan(new AbsoluteSizeSpan(14, true), 0, name_msg.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return name_msg;
    }

    /**
     * 系統消息通知
     * @param content   系統內容
     * @return
     */
    private SpannableStringBuilder getDealBySystem(String content){
        // Unlike the other builders there is no "_ " prefix here, so no span index depends on a
        // name.
        SpannableStringBuilder name_msg = new SpannableStringBuilder(content);
        name_msg.setSpan(new ForegroundColorSpan(Color.parseColor("#23edff")), 0, name_msg.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        name_msg.setSpan(new AbsoluteSizeSpan(14, true), 0, name_msg.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return name_msg;
    }


    /**
     * 發送聊天消息
     * @param room_id
     * @param id
     * @param type
     * @param content
     */
    public void sendchatMsg(String room_id, String id,String type, String content){
        // Only content goes through JSONObject.quote, which escapes quotes and control characters
        // in user text. room_id, user_id and type are placed between quotes as they are, so they
        // must not contain a double quote or backslash if the payload is to stay valid JSON.
        // Example: room "100", id "7", type "0", content hi gives {"mod": "Live","act":
        // "sendMsg","args": {"room_id":"100","user_id":"7","type":"0","content":"hi"}}.
        if(WebSocketUtils.chatSocket!=null && WebSocketUtils.chatSocket.isOpen()){
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"sendMsg\",\"args\": {\"room_id\":"
                    +"\""+ room_id+"\""+",\"user_id\":"+"\""+id+"\",\"type\":"+"\""
                    +type+"\",\"content\":"+JSONObject.quote(content)+"}}");
            // Logged once the text is handed to the socket. Nothing here waits for the server to
            // confirm.
            TLog.error("onDataAvailable-->消息发送成功");
        }else{
            TLog.error("onDataAvailable-->消息服务器未连接");
            // Subscribers see the tag "unkown" and the not-connected text. This is the same event
            // every other send method here posts on failure, except exitRoom and change.
            EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接"));
        }
    }

    /**
     * 发送退出聊天房
     * @param id 用戶id
     * @param room_id   聊天房room_id
     */
    public void exitRoom(String room_id, String id) {
        // When the socket is closed, exitRoom sends nothing and posts no event, so the caller gets
        // no signal.
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"exitRoom\",\"args\": {\"room_id\":"
                    + "\"" + room_id + "\"" + ",\"user_id\":" + "\"" + id + "\"}}");
        }
    }

    /**
     * 发送房间状态变化
     * @param room_id
     * @param id
     * @param status 房间状态
     */
    public void change(String room_id, String id, String status) {
        // Also silent when the socket is closed. status is sent as a string even if it holds a
        // number.
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"change\",\"args\": {\"room_id\":"
                    + "\"" + room_id + "\"" + ",\"user_id\":" + "\"" + id + "\",\"status\":\""
                    + status + "\"}}");
        }
    }

    public void onClose(String room_id, String id,String type) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // The close command carries type first, then room_id, user_id and the current login
            // token read from AppConfig at call time.
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"close\",\"args\": {\"type\":"+"\""
                    +type + "\",\"room_id\":" + "\"" + room_id + "\"" + ",\"user_id\":" + "\"" + id + "\",\"token\":\""
                    +AppConfig.getAppConfig().getToken(mContext)
                    +"\"}}");
        }else{ EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接")); }
    }

    public void sendKicking(String room_id, String id, String uid) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // id is written as user_id and uid as uid. Example: room "100", id "7", uid "9" gives
            // args {"room_id":"100","user_id":"7","uid":"9"}.
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"sendKicking\",\"args\": {\"room_id\":"
                    + "\"" + room_id + "\"" + ",\"user_id\":" + "\"" + id + "\""
            + ",\"uid\":\"" + uid + "\"}}");
        }else{ EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接")); }
    }

    public void sendShutup(String room_id, String id, String uid) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // Same argument shape as sendKicking, with act "sendShutup".
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"sendShutup\",\"args\": {\"room_id\":"
                    + "\"" + room_id + "\"" + ",\"user_id\":" + "\"" + id + "\"" +
                    ",\"uid\":\"" + uid + "\"}}");
        }else{ EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接")); }
    }

    public void sendFollow(String room_id, String id) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // Example: room "100", id "7" gives {"mod": "Live","act": "sendFollow","args":
            // {"room_id":"100","user_id":"7"}}.
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"sendFollow\",\"args\": {\"room_id\":"
                    + "\"" + room_id + "\"" + ",\"user_id\":" + "\"" + id + "\"}}");
        }else{ EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接")); }
    }

    public void sendShare(String room_id, String id) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // Same two-field shape as sendFollow, with act "sendShare".
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"sendShare\",\"args\": {\"room_id\":"
                    + "\"" + room_id + "\"" + ",\"user_id\":" + "\"" + id + "\"}}");
        }else{ EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接")); }
    }

    public void sendLight(String room_id, String id) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // Same two-field shape again, with act "sendLight".
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"sendLight\",\"args\": {\"room_id\":"
                    + "\"" + room_id + "\"" + ",\"user_id\":" + "\"" + id + "\"}}");
        }else{ EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接")); }
    }

    public void sendGift(String room_id, String id, String gift, String count) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // Gift id and count are both sent as JSON strings. Example: gift "3" and count "10"
            // add "gift_id":"3","gift_amount":"10".
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"sendGift\",\"args\": {\"room_id\":"
                    + "\"" + room_id + "\"" + ",\"user_id\":" + "\"" + id + "\"" +
                    ",\"gift_id\":\"" + gift + "\"" +
                    ",\"gift_amount\":\"" + count + "\"}}");
        }else{ EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接")); }
    }

    public void closeWebSocket(){
        // Needs initWsManager to have run; before that, wsManager is null and this throws
        // NullPointerException.
        wsManager.disconnect();
    }

    public void retConnectChatSocket(){
        // Has the same precondition as closeWebSocket.
        wsManager.reconnect();
    }


    public void onCreate(String mStreamName, String id) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // The stream name is sent as room_id, along with the token read from AppConfig at call
            // time.
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"create\",\"args\": {\"room_id\":"
                    + "\"" + mStreamName + "\"" + ",\"user_id\":" + "\"" + id
                    + "\",\"token\":\"" + AppConfig.getAppConfig().getToken(mContext)
                    + "\"}}");
        }else{ EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接")); }
    }

    public void onEnter(String mStreamName, String id) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // Same payload shape as onCreate, with act "enter".
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"enter\",\"args\": {\"room_id\":"+
                    "\"" + mStreamName + "\"" + ",\"user_id\":" + "\"" + id
                    + "\",\"token\":\"" + AppConfig.getAppConfig().getToken(mContext)
                    + "\"}}");
        }else{
            EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接"));
        }
    }

    public void joinAgain(String mStreamName, String id) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // Same payload shape as onEnter, with act "joinagain" in lower case.
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"joinagain\",\"args\": {\"room_id\":"+
                    "\"" + mStreamName + "\"" + ",\"user_id\":" + "\"" + id
                    + "\",\"token\":\"" + AppConfig.getAppConfig().getToken(mContext)
                    + "\"}}");
        }else{
            EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接"));
        }
    }

    public void sendControl(String room_id, String id, String uid) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // Same room_id, user_id and uid shape as sendKicking, with act "sendControl".
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"sendControl\",\"args\": {\"room_id\":"
                    + "\"" + room_id + "\"" + ",\"user_id\":" + "\"" + id + "\"" +
                    ",\"uid\":\"" + uid + "\"}}");
        }else{ EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接")); }
    }

    public void switchRoomMode(String roomId, String type, String val) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // This command has no user_id. val is sent under the key type_val, next to type.
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"switchRoomMode\",\"args\": {\"room_id\":"
                    + "\"" + roomId + "\"" + ",\"type\":"+"\""+type
                    + "\",\"type_val\":" + "\"" + val
                    +  "\"}}");
        }else{ EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接")); }
    }

    public void payByLive(String roomId, String type) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // Only room_id and type are sent.
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"payByLive\",\"args\": {\"room_id\":"
                    + "\"" + roomId + "\"" + ",\"type\":"+"\""+type
                    +  "\"}}");
        }else{ EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接")); }
    }

    public void submitRedPacket(String roomid, String rpId, String userId, String userName, String userAvatar, String token) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // The payload carries room_id, user_id and rp_id.
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"sendRedpacket\",\"args\": {\"room_id\":"
                    + "\"" + roomid + "\"" + ",\"user_id\":" + "\"" + userId + "\",\"rp_id\":" + "\"" + rpId
                    + "\"}}");
        } else {
            EventBus.getDefault().post(new MessageEvent("unkown", "消息服务器未连接"));
        }
    }

    public void openRedPacket(String redid, String uid) {
        if (WebSocketUtils.chatSocket != null && WebSocketUtils.chatSocket.isOpen()) {
            // Grabbing a packet sends user_id and rp_id only, with no room_id.
            WebSocketUtils.chatSocket.send("{\"mod\": \"Live\",\"act\": \"grabRedpacket\",\"args\": {\"user_id\":"
                    + "\"" + uid + "\"" + ",\"rp_id\":"+"\"" + redid
                    + "\"}}");
        }else{
            EventBus.getDefault().post(new MessageEvent("unkown","消息服务器未连接"));
        }
    }
}
