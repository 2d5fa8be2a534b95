package com.selretor.phonelive.entity.response.socket;

/**
 * This user was removed from the room.
 */
public class KickRoomBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
