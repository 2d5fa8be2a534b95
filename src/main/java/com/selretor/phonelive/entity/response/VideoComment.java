/*
 * Describes one comment or reply with its author, text, counts and attached images; Serializable
 * lets a whole comment, images included, be written out or passed as one object. The like and
 * reply counts and the like and follow states have setters, so the client can update a shown
 * comment in place.
 */
package com.selretor.phonelive.entity.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a video or a reply to one.
 */
public class VideoComment implements Serializable {
    private String id;
    private String item_id;
    private String user_id;
    private String nickname;
    private String avatar;
    private String content;
    private String create_time;
    private String city;
    /**
     * Counts are strings, so a local change means formatting the new number back to text.
     */
    private String like_count;
    private String reply_count;
    /**
     * is_like and is_follow are ints that default to 0 when unset.
     */
    private int is_like;
    private int is_follow;
    private String picture;
    /**
     * Starts as an empty list, so a comment with no images gives an empty list rather than null
     * unless null is assigned.
     */
    private List<Img> img_list = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCity() {
        return city;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public String getPicture() {
        return picture;
    }

    public List<Img> getImg_list() {
        return img_list;
    }

    /**
     * Must also be Serializable, or serializing a comment with images would fail on the list's
     * elements; rate is held as a double with each image.
     */
    public static class Img implements Serializable {
        private double rate;
        private String thumb;
        private String image;

        public double getRate() {
            return rate;
        }

        public String getThumb() {
            return thumb;
        }

        public String getImage() {
            return image;
        }
    }
}
