/*
 * Single-method callback that receives a key string and a name string.
 */
package com.selretor.phonelive.listener;

public interface RoomTypeListener {
    void onCallBack(String key, String name);
}
