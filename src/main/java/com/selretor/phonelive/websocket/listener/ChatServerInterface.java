/*
 * Callback contract for chat events: onConnected takes no argument, and every other method handles
 * one kind of incoming message, such as entry, chat, gifts, kicks, mutes, room closing or online
 * totals, receiving that message as a ChatBean.
 */
package com.selretor.phonelive.websocket.listener;

import com.selretor.phonelive.websocket.ChatBean;

public interface ChatServerInterface {

    void onConnected();

    void onEnterMsg(ChatBean bean);

    void onChatMsg(ChatBean bean);

    void onExit(ChatBean bean);

    void onGiftMsg(ChatBean bean);

    void onControlMsg(ChatBean bean);

    void onCloseRoom(ChatBean bean);

    void onFollowMsg(ChatBean bean);

    void onKickingMsg(ChatBean bean);

    void onShutupMsg(ChatBean bean);

    void onSystemMsg(ChatBean bean);

    void onCuckooInfo(ChatBean bean);

    void onBroadCast(ChatBean bean);

    void onShowGift(ChatBean bean);

    void onTipMsg(ChatBean bean);

    void onOnlineTotal(ChatBean bean);

    void onSuperClose(ChatBean bean);

    void onRedPacket(ChatBean bean);

    void onLightMsg(ChatBean bean);

    void onShowLight(ChatBean bean);

    void onKickRoom(ChatBean bean);

    void onLivePay(ChatBean bean);

    void onKicking(ChatBean bean);

    void onSwitchMode(ChatBean bean);

}
