package com.selretor.phonelive.entity.response;

/**
 * A follow toggled: status 1 is now followed.
 */
public class MasterClickItemResponse {
    private int status;
    private String fans_num_str;

    public int getStatus() {
        return status;
    }

    public String getFans_num_str() {
        return fans_num_str;
    }
}
