/*
 * Runs a film screening room: initData pulls the room, anchor, user and film data out of the
 * "enterRoom" bundle and loads the player with either an ad-then-film playlist or the film alone,
 * depending on the sign of the film's start timestamp, then fills the anchor header and starts the
 * live stream. Orientation is toggled through the requested orientation, and
 * onConfigurationChanged resizes the player and hides or shows the chat list and bottom menu to
 * match. Handler messages 11, 7 and 19 end the room or kick the user; any other message goes to
 * onHandle. videoPlayerEnd closes the chat socket, drops pending handler messages and destroys the
 * player, and the close button, back key and handler paths call it before finishing.
 */
package com.selretor.phonelive.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.dialog.DialogHelp;
import com.selretor.phonelive.entity.response.ShareResponse;
import com.selretor.phonelive.entity.response.bean.EnterRoomBean;
import com.selretor.phonelive.entity.response.socket.Kicking;
import com.selretor.phonelive.ui.fragment.dialog.GiftDialogFragment;
import com.selretor.phonelive.ui.fragment.dialog.MovieLiveDialogFragment;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.StringUtils;
import com.selretor.phonelive.utils.TLog;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.websocket.ChatBean;
import com.selretor.phonelive.widget.wkvideoplayer.model.Video;
import com.selretor.phonelive.widget.wkvideoplayer.model.VideoUrl;
import com.selretor.phonelive.widget.wkvideoplayer.view.MediaController;
import com.selretor.phonelive.widget.wkvideoplayer.view.SuperVideoPlayer;
import com.selretor.phonelive.widget.wkvideoplayer.view.VodRspData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Describe:放映室
 */
public class MoviePlayerActivity extends MovieLiveActivityBase {


    @BindView(R.id.tv_videoTitle)
    TextView tvVideoTitle;
    @BindView(R.id.fl_bottom_menu)
    FrameLayout flBottomMenu;
    @BindView(R.id.ll_room_info)
    RelativeLayout llRoomInfo;

    /**
     * 视频播放回调
     */
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl() {
        // Destroys and hides the player, then returns to portrait only if landscape was requested.
        @Override
        public void onCloseVideo() {
            mSuperVideoPlayer.onDestroy();
            mSuperVideoPlayer.setVisibility(View.GONE);
            resetPageToPortrait();
        }

        @Override
        public void onSwitchPageType() {
            // Decides by the requested orientation rather than the current configuration, so
            // repeated calls alternate landscape and portrait; the player resizing itself happens
            // later in onConfigurationChanged when the rotation lands.
            if (MoviePlayerActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                MoviePlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                llRoomInfo.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
                mSuperVideoPlayer.setIsShowToolBar(false);
            } else {
                MoviePlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                llRoomInfo.setVisibility(View.GONE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
                mSuperVideoPlayer.setIsShowToolBar(true);

            }
        }

        @Override
        public void onPlayFinish() {

        }

        // In landscape, back only restores portrait with room info and the shrunken page type; in
        // portrait it finishes the activity directly.
        @Override
        public void onBack() {
            if (MoviePlayerActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                MoviePlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                llRoomInfo.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
            } else {
                MoviePlayerActivity.this.finish();
            }
        }

        @Override
        public void onLoadVideoInfo(VodRspData vodRspData) {

        }

        @Override
        public void onSendChatMsg() {
            //聊天输入框
            MovieLiveDialogFragment f = new MovieLiveDialogFragment();
            Bundle bundle = new Bundle();
            // The barrage fee read from the room info in initData is handed to the chat input
            // dialog through its arguments.
            bundle.putString("barrageFee", barrageFee);
            f.setArguments(bundle);
            f.show(getSupportFragmentManager(), "MovieLiveDialogFragment", true);
        }

        @Override
        public void onShare() {
            onShareLive();
        }

        @Override
        public void openWeb(String data) {
            // Ad clicks from the player are routed through JsToJumpUtil with this fixed label and
            // a false flag.
            String s = "广告";
            JsToJumpUtil.JsTo(data,MoviePlayerActivity.this,s,false);
        }
    };


    @Override
    public boolean isSetFullScreen() {
        return true;
    }

    @Override
    protected boolean isSetHeight() {
        return false;
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_movie_player;
    }

    @Override
    protected void initView() {
        super.initView();
        initHandler();
    }

    /**
     * userType is set before the extras are checked, and a missing bundle or missing "enterRoom"
     * parcel shows a toast and finishes before any field is read.
     */
    @Override
    protected void initData() {
        super.initData();
        this.userType = "Consumer";
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            Toasty.info(this, "房间信息错误，请重新获取！").show();
            finish();
            return;
        }
        EnterRoomBean enterRoomBean = extras.getParcelable("enterRoom");
        if (null == enterRoomBean) {
            Toasty.info(this, "房间信息错误，请重新获取！").show();
            finish();
            return;
        }
        anchorInfo = enterRoomBean.getAnchor();
        roomInfo = enterRoomBean.getRoom();
        guardInfo = enterRoomBean.getActivity().getGuard();
        userInfo = enterRoomBean.getUser();
        filmInfo = enterRoomBean.getFilm();
        // Room id, pull URL, barrage fee, balance and anchor id are cached in fields that the
        // player, chat, gift and share code read later; guardId becomes a String by concatenation
        // with an empty string.
        roomId = roomInfo.getRoom_id();
        publishUrl = roomInfo.getPull();
        barrageFee = roomInfo.getBarrage();
        coin = userInfo.getAct_balance();
        anchorUid = anchorInfo.getUser_id();
        guardId = guardInfo.getGuard_uid() + "";
        // The chat server host and port go into global AppConfig fields before playVideo, which
        // calls startLiveStream at its end.
        AppConfig.chat_server = roomInfo.getChat_server();
        AppConfig.chat_server_port = roomInfo.getChat_server_port();
        playVideo();
    }


    /**
     * 播放视频
     */
    private void playVideo() {
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setAutoHideController(false);//设置视频页面控制器隐藏开关
        String startTimeStamp = filmInfo.getStart_time_stamp();
        // Only the sign of the start timestamp picks the branch: "-30" gives -1 and loads ads
        // first, while "0" or "120" gives 0 or 1 and loads the film alone; signum never returns
        // anything else, so the default case does not run.
        int plusOrMinus = Integer.signum(StringUtils.getInsatance().toInt(startTimeStamp));
        switch (plusOrMinus) {
            case -1:
                //需要广告
                advertising();
                break;
            case 0:
            case 1:
                //不需要广告
                noAdvertising();
                break;
            default:
                break;
        }

        // The title, header and live stream are set up after the playlist is loaded, in both
        // branches.
        tvVideoTitle.setText(filmInfo.getTitle());
        fillUi();
        startLiveStream();
    }

    /**
     * 广告部分
     *
     */
    private void advertising() {
        // Each ad entry becomes one 720P VideoUrl carrying its video and link, all grouped under a
        // single "广告时间" Video; an empty ad list yields that Video with no URLs.
        Video video = new Video();
        ArrayList<VideoUrl> videoUrlList = new ArrayList<>();
        List<EnterRoomBean.FilmBean.AdBean> ad = filmInfo.getAd();
        for (EnterRoomBean.FilmBean.AdBean adBean : ad) {
            VideoUrl videoUrl = new VideoUrl();
            videoUrl.setFormatName("720P");
            videoUrl.setFormatUrl(adBean.getAd_video());
            videoUrl.setAdUrl(adBean.getAd_link());
            videoUrlList.add(videoUrl);
        }
        video.setVideoName("广告时间");
        video.setVideoUrl(videoUrlList);

        // The film is the second playlist entry, with the room's pull URL as its only 720P source.
        Video film = new Video();
        ArrayList<VideoUrl> filmUrlList = new ArrayList<>();
        VideoUrl videoUrl = new VideoUrl();
        videoUrl.setFormatName("720P");
        videoUrl.setFormatUrl(publishUrl);
        filmUrlList.add(videoUrl);
        film.setVideoName(filmInfo.getTitle());
        film.setVideoUrl(filmUrlList);


        ArrayList<Video> tempVideoList = new ArrayList<>();
        tempVideoList.add(video);
        tempVideoList.add(film);

        mSuperVideoPlayer.updateUI(filmInfo.getTitle());

        int seekTime = 0;
        // The empty check only guards the parse; the raw timestamp string is still passed to
        // loadMultipleVideo.
        if(!TextUtils.isEmpty(filmInfo.getStart_time_stamp()))
        {
            seekTime = StringUtils.getInsatance().toInt(filmInfo.getStart_time_stamp());
        }
        // The negative timestamp is passed through Math.abs, so "-30" becomes a seek value of 30,
        // and the final flag is true in this ad branch.
        mSuperVideoPlayer.loadMultipleVideo(tempVideoList, filmInfo.getStart_time_stamp(), 0, 0, Math.abs(seekTime), true);//修改播放的地址

    }

    /**
     * 无广告部分
     */
    private void noAdvertising() {

        // A single-entry playlist holding only the film's pull URL.
        Video film = new Video();
        ArrayList<VideoUrl> tempVideoUrlList = new ArrayList<>();
        VideoUrl videoUrl = new VideoUrl();
        videoUrl.setFormatName("720P");
        videoUrl.setFormatUrl(publishUrl);
        tempVideoUrlList.add(videoUrl);
        film.setVideoName(filmInfo.getTitle());
        film.setVideoUrl(tempVideoUrlList);

        ArrayList<Video> tempVideoList = new ArrayList<>();
        tempVideoList.add(film);

        mSuperVideoPlayer.updateUI(filmInfo.getTitle());

        int seekTime = 0;
        if(!TextUtils.isEmpty(filmInfo.getStart_time_stamp()))
        {
            seekTime = StringUtils.getInsatance().toInt(filmInfo.getStart_time_stamp());
        }
        // Here the timestamp is zero or positive, so it is passed as the seek value unchanged,
        // with the final flag false.
        mSuperVideoPlayer.loadMultipleVideo(tempVideoList, filmInfo.getStart_time_stamp(), 0, 0, seekTime, false);//修改播放的地址

    }

    @Override
    protected void initListener() {
        super.initListener();
        mSuperVideoPlayer.setVideoPlayCallback(mVideoPlayCallback);

        // A touch-down anywhere on the root closes the chat input and, when the socket exists,
        // sends a light event; returning false leaves the touch unconsumed, so child views still
        // receive it.
        rlLiveRoot.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    changeEditStatus(false);
                    if (wsChatService != null) {
                        wsChatService.sendLight(roomId, getUserID());
                    }
                    break;
                default:
                    break;
            }

            return false;
        });
    }

    /**
     * UI 填充
     */
    private void fillUi() {
        // 房间信息
        GlideUtil.getInstance().loadUrlImage_circle(this, anchorInfo.getAvatar(), ivLiveHead,
                R.mipmap.default_mine);


        tvUserNick.setText(anchorInfo.getNickname());
        tvYingpiaoNum.setText("谷子：" + anchorInfo.getTotal_millet());
        tvLiveNum.setText(roomInfo.getAudience() + "人");
        // The follow button is shown only when is_follow is exactly 0.
        if (anchorInfo.getIs_follow() == 0) {
            tvAttention.setVisibility(View.VISIBLE);
        } else {
            tvAttention.setVisibility(View.GONE);
        }
    }

    /**
     * 页面切横竖屏时调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Sizes are read after super has applied the new configuration, so the screen width and
        // height already reflect the rotation.
        super.onConfigurationChanged(newConfig);
        if (mSuperVideoPlayer == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape makes the window full screen and stretches the player to the full screen
            // pixel size with no top margin, hiding the bottom menu and chat list.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();

            float width = (float) DimensUtil.getInsatance().getwidthPixels(this);
            float height = (float) DimensUtil.getInsatance().getheightPixels(this);
            // The cast assumes the player's parent is a RelativeLayout; any other parent's layout
            // params would throw ClassCastException here.
            RelativeLayout.LayoutParams videoParms = (RelativeLayout.LayoutParams) mSuperVideoPlayer.getLayoutParams();
            videoParms.height = (int) height;
            videoParms.width = (int) width;
            videoParms.topMargin = DimensUtil.getInsatance().dp2px(this, 0);
            mSuperVideoPlayer.setLayoutParams(videoParms);

            flBottomMenu.setVisibility(View.GONE);
            lvLiveRoom.setVisibility(View.GONE);
            mSuperVideoPlayer.setIsShowToolBar(true);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Portrait clears the full-screen bit by masking it out of the window flags, then
            // fixes the player at full width, 200dp tall and 130dp from the top.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            float width = (float) DimensUtil.getInsatance().getwidthPixels(this);
            float height = (float) DimensUtil.getInsatance().dp2px(this, 200);
            RelativeLayout.LayoutParams videoParms = (RelativeLayout.LayoutParams) mSuperVideoPlayer.getLayoutParams();
            videoParms.height = (int) height;
            videoParms.width = (int) width;
            videoParms.topMargin = DimensUtil.getInsatance().dp2px(this, 130);
            mSuperVideoPlayer.setLayoutParams(videoParms);

            flBottomMenu.setVisibility(View.VISIBLE);
            lvLiveRoom.setVisibility(View.VISIBLE);
            mSuperVideoPlayer.setIsShowToolBar(false);
            // Back in portrait, the controller is hidden and the back image reset, alongside
            // turning off the toolbar.
            mSuperVideoPlayer.alwaysHideController();
            mSuperVideoPlayer.setImgBack();
        }
    }

    /**
     * 退出播放停止推流
     */
    private void videoPlayerEnd() {
        // Every step is null-checked, and the socket and handler fields are set to null, so a
        // second call skips the exit-room and handler steps.
        if (null != llShowGiftAnimator) {
            llShowGiftAnimator.removeAllViews();
        }
        if (null != wsChatService) {
            // Leaves the room before closing the socket so the exit message can still be sent.
            wsChatService.exitRoom(roomId, getUserID());
            wsChatService.closeWebSocket();
            wsChatService = null;
        }

        if (null != mHandler) {
            // Passing null removes every pending callback and message, so no queued socket message
            // is handled after teardown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (null != danMuControl) {
            danMuControl.hide();
        }
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
        }
    }

    /**
     * 重置播放页面为竖屏封面
     */
    private void resetPageToPortrait() {
        // Does nothing unless landscape is the requested orientation.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    @Override
    public boolean isVideoPage() {
        return false;
    }

    @OnClick({R.id.bt_send_chat, R.id.iv_live_chat, R.id.iv_live_share, R.id.iv_live_gift, R.id.iv_live_zoom, R.id.iv_live_close, R.id.tv_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send_chat:
                // The send button posts a barrage when danmu mode is on and a plain chat message
                // otherwise.
                if (this.mDanMuIsOpen) {
                    sendBarrage();
                } else {
                    sendChat();
                }
                break;
            case R.id.iv_live_chat:
                changeEditStatus(true);
                break;
            case R.id.iv_live_share:
                onShareLive();
                break;
            case R.id.iv_live_gift:
                // The gift dialog is created once and reused; tapping again while it is added
                // dismisses it instead of showing it twice, and each show refreshes the user type
                // and coin balance arguments.
                if (mGiftDialogFragment == null) {
                    mGiftDialogFragment = new GiftDialogFragment();
                }
                if (mGiftDialogFragment.isAdded()) {
                    mGiftDialogFragment.dismiss();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("userType", "Consumer");
                    bundle.putString("coin", this.coin);
                    mGiftDialogFragment.setArguments(bundle);
                    mGiftDialogFragment.show(getSupportFragmentManager(), "GiftListDialogFragment", true);
                }
                break;
            case R.id.iv_live_zoom:
                // The zoom button reuses the player callback's toggle, so both paths share the
                // same orientation logic.
                mVideoPlayCallback.onSwitchPageType();
                break;
            case R.id.iv_live_close:
                // Teardown runs before finish so the socket and player are released on an explicit
                // close.
                videoPlayerEnd();
                finish();
                break;
            case R.id.tv_attention:
                getFollow(anchorInfo.getUser_id());
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // Built without an explicit Looper, so it binds to the looper of the thread that runs
        // initView.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 11 tears down and shows the live-ended dialog, 7 carries a ChatBean for
                // onKick, and 19 tears down and shows the server's kick text, finishing only when
                // that dialog is confirmed.
                if (msg.what == 11) {//主动关闭直播间
                    videoPlayerEnd();
                    showLiveEndDialog(roomId, "Consumer");
                } else if (msg.what == 7) {//踢人
                    onKick((ChatBean) msg.obj);
                } else if (msg.what == 19) {
                    videoPlayerEnd();
                    AlertDialog.Builder messageDialog = DialogHelp.getMessageDialog(MoviePlayerActivity.this, ((ChatBean) msg.obj).getKickRoom().getData().getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    messageDialog.show();
                } else {
                    onHandle(msg);
                }
            }
        };
    }

    /**
     * 分享直播间
     */
    private void onShareLive() {
        // The request names the anchor and room, plus the common API parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "live");
        params.put("anchor", anchorUid);
        params.put("room_id", roomId);
        params.putAll(ApiFactory.getCommonParameters(mthis));
        // Share parameters come from the server. A failed request shows a toast, and
        // the subscription is registered through addSubscription.
        Subscription subscribe = api.getShareParams(params).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).subscribe(shareResponseBaseResponse -> {
            // The server response supplies the link, title, description and thumbnail, and the
            // sheet offers five QQ and WeChat targets.
            UMWeb web = new UMWeb(shareResponseBaseResponse.getData().getUrl());
            web.setTitle(shareResponseBaseResponse.getData().getTitle());
            web.setDescription(shareResponseBaseResponse.getData().getDescr());
            web.setThumb(new UMImage(MoviePlayerActivity.this, shareResponseBaseResponse.getData().getThumb()));
            ShareAction shareAction = new ShareAction(MoviePlayerActivity.this).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE);
            shareAction.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    TLog.error("================>onStart,share_media:" + share_media.getName());
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // A completed share shows a toast and, while the socket is connected, reports
                    // the share to the room.
                    Toasty.info(MoviePlayerActivity.this, "分享成功！").show();
                    if (wsChatService != null) {
                        wsChatService.sendShare(roomId, getUserID());
                    }
                    TLog.error("================>onResult,share_media:" + share_media.getName());
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    // Errors are only logged; only cancel and success show a toast.
                    TLog.error("================>onError:,share_media:" + share_media.getName() + ",throwable:" + throwable.toString());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Toasty.info(MoviePlayerActivity.this, "分享取消！").show();
                    TLog.error("================>onCancel,share_media:" + share_media.getName());
                }
            });
            shareAction.open();

        }, throwable -> {
            Toasty.info(MoviePlayerActivity.this, "分享失败，请稍后重试！").show();
        });
        // The subscription is registered with addSubscription like the other API calls.
        addSubscription(subscribe);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Player pause and resume follow the activity's own lifecycle, guarded against a null
        // player.
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape is consumed and only restores portrait; in portrait the room is torn
        // down and the key goes on to super for the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                llRoomInfo.setVisibility(View.VISIBLE);
                mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
                return true;
            } else {
                videoPlayerEnd();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Only logs; socket and player teardown happen in videoPlayerEnd on the close, back and
        // handler paths, not here.
        super.onDestroy();
        TLog.error("====life======>onDestroy");
    }

    /**
     * 踢出直播间
     *
     * @param obj
     */
    private void onKick(ChatBean obj) {
        Kicking msg = obj.getKicking();
        // Only a kick aimed at the current user acts; kicks for other users are ignored here.
        if (msg.getData().getUser_id().equals(getUserID())) {
            videoPlayerEnd();
            // The dialog cannot be cancelled by back or an outside touch, so the only way out is
            // its button, which finishes the activity.
            AlertDialog messageDialog = DialogHelp.getMessageDialog(this, "您已被踢出房间", (dialogInterface, i) -> {
                if (wsChatService != null) {
                    wsChatService.exitRoom(roomId, getUserID());
                }
                finish();
            }).create();
            messageDialog.setCancelable(false);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.show();
        }
    }
}
