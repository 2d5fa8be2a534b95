/*
 * Bundles one barrage line for display: an int id, the sender id, a type, an avatar bitmap and the
 * text, all set once in the constructor and read-only after.
 */
package com.selretor.phonelive.entity.response.bean;

import android.graphics.Bitmap;

import com.selretor.phonelive.websocket.ChatBean;

import java.lang.ref.SoftReference;

/**
 * A barrage line: who sent it, with their avatar, and the text.
 */
public class DanMu {

    private int id;
    private String userId;
    private String type;
    private Bitmap avatar;
    private String content;
    /**
     * Held through a SoftReference, so the chat message can be reclaimed under memory pressure;
     * get() may then return null, and callers must check it.
     */
    private SoftReference<ChatBean> chatBean;

    public DanMu(int id, String userId, String type, Bitmap avatar, String content, SoftReference<ChatBean> chatBean) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.avatar = avatar;
        this.content = content;
        this.chatBean = chatBean;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public SoftReference<ChatBean> getChatBean() {
        return chatBean;
    }
}
