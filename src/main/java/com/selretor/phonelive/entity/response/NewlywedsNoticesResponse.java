/*
 * Keeps the picture in two parallel nested beans: image.common holds a string, and
 * image_info.common holds the width and height as ints. allow_close is a string, so it is compared
 * as text rather than as a number. Each level is reached through a chain of getters, and any link
 * can be null if that part was not filled.
 */
package com.selretor.phonelive.entity.response;

/**
 * A newcomer notice: an image with a link; allow_close 1 lets the user close it.
 */
public class NewlywedsNoticesResponse {
    private String id;
    private String url;
    private String allow_close;
    private ImageBean image;
    private ImageInfoBean image_info;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getAllow_close() {
        return allow_close;
    }

    public ImageBean getImage() {
        return image;
    }

    public ImageInfoBean getImage_info() {
        return image_info;
    }

    /**
     * This is not the top-level ImageBean of this package; inside this class the nested name hides
     * that one.
     */
    public static class ImageBean {
        private String common;

        public String getCommon() {
            return common;
        }
    }

    public static class ImageInfoBean {
        private CommonBean common;

        public CommonBean getCommon() {
            return common;
        }

        public static class CommonBean {
            private int width;
            private int height;

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }
}
