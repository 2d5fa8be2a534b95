/*
 * Stand-in for the Umeng share SDK's platforms (the share and sign-in services are not rebuilt).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("qq"), QZONE("qzone"), WEIXIN("wxsession"), WEIXIN_CIRCLE("wxtimeline"), WEIXIN_FAVORITE("wxfavorite");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
