package com.selretor.phonelive.entity.response;

/**
 * The upload token, the key to store under and the public url of the file.
 */
public class QiniuTokenInfo {
    private String token;
    private String key;
    private String url;

    public String getToken() {
        return token;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }
}
