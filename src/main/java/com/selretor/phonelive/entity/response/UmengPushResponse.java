/*
 * Wraps a push message whose body carries custom as a raw string. Custom is not reached from the
 * body, so that string has to be parsed into Custom separately to get its url.
 */
package com.selretor.phonelive.entity.response;

/**
 * A push message; body.custom holds the Custom JSON.
 */
public class UmengPushResponse {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private String custom;

        public String getCustom() {
            return custom;
        }
    }

    public static class Custom {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
