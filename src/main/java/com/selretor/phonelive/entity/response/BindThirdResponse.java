/*
 * Carries a user id and two binding flags; the sample flags are 0 and 1 but are stored as Strings,
 * so a check compares text such as "1", not an int.
 */
package com.selretor.phonelive.entity.response;

public class BindThirdResponse {

    /**
     * id : 20
     * bind_qq : 0
     * bind_weixin : 1
     */

    private String id;
    private String bind_qq;
    private String bind_weixin;

    public String getBind_weixin() {
        return bind_weixin;
    }

    public void setBind_weixin(String bind_weixin) {
        this.bind_weixin = bind_weixin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBind_qq() {
        return bind_qq;
    }

    public void setBind_qq(String bind_qq) {
        this.bind_qq = bind_qq;
    }
}
