/*
 * Registers and removes this device's push alias for the current user through the application's
 * shared push agent, with a lazily created singleton as the entry point. addAlias also adds the
 * fixed tag "movie". The SDK callbacks only log their outcome.
 */
package com.selretor.phonelive.push.umeng;

import android.util.Log;

import com.selretor.phonelive.application.MyApplication;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

/**
 * 添加和清空别名
 */

public class UmengPushUtil {

    private UmengPushUtil() {

    }

    /**
     * Holder class: the instance is built the first time getInstance touches it, and JVM class
     * initialisation makes that happen once.
     */
    private static class ImageUtilsHolder {

        private static UmengPushUtil instance = new UmengPushUtil();

    }

    public static UmengPushUtil getInstance() {

        return ImageUtilsHolder.instance;

    }

    //添加别名
    public void addAlias() {
        //添加tag
        MyApplication.getInstance().mPushAgent.getTagManager().
                addTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean isSuccess, ITagManager.Result result) {
                        Log.d("umeng_push", "getTagManager " + isSuccess + "\t msg=" + result.msg);
                    }
                }, "movie");
        Log.d("umeng_push", "user_id=" + MyApplication.getInstance().getUserId_2());
        // The alias is the value of getUserId_2 under the alias type "user_id"; deleteAlias must
        // see the same id to remove it.
        MyApplication.getInstance().mPushAgent.addAlias(MyApplication.getInstance().getUserId_2(), "user_id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.d("umeng_push", "addAlias " + isSuccess + "\t message=" + message);
            }
        });
    }

    //清空别名
    public void deleteAlias() {
        // Removes whatever id getUserId_2 returns now, so it has to run before the stored user id
        // changes, or the old alias stays registered.
        MyApplication.getInstance().mPushAgent.deleteAlias(MyApplication.getInstance().getUserId_2(), "user_id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.d("umeng_push", "deleteAlias " + isSuccess + "\t message=" + message);
            }
        });


    }

}
