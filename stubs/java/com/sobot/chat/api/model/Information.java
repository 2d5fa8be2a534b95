/*
 * Stand-in for the Sobot customer-service SDK's Information (not served by any registry): who the
 * user is, for the chat.
 */
package com.sobot.chat.api.model;

public class Information {
    private String uid;
    private String uname;
    private String tel;
    private String face;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
