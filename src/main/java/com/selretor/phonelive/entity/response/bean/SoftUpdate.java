/*
 * Plain holder for software update details, with getters and setters over nine fields. Every field
 * is a String, including id, file_size, update_type and appv, so any numeric use needs parsing by
 * the caller. It implements Serializable without declaring serialVersionUID, so the runtime
 * derives one from the class shape: adding, removing or retyping a field changes it and makes
 * earlier serialized copies unreadable.
 */
package com.selretor.phonelive.entity.response.bean;

import java.io.Serializable;

/**
 * 软件更新信息
 *
 */
public class SoftUpdate implements Serializable{

    /**
     * id : 38
     * channel : oppo
     * file_size : 2.8
     * update_info : 同上
     * download_url :
     * update_type : 2
     * code : 1.2.3
     * appv : 1231
     * file_name : 现象3.0
     */

    private String id;
    private String channel;
    private String file_size;
    private String update_info;
    private String download_url;
    private String update_type;
    private String code;
    /**
     * Because code and appv are strings, comparing them as text misorders versions: "999" sorts
     * after "1231" since '9' is greater than '1', so parse them before comparing.
     */
    private String appv;
    private String file_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(String update_info) {
        this.update_info = update_info;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(String update_type) {
        this.update_type = update_type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAppv() {
        return appv;
    }

    public void setAppv(String appv) {
        this.appv = appv;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
