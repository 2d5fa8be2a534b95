/*
 * Holds two int comment counts and one VideoComment under now_comment_data. In the sample that
 * nested object has a null reply_comment, so code reading a reply from it must handle null.
 */
package com.selretor.phonelive.entity.response;

public class CommentResponse {
    /**
     * item_comment_count : 3
     * reply_comment_count : 1
     * now_comment_data : {"id":"318","item_id":"828","comment":"123","is_reply":"0","reply_user":"0","status":"1","addtime":"1568619256","like_count":"0","level":"1","reply_comment":null}
     */

    private int item_comment_count;
    private int reply_comment_count;
    /**
     * Null until set; the sample shows a single object here, not a list.
     */
    private VideoComment now_comment_data;

    public int getItem_comment_count() {
        return item_comment_count;
    }

    public void setItem_comment_count(int item_comment_count) {
        this.item_comment_count = item_comment_count;
    }

    public int getReply_comment_count() {
        return reply_comment_count;
    }

    public void setReply_comment_count(int reply_comment_count) {
        this.reply_comment_count = reply_comment_count;
    }

    public VideoComment getNow_comment_data() {
        return now_comment_data;
    }

    public void setNow_comment_data(VideoComment now_comment_data) {
        this.now_comment_data = now_comment_data;
    }

}
