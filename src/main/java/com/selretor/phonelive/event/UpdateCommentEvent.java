/*
 * Carries a comment's like state, its like count kept as a string, its list position and its reply
 * count.
 */
package com.selretor.phonelive.event;

public class UpdateCommentEvent extends BaseEvent {
    /**
     * pos and replyNums are private with no setters, unlike the public zanNums and isZan.
     */
    private int pos;
    public String zanNums;
    public boolean isZan;
   private int replyNums;

    public String getZanNums() {
        return zanNums;
    }

    public boolean isZan() {
        return isZan;
    }

    public int getPos() {
        return pos;
    }

    public UpdateCommentEvent(boolean isZan, String zanNums, int pos,int replyNums){
        this.isZan=isZan;
        this.zanNums=zanNums;
        this.pos=pos;
        this.replyNums=replyNums;
    }

    public int getReplyNums() {
        return replyNums;
    }
}
