/*
 * Runs the anchor side of a live room: it reads the room created before launch, configures and
 * starts the camera push stream, and shows a 3-2-1 countdown before calling startLiveStream. Push
 * events, network stats and phone call state are handled here: pushing is paused during a call and
 * stopped on camera or microphone failure. Settings, room-mode and beauty panels change the
 * running pusher. Closing goes through a confirm dialog, a close-room request and videoPlayerEnd,
 * which stops the push and shuts the chat socket. Fields such as roomId, publishUrl and
 * wsChatService come from ShowLiveActivityBase and are filled in initData.
 */
package com.selretor.phonelive.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.anim.TCSwipeAnimationController;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.dialog.DialogHelp;
import com.selretor.phonelive.entity.response.bean.CreateRoomBean;
import com.selretor.phonelive.entity.response.socket.SwitchMode;
import com.selretor.phonelive.ui.fragment.dialog.RoomSetDialogFragment;
import com.selretor.phonelive.ui.fragment.dialog.SetDialogFragment;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.TLog;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.websocket.ChatBean;
import com.selretor.phonelive.widget.BeautySettingPannel;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class StartLiveActivity extends ShowLiveActivityBase implements ITXLivePushListener, BeautySettingPannel.IOnBeautyParamsChangeListener {
  private static final String TAG = StartLiveActivity.class.getSimpleName();
  @BindView(R.id.fl_bottom_menu) FrameLayout flBottomMenu;
  @BindView(R.id.iv_live_chat) ImageView ivLiveChat;
  @BindView(R.id.iv_live_meiYan) ImageView ivLiveMeiYan;
  @BindView(R.id.iv_live_camera_control) ImageView ivLiveCameraControl;
  @BindView(R.id.iv_live_set) ImageView ivLiveSet;
  @BindView(R.id.layoutFaceBeauty) BeautySettingPannel layoutFaceBeauty;


  /**
   * Created in initLiveTencentPlay during initData; most handlers null-check it before use, but
   * stopPublishRtmp and the phone listener expect it to exist already.
   */
  private TXLivePusher mLivePusher;
  private TXLivePushConfig mLivePushConfig;
  /**
   * False until the pusher starts in initLiveTencentPlay and false again after stopPublishRtmp;
   * onKeyDown reads it to decide whether Back needs the close confirmation.
   */
  private boolean mVideoPublish;
  private TCSwipeAnimationController mTCSwipeAnimationController;
  /**
   * Picks the frame-rate and resolution preset in initLiveTencentPlay; with "1", 22 fps and
   * resolution 1 are used.
   */
  private String sharpness = "1";
  protected RoomSetDialogFragment setRoomDialogFragment;
  /**
   * Style, beauty, whitening and ruddy levels are always passed to setBeautyFilter as a group, so
   * each keeps its last value when another one changes.
   */
  private int mBeautyStyle = 0;
  private int mBeautyLevel = 5;
  private int mWhiteningLevel = 3;
  private int mRuddyLevel = 2;
  /**
   * Drives the mirror toggle in the settings dialog; the starting value true also sets encoder
   * mirroring.
   */
  private boolean isMirroring = true;
  /**
   * Current room mode, taken from the launch extras (default "0"), passed to RoomSetDialogFragment
   * and replaced when that dialog reports a new mode.
   */
  private String roomType = "0";
  /**
   * Registered in initListener and unregistered in onDestroy so call-state callbacks stop with the
   * activity.
   */
  @SuppressLint("WrongConstant")
  private TXPhoneStateListener mPhoneListener;


  @Override
  protected int getInflaterLayout() {
    return R.layout.activity_start_live;
  }

  /**
   * Builds the handler before any socket message can arrive, and marks the stream as not yet
   * publishing.
   */
  @Override
  protected void initView() {
    super.initView();
    initHandler();
    mVideoPublish = false;
  }

  /**
   * Validates the launch extras, copies room, anchor and guard data into the base-class fields,
   * then starts the pusher and fills the header. A missing bundle or a missing "createRoom" parcel
   * shows a toast and finishes before any field is read.
   */
  @Override protected void initData() {
    super.initData();
    userType = "Anchor";

    Bundle bundle = getIntent().getExtras();
    if (bundle == null) {
      Toasty.info(this, "开播失败！").show();
      finish();
      return;
    }
    CreateRoomBean createRoom =
        (CreateRoomBean) bundle.getParcelable("createRoom");
    if (createRoom == null) {
      Toasty.info(this, "开播失败！").show();
      finish();
      return;
    }
    // Without this extra the room mode starts at "0".
    roomType = bundle.getString("roomType", "0");


    roomBean = createRoom.getRoom();
    anchorBean = createRoom.getAnchor();
    guardBean = createRoom.getActivity().getGuard();

    // publishUrl must be set here, before initLiveTencentPlay, because startPusher reads it.
    roomId = roomBean.getRoom_id();
    publishUrl = createRoom.getRoom().getPush();
    anchorUid = anchorBean.getUser_id();
    barrageFee = roomBean.getBarrage();
    guardId = guardBean.getGuard_uid(); //守护id
    activityInfo = createRoom.getActivity().getGlobal_act().getH5_url();

    // Stored globally so the chat socket connects to the server this room was assigned.
    AppConfig.chat_server = roomBean.getChat_server();
    AppConfig.chat_server_port = roomBean.getChat_server_port();

    initLiveTencentPlay();
    fillUI();
    // An empty activity URL hides the theme-activity container instead of loading it.
    if (!TextUtils.isEmpty(activityInfo)) {
      initThemeActivities(activityInfo);
    } else {
      llContainer.setVisibility(View.GONE);
    }
  }

  @Override protected void initListener() {
    super.initListener();
    // On ACTION_DOWN the chat input and the beauty panel are hidden; returning false lets the
    // touch still reach child views.
    rlLiveRoot.setOnTouchListener((v, event) -> {
      switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN://按下屏幕
          changeEditStatus(false);
          layoutFaceBeauty.setVisibility(View.GONE);
          break;
        default:
          break;
      }
      return false;
    });
    //来电话,音视频暂停采集和播放
    mPhoneListener =
    new TXPhoneStateListener(mLivePusher);
    // The listener wraps mLivePusher as it is now, so it only pauses or resumes if the pusher was
    // already created in initData.
    TelephonyManager tm =
        (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
    tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

    layoutFaceBeauty.setBeautyParamsChangeListener(this);
  }

  /**
   * Configures and starts the push stream: fills a push config, applies it, starts the camera
   * preview on videoView, applies the stored beauty levels, sets this activity as push listener,
   * then begins pushing to publishUrl and starts the countdown.
   */
  private void initLiveTencentPlay() {
    mLivePusher = new TXLivePusher(this);
    mLivePushConfig = new TXLivePushConfig();
    videoView.setLogMargin(12, 12, 110, 60);
    videoView.showLog(false);

    // Bitrate adapts between 900 and 1300 with auto-adjust on; up to 10 reconnect attempts are
    // made, 3 apart.
    mLivePushConfig.enableNearestIP(false);
    mLivePushConfig.enableHighResolutionCaptureMode(true);
    mLivePushConfig.enableAEC(false);
    mLivePushConfig.enablePureAudioPush(false);
    mLivePushConfig.enableScreenCaptureAutoRotate(false);
    mLivePushConfig.enableVideoHardEncoderMainProfile(true);
    mLivePushConfig.setAudioChannels(2);
    mLivePushConfig.setAudioSampleRate(48000);
    mLivePushConfig.setAutoAdjustBitrate(true);
    mLivePushConfig.setMaxVideoBitrate(1300);
    mLivePushConfig.setMinVideoBitrate(900);
    // Any other sharpness value leaves the config's default frame rate and resolution.
    if (sharpness.equals("0")) {
      mLivePushConfig.setVideoFPS(15);
      mLivePushConfig.setVideoResolution(0);
    } else if (sharpness.equals("1")) {
      mLivePushConfig.setVideoFPS(22);
      mLivePushConfig.setVideoResolution(1);
    } else if (sharpness.equals("2")) {
      mLivePushConfig.setVideoFPS(30);
      mLivePushConfig.setVideoResolution(2);
    }
    mLivePushConfig.setVideoEncoderXMirror(isMirroring);
    mLivePushConfig.setConnectRetryCount(10);
    mLivePushConfig.setConnectRetryInterval(3);
    mLivePushConfig.setANS(true);
    mLivePushConfig.setFrontCamera(true);
    mLivePushConfig.setTouchFocus(false);
    mLivePushConfig.setHardwareAcceleration(1);
    mLivePushConfig.setPauseImg(200, 5);
    // pause both video and audio
    mLivePushConfig.setPauseFlag(3);
    // The config is applied before preview and push start so they pick up these settings.
    mLivePusher.setConfig(mLivePushConfig);
    mLivePusher.startCameraPreview(videoView);
    mLivePusher.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
    mLivePusher.setMirror(true);
    mLivePusher.setPushListener(this);
    // Set before startPusher so onKeyDown already treats Back as a close request during the
    // countdown.
    mVideoPublish = true;
    mLivePusher.startPusher(publishUrl);
    // The push is already running; the countdown only delays startLiveStream.
    startAnimation(3);
  }

  /**
   * Loads the anchor and guard avatars as circles with a fallback image, shows nickname and total,
   * and starts the viewer count at "0人".
   */
  private void fillUI() {

    GlideUtil.getInstance().loadUrlImage_circle(this, anchorBean.getAvatar(), ivLiveHead,R.mipmap.default_mine);
    GlideUtil.getInstance().loadUrlImage_circle(this, guardBean.getGuard_avatar(), ivShou,R.mipmap.default_mine);
    tvUserNick.setText(anchorBean.getNickname());
    tvTatolGoldNum.setText(anchorBean.getTotal_millet());
    tvLiveNum.setText("0人");
    tvAttention.setVisibility(View.GONE);

    // Stores "1" for the mute setting, which the settings listener reads as audio on, so each
    // broadcast starts unmuted.
    AppConfig.getAppConfig().set(this,"set.liveMute","1");
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  /**
   * Handles push SDK events: most codes are only logged, a few show a toast, camera or microphone
   * failures stop the push, and the handshake-complete event sends an acknowledgement for the
   * room.
   */
  @Override
  public void onPushEvent(int event, Bundle param) {
    Log.e("NotifyCode", "LivePublisherActivity :" + event);
    String msg = param.getString("EVT_MSG");


    TLog.log(TAG, "msg:" + msg);
    switch (event) {
      // Final disconnect after retries gave up; the toast is only posted while the activity is not
      // finishing.
      case -1307:
        TLog.log(TAG, "网络断连,且经三次抢救无效,可以放弃治疗,更多重试请自行重启推流");

        if (!isFinishing()) {
          runOnUiThread(new Runnable() {
            @Override public void run() {
              Toasty.info(StartLiveActivity.this,"网络断连,请检查网络后重新开始直播").show();
            }
          });
        }

        break;
      case -1306:
        TLog.log(TAG, "不支持的音频采样率");
        break;
      case -1305:
        TLog.log(TAG, "不支持的视频分辨率");
        break;
      case -1304:
        TLog.log(TAG, "音频编码失败");
        break;
      case -1303:
        TLog.log(TAG, "视频编码失败");
        break;
      case -1302:
        TLog.log(TAG, "打开麦克风失败");

        runOnUiThread(new Runnable() {
          @Override public void run() {
            Toasty.info(StartLiveActivity.this,"麦克风打开失败,请重新开播").show();

          }
        });
        // Opening the microphone failed, so the push is torn down; the anchor must start again.
        stopPublishRtmp();
        break;
      case -1301:
        TLog.log(TAG, "打开摄像头失败");

        runOnUiThread(new Runnable() {
          @Override public void run() {
            Toasty.info(StartLiveActivity.this,"摄像头打开失败,请重新开播").show();

          }
        });
        stopPublishRtmp();
        break;
      case 1001:
        TLog.log(TAG, "已经成功连接到腾讯云推流服务器");
        break;
      case 1002:
        TLog.log(TAG, "与服务器握手完毕,一切正常，准备开始推流");
        // Sends the common parameters plus room_id and ack=1 once the server handshake is done;
        // the reply message is logged and errors are ignored.
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("room_id",roomId);
        map.put("ack",1);
        Subscription subscription = api.getAckLive(map).compose(SchedulersCompat.getInsatance()
            .applyIoSchedulers())
            .subscribe(allGiftBeanResponse -> {
              TLog.log(TAG,allGiftBeanResponse.getData().getMsg());
            }, throwable -> {});
        addSubscription(subscription);
        break;
      case 1003:
        TLog.log(TAG, "推流器已成功打开摄像头（Android部分手机这个过程需要1-2秒）");
        break;
      case 1101:
        TLog.log(TAG, "网络状况不佳：上行带宽太小，上传数据受阻");
        // Bandwidth and reconnect events show a toast but keep the stream running.
        Toasty.info(this,"当前网络状态不佳").show();
        break;
      case 1102:
        TLog.log(TAG, "网络断连, 已启动自动重连 (自动重连连续失败超过三次会放弃)");
        Toasty.info(this,"网络断开").show();
        break;
      case 1103:
        TLog.log(TAG, "硬编码启动失败，采用软编码");
        break;
      case 3001:
        TLog.log(TAG, "RTMP -DNS解析失败（会触发重试流程）");
        break;
      case 3002:
        TLog.log(TAG, "RTMP服务器连接失败（会触发重试流程）");
        break;
      case 3003:
        TLog.log(TAG, "RTMP服务器握手失败（会触发重试流程）");
        break;
      case 3004:
        TLog.log(TAG, "RTMP服务器主动断开连接（会触发重试流程）");
        break;


      default:
        break;
    }
  }

  /**
   * Logs CPU, resolution, speed, fps and audio/video bitrates from each status report.
   */
  @Override
  public void onNetStatus(Bundle status) {
    TLog.log(TAG,
        "Current status, CPU:" + status.getString("CPU_USAGE") + ", RES:" + status
            .getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") + ", SPD:" + status
            .getInt("NET_SPEED") + "Kbps" + ", FPS:" + status
            .getInt("VIDEO_FPS") + ", ARA:" + status
            .getInt("AUDIO_BITRATE") + "Kbps" + ", VRA:" + status
            .getInt("VIDEO_BITRATE") + "Kbps");
  }

  /**
   * Builds the handler that handles socket-driven room events. Message 12 carries a ChatBean whose
   * close message is shown after teardown; 20 carries a mode switch shown as a toast; 11 ends the
   * stream quietly; anything else goes to the base onHandle.
   */
  @SuppressLint("HandlerLeak")
  private void initHandler() {
    mHandler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (what == 11) {
          videoPlayerEnd();
        } else if (what == 12) {
          videoPlayerEnd();
          // The stream is stopped first; the message dialog only offers the path to the
          // end-of-live dialog.
          DialogHelp.getMessageDialog(StartLiveActivity.this,((ChatBean) msg.obj).getSuperClose()
              .getData()
              .getMsg(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              showLiveEndDialog(roomId, "anchor");
            }
          }).show();
        } else if (what == 20) {
          SwitchMode switchMode = ((ChatBean) msg.obj).getSwitchMode();
          TLog.error("====SwitchMode==>" + switchMode.toString());
          Toasty.info(StartLiveActivity.this,switchMode.getMsg()).show();
        }else {
          onHandle(msg);
        }
      }
    };
  }

  /**
   * Routes bottom-bar clicks. Both close buttons lead to the same confirm flow, and the send
   * button sends a barrage when danmu mode is on, otherwise a normal chat line.
   */
  @OnClick({R.id.bt_send_chat, R.id.iv_live_chat, R.id.iv_live_close, R.id.iv_live_camera_control, R.id.iv_live_meiYan, R.id.ic_close,
      R.id.iv_live_set})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ic_close:
        onClickGoBack();
        break;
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
      case R.id.iv_live_close:
        onClickGoBack();
        break;
      case R.id.iv_live_camera_control:
        if (mLivePusher != null) {
          mLivePusher.switchCamera();
        }
        break;
      case R.id.iv_live_meiYan:
        // Toggles the beauty panel; a touch on the root hides it again.
        layoutFaceBeauty.setVisibility(layoutFaceBeauty.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        break;
      case R.id.iv_live_set:
        showSetDialog();
        break;
    }
  }

  /**
   * Shows the settings dialog, or dismisses it if it is already showing. Its listener receives a
   * setting key: mute and flashlight read the value the dialog stored under that key, while mirror
   * and camera act on the pusher directly.
   */
  protected void showSetDialog() {
    if (setDialogFragment == null) {
      setDialogFragment = new SetDialogFragment();
    }
    if (setDialogFragment.isAdded()) {
      setDialogFragment.dismiss();
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("userType", "Anchor");
      setDialogFragment.setArguments(bundle);
      setDialogFragment.setListener(flag -> {
        switch (flag) {
          case "set.closeLive":
            onClickGoBack();
            break;
          case "set.liveMute":
            // Stored "1" unmutes and "0" mutes; an empty or other value leaves the pusher
            // unchanged.
            String mute = AppConfig.getAppConfig().get(this,flag);
            if(!TextUtils.isEmpty(mute) && mute.equals("1")) {
              if (mLivePusher != null) {
                mLivePusher.setMute(false);
              }
            } else if(!TextUtils.isEmpty(mute) && mute.equals("0")) {
              if (mLivePusher != null) {
                mLivePusher.setMute(true);
              }
            }
            break;
          case "set.flashlight":
            String flashlight = AppConfig.getAppConfig().get(this,flag);
            if(!TextUtils.isEmpty(flashlight) && flashlight.equals("1")) {
              if (mLivePusher != null) {
                mLivePusher.turnOnFlashLight(true);
              }
            } else if(!TextUtils.isEmpty(flashlight) && flashlight.equals("0")) {
              if (mLivePusher != null) {
                mLivePusher.turnOnFlashLight(false);
              }
            }
            break;
          case "set.manage":
            showManagePopwindow();
            break;
          case "set.roomSet":
            showRoomSetDialog();
            break;
          case "set.mirroring":
            if (mLivePusher != null) {
              // The flag flips only while a pusher exists, so it stays in step with what the
              // pusher was last told.
              isMirroring = !isMirroring;
              mLivePusher.setMirror(isMirroring);
              TLog.error("==================isMirroring===============>"+isMirroring);
            }
            break;
          case "set.cameraSwitch":
            if (mLivePusher != null) {
              mLivePusher.switchCamera();
            }
            break;

        }
      });
      setDialogFragment.show(getSupportFragmentManager(), "GameSetDialogFragment", true);
    }
  }

  /**
   * Shows the room-mode dialog with the current roomType, or dismisses it if already shown. A
   * chosen mode is saved locally and, if the chat socket is connected, sent to it with this room's
   * id.
   */
  protected void showRoomSetDialog() {
    if (setRoomDialogFragment == null) {
      setRoomDialogFragment = new RoomSetDialogFragment();
    }
    if (setRoomDialogFragment.isAdded()) {
      setRoomDialogFragment.dismiss();
    } else {
      Bundle bundle = new Bundle();
      bundle.putString("roomType",roomType);
      setRoomDialogFragment.setArguments(bundle);
      setRoomDialogFragment.setListener((type,type_val)->{
        roomType = type;
        if (wsChatService != null) {
          wsChatService.switchRoomMode(roomId, type, type_val);
        }
      });
      setRoomDialogFragment.show(getSupportFragmentManager(), "RoomSetDialogFragment", true);
    }
  }

  /**
   * Shows a centred number that shrinks from 5x to normal size over 1000 ms, then chains the next
   * step: 3 leads to 2, 2 to 1, and 1 calls startLiveStream, about three seconds in all.
   */
  private void startAnimation(int num) {

    final TextView tvNum = new TextView(this);
    tvNum.setTextColor(getResources().getColor(R.color.white));
    tvNum.setText(num + "");
    tvNum.setTextSize(30);
    rlLiveRoot.addView(tvNum);

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvNum.getLayoutParams();
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    tvNum.setLayoutParams(params);

    ObjectAnimator anim0 = ObjectAnimator.ofFloat(tvNum, "scaleX", 5.0f, 1.0f);
    ObjectAnimator anim1 = ObjectAnimator.ofFloat(tvNum, "scaleY", 5.0f, 1.0f);

    AnimatorSet animSet = new AnimatorSet();
    animSet.playTogether(anim0, anim1);
    animSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // If the root layout is gone, the chain stops and startLiveStream is not called.
        if (rlLiveRoot != null) {
          rlLiveRoot.removeView(tvNum);
          if (num == 1) {
            startLiveStream();
          } else {
            // The value 3 maps to 2; 2 and any other value map to 1, so the chain ends at 1.
            startAnimation(num == 3 ? 2 : 1);
          }
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    animSet.setDuration(1000);
    animSet.start();
  }

  /**
   * Asks for confirmation, then requests room close with the common parameters and room_id. On
   * code 0 the stream and socket are torn down and the end-of-live dialog opens; other codes toast
   * the server message; request errors are only printed.
   */
  private void onClickGoBack() {
    DialogHelp.getConfirmDialog(this, getString(R.string.iscloselive), (dialogInterface, i) -> {
      Map<String, Object> map = new HashMap<>();
      map.putAll(ApiFactory.getCommonParameters(mthis));
      map.put("room_id",roomId);
      Subscription subscription = api.getCloseRoom(map).compose(SchedulersCompat.getInsatance()
          .applyIoSchedulers()).observeOn(
          AndroidSchedulers.mainThread())
          .subscribe(statusBeanResponse -> {
            if (statusBeanResponse.getCode() == 0) {
              videoPlayerEnd();
              showLiveEndDialog(roomId, "anchor");
            } else {
              Toasty.info(this,statusBeanResponse.getMsg()).show();
            }
          }, throwable -> {
            ThrowableExtension.printStackTrace(throwable);
          });
      addSubscription(subscription);
    }).show();
  }

  /**
   * Reports "1" for this user and room to the chat service whenever the screen returns to the
   * foreground.
   */
  @Override protected void onResume() {
    super.onResume();
    if (wsChatService != null) {
      wsChatService.change(roomId, getUserID(), "1");
    }
  }

  /**
   * Reports "0" to the chat service when the screen leaves the foreground.
   */
  @Override protected void onPause() {
    super.onPause();
    if (wsChatService != null) {
      wsChatService.change(roomId, getUserID(), "0");
    }
  }

  /**
   * Unregisters the call-state listener with LISTEN_NONE before the base teardown, so no call
   * events reach the pusher afterward.
   */
  @Override protected void onDestroy() {
    if (mPhoneListener != null) {
      TelephonyManager tm =
          (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
      tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
      mPhoneListener = null;
    }
    super.onDestroy();
  }

  /**
   * Tears the broadcast down in order: stops the push, empties gift and chat lists, tells the chat
   * service this user left and closes the socket, then drops all pending handler messages.
   */
  private void videoPlayerEnd() {
    stopPublishRtmp();
    mGiftShowQueue.clear();
    mLuxuryGiftShowQueue.clear();
    mListChats.clear();
    if(llShowGiftAnimator != null)
      llShowGiftAnimator.removeAllViews();
    if (wsChatService != null) {
      wsChatService.onClose(roomId, getUserID(), "1");
      wsChatService.closeWebSocket();
    }
    // Clearing and nulling the handler keeps queued socket messages from running after teardown.
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }

    if(danMuControl != null) {
      danMuControl.hide();
    }
  }

  /**
   * Stops background music, preview, screen capture and the push, detaching the push listener
   * first so no further events reach this activity. mLivePusher must not be null here.
   */
  private void stopPublishRtmp() {
    mVideoPublish = false;
    mLivePusher.stopBGM();
    mLivePusher.stopCameraPreview(true);
    mLivePusher.stopScreenCapture();
    mLivePusher.setPushListener(null);
    mLivePusher.stopPusher();
    if (null != mLivePushConfig) {
      mLivePushConfig.setPauseImg(null);
    }
  }

  /**
   * Applies one beauty-panel change to the pusher, chosen by key. Keys 1, 2, 9 and 10 update one
   * stored level and reapply all four together; other keys call a single setter, or change nothing
   * if there is no pusher yet.
   */
  @Override
  public void onBeautyParamsChange(BeautySettingPannel.BeautyParams params, int key) {
    switch (key) {
      case 0:
        if (mLivePusher != null) {
          mLivePusher.setExposureCompensation(params.mExposure);
        }
        break;
      case 1:
        mBeautyLevel = params.mBeautyLevel;
        if (mLivePusher != null) {
          mLivePusher.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        }
        break;
      case 2:
        mWhiteningLevel = params.mWhiteLevel;
        if (mLivePusher != null) {
          mLivePusher.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        }
        break;
      case 3:
        if (mLivePusher != null) {
          mLivePusher.setFaceSlimLevel(params.mFaceSlimLevel);
        }
        break;
      case 4:
        if (mLivePusher != null) {
          mLivePusher.setEyeScaleLevel(params.mBigEyeLevel);
        }
        break;
      case 5:
        if (mLivePusher != null) {
          mLivePusher.setFilter(params.mFilterBmp);
        }
        break;
      case 6:
        if (mLivePusher != null) {
          // The mix level is scaled by a tenth, so a panel value of 5 becomes 0.5.
          mLivePusher.setSpecialRatio(params.mFilterMixLevel / 10.f);
        }
        break;
      case 7:
        if (mLivePusher != null) {
          mLivePusher.setMotionTmpl(params.mMotionTmplPath);
        }
        break;
      case 8:
        if (mLivePusher != null) {
          mLivePusher.setGreenScreenFile(params.mGreenFile);
        }
        break;
      case 9:
        mBeautyStyle = params.mBeautyStyle;
        if (mLivePusher != null) {
          mLivePusher.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);

        }
        break;
      case 10:
        mRuddyLevel = params.mRuddyLevel;
        if (mLivePusher != null) {
          mLivePusher.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        }
        break;
      case 11:
        if (mLivePusher != null) {
          mLivePusher.setNoseSlimLevel(params.mNoseScaleLevel);
        }
        break;
      case 12:

        if (mLivePusher != null) {
          mLivePusher.setChinLevel(params.mChinSlimLevel);
        }
        break;
      case 13:

        if (mLivePusher != null) {
          mLivePusher.setFaceVLevel(params.mFaceVLevel);
        }
        break;
      case 14:

        if (mLivePusher != null) {
          mLivePusher.setFaceShortLevel(params.mFaceShortLevel);
        }
        break;
    }
  }


  /**
   * Back and Home go to the close confirmation while publishing and are reported as handled; once
   * the stream has stopped they fall through to the default key handling.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled=true;
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      if (!mVideoPublish) {
        handled = super.onKeyDown(keyCode, event);
      } else {
        onClickGoBack();
      }
    }else{
      handled = super.onKeyDown(keyCode, event);
    }
     return handled;
  }


  /**
   * Pauses pushing during a call and resumes when the line is idle, holding the pusher only weakly
   * so this listener does not keep it alive.
   */
  private class TXPhoneStateListener extends PhoneStateListener {
    WeakReference<TXLivePusher> mPusher;

    public TXPhoneStateListener(TXLivePusher pusher) {
      mPusher = new WeakReference<TXLivePusher>(pusher);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
      super.onCallStateChanged(state, incomingNumber);
      // A cleared reference means the pusher is gone, and every branch then does nothing.
      TXLivePusher pusher = mPusher.get();
      switch (state) {
        case TelephonyManager.CALL_STATE_IDLE:
          if (pusher != null) pusher.resumePusher();
          break;
        // Ringing and an active call both pause the push.
        case TelephonyManager.CALL_STATE_RINGING:
          if (pusher != null) pusher.pausePusher();
          break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
          if (pusher != null) pusher.pausePusher();
          break;
        default:
          break;
      }
    }
  }
}
