/*
 * Routes a link string to an app screen: JsTo parses the URL, opens web pages for http and https,
 * and for any other scheme picks a screen from the path. The live-room path starts an asynchronous
 * chain in which checkRoom asks the server what access the room needs, may show a password or
 * payment dialog, and then paymoney or the password dialog leads to enterRoom, which opens a
 * player screen. All of these share the static mContext set by JsTo, so JsTo must run before
 * checkRoom is called directly, and a later JsTo call changes the context that pending responses
 * use.
 */
package com.selretor.phonelive.agentWebFile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.dialog.LiveCommon;
import com.selretor.phonelive.entity.response.bean.VerifyRoomBean;
import com.selretor.phonelive.listener.DialogInterface;
import com.selretor.phonelive.ui.activity.AgnetWebViewActivity;
import com.selretor.phonelive.ui.activity.MoviePlayerActivity;
import com.selretor.phonelive.ui.activity.MsgCommentActivity;
import com.selretor.phonelive.ui.activity.MsgFollowActivity;
import com.selretor.phonelive.ui.activity.MsgLikeActivity;
import com.selretor.phonelive.ui.activity.MsgNotifyActivity;
import com.selretor.phonelive.ui.activity.VideoInfoActivity;
import com.selretor.phonelive.ui.activity.VideoPlayerActivity;
import com.selretor.phonelive.ui.activity.VipCenterActivity;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.SharedPreUtil;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.view.CommonDialog;
import com.selretor.shortvideo.choose.TCVideoChooseActivity;

import java.util.HashMap;
import java.util.Map;

public class JsToJumpUtil {
    /**
     * Context of the latest JsTo call; checkRoom, paymoney, enterRoom and their callbacks use it
     * for requests, dialogs, toasts and starting screens.
     */
    private static Context mContext;
    private static String toshop_id="";
    private static int mpageRank=1;
    protected static MyApplication mApplication;
    protected static SharedPreUtil spUtil;
    public static void JsTo(String url,Context activity,String title, boolean is_push){
        // Stored even when url is empty, so the shared context still switches to this caller
        // before the early return.
        mContext=activity;
        if (TextUtils.isEmpty(url)) return;
        mApplication=MyApplication.getInstance();
        Uri uri = Uri.parse(url);
        String protocol = uri.getScheme();
        String host = uri.getAuthority();
        String path = uri.getPath();
        Intent intent=new Intent();
        // Only push-started jumps get FLAG_ACTIVITY_NEW_TASK here; the message list branch adds
        // the same flag on its own.
        if (is_push){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A URL with no scheme, such as a bare path, opens nothing.
        if (!TextUtils.isEmpty(protocol)) {
            if (!(protocol.equals("http")||protocol.equals("https"))) {
                switch (path){
                    case "/videoDetailActivity":
                        String id=uri.getQueryParameter("id");
                        intent.setClass(activity, VideoInfoActivity.class);
                        intent.putExtra("id",id);
                        activity.startActivity(intent);
                        break;
                    case "/postVideo":
                        //类型变量
                        int TYPE_SINGLE_CHOOSE = 0;
                            // setClass returns the same intent, so intent1 also carries any push
                            // flag set above.
                            Intent intent1 = intent.setClass(activity, TCVideoChooseActivity.class);
                            intent1.putExtra("CHOOSE_TYPE", TYPE_SINGLE_CHOOSE);
                            activity.startActivity(intent1);
                        break;
                    case "/vip":
                        intent.setClass(activity, VipCenterActivity.class);
                        activity.startActivity(intent);
                        break;
                    case "/liveDetail":
                        String roomId=uri.getQueryParameter("roomId");
                        // Nothing opens yet; the room is checked on the server first and the
                        // screen is started from the response.
                        checkRoom(roomId);
                        break;
                    case "/messageList":
                        String type=uri.getQueryParameter("type");
                        String cat_type=uri.getQueryParameter("cat_type");
                        // A missing cat_type becomes an empty string because switching on a null
                        // String throws NullPointerException; the empty value matches no case.
                        switch (cat_type == null ? "" : cat_type){
                            case "like":
                                // A like message opens the likes screen only when type is
                                // like_film; otherwise the intent stays the class-less one built
                                // above.
                                if ("like_film".equals(type)){
                                     intent=new Intent(activity, MsgLikeActivity.class);
                                }
                                break;
                            case "comment":
                                intent=new Intent(activity, MsgCommentActivity.class);
                                break;
                            case "follow":
                                intent=new Intent(activity, MsgFollowActivity.class);
                                break;
                            case "system":
                                intent=new Intent(activity, MsgNotifyActivity.class);
                                break;
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // An intent with no target component, from an unknown cat_type or a like
                        // without like_film, is not started, so nothing opens.
                        if (intent.getComponent() != null) {
                            activity.startActivity(intent);
                        }
                        break;
                    case "/notice":
                        intent.setClass(activity, AgnetWebViewActivity.class);
                        intent.putExtra("url",url);
                        intent.putExtra("title",title);
                        activity.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }else {
                // Plain web links open in the in-app web screen, which gets the full URL and the
                // title.
                intent.setClass(activity, AgnetWebViewActivity.class);
                intent.putExtra("url",url);
                intent.putExtra("title",title);
                activity.startActivity(intent);
            }
        }
    }
    /**
     * Sends room_id with the common parameters and acts on the verify response's type: 1 asks for
     * a password, 2 offers paid entry, 3 does nothing, 4 and 5 show the server's tips, and any
     * other value enters with an empty password. The room mode is passed on to enterRoom to choose
     * the player. A response failing checkIsObjSuccess shows nothing; a request error shows a
     * toast.
     */
    public static void checkRoom(String roomId) {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.putAll(ApiFactory.getCommonParameters(mContext));
        ApiFactory.getApi(mContext).getApiServiceV2().getVerifyRoom(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // The response is turned back into a JSON string so the shared success check
                    // can run on it.
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        String type = ((VerifyRoomBean) response.getData()).getType();
                        String roomType = ((VerifyRoomBean) response.getData()).getMode();
                        if (type.equals("1")){
                            LiveCommon.showInputContentDialog(mContext,"设置房间密码","","","","您要设置的密码（长度为6位纯数字）", new DialogInterface() {
                                @Override
                                public void cancelDialog(View v, Dialog d) {
                                    d.dismiss();
                                }

                                @Override
                                public void determineDialog(View v, Dialog d) {
                                    EditText e=(EditText)d.findViewById(R.id.et_input);
                                    // Only emptiness is checked here: an empty entry shows a toast
                                    // and keeps the dialog open, while any other text goes to
                                    // enterRoom and closes it.
                                    if (TextUtils.isEmpty(e.getText().toString())){
                                        Toasty.info(mContext,"密码不能为空").show();
                                    }else {
                                        enterRoom(roomId,e.getText().toString(), roomType);
                                        d.dismiss();
                                    }
                                }
                            });
                        } else if (type.equals("2")) {
                            CommonDialog commonDialog = new CommonDialog(mContext);
                            commonDialog.setNegativeButton(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            commonDialog.dismiss();
                                        }
                                    }).setPositiveButton(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Confirming calls paymoney, which enters the room
                                            // only after the payment request succeeds.
                                            paymoney(roomId, roomType);
                                            commonDialog.dismiss();
                                        }
                                    });
                            commonDialog.show();
                            // The tips and both button labels are set on the dialog's fields after
                            // show().
                            commonDialog.mTips.setText(((VerifyRoomBean) response.getData()).getTips());
                            commonDialog.mTxtCancel.setText(mContext.getResources().getString(R.string.paydialogcancle));
                            commonDialog.mTxtSure.setText(mContext.getResources().getString(R.string.paydialogOK));
                        } else if (type.equals("3")) {
                            // 类型 3 不做处理
                        } else if (type.equals("4")) {
                            Toasty.info(mContext, ((VerifyRoomBean) response.getData()).getTips(), Toast.LENGTH_SHORT).show();
                        } else if (type.equals("5")) {
                            Toasty.info(mContext, ((VerifyRoomBean) response.getData()).getTips(), Toast.LENGTH_SHORT).show();
                        } else {
                            enterRoom(roomId, "", roomType);
                        }
                    }
                }, throwable -> {
                    Toasty.info(mContext, "检查房间错误！").show();
                });
    }

    /**
     * Asks the server to charge for room_id; on success enters the room with an empty password, on
     * a failed status shows the server's message, and on a request error shows a retry toast.
     */
    private static void paymoney(String roomid, String roomType) {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomid);
        map.putAll(ApiFactory.getCommonParameters(mContext));
        ApiFactory.getApi(mContext).getApiServiceV2().livepaa(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        enterRoom(roomid, "", roomType);
                    } else {
                        Toasty.info(mContext, response.getMsg()).show();
                    }
                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    Toasty.info(mContext, "付费失败，退出重试！").show();
                });
    }

    /**
     * Requests entry with the room id and password, empty when none was asked for, and on success
     * opens a player with the response data as the enterRoom parcelable. A failed status opens
     * nothing and shows nothing; only a request error shows a toast.
     */
    private static void enterRoom(String roomId, String password, String roomType) {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("password", password);
        map.putAll(ApiFactory.getCommonParameters(mContext));
        ApiFactory.getApi(mContext).getApiServiceV2().getEnterRoom(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("enterRoom", response.getData());
                        Intent intent;
                        // Mode "2" opens the movie player; any other mode, null included, opens
                        // the video player.
                        if(TextUtils.equals("2", roomType)){
                            intent = new Intent(mContext, MoviePlayerActivity.class);
                        }else{
                            intent = new Intent(mContext, VideoPlayerActivity.class);
                        }
                        // NEW_TASK lets startActivity work when mContext is not an Activity, such
                        // as an application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }, throwable -> {
                    Toasty.info(mContext, "进入房间失败！").show();
                    ThrowableExtension.printStackTrace(throwable);
                });
    }
}
