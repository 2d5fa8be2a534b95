/*
 * Holds one decoded live-room socket message for display: the sender's nickname and chat text as
 * styled SpannableStringBuilder values, the sender id, and one typed field per message kind, such
 * as entry, gift, kick, room close, red packet or mode switch. The class records no type tag, so
 * which fields are non-null is the only sign of what a given instance carries. Each setter stores
 * the reference it is given and each getter returns that same reference, with no copying or
 * checks. Fields never set therefore read as null, and userId reads as 0.
 */
package com.selretor.phonelive.websocket;

import android.text.SpannableStringBuilder;

import com.selretor.phonelive.entity.response.socket.BroadCast;
import com.selretor.phonelive.entity.response.socket.ChatMsg;
import com.selretor.phonelive.entity.response.socket.CloseRoom;
import com.selretor.phonelive.entity.response.socket.ControlMsg;
import com.selretor.phonelive.entity.response.socket.CuckooInfo;
import com.selretor.phonelive.entity.response.socket.EnterMsg;
import com.selretor.phonelive.entity.response.socket.Exit;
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

public class ChatBean {
    /**
     * The builder is mutable and stored by reference, so appending to or restyling the object
     * returned by getUserNick changes the text this bean holds.
     */
    private SpannableStringBuilder userNick;// 发送人
    private SpannableStringBuilder sendChatMsg;// 文字聊天
    /**
     * A primitive int that defaults to 0, so an unset sender id cannot be told apart from a sender
     * whose id is 0.
     */
    private int userId;// 发送人Id
    /**
     * Several of these message fields can be set on one instance; setting one never clears the
     * others, so a reused bean keeps earlier values.
     */
    private CuckooInfo info;// 用户信息弹窗
    private EnterMsg enterMsg;//进入房间
    private BroadCast broadCast;//广播粉丝
    private ChatMsg chatMsg;//聊天
    private CloseRoom closeRoom;//主播关闭房间
    private KickingMsg kickingMsg;//踢人
    private OnlineTotal onlineTotal;//更新人数
    private GiftMsg giftMsg;//礼物列表
    private Exit exit;//用户离开房间
    private ShowLight showLight;//点亮
    private ShowGift showGift;//用户送礼物
    private SystemMsg systemMsg;//系统通知
    private LightMsg lightMsg;//点亮
    private ShutupMsg shutupMsg;//禁言
    private SuperClose superClose;//管理员关闭
    private TipMsg tipMsg;//弹Tip
    private FollowMsg followMsg; // 关注推送
    private SwitchMode switchMode; //cp点亮pk推送
    private LivePay livePay; // cp点亮钻石后送给被点亮人的推送
    private RedMsg redMsg; //红包飘屏

    private Kicking kicking; // 直播间踢人
    /**
     * Like kicking and kickRoom, this is reachable only through its accessors and is not printed
     * by toString.
     */
    private ControlMsg controlMsg;
    private KickRoomBean kickRoom;


    /**
     * Returns null until setKickRoom has stored a value.
     */
    public KickRoomBean getKickRoom() {
        return kickRoom;
    }

    public void setKickRoom(KickRoomBean kickRoom) {
        this.kickRoom = kickRoom;
    }

    /**
     * Null when no red-packet message was stored, so callers need a null test before reading from
     * the result.
     */
    public RedMsg getRedMsg() {
        return redMsg;
    }

    public void setRedMsg(RedMsg redMsg) {
        this.redMsg = redMsg;
    }

    /**
     * Returns the stored Kicking or null; it is independent of the separate kickingMsg field and
     * its accessors.
     */
    public Kicking getKicking() {
        return kicking;
    }

    public void setKicking(Kicking kicking) {
        this.kicking = kicking;
    }

    public ControlMsg getControlMsg() {
        return controlMsg;
    }

    public void setControlMsg(ControlMsg controlMsg) {
        this.controlMsg = controlMsg;
    }

    public FollowMsg getFollowMsg() {
        return followMsg;
    }

    public void setFollowMsg(FollowMsg followMsg) {
        this.followMsg = followMsg;
    }

    public SpannableStringBuilder getUserNick() {
        return userNick;
    }

    /**
     * Null is accepted and makes getUserNick return null; toString then prints the word null for
     * this field.
     */
    public void setUserNick(SpannableStringBuilder userNick) {
        this.userNick = userNick;
    }

    /**
     * The same reference semantics as getUserNick apply: the chat-text builder is shared with
     * whoever passed it to setSendChatMsg.
     */
    public SpannableStringBuilder getSendChatMsg() {
        return sendChatMsg;
    }

    public void setSendChatMsg(SpannableStringBuilder sendChatMsg) {
        this.sendChatMsg = sendChatMsg;
    }

    /**
     * Returns 0 when setUserId has never been called.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Null unless setInfo stored a CuckooInfo; nothing in the class derives it from the other
     * fields.
     */
    public CuckooInfo getInfo() {
        return info;
    }

    public void setInfo(CuckooInfo info) {
        this.info = info;
    }

    public EnterMsg getEnterMsg() {
        return enterMsg;
    }

    public void setEnterMsg(EnterMsg enterMsg) {
        this.enterMsg = enterMsg;
    }

    public BroadCast getBroadCast() {
        return broadCast;
    }

    public void setBroadCast(BroadCast broadCast) {
        this.broadCast = broadCast;
    }

    public ChatMsg getChatMsg() {
        return chatMsg;
    }

    public void setChatMsg(ChatMsg chatMsg) {
        this.chatMsg = chatMsg;
    }

    public CloseRoom getCloseRoom() {
        return closeRoom;
    }

    public void setCloseRoom(CloseRoom closeRoom) {
        this.closeRoom = closeRoom;
    }

    public KickingMsg getKickingMsg() {
        return kickingMsg;
    }

    public void setKickingMsg(KickingMsg kickingMsg) {
        this.kickingMsg = kickingMsg;
    }

    public OnlineTotal getOnlineTotal() {
        return onlineTotal;
    }

    /**
     * Replacing the value discards the earlier OnlineTotal, so each bean keeps only the latest
     * count it was given.
     */
    public void setOnlineTotal(OnlineTotal onlineTotal) {
        this.onlineTotal = onlineTotal;
    }

    public GiftMsg getGiftMsg() {
        return giftMsg;
    }

    public void setGiftMsg(GiftMsg giftMsg) {
        this.giftMsg = giftMsg;
    }

    public Exit getExit() {
        return exit;
    }

    public void setExit(Exit exit) {
        this.exit = exit;
    }

    public ShowLight getShowLight() {
        return showLight;
    }

    public void setShowLight(ShowLight showLight) {
        this.showLight = showLight;
    }

    public ShowGift getShowGift() {
        return showGift;
    }

    public void setShowGift(ShowGift showGift) {
        this.showGift = showGift;
    }

    public SystemMsg getSystemMsg() {
        return systemMsg;
    }

    public void setSystemMsg(SystemMsg systemMsg) {
        this.systemMsg = systemMsg;
    }

    public LightMsg getLightMsg() {
        return lightMsg;
    }

    public void setLightMsg(LightMsg lightMsg) {
        this.lightMsg = lightMsg;
    }

    public ShutupMsg getShutupMsg() {
        return shutupMsg;
    }

    public void setShutupMsg(ShutupMsg shutupMsg) {
        this.shutupMsg = shutupMsg;
    }

    public SuperClose getSuperClose() {
        return superClose;
    }

    public void setSuperClose(SuperClose superClose) {
        this.superClose = superClose;
    }

    public TipMsg getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(TipMsg tipMsg) {
        this.tipMsg = tipMsg;
    }

    /**
     * Like the other fields declared after followMsg, switchMode and livePay are readable here but
     * left out of toString.
     */
    public SwitchMode getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(SwitchMode switchMode) {
        this.switchMode = switchMode;
    }

    public LivePay getLivePay() {
        return livePay;
    }

    public void setLivePay(LivePay livePay) {
        this.livePay = livePay;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so each null field prints as null and each
        // object field uses its own toString. The SpannableStringBuilder fields print their
        // characters without span styling. Only the fields from userNick through followMsg appear;
        // switchMode, livePay, redMsg, kicking, controlMsg and kickRoom are not included.
        return "ChatBean{" +
                "userNick=" + userNick +
                ", sendChatMsg=" + sendChatMsg +
                ", userId=" + userId +
                ", info=" + info +
                ", enterMsg=" + enterMsg +
                ", broadCast=" + broadCast +
                ", chatMsg=" + chatMsg +
                ", closeRoom=" + closeRoom +
                ", kickingMsg=" + kickingMsg +
                ", onlineTotal=" + onlineTotal +
                ", giftMsg=" + giftMsg +
                ", exit=" + exit +
                ", showLight=" + showLight +
                ", showGift=" + showGift +
                ", systemMsg=" + systemMsg +
                ", lightMsg=" + lightMsg +
                ", shutupMsg=" + shutupMsg +
                ", superClose=" + superClose +
                ", tipMsg=" + tipMsg +
                ", followMsg=" + followMsg +
                '}';
    }
}
