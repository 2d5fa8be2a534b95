/*
 * Plays a room's live stream for a viewer and keeps playback in line with paid-room rules pushed
 * over the chat socket. initData reads the room bundle from the intent and fills the base-class
 * fields, then initVideoPlayer configures the player and starts it. The handler built in
 * initHandler receives socket messages and routes them to kick handling, room-mode switches
 * (onDealWithRoom) and pay replies. isPay, isBeLive, roomType, roomMsg and isVipCallback are
 * shared across these paths: a mode switch can clear isPay and start a five-second countdown that
 * stops playback unless isPay turns true first. videoPlayerEnd tears down the socket, handler and
 * player on close, kick, some server messages and onDestroy.
 */
package com.selretor.phonelive.ui.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.dialog.DialogHelp;
import com.selretor.phonelive.entity.response.bean.EnterRoomBean;
import com.selretor.phonelive.entity.response.socket.Kicking;
import com.selretor.phonelive.entity.response.socket.LivePay;
import com.selretor.phonelive.entity.response.socket.SwitchMode;
import com.selretor.phonelive.ui.adapter.BuyVipResponse;
import com.selretor.phonelive.ui.fragment.dialog.GiftDialogFragment;
import com.selretor.phonelive.ui.fragment.dialog.VipRechargeDialogFragment;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.TLog;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.websocket.ChatBean;
import com.selretor.phonelive.widget.LoadUrlImageView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

/**
 * Fields used here without a declaration, such as roomId, wsChatService, handler, mHandler and the
 * bound views, belong to ShowLiveActivityBase. Implementing the player listener lets player events
 * reach onPlayEvent and onNetStatus.
 */
public class VideoPlayerActivity extends ShowLiveActivityBase implements ITXLivePlayListener {

    @BindView(R.id.iv_bgLoading)
    LoadUrlImageView ivBgLoading;
    @BindView(R.id.iv_live_chat)
    ImageView ivLiveChat;
    @BindView(R.id.iv_live_gift)
    ImageView ivLiveGift;
    @BindView(R.id.iv_live_share)
    ImageView ivLiveShare;
    @BindView(R.id.rtmproom_linkmic_txt)
    TextView mBtnLinkMic;

    /**
     * Built in initVideoPlayer and set back to null by videoPlayerEnd.
     */
    private TXLivePlayConfig mPlayConfig;
    /**
     * Passed unchanged to every startPlay call.
     */
    private int mPlayType = 0;
    /**
     * Created once in initView and reused for every start and stop. The phone listener holds it
     * only weakly.
     */
    private TXLivePlayer mLivePlayer = null;
    /**
     * True while playback is treated as running. It stops startPlay from being called again and is
     * cleared when a countdown or a 1005 pay reply stops the stream.
     */
    private boolean isBeLive = false;
    /**
     * Starts as "0", is taken from the room info in initData and is then overwritten by each mode
     * switch. Recharge callbacks only react to "2", "3" and "4", and the heartbeat is tied to "3".
     */
    private String roomType = "0";
    /**
     * Text for the retry dialogs. It starts as the "typeMsg" intent extra, defaulting to empty,
     * and is replaced by each mode switch's content.
     */
    private String roomMsg = "";

    /**
     * Set true only by a "0" pay reply or a "0" VIP purchase. The five-second countdown reads it
     * to decide whether to stop playback.
     */
    private boolean isPay = false;
    /**
     * Chooses the retry path in the recharge dialogs: true (set by a type "4" switch) reopens the
     * VIP dialog, false resends payByLive.
     */
    private boolean isVipCallback = false;
    private VipRechargeDialogFragment vipRechargeDialogFragment;
    /**
     * Kept so onDestroy can unregister it from the telephony service.
     */
    private TXPhoneStateListener mPhoneListener;
    /**
     * The latest blocking dialog. Each mode switch and recharge path reassigns it, and a new mode
     * switch or message 11 dismisses the one showing.
     */
    private AlertDialog msgDialog;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_video_player;
    }

    @Override
    protected boolean isSetHeight() {
        return false;
    }

    @Override
    public boolean isSetFullScreen() {
        return true;
    }

    @Override
    protected void initView() {
        // The handler is installed here, so server messages have a target. The player is only
        // created if absent, which keeps one instance across calls.
        super.initView();
        initHandler();
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
        }
        // The loading cover stays visible until the first I-frame event hides it.
        ivBgLoading.setVisibility(View.VISIBLE);

    }


    @Override
    protected void initData() {
        super.initData();

        // userType lives in the base class and marks this screen as the viewer side.
        userType = "Consumer";

        // A missing bundle or a missing "enterRoom" parcelable both show a toast and finish before
        // any room field is read.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            Toasty.info(this, "房间信息错误，请重新获取！").show();
            this.finish();
            return;
        }

        EnterRoomBean enterRoomBean = extras.getParcelable("enterRoom");
        if (enterRoomBean == null) {
            Toasty.info(this, "房间信息错误，请重新获取！").show();
            this.finish();
            return;
        }

        /**
         * basics
         */
        anchorInfo = enterRoomBean.getAnchor();
        roomInfo = enterRoomBean.getRoom();
        guardInfo = enterRoomBean.getActivity().getGuard();
        userInfo = enterRoomBean.getUser();

        /**
         * extends
         */
        roomType = roomInfo.getType();
        roomMsg = extras.getString("typeMsg", "");

        /**
         * props
         */
        roomId = roomInfo.getRoom_id();
        // The pull address is what every startPlay call in this class plays.
        publishUrl = roomInfo.getPull();
        barrageFee = roomInfo.getBarrage();
        coin = userInfo.getAct_balance();
        anchorUid = anchorInfo.getUser_id();
        // Appending "" turns the guard uid into the string the field holds.
        guardId = guardInfo.getGuard_uid() + "";

        /**
         * details
         */
        activityInfo = enterRoomBean.getActivity().getGlobal_act().getH5_url();

        // The chat host and port go into static AppConfig fields, so they are process-wide and
        // replaced by each room entered.
        AppConfig.chat_server = roomInfo.getChat_server();
        AppConfig.chat_server_port = roomInfo.getChat_server_port();


        // Playback starts at once, before any payment check. Paid modes stop it later through
        // onDownTimer or a 1005 pay reply.
        initVideoPlayer();
        fillUi();

        // With no activity URL, the activity container is hidden.
        if (!TextUtils.isEmpty(activityInfo)) {
            initThemeActivities(activityInfo);
        } else {
            llContainer.setVisibility(View.GONE);
        }
    }

    private void fillUi() {
        // The anchor avatar serves as both the loading backdrop and the round head image.
        ivBgLoading.setImageLoadUrl(anchorInfo.getAvatar());
        GlideUtil.getInstance().loadUrlImage_circle(this, anchorInfo.getAvatar(), ivLiveHead, R.mipmap.default_mine);
        GlideUtil.getInstance().loadUrlImage_circle(this, guardInfo.getGuard_avatar(), ivShou, R.mipmap.default_mine);
        tvUserNick.setText(anchorInfo.getNickname());
        tvTatolGoldNum.setText(anchorInfo.getTotal_millet());
        // The audience count is shown with the "人" suffix appended.
        tvLiveNum.setText(roomInfo.getAudience() + "人");

        // The follow button only shows when is_follow is 0. Any other value hides it.
        if (anchorInfo.getIs_follow() == 0) {
            tvAttention.setVisibility(View.VISIBLE);
        } else {
            tvAttention.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        // On ACTION_DOWN anywhere in the root, the input is collapsed and a light event is sent if
        // the socket exists. Returning false leaves the event unconsumed, so the view's own
        // handling still runs.
        rlLiveRoot.setOnTouchListener((v, event) -> {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    changeEditStatus(false);
                    if (wsChatService != null) {
                        wsChatService.sendLight(roomId, getUserID());
                    }
                    break;
            }
            return false;
        });

        // The listener mutes the player while ringing or off-hook and unmutes it when idle. It is
        // registered on the application context, and onDestroy unregisters it.
        mPhoneListener = new TXPhoneStateListener(mLivePlayer);
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void initVideoPlayer() {
        // The player's debug log overlay is given margins but kept hidden.
        videoView.setLogMargin(12, 12, 110, 60);
        videoView.showLog(false);
        mPlayConfig = new TXLivePlayConfig();
        mLivePlayer.setPlayerView(videoView);
        // The cache adjusts itself between 1 and 5 seconds and starts at 5. A failed connection is
        // retried 5 times, 3 seconds apart.
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setCacheTime(5f);
        mPlayConfig.setMaxAutoAdjustCacheTime(5);
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mPlayConfig.setMaxCacheItems(2);
        mPlayConfig.setConnectRetryCount(5);
        mPlayConfig.setConnectRetryInterval(3);
        mPlayConfig.setEnableNearestIP(false);
        mPlayConfig.setMaxAutoAdjustCacheTime(5.0f);
        // The config is applied before startPlay, so the first start uses these settings.
        mLivePlayer.setConfig(mPlayConfig);

        mLivePlayer.setPlayListener(this);
        // The video fills the screen in portrait, with hardware decoding turned on.
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        mLivePlayer.enableHardwareDecode(true);
        mLivePlayer.startPlay(publishUrl, mPlayType);

        startLiveStream();

        // Set true as soon as startPlay is called, whether or not the stream actually connects.
        isBeLive = true;
    }

    @Override
    protected void onTimeFee() {
        // For room type "3" the heartbeat starts at once. heartbeatTask then reposts itself every
        // minute.
        super.onTimeFee();
        if (roomType.equals("3")) {
            if (handler != null) {
                handler.postDelayed(heartbeatTask, 0);
            }
        }

    }


    @OnClick({R.id.bt_send_chat, R.id.iv_live_chat, R.id.iv_live_share, R.id.iv_live_gift, R.id.iv_live_close, R.id.tv_attention, 2131691146})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The send button posts a barrage when the danmu toggle is on and a plain chat message
            // otherwise.
            case R.id.bt_send_chat:
                if (mDanMuIsOpen) {
                    sendBarrage();
                } else {
                    sendChat();
                }
                break;
            case R.id.iv_live_chat:
                changeEditStatus(true);
                break;
            case R.id.iv_live_share:
                onShare();
                break;
            case R.id.iv_live_gift:
                // The gift dialog toggles: it is dismissed if already added, or shown with the
                // viewer type and the balance captured at this moment.
                if (mGiftDialogFragment == null) {
                    mGiftDialogFragment = new GiftDialogFragment();
                }
                if (mGiftDialogFragment.isAdded()) {
                    mGiftDialogFragment.dismiss();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("userType", "Consumer");
                    bundle.putString("coin", coin);
                    mGiftDialogFragment.setArguments(bundle);
                    mGiftDialogFragment.show(getSupportFragmentManager(), "GiftListDialogFragment", true);
                }
                break;
            case R.id.iv_live_close:
                // The room exit is sent while the socket is still open, before finishing. The
                // later videoPlayerEnd in onDestroy then finds the socket and handler already null
                // and skips those steps.
                videoPlayerEnd();
                this.finish();
                break;
            case R.id.tv_attention:
                getFollow(anchorInfo.getUser_id());
                break;
        }

    }

    /**
     * Static, and holding the player weakly, so the listener registered with the telephony service
     * keeps no strong reference to the activity or the player.
     */
    private static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXLivePlayer> mPlayer;

        public TXPhoneStateListener(TXLivePlayer player) {
            mPlayer = new WeakReference<>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // The player may already be collected, so each case checks for null before muting.
            TXLivePlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (player != null)
                        player.setMute(false);
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (player != null)
                        player.setMute(true);
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    if (player != null)
                        player.setMute(true);
                    break;
            }
        }
    }


    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Every play event is logged at error level together with its message text.
        String playEventLog = "receive event: " + event + ", " + bundle.getString(TXLiveConstants.EVT_MSG);
        TLog.error(playEventLog);

        // Only the first-I-frame event reacts, by hiding the cover. onLiveStop shows the cover
        // again.
        if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            ivBgLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }


    // 分享
    private void onShare() {
        // The request carries the share type, anchor and room, plus the common parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "live");
        map.put("anchor", anchorUid);
        map.put("room_id", roomId);
        map.putAll(ApiFactory.getCommonParameters(mthis));

        // On success it builds a web share from the returned url, title, description and thumbnail
        // and opens a panel with five targets. A failed request shows nothing.
        Subscription subscribe = api.getShareParams(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).subscribe(response -> {
            UMWeb web = new UMWeb(response.getData().getUrl());
            web.setTitle(response.getData().getTitle());
            web.setDescription(response.getData().getDescr());
            web.setThumb(new UMImage(this, response.getData().getThumb()));

            new ShareAction(this).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                    .setCallback(new UMShareListener() {


                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            TLog.error("================>onStart,share_media:" + share_media.getName());
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            //分享成功
                            Toasty.info(VideoPlayerActivity.this, "分享成功！").show();
                            if (wsChatService != null) {
                                wsChatService.sendShare(roomId, getUserID());
                            }
                            TLog.error("================>onResult,share_media:" + share_media.getName());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            //分享失败
                            TLog.error("================>onError:,share_media:" + share_media.getName() + ",throwable:" + throwable.toString());

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            //分享取消
                            Toasty.info(VideoPlayerActivity.this, "分享取消！").show();
                            TLog.error("================>onCancel,share_media:" + share_media.getName());
                        }
                    }).open();
        }, throwable -> {
        });
        // Handed to the base class's subscription list alongside the others.
        addSubscription(subscribe);
    }

    protected void showVipDialog() {
        // Created once and then toggled: dismissed if already added, otherwise shown with an empty
        // argument bundle.
        if (vipRechargeDialogFragment == null) {
            vipRechargeDialogFragment = new VipRechargeDialogFragment();
        }
        if (vipRechargeDialogFragment.isAdded()) {
            vipRechargeDialogFragment.dismiss();
        } else {
            Bundle bundle = new Bundle();
            vipRechargeDialogFragment.setArguments(bundle);
            vipRechargeDialogFragment.show(getSupportFragmentManager(), "VipRechargeDialogFragment", true);
        }
    }


    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Stored in the base's mHandler. Message kinds not matched below go to the base's
        // onHandle. videoPlayerEnd clears its queue and nulls it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 11 dismisses any blocking dialog, tears down playback and the socket,
                // then shows the end dialog.
                if (msg.what == 11) {
                    if (msgDialog != null && msgDialog.isShowing()) {
                        msgDialog.dismiss();
                    }
                    videoPlayerEnd();
                    showLiveEndDialog(roomId, "Consumer");
                } else if (msg.what == 7) {
                    // Message 7 goes to onKick, which only acts when the kicked id is the current
                    // user.
                    onKick((ChatBean) msg.obj);
                } else if (msg.what == 19) {
                    // Message 19 tears down first, then shows the server's text in a dialog whose
                    // button finishes the activity.
                    videoPlayerEnd();

                    DialogHelp.getMessageDialog(VideoPlayerActivity.this, ((ChatBean) msg.obj).getKickRoom().getData().getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
                } else if (msg.what == 20) {
                    // Message 20 carries a room-mode switch.
                    SwitchMode switchMode = ((ChatBean) msg.obj).getSwitchMode();
                    onDealWithRoom(switchMode);
                } else if (msg.what == 21) {
                    // Message 21 is a pay reply, and its code string picks the branch.
                    LivePay livePay = ((ChatBean) msg.obj).getLivePay();
                    // For code "0" the user counts as paid, and the stream restarts only if it was
                    // stopped, so a running stream is not started twice.
                    if (TextUtils.equals("0", livePay.getCode())) {
                        isPay = true;
                        if (!isBeLive) {
                            mLivePlayer.startPlay(publishUrl, mPlayType);
                            ivBgLoading.setVisibility(View.GONE);
                            isBeLive = true;
                        }
                    } else if (TextUtils.equals("1005", livePay.getCode())) {
                        isPay = false;
                        showRechargeDialog("1");
                        if (roomType.equals("3")) {
                            if (handler != null) {
                                handler.removeCallbacks(heartbeatTask);
                            }
                            onLiveStop();
                            isBeLive = false;
                        }
                    } else if (TextUtils.equals("1008", livePay.getCode())) {
                        isPay = false;
                        DialogHelp.getConfirmDialog(VideoPlayerActivity.this, livePay.getMsg(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (wsChatService != null) {
                                    wsChatService.payByLive(roomId, roomType);
                                }

                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                videoPlayerEnd();
                                finish();
                            }
                        }).setCancelable(false).show();
                    } else {
                        isPay = false;
                        Toasty.info(VideoPlayerActivity.this, livePay.getMsg()).show();
                    }
                } else {
                    onHandle(msg);
                }
            }
        };
    }

    /**
     * Only room types "2", "3" and "4" react. After a success, the VIP path reopens the VIP
     * dialog. Otherwise payByLive is resent, and type "3" restarts the heartbeat a minute later.
     */
    @Override
    protected void onRechargeCallback(String type) {

        switch (type) {
            case "success":
                if (TextUtils.equals("2", roomType) || TextUtils.equals("3", roomType) || TextUtils.equals("4", roomType)) {
                    if (isVipCallback) {
                        showVipDialog();
                    } else {
                        if (wsChatService != null) {
                            wsChatService.payByLive(roomId, roomType);
                        }
                        if (TextUtils.equals("3", roomType)) {
                            if (handler != null) {
                                handler.removeCallbacks(heartbeatTask);
                                // Removing before posting keeps a single pending heartbeat chain.
                                // The next send follows after 60,000 ms.
                                handler.postDelayed(heartbeatTask, 1000 * 60);
                            }
                        }
                    }
                }
                break;
            case "error":
                // The dialog is non-cancelable and stored in msgDialog, so a later mode switch or
                // message 11 can dismiss it.
                if (TextUtils.equals("2", roomType) || TextUtils.equals("3", roomType) || TextUtils.equals("4", roomType)) {

                    msgDialog = DialogHelp.getConfirmDialog(VideoPlayerActivity.this, roomMsg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isVipCallback) {
                                showVipDialog();
                            } else {
                                if (wsChatService != null) {
                                    wsChatService.payByLive(roomId, roomType);
                                }
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            videoPlayerEnd();
                            finish();
                        }
                    }).setCancelable(false).create();
                    msgDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCancelRecharge(String type) {
        super.onCancelRecharge(type);

        // Unlike the "error" callback, this retry dialog shows for any room type.
        msgDialog = DialogHelp.getConfirmDialog(VideoPlayerActivity.this, roomMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isVipCallback) {
                    showVipDialog();
                } else {
                    if (wsChatService != null) {
                        wsChatService.payByLive(roomId, roomType);
                    }
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                videoPlayerEnd();
                finish();
            }
        }).setCancelable(false).create();
        msgDialog.show();
    }

    @Override
    protected void onVipCallback(String params) {
        super.onVipCallback(params);
        // The callback's parameter is used as the id of the VIP package to buy.
        chargeVip(params);
    }

    private void chargeVip(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.putAll(ApiFactory.getCommonParameters(this));
        Subscription subscribe = api.buyVip(params).
                compose(SchedulersCompat.getInsatance().
                        applyIoSchedulers()).
                subscribe(response -> {
                    // The response is turned back into JSON to read "code" as a string. "0" maps
                    // to key 0, "1005" to key 1, and anything else to -1, which does nothing. For
                    // example, "1005" gives key 1, which clears isPay and opens the recharge
                    // dialog.
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    int key = -1;
                    try {
                        JSONObject jsonObject = new JSONObject(toJson);
                        String code = null;
                        code = jsonObject.getString("code");
                        switch (code) {
                            case "0":
                                key = 0;
                                break;
                            case "1005":
                                key = 1;
                                break;
                            default:
                                key = -1;
                                break;
                        }
                        switch (key) {
                            case 0:
                                isPay = true;
                                if (!isBeLive) {
                                    // Playback restarts only if a countdown or a pay reply had
                                    // stopped it.
                                    mLivePlayer.startPlay(publishUrl, mPlayType);
                                    ivBgLoading.setVisibility(View.GONE);
                                    isBeLive = true;
                                }

                                BuyVipResponse data = response.getData();
                                String vip_status = data.getVip_status();
                                String vip_expire_str = data.getVip_expire_str();
                                // The new VIP status and expiry text are stored as application
                                // properties.
                                MyApplication.getInstance().setProperty("vip_status", vip_status);
                                MyApplication.getInstance().setProperty("vip_expire", vip_expire_str);
                                break;
                            case 1:
                                isPay = false;
                                showRechargeDialog("1");
                                break;
                            case -1:

                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showRechargeDialog("1");
                    }


                }, throwable -> {
                    throwable.printStackTrace();
                    showRechargeDialog("1");
                });
        addSubscription(subscribe);
    }

    /**
     * 处理不同房间
     *
     * @param mode
     */
    private void onDealWithRoom(SwitchMode mode) {
        TLog.error("====SwitchMode==>" + mode.toString());
        // Only code "0" is applied. roomType and roomMsg change before branching, so later
        // callbacks and heartbeats use the new mode.
        if (mode.getCode().equals("0")) {
            roomType = mode.getData().getType();
            roomMsg = mode.getData().getContent();

            // Any earlier blocking dialog is dismissed, so only the new mode's dialog can show.
            if (msgDialog != null && msgDialog.isShowing()) {
                msgDialog.dismiss();
            }

            // Type "5" compares type_val with the stored "level", treating empty as 0. With
            // type_val "10" and level "3", 10 > 3 clears isPay, starts the countdown and shows an
            // exit-only dialog. Equal or lower values change nothing. The heartbeat is removed in
            // both cases.
            if (mode.getData().getType().equals("5")) {

                String typeVal = mode.getData().getType_val();
                String level = AppConfig.getAppConfig().get(this, "level");

                if (typeVal.isEmpty()) {
                    typeVal = "0";
                }
                int i = Integer.valueOf(typeVal);

                if (level.isEmpty()) {
                    level = "0";
                }

                int j = Integer.valueOf(level);
                if (i > j) {
                    isPay = false;
                    onDownTimer();
                    msgDialog = DialogHelp.getMessageDialog(VideoPlayerActivity.this, mode.getData().getContent(), (dialog, which) -> {
                        videoPlayerEnd();
                        finish();
                    }).setCancelable(false).create();
                    msgDialog.show();
                }

                if (handler != null) {
                    handler.removeCallbacks(heartbeatTask);
                }

            } else if (TextUtils.equals("2", mode.getData().getType()) || TextUtils.equals("3", mode.getData().getType())) {

                // Types "2" and "3" both leave VIP mode, clear isPay and start the countdown.
                // Confirming within five seconds is what keeps the stream going.
                isVipCallback = false;
                isPay = false;
                onDownTimer();

                msgDialog = DialogHelp.getConfirmDialog(VideoPlayerActivity.this, mode.getData().getContent(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Type "2" sends a single payByLive and stops the heartbeat. Type "3"
                        // restarts the heartbeat at once; it sends payByLive right away and then
                        // each minute.
                        if (TextUtils.equals("2", mode.getData().getType())) {
                            if (wsChatService != null) {
                                wsChatService.payByLive(roomId, mode.getData().getType());
                            }
                            if (handler != null) {
                                handler.removeCallbacks(heartbeatTask);
                            }
                        } else if (TextUtils.equals("3", mode.getData().getType())) {
                            if (handler != null) {
                                handler.removeCallbacks(heartbeatTask);
                                handler.postDelayed(heartbeatTask, 0);
                            }
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        videoPlayerEnd();
                        finish();
                    }
                }).setCancelable(false).create();
                msgDialog.show();
            } else if (TextUtils.equals("4", mode.getData().getType())) {
                // Type "4" switches the retry dialogs to the VIP path. The prompt and countdown
                // only appear when the stored vip_status is not "1", and the heartbeat stops
                // either way.
                isVipCallback = true;
                String vip_status = AppConfig.getAppConfig().get(this, "vip_status");
                if (!TextUtils.equals("1", vip_status)) {
                    isPay = false;
                    onDownTimer();
                    msgDialog = DialogHelp.getConfirmDialog(this, mode.getData().getContent(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showVipDialog();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            videoPlayerEnd();
                            finish();
                        }
                    }).setCancelable(false).create();
                    msgDialog.show();
                }
                if (handler != null) {
                    handler.removeCallbacks(heartbeatTask);
                }
            } else if (TextUtils.equals("0", mode.getData().getType())) {
                // Type "0" restarts playback if it was stopped and stops the heartbeat. It does
                // not change isPay.
                if (!isBeLive) {
                    mLivePlayer.startPlay(publishUrl, mPlayType);
                    ivBgLoading.setVisibility(View.GONE);
                    isBeLive = true;
                }
                if (handler != null) {
                    handler.removeCallbacks(heartbeatTask);
                }
            } else {
                // Any other type only stops the heartbeat.
                if (handler != null) {
                    handler.removeCallbacks(heartbeatTask);
                }
            }
        }


    }

    /**
     * Runs 5,000 ms with 1,000 ms ticks that do nothing. When it finishes, playback stops unless
     * isPay has turned true in the meantime. Each call starts its own timer.
     */
    private void onDownTimer() {
        //倒计时5秒后，未付费则停止播放
        CountDownTimer cdt = new CountDownTimer(1000 * 5, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                if (!isPay) {
                    onLiveStop();
                    isBeLive = false;
                }
            }
        };
        cdt.start();
    }

    /**
     * The exit message is sent before the socket closes. Nulling wsChatService and mHandler makes
     * a second call skip those steps, while onLiveStop runs on every call.
     */
    private void videoPlayerEnd() {
        if (llShowGiftAnimator != null) {
            llShowGiftAnimator.removeAllViews();
        }
        if (wsChatService != null) {
            wsChatService.exitRoom(roomId, getUserID());
            wsChatService.closeWebSocket();
            wsChatService = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (danMuControl != null) {
            danMuControl.hide();
        }
        onLiveStop();
        // Only the config is dropped. mLivePlayer stays for any later restart.
        mPlayConfig = null;

    }


    @Override
    protected void onDestroy() {
        // Base cleanup runs first, then the phone listener is unregistered with LISTEN_NONE before
        // the final teardown.
        super.onDestroy();
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
        videoPlayerEnd();
    }

    /**
     * Stops the player, destroys the video view and shows the loading cover again. Each step is
     * guarded by a null check.
     */
    private void onLiveStop() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        if (ivBgLoading != null) {
            ivBgLoading.setVisibility(View.VISIBLE);
        }
    }

    private void onKick(ChatBean obj) {

        Kicking msg = obj.getKicking();

        // Only a kick aimed at the current user acts. Playback and the socket are torn down before
        // the non-cancelable notice, whose button finishes the activity.
        if (msg.getData().getUser_id().equals(getUserID())) {
            videoPlayerEnd();
            AlertDialog alertDialog = DialogHelp.getMessageDialog(this, "您已被踢出房间", (dialogInterface, which) -> {
                if (wsChatService != null) {
                    wsChatService.exitRoom(roomId, getUserID());
                }
                finish();
            }).create();
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Sends payByLive with the current roomType, then reposts itself 60,000 ms later, so it
     * repeats until a removeCallbacks call. It runs on the base class's handler, which is separate
     * from mHandler.
     */
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (wsChatService != null) {
                wsChatService.payByLive(roomId, roomType);
            }
            if (handler != null) {
                handler.postDelayed(heartbeatTask, 1000 * 60);
            }
        }
    };

}
