package com.selretor.phonelive.entity.response;

/**
 * The app version the web page asks for.
 */
public class VersionBean {
    private String vcode;
    private String version;

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
