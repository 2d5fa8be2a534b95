/*
 * Registers and removes the current user with the Umeng push service through the mPushAgent held
 * by MyApplication. addAlias first adds the tag "movie", then binds the id from getUserId_2 as an
 * alias of type "user_id"; deleteAlias unbinds that same id and type. Each result arrives in a
 * callback that only logs it, so callers get no success or failure back. One shared instance is
 * reached through getInstance.
 */
package com.selretor.phonelive.push;

import android.util.Log;

import com.selretor.phonelive.application.MyApplication;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

public class UmengPushUtil {

    public void addAlias() {

        // The alias request below is sent without waiting for this tag callback.
        MyApplication.getInstance().mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                Log.d("UmengPush", "getTagManager " + isSuccess + "\t msg=" + result.msg);
            }
        },"movie");
        //alias:开发者填入的别名，也就是我们想要的用来推送的用户的ID
        //aliasType: 申请Alias时的别名类型
        Log.d("UmengPush","user_id="+ MyApplication.getInstance().getUserId_2());
        // deleteAlias passes this same id and "user_id" type to undo the binding.
        MyApplication.getInstance().mPushAgent.addAlias(MyApplication.getInstance().getUserId_2(), "user_id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.d("UmengPush","addAlias "+ isSuccess+"\t message="+message);
            }

        });

    }

    public  void deleteAlias(){
        MyApplication.getInstance().mPushAgent.deleteAlias(MyApplication.getInstance().getUserId_2(), "user_id", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.d("UmengPush","deleteAlias "+ isSuccess+"\t message="+message);
            }
        });
    }

    /****
     * 构造方法私有化
     */
    private UmengPushUtil() {

    }

    /***
     * 单例
     */
    private static class ImageUtilsHolder {
        /**
         * Built when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        private static UmengPushUtil instance = new UmengPushUtil();
    }

    public static UmengPushUtil getInstance() {
        return ImageUtilsHolder.instance;
    }
}
