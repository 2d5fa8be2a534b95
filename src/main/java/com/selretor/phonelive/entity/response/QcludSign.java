package com.selretor.phonelive.entity.response;

/**
 * The signature that authorises a video upload.
 */
public class QcludSign {
    private String sign;

    public String getSign() {
        return sign;
    }
}
