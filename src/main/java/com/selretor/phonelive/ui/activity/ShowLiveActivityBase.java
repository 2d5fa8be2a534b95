/*
 * Runs a full-screen live room screen around a video view, a chat list, an audience strip,
 * danmaku, gift and join animations, and a transparent WebView overlay. startLiveStream gets a
 * WsChatService and registers MyChatServerInterface. Its callbacks wrap each ChatBean in a Message
 * with a numeric what code and send it to mHandler, and onHandle switches on the same codes.
 * Luxury gifts play one at a time from mLuxuryGiftShowQueue behind the giftAnimationPlayEnd flag,
 * while ordinary gifts share two on-screen slots with combo counts. EventBus MessageEvents drive
 * following, gifting, room management, reports and payment, and empty protected hooks are left for
 * subclasses.
 */
package com.selretor.phonelive.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.ChortcutBean;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.bean.CreateRoomBean;
import com.selretor.phonelive.entity.response.bean.DanMu;
import com.selretor.phonelive.entity.response.bean.EnterRoomBean;
import com.selretor.phonelive.entity.response.bean.GuardListBean;
import com.selretor.phonelive.entity.response.bean.LiveGiftBean;
import com.selretor.phonelive.entity.response.bean.LiveSetBean;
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
import com.selretor.phonelive.ui.adapter.ChatListAdapter;
import com.selretor.phonelive.ui.fragment.dialog.GiftDialogFragment;
import com.selretor.phonelive.ui.fragment.dialog.LiveEndAnchorFragmentDialog;
import com.selretor.phonelive.ui.fragment.dialog.LiveEndUserFragmentDialog;
import com.selretor.phonelive.ui.fragment.dialog.SetDialogFragment;
import com.selretor.phonelive.ui.fragment.dialog.ShortcutRechargeDialogFragment;
import com.selretor.phonelive.ui.fragment.dialog.UserInfoDialogFragment;
import com.selretor.phonelive.utils.AnimationDrawableUtils;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.InputMethodUtils;
import com.selretor.phonelive.utils.PaymentHelper;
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
import com.koushikdutta.async.http.WebSocket;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import master.flame.danmaku.controller.IDanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class ShowLiveActivityBase extends BaseActivity implements IEventBus {

    /**
     * Video surface from the Tencent RTMP SDK; this class binds it but never starts, stops or
     * configures it.
     */
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.rel_live_content_new_title)
    RelativeLayout relLiveContentNewTitle;
    /**
     * Container for luxury gift animations: each show*Animation method inflates its layout into
     * this view and removes it again when its sequence ends.
     */
    @BindView(R.id.view_live_content)
    RelativeLayout viewLiveContent;
    /**
     * Root layout that popups (report, guard list, manager) are shown against at the bottom, and
     * that the broadcast animation in onBroad is played on.
     */
    @BindView(R.id.rl_live_root)
    RelativeLayout rlLiveRoot;
    /**
     * Anchor avatar; a click opens the user info dialog for anchorUid through onClick.
     */
    @BindView(R.id.iv_live_head)
    ImageView ivLiveHead;
    @BindView(R.id.tv_userNick)
    TextView tvUserNick;
    /**
     * Follow button: the "follow" event and getFollow hide it once following is confirmed, and
     * show it again otherwise.
     */
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    /**
     * Online count, written by onOnline as the server total followed by the 人 suffix.
     */
    @BindView(R.id.tv_live_num)
    TextView tvLiveNum;
    /**
     * Horizontal audience strip, filled by getAudienceList whenever an online-total message asks
     * for a pull.
     */
    @BindView(R.id.hl_room_user_list)
    RecyclerView hlRoomUserList;
    /**
     * Chat list; initView narrows it to 80% of the screen width, and addChatMessage scrolls it to
     * the newest row.
     */
    @BindView(R.id.lv_live_room)
    ListView lvLiveRoom;
    @BindView(R.id.ic_close)
    ImageView icClose;
    /**
     * Heart bubbles drawn by showLit when a light message (code 15) arrives.
     */
    @BindView(R.id.bubbleView)
    BubbleView bubbleView;
    @BindView(R.id.bt_send_chat)
    Button btSendChat;
    /**
     * Shared input for both chat (sendChat) and barrage (sendBarrage); its hint shows the barrage
     * fee while danmaku is on.
     */
    @BindView(R.id.et_live_chat_input)
    EditText etLiveChatInput;
    /**
     * Input row and bottom menu are swapped by changeEditStatus so only one of them is visible at
     * a time.
     */
    @BindView(R.id.ll_live_chat_edit)
    LinearLayout llLiveChatEdit;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout llBottomMenu;
    /**
     * Danmaku toggle; its background image tracks mDanMuIsOpen.
     */
    @BindView(R.id.vtn_danMu)
    Button btnDanMu;
    /**
     * Danmaku surface handed to DanMuControl in initView.
     */
    @BindView(R.id.danmakuView)
    IDanmakuView danmakuView;
    /**
     * Vertical stack that ordinary gift rows are added to and removed from by the combo logic.
     */
    @BindView(R.id.ll_show_gift_animator)
    LinearLayout llShowGiftAnimator;
    @BindView(R.id.ll_live_room_info)
    LinearLayout llLiveRoomInfo;
    @BindView(R.id.ll_room_info)
    LinearLayout llRoomInfo;
    /**
     * Join banner; initView parks it at the screen's right edge so it starts off screen.
     */
    @BindView(R.id.tv_live_join_room_animation)
    TextView tvLiveJoinRoomAnimation;
    /**
     * Overlay page for a theme activity, set up by initThemeActivities.
     */
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.rl_gold)
    RelativeLayout rlGold;
    @BindView(R.id.tv_goldName)
    TextView tvGoldName;
    /**
     * Shows the anchor income string carried by each show-gift message.
     */
    @BindView(R.id.tv_yingpiao_num)
    TextView tvTatolGoldNum;
    /**
     * Guard avatar: refreshed by updateGuard, and a click opens the guard list popup.
     */
    @BindView(R.id.iv_shou)
    ImageView ivShou;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    protected CreateRoomBean.ActivityBean.GuardBean guardBean;
    protected EnterRoomBean.ActivityBean.GuardBean guardInfo;
    protected String guardId;
    /**
     * Only a link that equals this string stays inside the embedded WebView; any other link is
     * opened on a separate screen.
     */
    protected String activityInfo;

    /**
     * Only logs load progress; it adds no page behaviour.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("Info", "progress:" + newProgress);
        }


    };
    /**
     * Decides per link whether the overlay WebView loads it itself or hands it to a separate
     * screen.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("Info", "url:" + url);
            // Returning false lets the WebView load the URL itself; returning true tells it the
            // link was handled here.
            boolean isLoad = false;
            // 非活动首页的链接跳转到单独的H5页面打开
            if (url.equals(activityInfo)) {
                isLoad = false;
            } else {
                // Query parameters are added with & when the URL already has a query, otherwise a
                // query is started with ?; e.g. page.html?a=1 becomes
                // page.html?a=1&user_id=U&room_id=R, while page.html becomes
                // page.html?user_id=U&room_id=R.
                String newUrl;
                if (url.contains("?")) {
                    newUrl = url + "&user_id=" + getUserID() + "&room_id=" + roomId;
                } else {
                    newUrl = url + "?user_id=" + getUserID() + "&room_id=" + roomId;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", newUrl);
                // The expanded URL is passed to AgnetWebViewActivity as the "url" Intent extra.
                Intent intent = new Intent(ShowLiveActivityBase.this, AgnetWebViewActivity.class);
                intent.putExtra("url", newUrl);
                startActivity(intent);
                isLoad = true;
            }
            return isLoad;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted:" + url);
        }
    };
    /**
     * 礼物显示总队列
     * 普通礼物：总队列里保持最近两人发送的礼物，设计为两个固定位置，第三人互动需等待第一人或第二人的礼物显示完成后进入。
     */
    protected Map<Integer, SendGiftBean> mGiftShowQueue = new HashMap<>();

    /**
     * 进场动画队列
     */
    protected List<EnterMsg.DataBean.UserInfoBean> mJoinRoomAnimationQueue = new ArrayList<>();
    /**
     * Pending luxury gifts (type "0") in arrival order. The head is treated as the gift now
     * playing: each luxury animation removes index 0 when it ends and then plays the new head, if
     * there is one.
     */
    protected List<SendGiftBean> mLuxuryGiftShowQueue = new ArrayList<>();
    /**
     * 聊天类队列
     */
    protected List<ChatBean> mListChats = new ArrayList<>();
    //聊天列表适配器
    private ChatListAdapter mChatListAdapter;

    //房间用户列表适配器
    private AudienceAdapter audienceAdapter;

    /**
     * 举报列表
     */
    private List<ReportList> reportLists;

    /**
     * 第一次链接上房间
     */
    private boolean isFirstConnect = true;

    protected CreateRoomBean.AnchorBean anchorBean;

    protected EnterRoomBean.AnchorBean anchorInfo;
    protected CreateRoomBean.RoomBean roomBean;
    protected EnterRoomBean.RoomBean roomInfo;
    protected EnterRoomBean.UserBean userInfo;
    /**
     * Room id sent with every socket command and appended to H5 links and user dialogs.
     */
    protected String roomId;

    /**
     * Inserted into the barrage hint; with the empty default, the hint shows only the currency
     * part.
     */
    protected String barrageFee = "";

    /**
     * Compared exactly with "Anchor" and "Consumer" in onConnected, so it must be non-null by the
     * time the socket connects.
     */
    protected String userType;
    protected String publishUrl;

    /**
     * Set in initView; showMatchAnimation scales gift frames to this width.
     */
    protected int mScreenWidth;

    protected int mScreenHeight;

    /**
     * Latest balance string taken from code 8 messages in onHandle.
     */
    protected String coin = "";

    /**
     * Source of the random argument passed to showLit for light messages.
     */
    protected Random mRandom = new Random();

    protected DanMuControl danMuControl;
    //网络聊天链接
    protected WebSocket chatSocket;
    /**
     * Anchor's user id, used for the head click, the user info dialog, the guard list and the
     * popups.
     */
    protected String anchorUid;

    //handle
    protected Handler mHandler;
    /**
     * Created in initView; onDestroy clears its pending callbacks and nulls it.
     */
    Handler handler;
    Runnable runnable;
    /**
     * False until the first onConnected; sendChat and sendBarrage send only while it is true.
     */
    public boolean mConnectionState = false;

    /**
     * Current danmaku state, flipped by openOrCloseDanMu.
     */
    protected boolean mDanMuIsOpen = false;

    /**
     * Maps a sender uid to the gift row currently on screen. Its size is the number of occupied
     * slots, and showOrdinaryGiftInit only creates a row while it is below 2.
     */
    protected Map<Integer, View> mGiftShowNow = new HashMap<>();

    //礼物弹框
    protected GiftDialogFragment mGiftDialogFragment;

    //礼物动画处于等待显示状态标志
    protected boolean giftAnimationPlayEnd = true;

    /**
     * Uid shown in gift slot 1, or 0 when the slot is free; a sender whose uid is 0 cannot be told
     * apart from an empty slot.
     */
    protected int mShowGiftFirstUid = 0;

    /**
     * Uid shown in gift slot 2, or 0 when free; it is reset by timingDelGiftAnimation when that
     * row expires.
     */
    protected int mShowGiftSecondUid = 0;

    private int duration = 600;

    /**
     * Null until startLiveStream, and may stay null if the manager returns none. Every send is
     * null-checked, so commands are silently skipped without it.
     */
    protected WsChatService wsChatService;

    protected SetDialogFragment setDialogFragment;

    protected String is_hot_show = "0";

    /**
     * Created on first use and then reused, so showRechargeDialog can tell from isAdded whether it
     * is already showing.
     */
    private ShortcutRechargeDialogFragment rechargeDialogFragment;

    @Override
    protected void initView() {
        super.initView();

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The chat adapter is given mListChats, which addChatMessage later trims, appends to and
        // signals through notifyDataSetChanged.
        mChatListAdapter = new ChatListAdapter(this);
        mChatListAdapter.setChats(mListChats);
        lvLiveRoom.setAdapter(mChatListAdapter);

        //房间观众
        audienceAdapter = new AudienceAdapter(this);
        hlRoomUserList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hlRoomUserList.setAdapter(audienceAdapter);

        // Parks the banner at the right screen edge; startJoinRoomAnimation slides it from there
        // to 0 and puts it back afterwards.
        tvLiveJoinRoomAnimation.setX(DimensUtil.getInsatance().getwidthPixels(this));
        //弹幕
        danMuControl = new DanMuControl(this);
        danMuControl.setDanmakuView(danmakuView);
        mScreenWidth = DimensUtil.getInsatance().getwidthPixels(this);
        mScreenHeight = DimensUtil.getInsatance().getheightPixels(this);
        // Chat list width is 80% of the screen, e.g. 1080 px gives (int) 864.0 = 864 px.
        ViewGroup.LayoutParams layoutParams1 = lvLiveRoom.getLayoutParams();
        layoutParams1.width = (int) (mScreenWidth * 0.8f);
        lvLiveRoom.setLayoutParams(layoutParams1);


        // Plain Handler bound to the thread running initView; only onDestroy touches it
        // afterwards.
        handler = new Handler();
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

    /**
     * Uses audienceAdapter and mChatListAdapter, which initView creates, so it must run after
     * initView or its first call throws.
     */
    @Override
    protected void initListener() {
        super.initListener();
        audienceAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                OnlineAudienceBean audienceInfo = audienceAdapter.getItem(position);
                // Audience entries without a user id open nothing.
                if (!(TextUtils.isEmpty(audienceInfo.getUser_id()))) {
                    showUserInfoDialog(audienceInfo.getUser_id());
                }
            }

        });
        mChatListAdapter.setOnItemClickListener(new ChatListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int data) {
                ChatBean chatBean = mChatListAdapter.getItem(data);
                // The string built from the id is never empty, so the real filter is id != 0: rows
                // whose user id is 0 open no dialog.
                if (!(TextUtils.isEmpty("" + chatBean.getUserId())) && chatBean.getUserId() != 0) {
                    showUserInfoDialog(chatBean.getUserId() + "");
                }
            }
        });

        // Consuming ACTION_MOVE keeps drags away from the WebView, so the overlay page cannot be
        // scrolled, while other touch actions still reach it.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }


    /**
     * Flips danmaku visibility and the barrage hint together. For example, with barrageFee "10"
     * the empty input hints 开启大喇叭，10 followed by the currency name and /条; turning danmaku off
     * clears the hint.
     */
    protected void openOrCloseDanMu() {
        mDanMuIsOpen = !mDanMuIsOpen;
        if (mDanMuIsOpen) {
            danMuControl.show();
            // The hint is only replaced when the box is empty, so a typed draft is left as it is.
            if (etLiveChatInput.getText().toString().equals("")) {
                etLiveChatInput.setHintTextColor(getResources().getColor(R.color.text_input_title));
                String str = "开启大喇叭，" + barrageFee + AppConfig.CURRENCY_NAME + "/条";
                etLiveChatInput.setHint(str);
            }
        } else {
            danMuControl.hide();
            etLiveChatInput.setHint("");
        }
        btnDanMu.setBackgroundResource(mDanMuIsOpen ? R.mipmap.tanmubutton : R.mipmap.tuanmubutton1);
    }

    private float centerX;
    private float centerY;
    // 旋转动画
    private Rotate3dAnimation openAnimation;
    private Rotate3dAnimation closeAnimation;

    /**
     * Turns each socket callback into a Message for mHandler. The what codes are the contract with
     * onHandle: for example onChatMsg uses 2, onEnterMsg 3, onGiftMsg 4 and onOnlineTotal 9.
     */
    public class MyChatServerInterface implements ChatServerInterface {

        /**
         * Sends the room handshake on every connection. On the first connect an "Anchor" creates
         * the room and a "Consumer" enters it; any other userType sends nothing but still clears
         * isFirstConnect. Every later connect rejoins.
         */
        @Override
        public void onConnected() {
            chatSocket = WebSocketUtils.chatSocket;
            if (isFirstConnect) {
                if (userType.equals("Anchor")) {
                    if (wsChatService != null)
                        wsChatService.onCreate(roomId, getUserID());
                } else if (userType.equals("Consumer")) {
                    if (wsChatService != null)
                        wsChatService.onEnter(roomId, getUserID());
                }
                isFirstConnect = false;
            } else {
                if (wsChatService != null)
                    wsChatService.joinAgain(roomId, getUserID());
            }
            // Marks the session as able to send and then runs the onTimeFee hook, once per
            // connect, including reconnects.
            mConnectionState = true;
            onTimeFee();
        }

        @Override
        public void onTipMsg(ChatBean bean) {
            // Code 0: onHandle opens the recharge dialog for tip code 1005 and otherwise toasts a
            // non-empty tip text.
            Message message = new Message();
            message.what = 0;
            message.obj = bean;
            mHandler.sendMessage(message);

        }

        @Override
        public void onSystemMsg(ChatBean bean) {
            // Code 1 is handled in onHandle by appending the bean as a chat row.
            Message message = new Message();
            message.what = 1;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onChatMsg(ChatBean bean) {
            Message message = new Message();
            message.what = 2;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onEnterMsg(ChatBean bean) {
            Message message = new Message();
            message.what = 3;
            message.obj = bean;
            mHandler.sendMessage(message);

        }

        @Override
        public void onGiftMsg(ChatBean bean) {
            Message message = new Message();
            message.what = 4;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onLightMsg(ChatBean bean) {
            Message message = new Message();
            message.what = 5;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onShutupMsg(ChatBean bean) {
            Message message = new Message();
            message.what = 6;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        /**
         * Shares code 1 with onSystemMsg, so a kicking notice only becomes a chat row.
         */
        @Override
        public void onKickingMsg(ChatBean bean) {
            Message message = new Message();
            message.what = 1;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onKicking(ChatBean bean) {
            // Code 7 has no case in this class's onHandle, so it reaches default unless an
            // override of onHandle handles it.
            Message message = new Message();
            message.what = 7;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onControlMsg(ChatBean bean) {
            Message message = new Message();
            // Code 17 is appended to the chat list by onHandle, like other notice rows.
            message.what = 17;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onCuckooInfo(ChatBean bean) {
            Message message = new Message();
            // Code 8 carries a balance value that onHandle reposts as a "coin" event and stores in
            // coin.
            message.what = 8;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onOnlineTotal(ChatBean bean) {
            Message message = new Message();
            message.what = 9;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        /**
         * Code 10 feeds the gift animation path through onShowGift.
         */
        @Override
        public void onShowGift(ChatBean bean) {
            Message message = new Message();
            message.what = 10;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onCloseRoom(ChatBean bean) {
            // Codes 11, 12 and 13 have no case in this class's onHandle and fall through to
            // default there.
            Message message = new Message();
            message.what = 11;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onSuperClose(ChatBean bean) {
            Message message = new Message();
            message.what = 12;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onExit(ChatBean bean) {
            Message message = new Message();
            message.what = 13;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        /**
         * Code 14 plays the system broadcast animation through onBroad.
         */
        @Override
        public void onBroadCast(ChatBean bean) {
            Message message = new Message();
            message.what = 14;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        /**
         * Code 15 triggers a round of heart bubbles through showLit.
         */
        @Override
        public void onShowLight(ChatBean bean) {
            Message message = new Message();
            message.what = 15;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onFollowMsg(ChatBean bean) {
            Message message = new Message();
            message.what = 16;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        /**
         * Codes 18 to 21 likewise have no case in this class's onHandle.
         */
        @Override
        public void onRedPacket(ChatBean bean) {
            Message message = new Message();
            message.what = 18;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onKickRoom(ChatBean bean) {
            Message message = new Message();
            message.what = 19;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onSwitchMode(ChatBean bean) {
            Message message = new Message();
            message.what = 20;
            message.obj = bean;
            mHandler.sendMessage(message);
        }

        @Override
        public void onLivePay(ChatBean bean) {
            Message message = new Message();
            message.what = 21;
            message.obj = bean;
            mHandler.sendMessage(message);
        }


    }

    /**
     * Routes the danmaku toggle, the anchor avatar and the guard icon; a click whose id has no
     * case does nothing.
     */
    @OnClick({R.id.vtn_danMu, R.id.iv_live_head, R.id.iv_shou, R.id.tv_attention})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vtn_danMu:
                openOrCloseDanMu();
                break;
            case R.id.iv_live_head:
                showUserInfoDialog(anchorUid);

                break;
            case R.id.iv_shou:
                showGuardPopwindow();
                break;
        }
    }

    /**
     * Runs on the main thread (ThreadMode.MAIN). The flag selects the action and data or object
     * carries its argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        switch (messageEvent.flag) {

            case "follow":
                // A data value of "1" means the user now follows, so the room is notified and the
                // button hidden; any other value shows the button again.
                if (messageEvent.data.equals("1")) {
                    if (wsChatService != null)

                        wsChatService.sendFollow(roomId, getUserID());
                    tvAttention.setVisibility(View.GONE);
                } else {
                    tvAttention.setVisibility(View.VISIBLE);
                }

                break;
            case "gift":
                // Sends one unit of the chosen gift over the socket; no animation starts here,
                // since gift animations come from incoming code 10 messages.
                LiveGiftBean giftBean = (LiveGiftBean) messageEvent.object;
                /**发送礼物*/
                if (wsChatService != null)
                    wsChatService.sendGift(roomId, getUserID(), giftBean.getId(), "1");
                break;

            case "set.manage":
                if (wsChatService != null) {
                    // Forwards messageEvent.data unchanged together with the room and the current
                    // user id; set.kick and set.shutUp below do the same.
                    wsChatService.sendControl(roomId, getUserID(), messageEvent.data);
                }
                break;
            case "set.kick":
                if (wsChatService != null) {
                    wsChatService.sendKicking(roomId, getUserID(), messageEvent.data);
                }
                break;
            case "set.shutUp":
                if (wsChatService != null) {
                    wsChatService.sendShutup(roomId, getUserID(), messageEvent.data);
                    TLog.error("=======>");
                }
                break;
            case "report":
                // Reasons are read from the "reportlist" application property when cached.
                // Otherwise reportList() is started, and because that request is asynchronous, the
                // dialog built below gets whatever reportLists held before; the fetched list is
                // cached for later opens.
                if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))) {
                    reportList();
                } else {

                    reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance().getProperty("reportlist"), ReportList.class);
                }
                ReportViewDialog reportViewDialog = new ReportViewDialog(this, messageEvent.data, reportLists, "user");
                reportViewDialog.showAtLocation(rlLiveRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case "chortcut":
                // Carries the pay mode and the recharge id handed to initPay.
                ChortcutBean chortcutBean = (ChortcutBean) messageEvent.object;
                initPay(chortcutBean.getPayMode(), chortcutBean.getRecharge());
                break;
            // The two callbacks and two cancels below only forward to protected hooks that do
            // nothing in this class.
            case "chortcutCallback":
                onRechargeCallback(messageEvent.data);
                break;
            case "vipRecharge":
                onVipCallback(messageEvent.data);
                break;
            case "vipCancel":
                onCancelRecharge("vip");
                break;
            case "chargeCancel":
                onCancelRecharge("charge");
                break;

        }
    }

    /**
     * Receives "vip" or "charge" when a recharge is cancelled; empty in this class.
     */
    protected void onCancelRecharge(String data) {
    }

    /**
     * Receives the data string of a "chortcutCallback" event; empty in this class.
     */
    protected void onRechargeCallback(String type) {
    }

    /**
     * Receives the data string of a "vipRecharge" event; empty in this class.
     */
    protected void onVipCallback(String flag) {

    }

    /**
     * Maps the pay mode to PaymentHelper's numeric channel, "alipay" to 1 and "wechat" to 2; any
     * other string starts no payment.
     */
    private void initPay(String paymode, String id) {
        PaymentHelper paymentHelper = new PaymentHelper(mthis);
        switch (paymode) {
            case "alipay":
                paymentHelper.initPay(id, api, "", 1);
                break;
            case "wechat":
                paymentHelper.initPay(id, api, "", 2);
                break;
        }
    }

    /**
     * Treats the argument as a URL, adds user_id and room_id exactly as shouldOverrideUrlLoading
     * does, configures the overlay WebView and loads the page.
     */
    protected void initThemeActivities(String themeActivitiesId) {
        String newUrl;
        if (themeActivitiesId.contains("?")) {
            newUrl = themeActivitiesId + "&user_id=" + getUserID() + "&room_id=" + roomId;
        } else {
            newUrl = themeActivitiesId + "?user_id=" + getUserID() + "&room_id=" + roomId;
        }

        WebSettings mWebSettings = webView.getSettings();
        //启用支持Javascript
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小

        mWebSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        //设置内置的缩放控件，但不显示
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);   //设置可以缩放
        mWebSettings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes every load fetch the page again instead of using the HTTP cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //设置WebView辅助工具
        mWebSettings.setAllowFileAccess(true);  //设置允许访问文件数据
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        mWebSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        mWebSettings.setDefaultTextEncodingName("utf-8");

        // From API 19 on, the WebView is drawn on a software layer. Together with the zero
        // background colour and alpha below, this lets the video show through empty parts of the
        // page.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        webView.loadUrl(newUrl);
        webView.setWebChromeClient(mWebChromeClient);
        webView.setWebViewClient(webViewClient);

    }




    /**
     * Fetches report reasons. On a success response it stores them in reportLists and caches their
     * JSON in the "reportlist" application property, so later reports read the cache instead of
     * asking again.
     */
    public void reportList() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscribe = api.reportList(map).compose(SchedulersCompat.<BaseResponse<List<ReportList>>>getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(bean);
                    Log.e("reportList==", toJson);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        reportLists = bean.getData();
                        MyApplication.getInstance().setProperty("reportlist", GsonUtils.getInsatance().beanToJson(bean.getData()));
                    }
                }, throwable -> {
                    // Failures are only logged; the try around Log.e keeps a problem while logging
                    // the message from escaping the error handler.
                    throwable.printStackTrace();
                    try {
                        Log.e("throwable==", throwable.getMessage());
                    } catch (Exception e) {

                    }

                });

        addSubscription(subscribe);

    }

    /**
     * 显示用户信息弹框
     */
    protected void showUserInfoDialog(String uid) {
        UserInfoDialogFragment u = new UserInfoDialogFragment();
        Bundle b = new Bundle();
        //将uid放入到bundle中
        b.putString("roomId", roomId);
        b.putString("uid", uid);
        b.putString("anchorId", anchorUid);
        //将bundle放入到UserInfoDialogFragment
        u.setArguments(b);
        u.show(getSupportFragmentManager(), "UserInfoDialogFragment", true);
    }

    /**
     * The comparison is exact and case-sensitive: only "anchor" picks the anchor end dialog, and
     * every other value, including "Anchor", gets the viewer one.
     */
    protected void showLiveEndDialog(String roomId, String userType) {
        if (userType.equals("anchor")) {
            LiveEndAnchorFragmentDialog liveEndFragmentDialog = new LiveEndAnchorFragmentDialog();
            Bundle b = new Bundle();
            b.putString("roomId", roomId);
            liveEndFragmentDialog.setArguments(b);

            liveEndFragmentDialog.show(getSupportFragmentManager(), "liveEndFragmentDialog", true);
        } else {
            LiveEndUserFragmentDialog liveEndFragmentDialog = new LiveEndUserFragmentDialog();
            Bundle b = new Bundle();
            b.putString("roomId", roomId);
            liveEndFragmentDialog.setArguments(b);

            liveEndFragmentDialog.show(getSupportFragmentManager(), "liveEndFragmentDialog", true);
        }

    }

    /**
     * Hands six coloured heart drawables to bubbleView and starts one bubble run sized to the
     * view's current width and height, returning i unchanged.
     */
    protected int showLit(int i) {
        List<Drawable> drawableList = new ArrayList<>();
        Drawable heart_cyan = getResources().getDrawable(R.drawable.plane_heart_cyan);
        Drawable heart_pink = getResources().getDrawable(R.drawable.plane_heart_pink);
        Drawable heart_blue = getResources().getDrawable(R.drawable.plane_heart_blue);
        Drawable heart_yellow = getResources().getDrawable(R.drawable.plane_heart_yellow);
        Drawable heart_green = getResources().getDrawable(R.drawable.plane_heart_green);
        Drawable heart_violet = getResources().getDrawable(R.drawable.plane_heart_violet);
        drawableList.add(heart_cyan);
        drawableList.add(heart_pink);
        drawableList.add(heart_blue);
        drawableList.add(heart_yellow);
        drawableList.add(heart_green);
        drawableList.add(heart_violet);
        bubbleView.setDrawableList(drawableList);
        bubbleView.startAnimation(bubbleView.getWidth(), bubbleView.getHeight());
        return i;
    }

    /**
     * Does nothing when the manager returns null; otherwise the listener is installed first and
     * initWsManager is called after it.
     */
    protected void startLiveStream() {
        wsChatService = WsChatService.getWsChatServiceManager(this);
        // The listener is set before the socket opens, so the server's first frame finds it.
        if (wsChatService != null)
            wsChatService.setChatServer(new MyChatServerInterface());
        if (wsChatService != null) {
            wsChatService.initWsManager();
        }
    }

    /**
     * With true, focuses the input, toggles the soft keyboard and swaps the menu for the input
     * row. With false, it reverses this only when the input row is visible and the keyboard is up.
     */
    protected void changeEditStatus(boolean b) {
        if (b) {
            etLiveChatInput.setFocusable(true);
            etLiveChatInput.setFocusableInTouchMode(true);
            etLiveChatInput.requestFocus();
            InputMethodUtils.toggleSoftKeyboardState(this);
            llLiveChatEdit.setVisibility(View.VISIBLE);
            llBottomMenu.setVisibility(View.GONE);

        } else {
            //输入框显示且软键盘弹出时收起
            if (llLiveChatEdit.getVisibility() != View.GONE && InputMethodUtils.isShowSoft(this)) {
                InputMethodUtils.closeSoftKeyboard(this);
                llBottomMenu.setVisibility(View.VISIBLE);
                llLiveChatEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发弹幕
     */
    protected void sendBarrage() {
        if (etLiveChatInput.getText().toString().trim().length() == 0) {
            return;
        } else {
            if (mConnectionState) {
                if (wsChatService != null)
                    wsChatService.sendchatMsg(roomId, getUserID(), "2", etLiveChatInput.getText().toString());
                etLiveChatInput.setText("");
            }
        }
    }

    /**
     * Sends the trimmed text as type "1", which onChat adds as a chat row; the box is cleared only
     * when the message is actually sent.
     */
    protected void sendChat() {
        String sendMsg = etLiveChatInput.getText().toString();
        sendMsg = sendMsg.trim();
        TLog.log("onDataAvailable roomid:" + roomId);
        if (mConnectionState && !sendMsg.equals("")) {
            etLiveChatInput.setText("");
            if (wsChatService != null)

                wsChatService.sendchatMsg(roomId, getUserID(), "1", sendMsg);
        } else {
            TLog.log("onDataAvailable roomid: 未连接");
        }
    }

    /**
     * Danmaku playback follows the activity: resumed here and paused in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        danMuControl.resume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        danMuControl.pause();

    }

    /**
     * Drops every pending Runnable and Message on both handlers, so delayed gift cleanups, combo
     * polls and join-banner steps do not run after destruction. It also unregisters from the
     * default EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (danMuControl != null) {
            danMuControl.destroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }


    /**
     * Called after each successful socket connect; empty in this class.
     */
    protected void onTimeFee() {
    }


    /**
     * Dispatches the what codes set by MyChatServerInterface; codes without a case (7, 11 to 13,
     * 18 to 21) are ignored here.
     */
    protected void onHandle(Message msg) {
        switch (msg.what) {
            case 0:
                TipMsg tipMsg = ((ChatBean) msg.obj).getTipMsg();
                // Tip code 1005 opens the recharge dialog with isCallback "0" instead of showing
                // the tip text; an empty tip shows nothing.
                if (tipMsg.getCode() == 1005) {
                    showRechargeDialog("0");
                } else if (!TextUtils.isEmpty(tipMsg.getMsg())) {
                    Toasty.info(this, tipMsg.getMsg()).show();
                }
                break;
            case 1:
                addChatMessage((ChatBean) msg.obj);
                break;
            case 2:
                onChat((ChatBean) msg.obj);
                break;
            case 3:
                onEnter((ChatBean) msg.obj);
                break;
            case 4:
                addChatMessage((ChatBean) msg.obj);
                break;
            case 5:
                onLight((ChatBean) msg.obj);
                break;
            case 6:
                addChatMessage((ChatBean) msg.obj);
                break;
            case 8:
                // The balance is posted to other EventBus subscribers as "coin" and also kept in
                // the coin field.
                EventBus.getDefault().post(new MessageEvent("coin", ((ChatBean) msg.obj).getInfo().getData().getCuckoo()));
                coin = ((ChatBean) msg.obj).getInfo().getData().getCuckoo();
                break;
            case 9:
                onOnline((ChatBean) msg.obj);
                break;
            case 10:
                ShowGift showGift = ((ChatBean) msg.obj).getShowGift();
                String uid = showGift.getData().getUser_info().getUser_id();
                // When the gift came from the current user, the level carried in the message is
                // saved to AppConfig under "level" before the animation starts.
                if (TextUtils.equals(uid, getUserID())) {
                    String userLevel = showGift.getData().getUser_info().getLevel();
                    TLog.error("======================level=========>" + userLevel);
                    AppConfig.getAppConfig().set(this, "level", userLevel);
                }
                onShowGift((ChatBean) msg.obj);
                break;
            case 17:
                addChatMessage((ChatBean) msg.obj);
                break;
            case 14:
                onBroad((ChatBean) msg.obj);
                break;
            case 15:
                if (mRandom != null) {
                    // nextInt(3) yields 0, 1 or 2.
                    showLit(mRandom.nextInt(3));
                }
                break;
            case 16:
                addChatMessage((ChatBean) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Delegates the whole broadcast animation to PropertyAnimationUtils on the root layout, tagged
     * "systemBroadCast".
     */
    private void onBroad(ChatBean obj) {
        BroadCast broadCast = obj.getBroadCast();
        PropertyAnimationUtils.playWithAfter(this, rlLiveRoot, broadCast, roomId, "systemBroadCast");
    }

    /**
     * Converts a show-gift message into a SendGiftBean with count 1, so each message adds one to a
     * combo. It starts the animation path and updates the anchor income text.
     */
    protected void onShowGift(ChatBean obj) {
        SendGiftBean sendGiftBean = new SendGiftBean();
        ShowGift showGift = obj.getShowGift();
        sendGiftBean.setAvatar(showGift.getData().getUser_info().getAvatar());
        // Gift and user ids arrive as strings and are parsed with StringUtils.toInt, because the
        // queues key on int uids and switchPlayAnimation switches on an int gift id.
        sendGiftBean.setGiftid(StringUtils.getInsatance().toInt(showGift.getData().getGift_info().getId()));
        sendGiftBean.setGifticon(showGift.getData().getGift_info().getIcon());
        sendGiftBean.setNicename(showGift.getData().getUser_info().getNice_name());
        sendGiftBean.setGiftname(showGift.getData().getGift_info().getName());
        sendGiftBean.setUser_id(StringUtils.getInsatance().toInt(showGift.getData().getUser_info().getUser_id()));
        sendGiftBean.setGiftcount(1);
        sendGiftBean.setType(showGift.getData().getGift_info().getType());
        showGiftInit(sendGiftBean);
        tvTatolGoldNum.setText(showGift.getData().getAnchor_income());
    }

    protected void showGiftInit(SendGiftBean mSendGiftInfo) {
        mSendGiftInfo.getGiftid();
        // Type "0" gifts are queued before dispatch. If another luxury animation is running,
        // switchPlayAnimation returns early and the gift waits until the running animation ends
        // and plays the queue head.
        if (TextUtils.equals("0", mSendGiftInfo.getType())) {
            mLuxuryGiftShowQueue.add(mSendGiftInfo);
            // The current user's own luxury gift also closes the gift dialog.
            if (String.valueOf(mSendGiftInfo.getUser_id()).equals(getUserID())) {
                hideGiftDialogFragment();
            }
        }
        switchPlayAnimation(mSendGiftInfo);
    }

    private void hideGiftDialogFragment() {
        if (mGiftDialogFragment != null)
            mGiftDialogFragment.dismiss();
    }

    /**
     * Chooses an animation by gift id; every id without a case is treated as an ordinary combo
     * gift.
     */
    protected void switchPlayAnimation(SendGiftBean mSendGiftBean) {
        switch (mSendGiftBean.getGiftid()) {
            case 96:
                showBigGiftAnimation(R.drawable.gift_love_animation, 750, 814, true);
                break;
            case 99:
                showBigGiftAnimation(R.drawable.gift_ring_animation, 650, 900, true);
                break;
            case 103:
                showBigGiftAnimation(R.drawable.gift_zan_animation, 720, 520, true);
                break;
            case 104:
                showBigGiftAnimation(R.drawable.gift_kiss_animation, 750, 978, true);
                break;
            case 97:
                showCastalAnimation();
                break;
            case 105:
                showMicrophoneAnimation();
                break;
            case 100:
                showAngelAnimation();
                break;
            case 107:
                showMatchAnimation(R.drawable.gift_milk_animation, 640, 474, true);
                break;
            case 98:
                showMatchAnimation(R.drawable.gift_car_animation, 480, 574, true);
                break;
            case 130:
                showMatchAnimation(R.drawable.gift_cruise_animation, 640, 846, true);
                break;
            case 120:
                showMatchAnimation(R.drawable.gift_propose_animation, 640, 1135, true);

                break;
            case 106:
                showMatchAnimation(R.drawable.gift_wheel_animation, 640, 1138, true);
                break;
            case 110:
                showMatchAnimation(R.drawable.gift_lover_animation, 640, 1136, true);
                break;
            case 101:
                showCuteGirlAnimation();
                break;
            case 102:
                showPandaAnimation();
                break;
            // Ids 131 and 132 share one animation and also refresh the guard avatar.
            case 131:
            case 132:
                showMatchAnimation(R.drawable.gift_blue_animation, 640, 1136, true);
                updateGuard();
                break;
            default:
                showOrdinaryGiftInit(mSendGiftBean);
                break;
        }

    }

    /**
     * Requests the anchor's guard list and shows the first entry's avatar, circle-cropped, in
     * ivShou. An empty list leaves the icon as it is, and errors are ignored.
     */
    private void updateGuard() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user_id", anchorUid);
        map.putAll(ApiFactory.getCommonParameters(this));

        Subscription subscribe = ApiFactory.getApi(this)
                .getApiServiceV2()
                .guardList(map)
                .compose(SchedulersCompat.<BaseResponse<List<GuardListBean>>>getInsatance().applyIoSchedulers())
                .subscribe(bean -> {
                    List<GuardListBean> beans = bean.getData();
                    if (beans.size() > 0) {
                        GuardListBean guardListBean = beans.get(0);
                        String avatar = guardListBean.getAvatar();
                        GlideUtil.getInstance().loadUrlImage_circle(this, avatar, ivShou, R.mipmap.default_mine);
                    }

                }, throwable -> {
                });

        addSubscription(subscribe);
    }

    /**
     * 播放默认豪华礼物动画
     *
     * @param giftImg 礼物对应的图片序列帧
     */
    private void showBigGiftAnimation(int giftImg, int width, int height, boolean isAlpha) {
        // Only one luxury animation runs at a time; a call made while one is running returns at
        // once and leaves its gift queued.
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
        } else {
            return;
        }
        /**
         * 创建礼物信息view*/
        final View view = getLayoutInflater().inflate(R.layout.gift_animation_content, viewLiveContent, false);
        ImageView animationView = (ImageView) view.findViewById(R.id.iv_show_gift);
        viewLiveContent.addView(view);
        // Plays the frame set from XML. When the last frame ends, it waits 1000 ms, removes the
        // view, drops the queue head, clears the flag and starts the next queued gift.
        AnimationDrawableUtils.animateRawManuallyFromXML(giftImg, animationView, null,
                new Runnable() {

                    @Override
                    public void run() {
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //从礼物队里中删除礼物

                                    if (viewLiveContent != null) {
                                        viewLiveContent.removeView(view);
                                        // The head is taken to be the gift that just finished,
                                        // which holds as long as gifts are played in queue order.
                                        if (mLuxuryGiftShowQueue.size() > 0) {
                                            mLuxuryGiftShowQueue.remove(0);
                                        }
                                        giftAnimationPlayEnd = true;
                                        if (mLuxuryGiftShowQueue.size() > 0) {
                                            // 当前没有正在播放的礼物动画，且队列中还有礼物,执行下一条礼物动画
                                            if (mHandler != null) {
                                                switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                            }
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                });
    }

    // 城堡动画是否在播放第一遍
    boolean isFirst = true;

    /**
     * Castle sequence: the castle fades in and rises 50 px over 1000 ms. Flowers then fade in over
     * 3000 ms while purple fireworks scale in, and fireworks hand over purple to blue to pink to
     * yellow at 1000 ms each. The whole sequence then plays a second time before the queue
     * advances.
     */
    protected void showCastalAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
        } else {
            return;
        }
        final View view = getLayoutInflater().inflate(R.layout.gift_castle_animation, viewLiveContent, false);
        viewLiveContent.addView(view);
        ImageView mIvCastle = (ImageView) view.findViewById(R.id.iv_castle);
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
                ImageView mLeftFlower = (ImageView) view.findViewById(R.id.iv_left_flower);
                mLeftFlower.setVisibility(View.VISIBLE);
                ImageView mRightFlower = (ImageView) view.findViewById(R.id.iv_right_flower);
                mRightFlower.setVisibility(View.VISIBLE);
                Animation alphaAnimation2 = new AlphaAnimation(0, 1);
                alphaAnimation2.setFillAfter(true);
                alphaAnimation2.setDuration(3000);
                mLeftFlower.setAnimation(alphaAnimation2);
                mRightFlower.setAnimation(alphaAnimation2);
                alphaAnimation2.start();

                mIvPurple.setVisibility(View.VISIBLE);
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
                                                                // After the first pass the flag is cleared so that
                                                                // the recursive call passes the entry guard; the
                                                                // second pass resets isFirst and pops the queue.
                                                                if (isFirst) {
                                                                    isFirst = false;
                                                                    giftAnimationPlayEnd = true;
                                                                    // 再播放一遍
                                                                    showCastalAnimation();
                                                                } else {
                                                                    isFirst = true;

                                                                    if (mLuxuryGiftShowQueue.size() > 0) {
                                                                        mLuxuryGiftShowQueue.remove(0);
                                                                    }
                                                                    giftAnimationPlayEnd = true;
                                                                    if (mLuxuryGiftShowQueue.size() > 0) {
                                                                        // 当前没有正在播放的礼物动画，且队列中还有礼物,执行下一条礼物动画
                                                                        if (mHandler != null) {
                                                                            switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                                                        }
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

    /**
     * Fades one firework out and scales the next in from its centre over the same 1000 ms. The
     * optional listener is attached to the scale-in, so the next step starts when the new firework
     * is full size.
     */
    private void fireworksShow(final ImageView disappearFireworks, final ImageView showFireworks, Animation.AnimationListener animationListener) {
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(1000);
        disappearFireworks.setAnimation(alphaAnimation);
        alphaAnimation.start();
        showFireworks.setVisibility(View.VISIBLE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        showFireworks.setAnimation(scaleAnimation);
        scaleAnimation.start();
        if (animationListener != null) {
            scaleAnimation.setAnimationListener(animationListener);
        }
    }


    /**
     * 播放礼物动画
     *
     * @param imgRes 礼物对应的图片序列帧
     */
    protected void showMatchAnimation(int imgRes, int width, int height, boolean isAlpha) {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
        } else {
            return;
        }
        /**
         * 创建礼物信息view*/
        final View view = getLayoutInflater().inflate(R.layout.gift_animation_content, viewLiveContent, false);
        // This image is stretched to the screen width, with its height kept in the frame aspect
        // ratio.
        final ImageView animationView = (ImageView) view.findViewById(R.id.iv_show_m);
        ViewGroup.LayoutParams params = animationView.getLayoutParams();
        params.width = mScreenWidth;
        // Multiplying before dividing keeps the integer result exact enough, e.g. a 1080 px screen
        // with 640x1136 frames gives 1080*1136/640 = 1917 px.
        params.height = mScreenWidth * height / width;
        animationView.setLayoutParams(params);
        viewLiveContent.addView(view);
        AnimationDrawableUtils.animateRawManuallyFromXML(imgRes, animationView, null, new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) {
                    // After the last frame, the image fades out over 500 ms, and the view is
                    // removed and the queue advanced only when that fade ends.
                    Animation animation = new AlphaAnimation(1, 0);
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

                                if (mLuxuryGiftShowQueue.size() > 0) {
                                    // 当前没有正在播放的礼物动画，且队列中还有礼物,执行下一条礼物动画
                                    if (mHandler != null) {
                                        switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                    }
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

    /**
     * 播放求婚动画
     */
    protected void showProposeAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
        } else {
            return;
        }
        final View view = getLayoutInflater().inflate(R.layout.gift_animation_content, viewLiveContent, false);
        ImageView animationView = (ImageView) view.findViewById(R.id.iv_show_m);
        viewLiveContent.addView(view);
        AnimationDrawableUtils.animateRawManuallyFromXML(R.drawable.gift_propose_animation, animationView, null, new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) {
                    Animation animation = new AlphaAnimation(1, 0);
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

                                if (mLuxuryGiftShowQueue.size() > 0) {
                                    // 当前没有正在播放的礼物动画，且队列中还有礼物,执行下一条礼物动画
                                    if (mHandler != null) {
                                        switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                    }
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

    // 播放话筒动画
    protected void showMicrophoneAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
        } else {
            return;
        }
        final View view = getLayoutInflater().inflate(R.layout.gift_microphone_animation, viewLiveContent, false);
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
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int w = getWindowManager().getDefaultDisplay().getWidth();
                int h = getWindowManager().getDefaultDisplay().getHeight();
                mIvTune.setVisibility(View.VISIBLE);
                Animation anim = new TranslateAnimation(w, -w, h / 2 - 200, -300);
                anim.setDuration(2500);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mIvTune.setVisibility(View.GONE);
                        if (mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (viewLiveContent != null) {
                                        viewLiveContent.removeView(view);
                                        if (mLuxuryGiftShowQueue.size() > 0) {
                                            mLuxuryGiftShowQueue.remove(0);
                                        }
                                        giftAnimationPlayEnd = true;

                                        if (mLuxuryGiftShowQueue.size() > 0) {
                                            // 当前没有正在播放的礼物动画，且队列中还有礼物,执行下一条礼物动画
                                            if (mHandler != null) {
                                                switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                            }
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
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Started after the listener is attached, so the end callback cannot be missed.
        animSet.start();
    }

    AnimationDrawable angelAnimationDrawable;

    // 播放天使动画
    protected void showAngelAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
        } else {
            return;
        }
        final View view = getLayoutInflater().inflate(R.layout.gift_animation_content, viewLiveContent, false);
        final ImageView animation = (ImageView) view.findViewById(R.id.iv_show_gift);
        animation.setImageResource(R.drawable.gift_angel_animation);
        int w = getWindowManager().getDefaultDisplay().getWidth();
        int h = getWindowManager().getDefaultDisplay().getHeight();
        viewLiveContent.addView(view);
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("translationX", -w / 3, 0f);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY", h / 3, 0f);
        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f);
        PropertyValuesHolder pvh4 = PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(animation, pvh1, pvh2, pvh3, pvh4);
        animator.setDuration(2000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The drawable set from gift_angel_animation must be an AnimationDrawable, or this
                // cast throws.
                angelAnimationDrawable = (AnimationDrawable) animation.getDrawable();
                // 执行动画
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Summing the frame durations makes cleanup run after exactly one pass,
                        // e.g. 20 frames of 80 ms give a 1600 ms delay.
                        int duration = 0;
                        for (int i = 0; i < angelAnimationDrawable.getNumberOfFrames(); ++i) {
                            duration += angelAnimationDrawable.getDuration(i);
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


                                        if (mLuxuryGiftShowQueue.size() > 0) {
                                            // 当前没有正在播放的礼物动画，且队列中还有礼物,执行下一条礼物动画
                                            if (mHandler != null) {
                                                switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                            }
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

    // 播放萌妹子动画
    protected void showCuteGirlAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
        } else {
            return;
        }
        final View view = getLayoutInflater().inflate(R.layout.gift_cute_girl, viewLiveContent, false);
        viewLiveContent.addView(view);
        final ImageView ivGirl2 = (ImageView) view.findViewById(R.id.iv_girl2);
        // Measuring with unspecified specs gives the image's natural width before layout, so the
        // slide distances below are real pixel values instead of 0.
        ivGirl2.measure(0, 0);
        RotateAnimation rotateAnimation = new RotateAnimation(-30, -60, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        Animation translateAnimation = new TranslateAnimation(ivGirl2.getMeasuredWidth(), ivGirl2.getMeasuredWidth() / 4, 0f, 0f);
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
                ImageView ivGirl1 = (ImageView) view.findViewById(R.id.iv_girl1);
                ivGirl1.setVisibility(View.VISIBLE);
                ivGirl1.measure(0, 0);
                RotateAnimation rotateAnimation = new RotateAnimation(30, 60, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000);
                Animation translateAnimation = new TranslateAnimation(-ivGirl1.getMeasuredWidth(), -ivGirl1.getMeasuredWidth() / 5, 0f, 0f);
                translateAnimation.setDuration(1000);
                Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1000);
                AnimationSet set1 = new AnimationSet(true);
                set1.addAnimation(scaleAnimation);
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

                        Animation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setFillAfter(true);
                        alphaAnimation.setDuration(1000);
                        RotateAnimation rotateAnimation = new RotateAnimation(-60, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(1000);
                        Animation translateAnimation = new TranslateAnimation(ivGirl2.getMeasuredWidth() / 4, ivGirl2.getMeasuredWidth(), 0f, 0f);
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
                                Animation alphaAnimation = new AlphaAnimation(1, 0);
                                alphaAnimation.setFillAfter(true);
                                alphaAnimation.setDuration(1000);
                                Animation translateAnimation = new TranslateAnimation(-ivGirl1.getMeasuredWidth() / 5, -ivGirl1.getMeasuredWidth(), 0f, 0f);
                                translateAnimation.setDuration(1000);
                                RotateAnimation rotateAnimation = new RotateAnimation(60, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                rotateAnimation.setDuration(1000);
                                AnimationSet set4 = new AnimationSet(true);
                                set4.addAnimation(alphaAnimation);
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
                                            mHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (viewLiveContent != null) {
                                                        viewLiveContent.removeView(view);
                                                        if (mLuxuryGiftShowQueue.size() > 0) {
                                                            mLuxuryGiftShowQueue.remove(0);
                                                        }
                                                        giftAnimationPlayEnd = true;
                                                        if (mLuxuryGiftShowQueue.size() > 0) {
                                                            // 当前没有正在播放的礼物动画，且队列中还有礼物,执行下一条礼物动画
                                                            if (mHandler != null) {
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

    AnimationDrawable pandaAnimationDrawable;

    // 播放熊猫动画
    protected void showPandaAnimation() {
        if (giftAnimationPlayEnd) {
            giftAnimationPlayEnd = false;
        } else {
            return;
        }
        final View view = getLayoutInflater().inflate(R.layout.gift_panda_animation_layout, viewLiveContent, false);
        viewLiveContent.addView(view);
        final ImageView mPanda1 = (ImageView) view.findViewById(R.id.iv_panda_1);
        final ImageView mPanda2 = (ImageView) view.findViewById(R.id.iv_panda2);
        final ImageView mLand = (ImageView) view.findViewById(R.id.iv_land);
        final View mBalloon = view.findViewById(R.id.iv_balloon);

        int w = getWindowManager().getDefaultDisplay().getWidth();
        int h = getWindowManager().getDefaultDisplay().getHeight();
        ObjectAnimator landAnimator = ObjectAnimator.ofFloat(mLand, "translationY", 100f, 0f);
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
                // The land dips 80 px over 1000 ms and then returns to 0 over 500 ms.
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
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("translationX", -w / 3, 0f);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY", h / 3, -w / 4);

        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(mPanda1, pvh1, pvh2);
        ObjectAnimator animator11 = ObjectAnimator.ofPropertyValuesHolder(mBalloon, pvh1, pvh2);

        animator2.setDuration(3000).start();
        animator11.setDuration(3000).start();
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPanda1.setImageResource(R.mipmap.gift_panda_2);
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
                PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY", 0f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mPanda1, pvh2, alpha);
                animator.setDuration(2000).start();
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mPanda2.setVisibility(View.VISIBLE);
                        // mPanda2's drawable must be an AnimationDrawable for this cast; its frame
                        // durations set the delay before cleanup, as in the angel animation.
                        pandaAnimationDrawable = (AnimationDrawable) mPanda2.getDrawable();
                        // 执行动画
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int duration = 0;
                                for (int i = 0; i < pandaAnimationDrawable.getNumberOfFrames(); ++i) {
                                    duration += pandaAnimationDrawable.getDuration(i);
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

                                                if (mLuxuryGiftShowQueue.size() > 0) {
                                                    // 当前没有正在播放的礼物动画，且队列中还有礼物,执行下一条礼物动画
                                                    if (mHandler != null) {
                                                        switchPlayAnimation(mLuxuryGiftShowQueue.get(0));
                                                    }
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
                // The balloon continues to (w/2+100, -h+300) over 4000 ms, e.g. (640, -1620) on
                // 1080x1920, and nothing waits for it to finish.
                PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("translationX", w / 2 + 100);
                PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY", -h + 300);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mBalloon, pvh1, pvh2);
                animator.setDuration(4000).start();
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
     * 显示普通礼物
     *
     * @param mSendGiftInfo
     */
    protected void showOrdinaryGiftInit(SendGiftBean mSendGiftInfo) {
        //检查礼物队列里有没有当前用户
        boolean isShow = false;
        // Local flag, not the castle field: true when this sender had no queue entry before this
        // gift.
        boolean isFirst = false;
        boolean isNewGift;
        //该用户正在显示的礼物view
        View mShowGiftLayout = mGiftShowNow.get(mSendGiftInfo.getUser_id());
        // Stamping the send time here starts or extends the 4-second combo window that
        // timingDelGiftAnimation checks.
        mSendGiftInfo.setSendTime(System.currentTimeMillis());
        // Example: the first gift from uid 7 stores the bean and sets isFirst. Then isNewGift
        // compares the bean with itself and is false, and the new row slides in showing X1.
        if (mGiftShowQueue.get(mSendGiftInfo.getUser_id()) == null) {
            mGiftShowQueue.put(mSendGiftInfo.getUser_id(), mSendGiftInfo);
            isFirst = true;
        }
        //礼物有没有改变
        isNewGift = mSendGiftInfo.getGiftid() != mGiftShowQueue.get(mSendGiftInfo.getUser_id()).getGiftid();
        // A row is created only for a sender with no row on screen while fewer than two rows
        // exist. A third sender's gift stays in mGiftShowQueue until a slot frees.
        if (mGiftShowNow.size() < 2 && mShowGiftLayout == null) {
            mShowGiftLayout = initShowEvenSentSendGift(mSendGiftInfo);
            isShow = true;
        }
        if (mShowGiftLayout != null) {
            //礼物队列中有，显示正在显示中
            isShow = true;
        }

        // A different gift from a sender already on screen resets the row to the new icon, name
        // and X1. It replaces the queue entry, so the combo restarts from the new bean's count.
        if (isNewGift && mShowGiftLayout != null) {
            ((AvatarView) mShowGiftLayout.findViewById(R.id.av_gift_icon)).setAvatarUrl(mSendGiftInfo.getGifticon());

            ((TextView) mShowGiftLayout.findViewById(R.id.tv_show_gift_num)).setText("X1");
            ((TextView) mShowGiftLayout.findViewById(R.id.tv_gift_gname)).setText(mSendGiftInfo.getGiftname());
            mGiftShowQueue.put(mSendGiftInfo.getUser_id(), mSendGiftInfo);
        }
        // A repeat of the same gift adds one to the stored count, e.g. the second identical gift
        // from uid 7 turns 1 into 2 and shows X2. This also happens while the sender is still
        // waiting off screen.
        if (!isFirst && !isNewGift) {
            mGiftShowQueue.get(mSendGiftInfo.getUser_id()).setGiftcount(mGiftShowQueue.get(mSendGiftInfo.getUser_id()).getGiftcount() + 1);
        }
        //在屏幕面前没有此礼物显示
        //队列中有此礼物，且正在显示中
        if (isShow && isFirst) {
            showEvenSentGiftAnimation(mShowGiftLayout, mSendGiftInfo, 1);
        } else if (isShow && !isNewGift) {
            showGiftNumAnimation((TextView) mShowGiftLayout.findViewById(R.id.tv_show_gift_num), mSendGiftInfo.getUser_id());
        }
    }

    /**
     * 初始化普通礼物item
     *
     * @param mSendGiftInfo
     */
    protected View initShowEvenSentSendGift(SendGiftBean mSendGiftInfo) {
        View view = getLayoutInflater().inflate(R.layout.item_show_gift_animator, null);

        if (mShowGiftFirstUid == 0) {
            mShowGiftFirstUid = mSendGiftInfo.getUser_id();
        } else {
            mShowGiftSecondUid = mSendGiftInfo.getUser_id();
        }
        //放入正在显示的礼物map里面
        // 以后新来的礼物也是判断用户有没有在队列中,假如在队列中，则添加礼物数量并显示连击动画，假如不在就添加到礼物显示队列
        mGiftShowNow.put(mSendGiftInfo.getUser_id(), view);
        return view;
    }

    /**
     * Fills the row with the sender's avatar, name and gift, then slides it in 340 px from the
     * left over 300 ms. It then pops the count, slides the gift icon in over 500 ms, and polls
     * every 1000 ms until the combo expires.
     */
    protected void showEvenSentGiftAnimation(View mShowGiftLayout, final SendGiftBean gitInfo, int num) {
        final AvatarView mGiftIcon = (AvatarView) mShowGiftLayout.findViewById(R.id.av_gift_icon);
        final TextView mGiftNum = (TextView) mShowGiftLayout.findViewById(R.id.tv_show_gift_num);

        ((AvatarView) mShowGiftLayout.findViewById(R.id.av_gift_uhead)).setAvatarUrl(gitInfo.getAvatar());
        ((TextView) mShowGiftLayout.findViewById(R.id.tv_gift_uname)).setText(gitInfo.getNicename());
        ((TextView) mShowGiftLayout.findViewById(R.id.tv_gift_gname)).setText(gitInfo.getGiftname());

        mGiftIcon.setAvatarUrl(gitInfo.getGifticon());

        if (llShowGiftAnimator != null)
            llShowGiftAnimator.addView(mShowGiftLayout);

        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mShowGiftLayout, "translationX", -340, 0);
        oa1.setDuration(300);
        oa1.start();
        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showGiftNumAnimation(mGiftNum, gitInfo.getUser_id());
                ObjectAnimator mGiftIconAnimator = ObjectAnimator.ofFloat(mGiftIcon, "translationX", -340, 0);
                mGiftIconAnimator.setDuration(500);
                mGiftIconAnimator.start();
                //记录礼物所在的位置
                final int index = mShowGiftFirstUid == gitInfo.getUser_id() ? 1 : 2;
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 在显示时间结束后执行取消动画，否则继续监听
                            if (timingDelGiftAnimation(index)) {
                                if (mHandler != null) {
                                    mHandler.postDelayed(this, 1000);
                                }
                            } else {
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
     * 礼物数量增加
     *
     * @param tv
     * @param uid
     */
    protected void showGiftNumAnimation(final TextView tv, int uid) {
        tv.setText("X" + mGiftShowQueue.get(uid).getGiftcount());
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 0.2f, 1f);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 0.2f, 1f);
        ObjectAnimator.ofPropertyValuesHolder(tv, p1, p2).setDuration(200).start();
        //更新连击时间
        mGiftShowQueue.get(uid).setSendTime(System.currentTimeMillis());
    }

    /**
     * 礼物连击判定取消动画显示
     *
     * @param index
     */
    protected boolean timingDelGiftAnimation(final int index) {

        //检测礼物连击是不是在时间内结束
        int id = (index == 1) ? mShowGiftFirstUid : mShowGiftSecondUid;
        SendGiftBean mSendGiftInfo = mGiftShowQueue.get(id);
        if (mSendGiftInfo != null) {
            if (!(System.currentTimeMillis() - mSendGiftInfo.getSendTime() > 4000)) {
                return true;
            } else if (llShowGiftAnimator != null) {
                llShowGiftAnimator.removeView(mGiftShowNow.get(id));
                mGiftShowQueue.remove(id);
                mGiftShowNow.remove(id);
                if (index == 1) {
                    mShowGiftFirstUid = 0;
                } else {
                    mShowGiftSecondUid = 0;
                }
                if (mGiftShowQueue.size() != 0) {
                    // HashMap iteration order is not arrival order, so the sender promoted is the
                    // first one found, not necessarily the one who waited longest.
                    for (Map.Entry<Integer, SendGiftBean> entry : mGiftShowQueue.entrySet()) {
                        SendGiftBean sendGift = entry.getValue();
                        if (mShowGiftFirstUid != sendGift.getUser_id() && mShowGiftSecondUid != sendGift.getUser_id()) {
                            View view = initShowEvenSentSendGift(sendGift);
                            showEvenSentGiftAnimation(view, sendGift, 1);
                            break;
                        }
                    }
                }
                return false;
            }
        }
        // A slot with no queue entry, or an expired row when llShowGiftAnimator is null, also
        // returns true, so polling continues.
        return true;
    }

    /**
     * 加入聊天消息记录
     *
     * @param c
     */
    protected void addChatMessage(ChatBean c) {

        //防止oom，删除旧消息
        if (mListChats.size() > 100) {
            mListChats.remove(0);
        }
        mListChats.add(c);
        mChatListAdapter.notifyDataSetChanged();
        if (lvLiveRoom != null) {
            lvLiveRoom.setSelection(mListChats.size() - 1);
        }
    }

    /**
     * Sets the count text, and refreshes the audience strip only when the server marks need_pull
     * as 1.
     */
    protected void onOnline(ChatBean obj) {
        OnlineTotal onlineTotal = obj.getOnlineTotal();
        if (onlineTotal != null) {
            if (tvLiveNum != null) {
                tvLiveNum.setText(String.format("%s人", onlineTotal.getData().getTotal()));
                if (onlineTotal.getData().getNeed_pull() == 1) {
                    getAudienceList();
                }
            }
        }
    }


    protected void onLight(ChatBean obj) {
        addChatMessage(obj);
    }

    /**
     * Type 1 is a chat row and type 2 is danmaku; for the current user's own danmaku, the level in
     * the message is saved to AppConfig first.
     */
    protected void onChat(ChatBean obj) {
        ChatMsg chatMsg = obj.getChatMsg();
        TLog.log("onDataAvailable 聊天消息" + chatMsg.toString());
        if (chatMsg.getData().getType() == 1) {
            addChatMessage(obj);
        } else if (chatMsg.getData().getType() == 2) {
            String uid = chatMsg.getData().getUser_info().getUser_id();
            if (TextUtils.equals(uid, getUserID())) {
                String userLevel = chatMsg.getData().getUser_info().getLevel();
                TLog.error("======================level=========>" + userLevel);
                AppConfig.getAppConfig().set(this, "level", userLevel);
            }
            addDanmu(obj);
        }
    }

    /**
     * Loads the sender's avatar as a Bitmap and then queues the danmaku. On failure the default
     * no-user image is used instead, so a broken avatar still produces the comment.
     */
    protected void addDanmu(final ChatBean c) {
        final SoftReference<ChatBean> refChatBean = new SoftReference<>(c);
        Glide.with(this).asBitmap().load(c.getChatMsg().getData().getUser_info().getAvatar())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        DanMu danMu = new DanMu(
                                0,
                                c.getChatMsg().getData().getUser_info().getUser_id(),
                                "Comment",
                                resource,
                                c.getChatMsg().getData().getContent(),
                                refChatBean

                        );
                        danMuControl.addDanmu(danMu, c.getChatMsg().getData().getUser_info().getNice_name(), 0);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_nouser);
                        DanMu danMu = new DanMu(
                                0,
                                c.getChatMsg().getData().getUser_info().getUser_id(),
                                "Comment",
                                bitmap,
                                c.getChatMsg().getData().getContent(),
                                refChatBean

                        );
                        danMuControl.addDanmu(danMu, c.getChatMsg().getData().getUser_info().getNice_name(), 0);
                    }
                });

    }

    //进入房间
    protected void onEnter(ChatBean obj) {
        EnterMsg enterMsg = obj.getEnterMsg();
        if (enterMsg.getData().getType() == 0) {
            addChatMessage(obj);
        } else if (enterMsg.getData().getType() == 1) {
            //用户进入
            joinRoomAnimation(enterMsg.getData().getUser_info());
            addChatMessage(obj);

        }
    }

    /**
     * The queue head is the banner on screen, so a new entry starts playback only when it is the
     * sole entry; later entries wait for the running banner to chain to them.
     */
    private void joinRoomAnimation(EnterMsg.DataBean.UserInfoBean userInfo) {
        mJoinRoomAnimationQueue.add(userInfo);
        if (mJoinRoomAnimationQueue.size() == 1) {
            startJoinRoomAnimation();
        }
    }

    private void startJoinRoomAnimation() {
        EnterMsg.DataBean.UserInfoBean userInfo = mJoinRoomAnimationQueue.get(0);
        // Three spaces and the level get a 14 dp size, and black from index 1 on, e.g. level "12"
        // gives "   12" with size over 0 to 5 and colour over 1 to 5. The name text appended after
        // it has the TextView's default style.
        SpannableStringBuilder name = new SpannableStringBuilder("   " + userInfo.getLevel());
        name.setSpan(new AbsoluteSizeSpan(14, true), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 1, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.append("        " + userInfo.getNice_name() + "进入房间");
        tvLiveJoinRoomAnimation.setText(name);


        // Each banner slides from the screen width to 0 over 1500 ms and holds for 1500 ms. It is
        // then moved back off screen, removed from the queue and followed by the next entry, so
        // each entry takes about 3 seconds.
        ObjectAnimator animation = ObjectAnimator.ofFloat(tvLiveJoinRoomAnimation, "translationX", DimensUtil.getInsatance().getwidthPixels(this), 0);
        animation.setDuration(1500);
        animation.start();
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvLiveJoinRoomAnimation.setX(DimensUtil.getInsatance().getwidthPixels(ShowLiveActivityBase.this));
                            mJoinRoomAnimationQueue.remove(0);
                            if (mJoinRoomAnimationQueue.size() != 0) {

                                startJoinRoomAnimation();
                            }
                        }
                    }, 1500);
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
     * Opens the guard list for the anchor at the bottom of the root layout.
     */
    private void showGuardPopwindow() {
        ShowListPopupWindow pw = new ShowListPopupWindow(this, anchorUid);
        pw.showAtLocation(rlLiveRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the management popup for this room and anchor at the bottom of the root layout.
     */
    protected void showManagePopwindow() {
        ManagerPopupWindow pw = new ManagerPopupWindow(this, roomId, anchorUid);
        pw.showAtLocation(rlLiveRoot, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces the audience strip with the server's current online list for the room; a failure
     * only shows a toast.
     */
    private void getAudienceList() {
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.putAll(ApiFactory.getCommonParameters(mthis));

        Subscription subscribe = api.onlineAudience(map)
                .compose(SchedulersCompat.<BaseResponse<List<OnlineAudienceBean>>>getInsatance().applyIoSchedulers())
                .subscribe(bean -> {
                    audienceAdapter.clear();
                    List<OnlineAudienceBean> list = bean.getData();
                    audienceAdapter.addList(list);
                    audienceAdapter.notifyDataSetChanged();
                }, throwable -> {
                    throwable.printStackTrace();
                    Toasty.info(this, "获取数据失败！").show();
                });

        addSubscription(subscribe);

    }

    /**
     * Status 0 shows the follow button. Any other status confirms the follow: the button is
     * hidden, a 关注成功 toast is shown and the room is notified over the socket.
     */
    protected void getFollow(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("user_id", userId);

        Subscription subscribe = api.getFollow(map).compose(SchedulersCompat.<BaseResponse<LiveSetBean>>getInsatance().applyIoSchedulers())
                .subscribe(bean -> {
                    if (bean.getData().getStatus() == 0) {
                        tvAttention.setVisibility(View.VISIBLE);
                    } else {
                        if (tvAttention != null)
                            tvAttention.setVisibility(View.GONE);
                        Toasty.info(this, "关注成功").show();
                        if (wsChatService != null)
                            wsChatService.sendFollow(roomId, getUserID());
                        tvAttention.setVisibility(View.GONE);
                    }
                }, throwable -> {
                });

        addSubscription(subscribe);

    }

    /**
     * Acts as a toggle on one reused fragment: if it is already added it is dismissed, otherwise
     * it is shown with the given isCallback argument.
     */
    protected void showRechargeDialog(String isCallback) {
        if (rechargeDialogFragment == null) {
            rechargeDialogFragment = new ShortcutRechargeDialogFragment();
        }
        if (rechargeDialogFragment.isAdded()) {
            rechargeDialogFragment.dismiss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("isCallback", isCallback);
            rechargeDialogFragment.setArguments(bundle);

            rechargeDialogFragment.show(getSupportFragmentManager(), "ShortcutRechargeDialogFragment", true);
        }
    }


}
