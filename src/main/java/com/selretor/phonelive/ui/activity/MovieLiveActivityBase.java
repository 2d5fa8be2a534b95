/*
 * Runs a live room that plays a film stream, trades chat, barrage, gift, follow and moderation
 * traffic with the room's chat socket, and animates what comes back. Socket callbacks in
 * MyChatServerInterface wrap each event in a Message with a numeric code and send it to mHandler,
 * and onHandle switches on that code to update the chat list, counters, barrage layer or gift
 * displays. Outgoing actions come from the chat box and from EventBus MessageEvents, and they go
 * out through wsChatService once mConnectionState is true. Luxury gifts play one at a time from
 * mLuxuryGiftShowQueue, gated by giftAnimationPlayEnd, while ordinary gifts share two on-screen
 * slots keyed by sender id. roomId, userType and mHandler must be set before the socket connects,
 * since onConnected and every callback read them.
 */
package com.selretor.phonelive.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.base.RecyclerBaseAdapter;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.ChatMessageText;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.bean.CreateRoomBean;
import com.selretor.phonelive.entity.response.bean.DanMu;
import com.selretor.phonelive.entity.response.bean.EnterRoomBean;
import com.selretor.phonelive.entity.response.bean.LiveGiftBean;
import com.selretor.phonelive.entity.response.bean.OnlineAudienceBean;
import com.selretor.phonelive.entity.response.bean.SendGiftBean;
import com.selretor.phonelive.entity.response.socket.BroadCast;
import com.selretor.phonelive.entity.response.socket.ChatMsg;
import com.selretor.phonelive.entity.response.socket.EnterMsg;
import com.selretor.phonelive.entity.response.socket.OnlineTotal;
import com.selretor.phonelive.entity.response.socket.ShowGift;
import com.selretor.phonelive.entity.response.socket.TipMsg;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.ui.adapter.AudienceAdapter;
import com.selretor.phonelive.ui.adapter.ChatMovieListAdapter;
import com.selretor.phonelive.ui.fragment.dialog.GiftDialogFragment;
import com.selretor.phonelive.ui.fragment.dialog.LiveEndAnchorFragmentDialog;
import com.selretor.phonelive.ui.fragment.dialog.LiveEndUserFragmentDialog;
import com.selretor.phonelive.ui.fragment.dialog.SetDialogFragment;
import com.selretor.phonelive.ui.fragment.dialog.UserInfoDialogFragment;
import com.selretor.phonelive.utils.AnimationDrawableUtils;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.InputMethodUtils;
import com.selretor.phonelive.utils.PropertyAnimationUtils;
import com.selretor.phonelive.utils.Rotate3dAnimation;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.StringUtils;
import com.selretor.phonelive.utils.TLog;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.WebSocketUtils;
import com.selretor.phonelive.view.ReportViewDialog;
import com.selretor.phonelive.websocket.ChatBean;
import com.selretor.phonelive.websocket.WsChatService;
import com.selretor.phonelive.websocket.listener.ChatServerInterface;
import com.selretor.phonelive.widget.AvatarView;
import com.selretor.phonelive.widget.BubbleView;
import com.selretor.phonelive.widget.DanMuControl;
import com.selretor.phonelive.widget.ManagerPopupWindow;
import com.selretor.phonelive.widget.ShowListPopupWindow;
import com.selretor.phonelive.widget.wkvideoplayer.view.SuperVideoPlayer;
import com.koushikdutta.async.http.WebSocket;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Abstract, so a concrete room screen extends it. As an IEventBus it takes MessageEvent posts in
 * onMessageEvent on the main thread, and onDestroy unregisters it from the default EventBus when
 * it is registered.
 */
public abstract class MovieLiveActivityBase extends BaseActivity implements IEventBus {
    protected String publishUrl;
    protected CreateRoomBean.AnchorBean anchorBean;
    protected EnterRoomBean.AnchorBean anchorInfo;
    protected EnterRoomBean.FilmBean filmInfo;
    protected CreateRoomBean.ActivityBean.GuardBean guardBean;
    protected EnterRoomBean.ActivityBean.GuardBean guardInfo;
    protected CreateRoomBean.RoomBean roomBean;
    /**
     * roomId goes with every socket command and with the audience request, so it has to be set
     * before startLiveStream opens the connection.
     */
    protected String roomId;
    protected EnterRoomBean.RoomBean roomInfo;
    protected EnterRoomBean.UserBean userInfo;
    @BindView(R.id.iv_live_head)
    ImageView ivLiveHead;
    @BindView(R.id.tv_live_num)
    TextView tvLiveNum;
    @BindView(R.id.tv_userNick)
    TextView tvUserNick;
    @BindView(R.id.tv_yingpiao_num)
    TextView tvYingpiaoNum;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.iv_live_share)
    ImageView ivLiveShare;
    @BindView(R.id.iv_live_close)
    ImageView ivLiveClose;
    @BindView(R.id.hl_room_user_list)
    RecyclerView hlRoomUserList;
    @BindView(R.id.lv_live_room)
    ListView lvLiveRoom;
    @BindView(R.id.tv_live_join_room_animation)
    TextView tvLiveJoinRoomAnimation;
    @BindView(R.id.iv_live_chat)
    ImageView ivLiveChat;
    @BindView(R.id.iv_live_gift)
    ImageView ivLiveGift;
    @BindView(R.id.vtn_danMu)
    Button vtnDanMu;
    @BindView(R.id.iv_live_zoom)
    ImageView ivLiveZoom;
    @BindView(R.id.video_view)
    SuperVideoPlayer mSuperVideoPlayer;
    @BindView(R.id.danmakuView)
    DanmakuView danmakuView;
    @BindView(R.id.rl_live_root)
    RelativeLayout rlLiveRoot;
    @BindView(R.id.bubbleView)
    BubbleView bubbleView;
    @BindView(R.id.view_live_content)
    RelativeLayout viewLiveContent;
    @BindView(R.id.et_live_chat_input)
    EditText etLiveChatInput;
    @BindView(R.id.bt_send_chat)
    Button btSendChat;
    @BindView(R.id.rl_room_gamelive)
    LinearLayout rlRoomGamelive;
    @BindView(R.id.ll_show_gift_animator)
    LinearLayout llShowGiftAnimator;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout llBottomMenu;
    @BindView(R.id.ll_live_chat_edit)
    LinearLayout llLiveChatEdit;

    /**
     * Filled from the onlineAudience request in getAudienceList, which clears it and then adds the
     * whole list returned, so it shows only the latest fetch.
     */
    private AudienceAdapter audienceAdapter;
    private ChatMovieListAdapter mChatListAdapter;
    /**
     * Set in startLiveStream. Every send below is wrapped in a null check, so commands issued
     * before the service exists are dropped without any error.
     */
    protected WsChatService wsChatService;
    /****************************************数据层***********************************************/
    protected String barrageFee = "";
    /**
     * Overwritten by each balance message (handler code 8), which also posts the same value as a
     * "coin" MessageEvent.
     */
    protected String coin = "";
    /**
     * Read in onConnected: exactly "Anchor" sends a create command and exactly "Consumer" sends an
     * enter command on the first connection. It must not be null by then, because equals is called
     * on it.
     */
    protected String userType;
    //主播id
    protected String anchorUid;
    protected String guardId;
    /**
     * Supplies the index for the heart effect: nextInt(3) yields 0, 1 or 2.
     */
    protected Random mRandom = new Random();
    //礼物动画Map
    protected Map<Integer, View> mGiftShowNow = new HashMap<>();
    //礼物队列Map
    protected Map<Integer, SendGiftBean> mGiftShowQueue = new HashMap<>();
    //进入房间动画队列
    protected List<EnterMsg.DataBean.UserInfoBean> mJoinRoomAnimationQueue = new ArrayList<>();
    //豪华礼物动画队列
    protected List<SendGiftBean> mLuxuryGiftShowQueue = new ArrayList<>();
    //聊天信息列表
    protected List<ChatBean> mListChats = new ArrayList<>();
    /**
     * Carries every socket event to onHandle and every delayed animation step. Those steps check
     * it for null before posting, so onDestroy setting it to null ends any chain still running.
     */
    protected Handler mHandler;
    /**
     * Copied from WebSocketUtils.chatSocket on every onConnected, so after a reconnect it points
     * at the current socket.
     */
    protected WebSocket chatSocket;
    //登陆成功后再发消息
    private boolean isFirstConnect = true;
    /**
     * False until the first onConnected; sendChat and sendBarrage return early while it is false.
     */
    public boolean mConnectionState = false;
    protected DanMuControl danMuControl;
    /**
     * Flipped by openOrCloseDanMu; it decides both the barrage layer's visibility and the button
     * image.
     */
    protected boolean mDanMuIsOpen = false;
    //动画完毕之后在回调加载下一个动画
    protected boolean giftAnimationPlayEnd = true;
    /**
     * User ids of the senders in the first and second ordinary-gift slots. A value of 0 marks the
     * slot as free, which initShowEvenSentSendGift checks when it places a new sender.
     */
    protected int mShowGiftFirstUid = 0;
    protected int mShowGiftSecondUid = 0;
    /**
     * Dismissed by hideGiftDialogFragment when the current user's own luxury gift comes back from
     * the socket.
     */
    protected GiftDialogFragment mGiftDialogFragment;
    protected SetDialogFragment setDialogFragment;
    protected int mScreenHeight;
    protected int mScreenWidth;
    //开启手风琴效果
    private Rotate3dAnimation openAnimation;
    //关闭手风琴效果
    private Rotate3dAnimation closeAnimation;

    private List<ReportList> reportLists;
    private int duration = 600;
    protected String is_hot_show = "0";

    String foreground_icon,background_icon;

    /**
     * Builds the chat list and the audience strip and sizes the views. onResume and onPause call
     * danMuControl, so this has to run before them.
     */
    @Override
    protected void initView() {
        super.initView();
        // Keeps the display awake for as long as this window is shown, so playback is not cut off
        // by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //聊天消息框
        mChatListAdapter = new ChatMovieListAdapter(this);
        // Binds the shared mListChats list instead of a copy, so messages appended later appear as
        // soon as the adapter is notified.
        mChatListAdapter.setChats(mListChats);
        lvLiveRoom.setAdapter(mChatListAdapter);

        //观众人数
        audienceAdapter = new AudienceAdapter(this);
        hlRoomUserList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hlRoomUserList.setAdapter(audienceAdapter);

        // Parks the join banner three screen widths to the right, out of sight until
        // startJoinRoomAnimation slides it in.
        tvLiveJoinRoomAnimation.setX(DimensUtil.getInsatance().getwidthPixels(this) * 3);

        danMuControl = new DanMuControl(this);
        danMuControl.setDanmakuView(danmakuView);
        mScreenWidth = DimensUtil.getInsatance().getwidthPixels(this);
        mScreenHeight = DimensUtil.getInsatance().getheightPixels(this);
        // Narrows the chat list to 80% of the screen width; on a 1080-pixel-wide screen that is
        // 864 pixels, which leaves the right side of the video clear.
        ViewGroup.LayoutParams layoutParams = lvLiveRoom.getLayoutParams();
        layoutParams.width = (int) (mScreenWidth * 0.8f);
        lvLiveRoom.setLayoutParams(layoutParams);

    }

    @Override
    protected void initData() {
        super.initData();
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
    protected void initListener() {
        // Both listeners open the same user card through showUserInfoDialog, but each skips
        // entries that carry no usable id.
        super.initListener();

        audienceAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                OnlineAudienceBean info = audienceAdapter.getItem(position);
                // Audience entries with an empty user id are ignored instead of opening a card for
                // no one.
                if (!TextUtils.isEmpty(info.getUser_id())) {
                    showUserInfoDialog(info.getUser_id());
                }
            }
        });

        mChatListAdapter.setOnItemClickListener(new ChatMovieListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int data) {
                ChatBean info = mChatListAdapter.getItem(data);
               // The id is numeric, so after string concatenation only a value other than 0 opens
               // the card; system lines with id 0 do nothing when tapped.
               if (!TextUtils.isEmpty(info.getUserId()+"")&&info.getUserId()!=0){
                  showUserInfoDialog(info.getUserId()+"");
               }
            }
        });

    }

    /**
     * 弹幕
     */
    protected void openOrCloseDanMu() {
        // Flips the mode first, so the branches below act on the new state.
        mDanMuIsOpen = !mDanMuIsOpen;
        if (mDanMuIsOpen) {
            danMuControl.show();
            // The fee hint is set only when the box is empty, so typed text is never replaced.
            // Switching off always clears the hint.
            if (etLiveChatInput.getText().toString().equals("")) {
                etLiveChatInput.setHintTextColor(getResources().getColor(R.color.text_input_title));
                etLiveChatInput.setHint("开启大喇叭，" + barrageFee + AppConfig.CURRENCY_NAME + "/条");
            }
        } else {
            danMuControl.hide();
            etLiveChatInput.setHint("");
        }
        // The button image shows the state just set, with a different mipmap for on and off.
        vtnDanMu.setBackgroundResource(mDanMuIsOpen ? R.mipmap.tanmubutton : R.mipmap.tuanmubutton1);
    }

    /**
     * 发送弹幕
     */
    protected void sendBarrage() {
        // Blank or whitespace-only text, or no socket connection, leaves the input untouched and
        // sends nothing.
        if (etLiveChatInput.getText().toString().trim().length() == 0 || !mConnectionState) return;
        if (wsChatService != null) {
            // Type "2" marks the message as a barrage; when it returns, onChat routes type 2 to
            // addDanmu instead of the chat list. The raw, untrimmed text is sent.
            wsChatService.sendchatMsg(roomId, getUserID(), "2", etLiveChatInput.getText().toString());
        }
        etLiveChatInput.setText("");
    }

    /**
     * 发送聊天
     */
    protected void sendChat() {
        // Trims before checking, so a message of only spaces counts as empty and is not sent.
        String sendMsg = etLiveChatInput.getText().toString();
        sendMsg = sendMsg.trim();
        TLog.log("onDataAvailable roomid:" + roomId);
        if (!mConnectionState || sendMsg.equals("")) {
            TLog.log("onDataAvailable roomid: 未连接");
            return;
        }
        // The box is cleared before the null check on wsChatService, so the typed text is dropped
        // even when there is no service to send it.
        etLiveChatInput.setText("");
        if (wsChatService != null) {
            // Type "1" is ordinary chat; when it comes back, onChat adds it to the chat list and
            // to the video player's own barrage.
            wsChatService.sendchatMsg(roomId, getUserID(), "1", sendMsg);
        }
    }

    @OnClick({R.id.vtn_danMu, R.id.iv_live_head, R.id.tv_attention})
    public void onClick(View view) {
        // Only the barrage button and the anchor avatar have cases here; the avatar opens the card
        // for anchorUid.
        switch (view.getId()) {
            case R.id.vtn_danMu://弹幕
                openOrCloseDanMu();
                break;
            case R.id.iv_live_head://主播信息
                showUserInfoDialog(anchorUid);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Dispatches app-wide MessageEvents by their flag string. Every socket send is guarded by
        // a null check on wsChatService, and event.data is passed on unchanged as the command's
        // argument.
        switch (event.flag) {
            case "set.manage"://设置里的管理员
                if (wsChatService != null) {
                    wsChatService.sendControl(roomId, getUserID(), event.data);
                }
                break;
            case "set.kick"://踢出房间

                if (wsChatService != null) {
                    wsChatService.sendKicking(roomId, getUserID(), event.data);
                }
                break;
            case "set.shutUp"://禁言
                if (wsChatService != null) {
                    wsChatService.sendShutup(roomId, getUserID(), event.data);
                    TLog.error("=======>");
                }
                break;
            case "gift"://礼物
                // The event object must be a LiveGiftBean; its id is sent with a fixed count of
                // "1", and the gift is shown only when the server echoes it back through
                // onShowGift.
                LiveGiftBean info = (LiveGiftBean) event.object;
                if (wsChatService != null) {
                    wsChatService.sendGift(roomId, getUserID(), info.getId(), "1");
                }
                break;
            case "follow": //关注
                // A data value of "1" means the follow succeeded: the follow is announced to the
                // room and the follow button is hidden. Any other value shows the button again.
                if (event.data.equals("1")) {
                    if (wsChatService != null) {
                        wsChatService.sendFollow(roomId, getUserID());
                    }
                    tvAttention.setVisibility(View.GONE);
                } else {
                    tvAttention.setVisibility(View.VISIBLE);
                }
                break;
            case "report":
                // A cached "reportlist" property is parsed directly. Otherwise reportList() only
                // starts an asynchronous request, so the dialog built below gets whatever
                // reportLists holds at this moment, and the fetched list is cached for the next
                // report.
                if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))){
                    reportList();
                }else {
                    reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance().getProperty("reportlist"),ReportList.class);
                }
                // event.data is handed to the dialog together with the list, and the dialog is
                // shown pinned to the bottom centre of the root layout.
                ReportViewDialog reportViewDialog =new ReportViewDialog(this,event.data,reportLists,"user");
                reportViewDialog.showAtLocation(rlLiveRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "chatMessage":
                // The event object must be a ChatMessageText; its own type string is passed
                // through, so callers choose between chat and barrage. Empty content is ignored.
                ChatMessageText text = (ChatMessageText)event.object;
                if (!TextUtils.isEmpty(text.getContent())&&wsChatService!=null){
                    wsChatService.sendchatMsg(roomId, getUserID(),text.getType(),text.getContent());
                }
                break;
        }
    }

    /**
     * 举报
     */
    public void reportList(){
        // Sends only the common parameters. Work runs on the IO schedulers and the result is
        // observed on the main thread, so the field and cache updates below happen on the UI
        // thread.
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.reportList(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportListBean -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(reportListBean);
                    Log.e("reportList==",toJson);
                    // The response is serialized back to JSON so GsonUtils can check its success
                    // status; only a successful reply replaces reportLists.
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)){
                        reportLists = reportListBean.getData();
                        // Stores the list as JSON in the application properties, which
                        // onMessageEvent reads back first on later reports, so the request runs
                        // only while that property is empty.
                        MyApplication.getInstance().setProperty("reportlist",GsonUtils.getInsatance().beanToJson(reportListBean.getData()));
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    try {
                        Log.e("throwable==",throwable.getMessage());
                    }catch (Exception e){

                    }
                });
        // Registered with the base activity's subscription handling so that it is tracked with the
        // activity's other requests.
        addSubscription(subscription);
    }

    /**
     * 查看用户信息
     */
    protected void showUserInfoDialog(String uid) {
        // Passes roomId, the tapped uid and anchorUid as arguments, so the card knows which room
        // and anchor it belongs to. Every call creates a new fragment instance.
        UserInfoDialogFragment u = new UserInfoDialogFragment();
        Bundle b = new Bundle();
        b.putString("roomId", roomId);
        b.putString("uid", uid);
        b.putString("anchorId",anchorUid);
        u.setArguments(b);
        u.show(getSupportFragmentManager(), "UserInfoDialogFragment", true);
    }

    /**
     * 直播结束
     */
    protected void showLiveEndDialog(String roomId, String userType) {
        // Only a userType exactly equal to "anchor" gets the anchor summary; any other value gets
        // the viewer summary. Both get roomId and share the same fragment tag.
        if (userType.equals("anchor")) {
            LiveEndAnchorFragmentDialog dialog = new LiveEndAnchorFragmentDialog();
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "liveEndFragmentDialog", true);
        } else {
            LiveEndUserFragmentDialog dialog = new LiveEndUserFragmentDialog();
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "liveEndFragmentDialog", true);
        }
    }

    /**
     * 点亮
     *
     * @param index
     * @return
     */
    protected int showLit(int index) {
        // Rebuilds the list of six heart drawables on each call and hands it to bubbleView, then
        // starts the bubbles within the view's current size.
        List<Drawable> drawableList = new ArrayList<>();
        drawableList.add(getResources().getDrawable(R.drawable.plane_heart_cyan));
        drawableList.add(getResources().getDrawable(R.drawable.plane_heart_pink));
        drawableList.add(getResources().getDrawable(R.drawable.plane_heart_blue));
        drawableList.add(getResources().getDrawable(R.drawable.plane_heart_yellow));
        drawableList.add(getResources().getDrawable(R.drawable.plane_heart_green));
        drawableList.add(getResources().getDrawable(R.drawable.plane_heart_violet));
        bubbleView.setDrawableList(drawableList);
        bubbleView.startAnimation(bubbleView.getWidth(), bubbleView.getHeight());
        // Returns the index it was given unchanged; the index plays no part in choosing the
        // colours, which bubbleView picks from the list.
        return index;
    }

    /**
     * 启动服务,并设置聊天回调
     */
    protected void startLiveStream() {
        // Takes the shared service instance for this activity. A null result skips both the
        // listener and initWsManager, so no connection starts and mConnectionState stays false,
        // which keeps all sends blocked.
        wsChatService = WsChatService.getWsChatServiceManager(this);
        // The listener is set before the socket opens, so the server's first frame finds it.
        if (wsChatService != null)
            wsChatService.setChatServer(new MyChatServerInterface());
        if (wsChatService != null) {
            wsChatService.initWsManager();
        }
    }

    /**
     * 设置键盘状态
     *
     * @param status
     */
    protected void changeEditStatus(boolean status) {
        // Passing true focuses the input, toggles the soft keyboard and swaps the bottom menu for
        // the edit bar.
        if (status) {
            etLiveChatInput.setFocusable(true);
            etLiveChatInput.setFocusableInTouchMode(true);
            etLiveChatInput.requestFocus();
            InputMethodUtils.toggleSoftKeyboardState(this);
            llLiveChatEdit.setVisibility(View.VISIBLE);
            llBottomMenu.setVisibility(View.GONE);
        } else if (llLiveChatEdit.getVisibility() != View.GONE && InputMethodUtils.isShowSoft(this)) {
            // Passing false reverts only while the edit bar is showing and the keyboard is up;
            // otherwise nothing changes, so repeated calls are harmless.
            InputMethodUtils.closeSoftKeyboard(this);
            llBottomMenu.setVisibility(View.VISIBLE);
            llLiveChatEdit.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the barrage layer together with the activity, in step with the pause in onPause.
        danMuControl.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the barrage layer while the activity is not in front.
        danMuControl.pause();
    }

    @Override
    protected void onDestroy() {
        // The barrage control is destroyed first. Pending handler work is then removed and
        // mHandler is set to null, so posted animation steps and gift-slot polls stop and any
        // runnable already running sees null and does not reschedule.
        super.onDestroy();
        if(danMuControl != null) {
            danMuControl.destroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Unregistered only when registered, since unregistering an object that is not registered
        // is avoided by the isRegistered check.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Runs each event on the handler that received it, switching on the code set in
     * MyChatServerInterface. Codes without a case here, such as 7 or 11, do nothing in this
     * method.
     */
    protected void onHandle(Message msg) {
        switch (msg.what) {
            case 0:
                //tip
                TipMsg msg1 = ((ChatBean) msg.obj).getTipMsg();
                // A tip message is only shown as a toast and is not added to the chat list.
                Toasty.info(this, msg1.getMsg()).show();
                break;
            case 1:
                //system
                addChatMessage((ChatBean) msg.obj);
                break;
            case 2:
                //chat
                onChat((ChatBean) msg.obj);
                break;
            case 3:
                //enter
                onEnter((ChatBean) msg.obj);
                break;
            case 4:
                //gift
                addChatMessage((ChatBean) msg.obj);
                break;
            case 5:
                //light
                onLight((ChatBean) msg.obj);
                break;
            case 6:
                //shutup
                addChatMessage((ChatBean) msg.obj);
                break;
            // Code 8 carries a balance value; it is both broadcast as a "coin" event and kept in
            // coin.
            case 8:
                //Cuckoo
                EventBus.getDefault().post(new MessageEvent("coin",((ChatBean) msg.obj).getInfo().getData().getCuckoo()));
                coin = ((ChatBean) msg.obj).getInfo().getData().getCuckoo();
                break;
            case 9:
                //Online
                onOnline((ChatBean) msg.obj);
                break;
            case 10:
                //ShowGift
                onShowGift((ChatBean) msg.obj);
                break;
            case 14:
                //BroadCast
                onBroad((ChatBean) msg.obj);
                break;
            // Code 15 draws hearts with a colour index of 0 to 2; the payload itself is not read.
            case 15:
                //ShowLight
                if (mRandom != null)
                    showLit(mRandom.nextInt(3));
                break;
            case 16:
                //Follow
                addChatMessage((ChatBean) msg.obj);
                break;
            case 17:
                //Control
                addChatMessage((ChatBean) msg.obj);
                break;
        }
    }

    /**
     * Pulls the broadcast payload and hands playback to PropertyAnimationUtils, anchored on the
     * root layout under the "systemBroadCast" key.
     */
    private void onBroad(ChatBean obj) {
        BroadCast cast = obj.getBroadCast();
        PropertyAnimationUtils.playWithAfter(this, rlLiveRoot, cast, roomId, "systemBroadCast");
    }

    /**
     * Description 礼物消息
     */
    protected void onShowGift(ChatBean obj) {
        // Converts the socket's gift payload into the SendGiftBean used by both the luxury and the
        // ordinary gift paths. String ids are parsed with StringUtils.toInt.
        SendGiftBean send = new SendGiftBean();
        ShowGift gift = obj.getShowGift();
        send.setAvatar(gift.getData().getUser_info().getAvatar());
        send.setGiftid(StringUtils.getInsatance().toInt(gift.getData().getGift_info().getId()));
        send.setGifticon(gift.getData().getGift_info().getIcon());
        send.setNicename(gift.getData().getUser_info().getNice_name());
        send.setGiftname(gift.getData().getGift_info().getName());
        send.setUser_id(StringUtils.getInsatance().toInt(gift.getData().getUser_info().getUser_id()));
        // Each socket message counts as a single gift; repeated sends are added up in
        // mGiftShowQueue rather than here.
        send.setGiftcount(1);
        showGiftInit(send);
        // The anchor's running income from the same payload is written straight into the header
        // text.
        tvYingpiaoNum.setText("谷子：" + gift.getData().getAnchor_income());
    }


    /**
     * 礼物的入口
     */

    protected void showGiftInit(SendGiftBean mSendGiftInfo) {
        // Ids 96 to 107 plus 110, 120, 130, 131 and 132 are luxury gifts. They are appended to the
        // queue before switchPlayAnimation runs, so a gift that cannot play yet is still waiting
        // at the end of the queue.
        int gId = mSendGiftInfo.getGiftid();
        if (gId == 96 || gId == 97 || gId == 98 || gId == 99 || gId == 100 || gId == 101
                || gId == 102 || gId == 103 || gId == 104 || gId == 105 || gId == 106 || gId == 107 || gId == 110
                || gId == 120 || gId == 130 || gId == 131 || gId == 132) {
            mLuxuryGiftShowQueue.add(mSendGiftInfo);
            // When the sender is the current user, the gift picker is closed so the full-screen
            // animation is not covered.
            if (String.valueOf(mSendGiftInfo.getUser_id()).equals(getUserID())) {
                hideGiftDialogFragment();
            }
        }
        // Runs for every gift. For a luxury gift that arrives during another animation, the show
        // method returns at once, and the gift is played later from the queue head.
        switchPlayAnimation(mSendGiftInfo);

    }

    private void hideGiftDialogFragment() {
        if (mGiftDialogFragment != null) {
            mGiftDialogFragment.dismiss();
        }
    }

    /**
     * 播放礼物动画
     *
     * @param mSendGiftBean
     */
    protected void switchPlayAnimation(SendGiftBean mSendGiftBean) {

        // Maps each luxury id to its animation; the ids listed match those that showGiftInit
        // queues. Every other id takes the ordinary two-slot path.
        switch (mSendGiftBean.getGiftid()) {
            case 96:
                showBigGiftAnimation(R.drawable.gift_love_animation);
                break;
            case 97:
                showCastalAnimation();
                break;
            case 98:
                showMatchAnimation(R.drawable.gift_car_animation);
                break;
            case 99:
                showBigGiftAnimation(R.drawable.gift_ring_animation);
                break;
            case 100:
                showAngelAnimation();
                break;
            case 101:
                showCuteGirlAnimation();
                break;
            case 102:
                showPandaAnimation();
                break;
            case 103:
                showBigGiftAnimation(R.drawable.gift_zan_animation);
                break;
            case 104:
                showBigGiftAnimation(R.drawable.gift_kiss_animation);
                break;
            case 105:
                showMicrophoneAnimation();
                break;
            case 106:
                showMatchAnimation(R.drawable.gift_wheel_animation);
                break;
            case 107:
                showMatchAnimation(R.drawable.gift_milk_animation);
                break;
            case 110:
                showMatchAnimation(R.drawable.gift_lover_animation);
                break;
            case 120:
                showProposeAnimation();
                showMatchAnimation(R.drawable.gift_propose_animation);
                break;
            case 130:
                showMatchAnimation(R.drawable.gift_cruise_animation);
                break;
            case 131:
            case 132:
                showMatchAnimation(R.drawable.gift_blue_animation);
                break;
            default://不属于豪华礼物的初始化
                // Ordinary gifts are never placed in mLuxuryGiftShowQueue, so they do not wait
                // behind luxury animations.
                showOrdinaryGiftInit(mSendGiftBean);
                break;
        }
    }

    /**
     * Plays a frame animation, loaded from an XML drawable, on an overlay added to
     * viewLiveContent; 1000 ms after the last frame the overlay is removed and the next queued
     * luxury gift starts.
     */
    private void showBigGiftAnimation(int giftImg) {
        // Claims the single luxury playback slot; a call made while it is taken returns without
        // adding a view.
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
            View view = (View) getLayoutInflater().inflate(R.layout.gift_animation_content, viewLiveContent, false);
            final ImageView animationView = (ImageView) view.findViewById(R.id.iv_show_gift);
            viewLiveContent.addView(view);
            AnimationDrawableUtils.animateRawManuallyFromXML(giftImg,
                    animationView,
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mHandler != null) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (viewLiveContent != null) {
                                            viewLiveContent.removeView(view);
                                            // Removes the head entry, which is the gift just
                                            // shown, before releasing the slot; otherwise the same
                                            // gift would be replayed.
                                            if (mLuxuryGiftShowQueue.size() > 0) {
                                                mLuxuryGiftShowQueue.remove(0);
                                            }
                                            giftAnimationPlayEnd = true;
                                            // Starts the next head only while the handler still
                                            // exists, so nothing new starts after onDestroy.
                                            if (mLuxuryGiftShowQueue.size() > 0 && mHandler != null) {
                                                switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                            }
                                        }

                                    }
                                }, 1000);
                            }
                        }
                    });
        }
    }

    /**
     * Kept in a field so the delayed cleanup in showAngelAnimation can stop the same drawable it
     * started; the field is cleared after stopping.
     */
    AnimationDrawable angelAnimationDrawable;

    /**
     * Castle sequence: the castle fades from 0.1 to full alpha while rising 50 pixels over 1 s,
     * then the flowers fade in over 3 s and four fireworks take turns, and the whole sequence runs
     * twice per gift.
     */
    protected void showCastalAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
            View view = (View) getLayoutInflater().inflate(R.layout.gift_castle_animation, viewLiveContent, false);
            viewLiveContent.addView(view);
            final ImageView mIvCastle = (ImageView) view.findViewById(R.id.iv_castle);
            final ImageView mPinkFireworks = (ImageView) view.findViewById(R.id.iv_pink_fireworks);
            final ImageView mIvPurple = (ImageView) view.findViewById(R.id.iv_purple_fireworks);
            final ImageView mBlueFireworks = (ImageView) view.findViewById(R.id.iv_blue_fireworks);
            final ImageView mYellowFireworks = (ImageView) view.findViewById(R.id.iv_yellow_fireworks);
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(mIvCastle, "translationY", 50f, 0f);
            ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(mIvCastle, "alpha", 0.1f, 1f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(fadeInOut).with(moveIn);
            animSet.setDuration(1000);
            animSet.start();
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The flowers are looked up only after the castle settles, and both share a
                    // single 3-second fade-in.
                    final ImageView mLeftFlower = (ImageView) view.findViewById(R.id.iv_left_flower);
                    mLeftFlower.setVisibility(View.VISIBLE);
                    final ImageView mRightFlower = (ImageView) view.findViewById(R.id.iv_right_flower);
                    mRightFlower.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation2 = new AlphaAnimation(0, 1);
                    alphaAnimation2.setFillAfter(true);
                    alphaAnimation2.setDuration(3 * 1000);
                    mLeftFlower.setAnimation(alphaAnimation2);
                    mRightFlower.setAnimation(alphaAnimation2);
                    alphaAnimation2.start();
                    mIvPurple.setVisibility(View.VISIBLE);
                    // The purple firework grows from nothing to full size about its centre over 1
                    // s; when that growth ends the chain of firework swaps begins.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(1000);
                    mIvPurple.setAnimation(scaleAnimation);
                    scaleAnimation.start();
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Each fireworksShow call fades the current firework and grows the
                            // next one, and its listener fires when the growth ends: purple to
                            // blue, blue to pink, then pink to yellow.
                            fireworksShow(mIvPurple, mBlueFireworks, new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    fireworksShow(mBlueFireworks, mPinkFireworks, new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            fireworksShow(mPinkFireworks, mYellowFireworks, new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    if (mHandler != null) {
                                                        mHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (viewLiveContent != null) {
                                                                    viewLiveContent.removeView(view);
                                                                    // isFirst makes the castle play twice: the first
                                                                    // pass clears it and restarts showCastalAnimation
                                                                    // with a new overlay; the second pass sets it back
                                                                    // and then frees the queue head. Each castle gift
                                                                    // therefore takes two full runs before the queue
                                                                    // moves on.
                                                                    if (isFirst){
                                                                        isFirst = false;
                                                                        giftAnimationPlayEnd = true;
                                                                        showCastalAnimation();
                                                                    }else {
                                                                        isFirst = true;
                                                                        if (mLuxuryGiftShowQueue.size() > 0) {
                                                                            mLuxuryGiftShowQueue.remove(0);
                                                                        }
                                                                        giftAnimationPlayEnd = true;
                                                                        if (mLuxuryGiftShowQueue.size() > 0 && mHandler != null) {
                                                                            switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                                                        }
                                                                    }

                                                                }
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });


        }
    }

    /**
     * Fades the outgoing firework from 1 to 0 over 1 s while the incoming one grows from 0 to full
     * size about its centre over the same second. fillAfter keeps the faded image invisible
     * afterwards.
     */
    private void fireworksShow(ImageView disappearFireworks, ImageView showFireworks, Animation.AnimationListener animationListener) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(1 * 1000);
        disappearFireworks.setAnimation(alphaAnimation);
        alphaAnimation.start();
        showFireworks.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        showFireworks.setAnimation(scaleAnimation);
        scaleAnimation.start();
        if (animationListener != null) {
            // The listener is attached to the growth, not to the fade, so the next step starts
            // once the new firework has reached full size.
            scaleAnimation.setAnimationListener(animationListener);
        }
    }

    /**
     * Plays a frame animation on the overlay's iv_show_m image, fades that image out over 500 ms,
     * and then frees the slot and moves to the next queued gift.
     */
    protected void showMatchAnimation(int imgRes) {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
            View view = (View) getLayoutInflater().inflate(R.layout.gift_animation_content, viewLiveContent, false);
            final ImageView animationView = (ImageView) view.findViewById(R.id.iv_show_m);
            viewLiveContent.addView(view);
            AnimationDrawableUtils.animateRawManuallyFromXML(imgRes,
                    animationView,
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mHandler != null) {
                                // The fade is built only while the handler exists; after onDestroy
                                // the frame animation's completion does nothing more.
                                AlphaAnimation animation = new AlphaAnimation(1, 0);
                                animation.setDuration(500);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        if (viewLiveContent != null) {
                                            viewLiveContent.removeView(view);
                                            if (mLuxuryGiftShowQueue.size() > 0) {
                                                mLuxuryGiftShowQueue.remove(0);
                                            }
                                            giftAnimationPlayEnd = true;
                                            if (mLuxuryGiftShowQueue.size() > 0 && mHandler != null) {
                                                switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                            }
                                        }

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                animationView.startAnimation(animation);
                            }
                        }
                    });
        }
    }


    /**
     * Same flow as showMatchAnimation but with the propose drawable fixed, for gift 120.
     */
    protected void showProposeAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
            View view = (View) getLayoutInflater().inflate(R.layout.gift_animation_content, viewLiveContent, false);
            final ImageView animationView = (ImageView) view.findViewById(R.id.iv_show_m);
            viewLiveContent.addView(view);
            AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.gift_propose_animation,
                    animationView,
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            if (mHandler != null) {
                                AlphaAnimation animation = new AlphaAnimation(1, 0);
                                animation.setDuration(500);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        if (viewLiveContent != null) {
                                            viewLiveContent.removeView(view);
                                            if (mLuxuryGiftShowQueue.size() > 0) {
                                                mLuxuryGiftShowQueue.remove(0);
                                            }
                                            giftAnimationPlayEnd = true;
                                            if (mLuxuryGiftShowQueue.size() > 0 && mHandler != null) {
                                                switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                            }
                                        }

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                animationView.startAnimation(animation);
                            }
                        }
                    });
        }
    }

    /**
     * Microphone sequence: the microphone fades in and rises 50 pixels over 2 s, then a music
     * strip sweeps across the screen, and 500 ms after the strip finishes the overlay is removed.
     */
    protected void showMicrophoneAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
            View view = (View) getLayoutInflater().inflate(R.layout.gift_microphone_animation, viewLiveContent, false);
            viewLiveContent.addView(view);
            final ImageView mIvMicrophone = (ImageView) view.findViewById(R.id.iv_microphone);
            final ImageView mIvTune = (ImageView) view.findViewById(R.id.iv_tune);
            ObjectAnimator moveIn = ObjectAnimator.ofFloat(mIvMicrophone, "translationY", 50f, 0f);
            ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(mIvMicrophone, "alpha", 0.1f, 1f);
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(fadeInOut).with(moveIn);
            animSet.setDuration(2000);
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    int w = getWindowManager().getDefaultDisplay().getWidth();
                    int h = getWindowManager().getDefaultDisplay().getHeight();
                    //五线谱的移动
                    mIvTune.setVisibility(View.VISIBLE);
                    // Deltas are absolute pixels from the screen size. On a 1080 by 1920 display
                    // the strip moves x from 1080 to -1080 and y from 760 to -300 over 2.5 s, so
                    // it enters at the right edge and leaves at the upper left.
                    TranslateAnimation anim = new TranslateAnimation(w, -w, (h / 2 - 200), -300);
                    anim.setDuration(2500);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mIvTune.setVisibility(View.GONE);
                            if (mHandler != null) {
                                // Hiding the strip first and then waiting 500 ms leaves a short
                                // pause before the overlay disappears and the next gift begins.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (viewLiveContent != null) {
                                            viewLiveContent.removeView(view);
                                            if (mLuxuryGiftShowQueue.size() > 0) {
                                                mLuxuryGiftShowQueue.remove(0);
                                            }
                                            giftAnimationPlayEnd = true;
                                            if (mLuxuryGiftShowQueue.size() > 0 && mHandler != null) {
                                                switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                            }
                                        }
                                    }
                                }, 500);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mIvTune.startAnimation(anim);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animSet.start();
        }

    }

    /**
     * Angel sequence: the image slides in from the lower left while growing from 0.7 to full scale
     * over 2 s, then its frame animation plays once, and cleanup follows.
     */
    protected void showAngelAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
            View view = getLayoutInflater().inflate(R.layout.gift_animation_content, viewLiveContent, false);
            final ImageView animation = (ImageView) view.findViewById(R.id.iv_show_gift);
            animation.setImageResource(R.drawable.gift_angel_animation);
            int w = getWindowManager().getDefaultDisplay().getWidth();
            int h = getWindowManager().getDefaultDisplay().getHeight();
            viewLiveContent.addView(view);
            // The start offsets are a third of the screen: on a 1080 by 1920 display x starts at
            // -360 and y at 640, and both end at 0.
            PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("translationX", -w / 3, 0);
            PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY", h / 3, 0);
            PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1);
            PropertyValuesHolder pvh4 = PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animation, pvh1, pvh2, pvh3, pvh4);
            animator.setDuration(2000);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The drawable set from gift_angel_animation is cast to AnimationDrawable, so
                    // that resource must be a frame animation.
                    angelAnimationDrawable = (AnimationDrawable) animation.getDrawable();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Adds up every frame's duration to get the real play time; for
                            // example, 12 frames of 80 ms give 960 ms, after which the delayed
                            // cleanup runs.
                            int duration = 0;
                            for (int i = 0; i < angelAnimationDrawable.getNumberOfFrames(); i++) {
                                duration = duration + angelAnimationDrawable.getDuration(i);
                            }
                            angelAnimationDrawable.start();
                            if (mHandler != null) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (angelAnimationDrawable != null) {
                                            angelAnimationDrawable.stop();
                                            angelAnimationDrawable = null;
                                        }
                                        if (viewLiveContent != null) {
                                            viewLiveContent.removeView(view);
                                            if (mLuxuryGiftShowQueue.size() > 0) {
                                                mLuxuryGiftShowQueue.remove(0);
                                            }
                                            giftAnimationPlayEnd = true;
                                            if (mLuxuryGiftShowQueue.size() > 0 && mHandler != null) {
                                                switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                            }
                                        }
                                    }
                                }, duration);
                            }
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.start();
        }
    }

    /**
     * Shared toggle used only by the castle sequence to run it twice; it starts as true and
     * returns to true after each complete gift.
     */
    boolean isFirst = true;
    /**
     * Two-figure sequence in four steps, each starting when the previous one ends. girl2 slides in
     * and tilts, girl1 grows and slides in from the other side, then girl2 and girl1 in turn fade
     * out while reversing their moves.
     */
    protected void showCuteGirlAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
            final View view = getLayoutInflater().inflate(R.layout.gift_cute_girl, viewLiveContent, false);

            viewLiveContent.addView(view);
            final ImageView ivGirl2 = (ImageView) view.findViewById(R.id.iv_girl2);
            // Measuring with unspecified specs gives the image's natural width before layout,
            // which the slide distances below depend on.
            ivGirl2.measure(0, 0);
            //第一个人物
            RotateAnimation rotateAnimation = new RotateAnimation(-30, -60, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            //人物移动动画
            TranslateAnimation translateAnimation = new TranslateAnimation(ivGirl2.getMeasuredWidth(), ivGirl2.getMeasuredWidth() / 4, 0, 0);
            translateAnimation.setDuration(1000);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(translateAnimation);
            set.addAnimation(rotateAnimation);
            set.setFillAfter(true);
            ivGirl2.setAnimation(set);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //开始第二个人物的移动
                    final ImageView ivGirl1 = (ImageView) view.findViewById(R.id.iv_girl1);
                    ivGirl1.setVisibility(View.VISIBLE);
                    ivGirl1.measure(0, 0);
                    //第一个人物
                    RotateAnimation rotateAnimation = new RotateAnimation(30, 60, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    //人物移动动画
                    TranslateAnimation translateAnimation = new TranslateAnimation(-ivGirl1.getMeasuredWidth(), -ivGirl1.getMeasuredWidth() / 5, 0, 0);
                    translateAnimation.setDuration(1000);
                    ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setDuration(1000);
                    AnimationSet set1 = new AnimationSet(true);
                    set1.addAnimation(anim);
                    set1.addAnimation(translateAnimation);
                    set1.addAnimation(rotateAnimation);
                    set1.setFillAfter(true);
                    ivGirl1.setAnimation(set1);
                    set1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //第二个人物隐藏的文字和动画
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                            alphaAnimation.setFillAfter(true);
                            alphaAnimation.setDuration(1000);
                            //人物移动
                            RotateAnimation rotateAnimation = new RotateAnimation(-60, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotateAnimation.setDuration(1000);
                            //人物移动动画
                            TranslateAnimation translateAnimation = new TranslateAnimation(ivGirl2.getMeasuredWidth() / 4, ivGirl2.getMeasuredWidth(), 0, 0);
                            translateAnimation.setDuration(1000);
                            AnimationSet set3 = new AnimationSet(true);
                            set3.addAnimation(alphaAnimation);
                            set3.addAnimation(translateAnimation);
                            set3.addAnimation(rotateAnimation);
                            set3.setFillAfter(true);
                            ivGirl2.setAnimation(set3);
                            set3.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    //人物消失
                                    AlphaAnimation alphaAnimation1 = new AlphaAnimation(1, 0);
                                    alphaAnimation1.setFillAfter(true);
                                    alphaAnimation1.setDuration(1000);

                                    // Reverses girl1's entry from -width/5 back to -width; the
                                    // cleanup afterwards is posted to the handler rather than run
                                    // inside the animation callback.
                                    TranslateAnimation translateAnimation = new TranslateAnimation(-ivGirl1.getMeasuredWidth() / 5, -ivGirl1.getMeasuredWidth(), 0, 0);
                                    translateAnimation.setDuration(1000);

                                    RotateAnimation rotateAnimation = new RotateAnimation(60, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                    rotateAnimation.setDuration(1000);

                                    AnimationSet set4 = new AnimationSet(true);
                                    set4.addAnimation(alphaAnimation1);
                                    set4.addAnimation(translateAnimation);
                                    set4.addAnimation(rotateAnimation);

                                    set4.setFillAfter(true);
                                    ivGirl1.setAnimation(set4);
                                    set4.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            if (mHandler != null) {
                                                // The same queue hand-off as the other luxury
                                                // animations: remove the overlay, drop the head
                                                // entry, release the slot and start the next gift if
                                                // any.
                                                mHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (viewLiveContent != null) {
                                                            viewLiveContent.removeView(view);
                                                            if (mLuxuryGiftShowQueue.size() > 0) {
                                                                mLuxuryGiftShowQueue.remove(0);
                                                            }
                                                            giftAnimationPlayEnd = true;
                                                            if (mLuxuryGiftShowQueue.size() > 0 && mHandler != null) {
                                                                switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });

                                    set4.start();

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            set3.start();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    set1.start();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }


            });
            set.start();

        }
    }

    /**
     * Panda sequence: the ground rises and bounces, the panda and a balloon drift in together, the
     * panda swaps image and fades while dropping, a second panda plays a frame animation, and the
     * overlay is removed when that animation has run.
     */
    protected void showPandaAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
            View view = getLayoutInflater().inflate(R.layout.gift_panda_animation_layout, viewLiveContent, false);
            viewLiveContent.addView(view);
            final ImageView mPanda1 = (ImageView) view.findViewById(R.id.iv_panda_1);
            final ImageView mPanda2 = (ImageView) view.findViewById(R.id.iv_panda2);
            final ImageView mLand = (ImageView) view.findViewById(R.id.iv_land);
            final View mBalloon = view.findViewById(R.id.iv_balloon);
            int w = getWindowManager().getDefaultDisplay().getWidth();
            int h = getWindowManager().getDefaultDisplay().getHeight();
            //地的动画
            ObjectAnimator landAnimator = ObjectAnimator.ofFloat(mLand, "translationY", 100f, 0f);
            // The ground rises 100 pixels into place in 0.5 s, then dips 80 pixels over 1 s and
            // returns in 0.5 s, which gives a landing bounce.
            landAnimator.setDuration(500);
            landAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ObjectAnimator landAnimator1 = ObjectAnimator.ofFloat(mLand, "translationY", 0f, 80f);
                    landAnimator1.setDuration(1000);
                    ObjectAnimator landAnimator2 = ObjectAnimator.ofFloat(mLand, "translationY", 0f);
                    landAnimator2.setDuration(500);
                    AnimatorSet set = new AnimatorSet();
                    // before() chains the two moves so the dip finishes before the return starts.
                    set.play(landAnimator1).before(landAnimator2);
                    set.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            landAnimator.start();
            //熊猫的动画
            //panda位移，气球位移，消失
            PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("translationX", -w / 3, 0);
            // Both animators use the same holders, so the panda and the balloon move together over
            // 3 s. On a 1080 by 1920 display x goes from -360 to 0 and y from 640 to -270.
            PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY", h / 3, -w / 4);
            final ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(mPanda1, pvh1, pvh2);
            ObjectAnimator animator11 = ObjectAnimator.ofPropertyValuesHolder(mBalloon, pvh1, pvh2);
            animator2.setDuration(3000).start();
            animator11.setDuration(3000).start();
            animator2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the shared drift the first panda changes image, then fades to 0 while
                    // its translationY returns to 0 over 2 s.
                    mPanda1.setImageResource(R.mipmap.gift_panda_2);
                    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0.0f);//消失
                    PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY", 0f);//下移
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mPanda1, pvh2, alpha);
                    animator.setDuration(2000).start();
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mPanda2.setVisibility(View.VISIBLE);
                            // mPanda2's drawable must be an AnimationDrawable; the summed frame
                            // durations below decide when the overlay is removed and the next gift
                            // starts.
                            pandaAnimationDrawable = (AnimationDrawable) mPanda2.getDrawable();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int duration = 0;
                                    for (int i = 0; i < pandaAnimationDrawable.getNumberOfFrames(); i++) {
                                        duration = duration + pandaAnimationDrawable.getDuration(i);
                                    }
                                    pandaAnimationDrawable.start();
                                    if (mHandler != null) {
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (pandaAnimationDrawable != null) {
                                                    pandaAnimationDrawable.stop();
                                                    pandaAnimationDrawable = null;
                                                }
                                                if (viewLiveContent != null) {
                                                    viewLiveContent.removeView(view);
                                                    if (mLuxuryGiftShowQueue.size() > 0) {
                                                        mLuxuryGiftShowQueue.remove(0);
                                                    }
                                                    giftAnimationPlayEnd = true;
                                                    if (mLuxuryGiftShowQueue.size() > 0 && mHandler != null) {
                                                        switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                                    }
                                                }

                                            }
                                        }, duration);
                                    }

                                }
                            });

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator11.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The balloon keeps rising on its own: on a 1080 by 1920 display it ends at x
                    // 640 and y -1620 after 4 s, independently of the cleanup timing.
                    PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("translationX", w / 2 + 100);//右移
                    PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY", -h + 300);//上移
                    ObjectAnimator.ofPropertyValuesHolder(mBalloon, pvh1, pvh2).setDuration(4000).start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
    }

    /**
     * Holds the second panda's frame animation so the delayed cleanup can stop it and then set it
     * to null.
     */
    AnimationDrawable pandaAnimationDrawable;

    /**
     * 不属于豪华礼物的初始化
     *
     * @param mSendGiftInfo
     */
    protected void showOrdinaryGiftInit(SendGiftBean mSendGiftInfo) {
        // Combo display for ordinary gifts. A first gift from a sender takes a free slot if one of
        // the two is available, a repeat of the same gift raises the count, and a different gift
        // resets the slot to the new gift. Example: user 7 sends gift 5 twice, which shows X1 and
        // then X2; sending gift 6 next shows that gift at X1.
        View mShowGiftLayout = mGiftShowNow.get(mSendGiftInfo.getUser_id());
        // Stamps the arrival time; for a newly stored sender this becomes the starting point of
        // the 4-second timeout in timingDelGiftAnimation.
        mSendGiftInfo.setSendTime(System.currentTimeMillis());
        boolean isFirst = false;
        boolean isNewGift = false;
        boolean isShow = false;

        // 如果不存在 重新定义 isFirst
        if (mGiftShowQueue.get(mSendGiftInfo.getUser_id()) == null) {
            // 将这条数据添加到Map集合中
            mGiftShowQueue.put(mSendGiftInfo.getUser_id(), mSendGiftInfo);
            // 是第一次显示当前更礼物
            isFirst = true;
        }

        // 如果新送的礼物ID和原礼物ID不一样 重新定义 isNewGift
        if (mSendGiftInfo.getGiftid() != mGiftShowQueue.get(mSendGiftInfo.getUser_id()).getGiftid()) {
            // 属于新礼物
            isNewGift = true;
        }
        // A slot is created only when fewer than two are showing and this sender has none; a third
        // concurrent sender stays in mGiftShowQueue until a slot is freed.
        if (mGiftShowNow.size() < 2 && mShowGiftLayout == null) {
            mShowGiftLayout = initShowEvenSentSendGift(mSendGiftInfo);
            isShow = true;
        }

        if (mShowGiftLayout != null) {
            isShow = true;
        }

        // A different gift in an existing slot updates the icon, name and count label, and
        // replaces the stored entry, so counting restarts from the new bean's own count.
        if (isNewGift && mShowGiftLayout != null) {
            AvatarView mGiftIcon = (AvatarView) mShowGiftLayout.findViewById(R.id.av_gift_icon);
            TextView mGiftNum = (TextView) mShowGiftLayout.findViewById(R.id.tv_show_gift_num);

            mGiftIcon.setAvatarUrl(mSendGiftInfo.getGifticon());
            mGiftNum.setText("X1");
            TextView mGiftName = (TextView) mShowGiftLayout.findViewById(R.id.tv_gift_gname);
            mGiftName.setText(mSendGiftInfo.getGiftname());
            mGiftShowQueue.put(mSendGiftInfo.getUser_id(), mSendGiftInfo);
        }

        //不是第一次显示,并且不属于新礼物那么就添加数量
        if (!isFirst && !isNewGift) {
            // Only the stored entry's count grows; the incoming bean is not itself saved.
            mGiftShowQueue.get(mSendGiftInfo.getUser_id()).setGiftcount(mGiftShowQueue.get(mSendGiftInfo.getUser_id()).getGiftcount() + 1);

        }

        // A newly stored sender with a slot gets the slide-in; a repeat of the same gift only pops
        // the count. A gift change shows neither, since the labels were already updated above.
        if (isShow && isFirst) {
            showEvenSentGiftAnimation(mShowGiftLayout, mSendGiftInfo, 1);
        } else if (isShow && !isNewGift) {
            TextView mGiftNum = (TextView) mShowGiftLayout.findViewById(R.id.tv_show_gift_num);
            showGiftNumAnimation(mGiftNum, mSendGiftInfo.getUser_id());
        }
    }

    /**
     * 插入最近两次送礼动画
     *
     * @param mSendGiftInfo
     */
    protected View initShowEvenSentSendGift(SendGiftBean mSendGiftInfo) {
        // Inflates a slot layout without a parent; showEvenSentGiftAnimation adds it to
        // llShowGiftAnimator later.
        View view = getLayoutInflater().inflate(R.layout.item_show_gift_animator, null);

        // The first slot is filled when free, otherwise the second. Example: if the first-slot
        // sender timed out and the second slot is busy, the uid is 0 and the next sender takes the
        // first slot.
        if (mShowGiftFirstUid == 0) {
            mShowGiftFirstUid = mSendGiftInfo.getUser_id();
        } else {
            mShowGiftSecondUid = mSendGiftInfo.getUser_id();
        }
        // Recording the layout here is what counts against the two-slot limit in
        // showOrdinaryGiftInit.
        mGiftShowNow.put(mSendGiftInfo.getUser_id(), view);

        return view;
    }

    /**
     * 展示送礼动画
     *
     * @param mShowGiftLayout
     * @param gitInfo
     */
    protected void showEvenSentGiftAnimation(View mShowGiftLayout, SendGiftBean gitInfo, int num) {
        // Fills the slot with the sender's avatar, name, gift name and icon, adds it to the gift
        // column and slides it in from -340 pixels over 300 ms.
        AvatarView mGiftIcon = (AvatarView) mShowGiftLayout.findViewById(R.id.av_gift_icon);
        final TextView mGiftNum = (TextView) mShowGiftLayout.findViewById(R.id.tv_show_gift_num);
        ((AvatarView) mShowGiftLayout.findViewById(R.id.av_gift_uhead)).setAvatarUrl(gitInfo.getAvatar());
        ((TextView) mShowGiftLayout.findViewById(R.id.tv_gift_uname)).setText(gitInfo.getNicename());
        ((TextView) mShowGiftLayout.findViewById(R.id.tv_gift_gname)).setText(gitInfo.getGiftname());
        mGiftIcon.setAvatarUrl(gitInfo.getGifticon());
        if (llShowGiftAnimator != null) {
            llShowGiftAnimator.addView(mShowGiftLayout);
        }
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mShowGiftLayout, "translationX", -340f, 0f);
        oa1.setDuration(300);
        oa1.start();
        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showGiftNumAnimation(mGiftNum, gitInfo.getUser_id());
                ObjectAnimator giftIconAnimator = ObjectAnimator.ofFloat(mGiftIcon, "translationX", -340f, 0f);
                giftIconAnimator.setDuration(500);
                giftIconAnimator.start();

                // The slot index is fixed when the animation ends: 1 if this sender holds the
                // first slot, otherwise 2, and it tells the timer which uid field to watch.
                int index = 2;
                if (mShowGiftFirstUid == gitInfo.getUser_id()) {
                    index = 1;
                }

                if (mHandler != null) {
                    final int i = index;
                    // Polls once a second. The runnable posts itself again while
                    // timingDelGiftAnimation returns true and stops once the slot has been freed.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (timingDelGiftAnimation(i)) {
                                if (mHandler != null) {
                                    mHandler.postDelayed(this, 1000);
                                }
                            } else if (mHandler != null) {
                                mHandler.removeCallbacks(this);
                            }
                        }
                    }, 1000);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 礼物数字递增
     *
     * @param tv
     * @param uid
     */
    protected void showGiftNumAnimation(TextView tv, int uid) {
        // Reads the count from mGiftShowQueue, so an entry for uid must exist. The label pops from
        // 1.5 down to 0.2 and back to full scale in 200 ms.
        tv.setText("X" + mGiftShowQueue.get(uid).getGiftcount());
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0.2f, 1.0f);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0.2f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(tv, p1, p2).setDuration(200).start();
        // Refreshing the send time restarts the 4-second timeout, so a slot stays on screen while
        // its sender keeps sending.
        mGiftShowQueue.get(uid).setSendTime(System.currentTimeMillis());
    }


    /**
     * 定时器 mShowGiftFirstUid  mShowGiftSecondUid
     */
    protected boolean timingDelGiftAnimation(int index) {
        // Returns false only when it has freed the slot; it returns true, meaning keep polling,
        // when the slot's entry is missing, has been updated within the last 4000 ms, or the gift
        // column is null.
        int id = 0;
        if (index == 1) {
            id = mShowGiftFirstUid;
        } else {
            id = mShowGiftSecondUid;
        }

        SendGiftBean mSendGiftInfo = mGiftShowQueue.get(id);
        if (mSendGiftInfo != null) {
            // Example: an entry last updated at 10,000 ms is removed on the first poll after
            // 14,000 ms.
            if (System.currentTimeMillis() - mSendGiftInfo.getSendTime() > 4000) {
                if (llShowGiftAnimator != null) {
                    //删除完毕后释放掉动画
                    llShowGiftAnimator.removeView(mGiftShowNow.get(id));
                    // Both maps and the slot's uid are cleared together, so showOrdinaryGiftInit
                    // sees a free slot and a later gift from this sender counts as a first gift.
                    mGiftShowQueue.remove(id);
                    mGiftShowNow.remove(id);

                    if (index == 1) {
                        mShowGiftFirstUid = 0;
                    } else {
                        mShowGiftSecondUid = 0;
                    }

                    // Promotes one waiting sender: the first entry found that is in neither slot
                    // gets a layout and a slide-in, and at most one sender is promoted per freed
                    // slot.
                    if (mGiftShowQueue.size() != 0) {
                        for (Map.Entry<Integer, SendGiftBean> entry : mGiftShowQueue.entrySet()) {
                            SendGiftBean sendGift = entry.getValue();
                            if (mShowGiftFirstUid == sendGift.getUser_id() || mShowGiftSecondUid == sendGift.getUser_id()) {
                                continue;
                            }
                            View layout = initShowEvenSentSendGift(sendGift);
                            showEvenSentGiftAnimation(layout, sendGift, 1);
                            break;
                        }
                    }
                    // Stops this slot's poll; the promoted sender starts its own poll when its
                    // slide-in ends.
                    return false;
                }
            }
        }

        return true;
    }

    protected void addChatMessage(ChatBean c) {
        // Drops the oldest line once the size exceeds 100 and then appends, so the list holds at
        // most 101 messages.
        if (mListChats.size() > 100) {
            mListChats.remove(0);
        }
        mListChats.add(c);
        mChatListAdapter.notifyDataSetChanged();
        // Scrolls to the newest line after each addition.
        if (lvLiveRoom != null)
            lvLiveRoom.setSelection(mListChats.size() - 1);
    }


    /**
     * Shows the online total with a suffix, and reloads the audience strip only when the server
     * sets need_pull to 1.
     */
    protected void onOnline(ChatBean obj) {
        OnlineTotal total = obj.getOnlineTotal();
        tvLiveNum.setText(total.getData().getTotal() + "人");
        if (total.getData().getNeed_pull() == 1) {
            getAudienceList();
        }
    }

    protected void onLight(ChatBean obj) {
        addChatMessage(obj);
    }

    /**
     * Type 1 goes both to the chat list and to the video player's own barrage; type 2 goes only to
     * the barrage layer with an avatar. Other types are ignored.
     */
    protected void onChat(ChatBean obj) {
        ChatMsg msg = obj.getChatMsg();
        TLog.log("onDataAvailable 聊天消息" + msg.toString());
        if (msg.getData().getType() == 1) {
            addChatMessage(obj);
            mSuperVideoPlayer.addDanMu(msg.getData().getContent());
        } else if (msg.getData().getType() == 2) {
            addDanmu(obj);
        }
    }


    protected void addDanmu(ChatBean c) {
        // The barrage entry keeps only a soft reference to the chat bean.
        SoftReference<ChatBean> refChatBean = new SoftReference<>(c);
        // The avatar is loaded as a Bitmap before the entry is added, so the barrage appears only
        // after the load finishes or fails.
        Glide.with(this)
                .asBitmap()
                .load(c.getChatMsg().getData().getUser_info().getAvatar())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        DanMu danMu = new DanMu(0, c.getChatMsg().getData().getUser_info().getUser_id(), "Comment", resource, c.getChatMsg().getData().getContent(), refChatBean);
                        danMuControl.addDanmu(danMu, c.getChatMsg().getData().getUser_info().getNice_name(), 0);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed avatar load falls back to the bundled default image, so the
                        // barrage is still shown.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_nouser);
                        DanMu danMu = new DanMu(0, c.getChatMsg().getData().getUser_info().getUser_id(), "Comment", bitmap, c.getChatMsg().getData().getContent(), refChatBean);
                        danMuControl.addDanmu(danMu, c.getChatMsg().getData().getUser_info().getNice_name(), 0);
                    }
                });

    }

    /**
     * Type 0 entries are logged in the chat list; type 1 entries get the sliding join banner
     * instead.
     */
    protected void onEnter(ChatBean obj) {
        EnterMsg msg = obj.getEnterMsg();
        if (msg.getData().getType() == 0) {
            addChatMessage(obj);
        } else if (msg.getData().getType() == 1) {
            joinRoomAnimation(msg.getData().getUser_info());
        }
    }


    /**
     * 进入房间动画
     */
    private void joinRoomAnimation(EnterMsg.DataBean.UserInfoBean user) {
        // Appends to the queue and starts the banner only when this is the sole entry; otherwise
        // the running chain reaches it later.
        mJoinRoomAnimationQueue.add(user);
        if (mJoinRoomAnimationQueue.size() == 1) {
            startJoinRoomAnimation();
        }
    }

    private void startJoinRoomAnimation() {
        EnterMsg.DataBean.UserInfoBean user = mJoinRoomAnimationQueue.get(0);
        // The level text gets a 14-dip size over its whole length and a fixed colour from index 1,
        // after the leading spaces. The name appended below falls outside these exclusive spans
        // and keeps the view's default style.
        SpannableStringBuilder name = new SpannableStringBuilder("   " + user.getLevel());
        name.setSpan(new AbsoluteSizeSpan(14, true), 0, name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                1, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        name.append("        " + user.getNice_name() + "进入房间");
        tvLiveJoinRoomAnimation.setText(name);
        // Slides in from one screen width to 0 over 1.5 s and holds for 1.5 s after that, so each
        // entrant takes about 3 s; four queued entrants take about 12 s.
        ObjectAnimator animation = ObjectAnimator.ofFloat(tvLiveJoinRoomAnimation,
                "translationX", DimensUtil.getInsatance().getwidthPixels(this), 0.0f);
        animation.setDuration(1500);
        animation.start();
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Moves the banner two screen widths off to the right, then removes
                            // the head and starts the next entry, so the next banner slides in
                            // from the right again.
                            tvLiveJoinRoomAnimation.setX(DimensUtil.getInsatance().getwidthPixels(MovieLiveActivityBase.this) * 2);
                            mJoinRoomAnimationQueue.remove(0);
                            if (mJoinRoomAnimationQueue.size() != 0) {
                                startJoinRoomAnimation();
                            }
                        }
                    }, 1500);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * Description 守护榜单
     */
    private void showGuardPopwindow() {
        // Opens the guard list for anchorUid from the bottom of the root layout.
        ShowListPopupWindow pw = new ShowListPopupWindow(this, anchorUid);
        pw.showAtLocation(rlLiveRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Description 管理员面板
     */
    protected void showManagePopwindow() {
        // Opens the admin panel for this room and anchor from the bottom of the root layout.
        ManagerPopupWindow pw = new ManagerPopupWindow(this, roomId, anchorUid);
        pw.showAtLocation(rlLiveRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Description 观众列表
     */
    private void getAudienceList() {
        // Requests the room's current audience with room_id plus the common parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.onlineAudience(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o -> {
                    // Replaces the strip's contents in full instead of merging, so departed
                    // viewers disappear; a failure leaves the old list and shows a toast.
                    audienceAdapter.clear();
                    List<OnlineAudienceBean> list = o.getData();
                    audienceAdapter.addList(list);
                    audienceAdapter.notifyDataSetChanged();
                }, throwable -> {
                    throwable.printStackTrace();
                    Toasty.info(this, "获取数据失败！").show();
                });

        addSubscription(subscription);
    }

    /**
     * Description 关注
     */
    protected void getFollow(String uid) {
        // Sends the target user_id with the common parameters; errors are ignored.
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("user_id", uid);
        Subscription subscription = api.getFollow(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o -> {
                    // Status 0 means not following, so the follow button is shown. Any other
                    // status hides it, shows a toast and announces the follow to the room.
                    if (o.getData().getStatus() == 0) { //0没关注
                        tvAttention.setVisibility(View.VISIBLE);
                    } else {
                        if (tvAttention != null)
                            tvAttention.setVisibility(View.GONE);
                        Toasty.info(this, "关注成功").show();
                        if (wsChatService != null) {
                            wsChatService.sendFollow(roomId, getUserID());
                        }
                        tvAttention.setVisibility(View.GONE);
                    }
                }, throwable -> {
                });
        addSubscription(subscription);
    }



    /**
     * Bridges the chat service to the UI. onConnected performs the room handshake, and every other
     * callback only wraps the bean in a Message whose code selects the branch in onHandle.
     */
    public class MyChatServerInterface implements ChatServerInterface {
        @Override
        public void onConnected() {
            // Takes the socket that WebSocketUtils currently holds, so each reconnect refreshes
            // the reference.
            chatSocket = WebSocketUtils.chatSocket;
            // The first connection sends create for "Anchor" or enter for "Consumer"; any later
            // connection sends joinAgain. The flag is cleared after the first connection whatever
            // userType is.
            if (isFirstConnect) {
                if(userType.equals("Anchor")) {
                    if (wsChatService != null)
                        wsChatService.onCreate(roomId, getUserID());
                }else if(userType.equals("Consumer")){
                    if (wsChatService != null)
                        wsChatService.onEnter(roomId, getUserID());
                }
                isFirstConnect = false;
            } else {
                if(wsChatService != null)
                    wsChatService.joinAgain(roomId, getUserID());
            }
            // Set only after the handshake command has been issued, which opens sendChat and
            // sendBarrage.
            mConnectionState = true;
        }

        @Override
        public void onTipMsg(ChatBean bean) {
            // mHandler must already be set, since sendMessage is called on it without a null
            // check.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = bean;
            mHandler.sendMessage(msg);

        }

        @Override
        public void onSystemMsg(ChatBean bean) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onChatMsg(ChatBean bean) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onEnterMsg(ChatBean bean) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onGiftMsg(ChatBean bean) {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onLightMsg(ChatBean bean) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onShutupMsg(ChatBean bean) {
            Message msg = new Message();
            msg.what = 6;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onKickingMsg(ChatBean bean) {
            Message msg = new Message();
            // Uses code 1, the same as system messages, so a kick notice is added to the chat list
            // like any system line.
            msg.what = 1;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onKicking(ChatBean bean) {
             Message msg = new Message();
            // Code 7 has no case in this class's onHandle.
            msg.what = 7;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onCuckooInfo(ChatBean bean) {
            Message msg = new Message();
            msg.what = 8;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onOnlineTotal(ChatBean bean) {
            Message msg = new Message();
            msg.what = 9;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onShowGift(ChatBean bean) {
            Message msg = new Message();
            msg.what = 10;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onCloseRoom(ChatBean bean) {
            Message msg = new Message();
            // Codes 11, 12 and 13 for room close, forced close and exit have no case in this
            // class's onHandle.
            msg.what = 11;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuperClose(ChatBean bean) {
            Message msg = new Message();
            msg.what = 12;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onExit(ChatBean bean) {
            Message msg = new Message();
            msg.what = 13;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onBroadCast(ChatBean bean) {
            Message msg = new Message();
            msg.what = 14;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onShowLight(ChatBean bean) {
            Message msg = new Message();
            msg.what = 15;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onFollowMsg(ChatBean bean) {
            Message msg = new Message();
            msg.what = 16;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onControlMsg(ChatBean bean) {
            Message msg = new Message();
            msg.what = 17;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        /**
         * Mode-switch and payment events are received but dropped, without reaching the handler.
         */
        @Override
        public void onSwitchMode(ChatBean bean) {

        }

        @Override
        public void onLivePay(ChatBean bean) {

        }

        @Override
        public void onRedPacket(ChatBean bean) {
            // Codes 18 and 19 for red packets and room kicks have no case in this class's
            // onHandle.
            Message msg = new Message();
            msg.what = 18;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onKickRoom(ChatBean bean) {
            Message msg = new Message();
            msg.what = 19;
            msg.obj = bean;
            mHandler.sendMessage(msg);
        }
    }
}
