/*
 * Shows one video's detail screen: a player in the top area, the video's comments in a
 * RecyclerView with pull-to-refresh and load-more, and a bottom bar for posting a comment with
 * optional emoji or a photo. initView sizes the player area, creates the adapters and starts three
 * loads: the video detail, the report reasons (cached in application properties) and a background
 * scan of device images. A successful detail response calls setVideoInfo, then fetches the first
 * comment page and the share parameters. Sending a comment with a confirmed picture requests a
 * Qiniu token, uploads the file and then calls pushComment; without a picture it calls pushComment
 * directly. A global-layout listener on the root infers the soft keyboard's state to size and hide
 * the emoji/photo panel, and onEvent applies bus events for payment, VIP, likes, shares and
 * collection.
 */
package com.selretor.phonelive.ui.activity;

import android.Manifest;
import com.selretor.phonelive.config.AppConfig;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.ChangeState;
import com.selretor.phonelive.entity.response.CommentResponse;
import com.selretor.phonelive.entity.response.MessageEvent;
import com.selretor.phonelive.entity.response.QiniuTokenInfo;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.ShareResponse;
import com.selretor.phonelive.entity.response.VideoComment;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.BaseEvent;
import com.selretor.phonelive.event.CommentToActivityEvent;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.PayVideoManagerEvent;
import com.selretor.phonelive.event.PopReportViewEvent;
import com.selretor.phonelive.event.RefreshVideoDetailEvent;
import com.selretor.phonelive.event.UpdateCommentEvent;
import com.selretor.phonelive.event.UpdateShareNumsEvent;
import com.selretor.phonelive.event.VideoOpenVipEvent;
import com.selretor.phonelive.ui.adapter.VideoInfoAdapter;
import com.selretor.phonelive.ui.adapter.VideoSelectImageAdapter;
import com.selretor.phonelive.ui.fragment.dialog.ImageDialogFragment;
import com.selretor.phonelive.utils.AppManager;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.MyLinearLayoutManager;
import com.selretor.phonelive.utils.PaydoudouWarnUtil;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.TLog;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.UMengUtil;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.videoplayer.MyJZVideoPlayerStandard;
import com.selretor.phonelive.view.MoreViewDialog;
import com.selretor.phonelive.view.ReportViewDialog;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;
import com.jakewharton.rxbinding.view.RxView;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.utils.ImageCaptureManager;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 视频详情页
 */
@RuntimePermissions
public class VideoInfoActivity extends BaseActivity implements View.OnClickListener, IEventBus, ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener {
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_videoback)
    ImageView ivBack;
    @BindView(R.id.tv_pinglun)
    TextView tvPinglun;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    /**
     * setVideoInfo gives this player its video url and cover images, initData hooks its completion
     * callback, and onPause releases it through JZVideoPlayer.releaseAllVideos.
     */
    @BindView(R.id.nvp_videoDetail)
    MyJZVideoPlayerStandard nvpVideoDetail;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_okphoto)
    TextView tvOkphoto;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.fl_picture)
    RelativeLayout flpicture;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.gv_view_picture)
    GridView gv_view_picture;
    @BindView(R.id.tv_fenxiang)
    TextView tvFenxiang;
    @BindView(R.id.tv_shoucang)
    TextView tvShoucang;
    @BindView(R.id.ibtn_qq)
    TextView ibtnQq;
    @BindView(R.id.ibtn_qqspace)
    TextView ibtnQqspace;
    @BindView(R.id.ibtn_sina)
    TextView ibtnSina;
    @BindView(R.id.ibtn_wxfriend)
    TextView ibtnWxfriend;
    @BindView(R.id.ibtn_circle)
    TextView ibtnCircle;
    /**
     * Pay-to-watch overlay; initView gives it the same width and height as the player area and
     * hides it, and the pay gate in setVideoInfo and onEvent toggles it.
     */
    @BindView(R.id.ll_viewpaytowatch)
    LinearLayout llViewpaytowatch;
    @BindView(R.id.iv_selectedimage)
    ImageView ivSelectedimage;
    @BindView(R.id.rl_inputbuttom)
    RelativeLayout rlinputbuttom;
    /**
     * Layer shown together with the input bar; a tap on it collapses the bar, both panes and the
     * keyboard.
     */
    @BindView(R.id.ll_dianjimianban)
    LinearLayout llDianjimianban;
    @BindView(R.id.tv_restart)
    TextView tvRestart;
    @BindView(R.id.iv_select_photo)
    ImageView ivSelectPhoto;
    @BindView(R.id.ll_restart)
    LinearLayout llRestart;
    @BindView(R.id.chatbox_open)
    ImageView ivselectFace;
    @BindView(R.id.tv_openvip)
    TextView tvOpenvip;
    @BindView(R.id.fl_emogi)
    FrameLayout flEmogi;
    /**
     * End-of-video overlay, made visible by the completion listener in initData and hidden again
     * by tvRestart.
     */
    @BindView(R.id.ll_viewvideoend)
    RelativeLayout llViewvideoend;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_turation)
    TextView tvTuration;
    /**
     * Comment input bar; onKeyDown checks its visibility to decide whether back only closes the
     * bar.
     */
    @BindView(R.id.rl_visiablepanl)
    RelativeLayout rlVisiablepanl;
    @BindView(R.id.et_comment)
    ExpressionEditText etComment;
    /**
     * Holds the emoji pane (flEmogi) and the photo pane (flpicture); the layout listener sets its
     * height from the measured keyboard height so an open pane takes the keyboard's place.
     */
    @BindView(R.id.rl_face_panel)
    RelativeLayout rlFacePanel;
    @BindView(R.id.tvbuttom)
    TextView tvbuttom;
    /**
     * Send button; initListener throttles its clicks and restyles it as the text changes.
     */
    @BindView(R.id.tv_pushcomment)
    TextView bqmmSend;
    @BindView(R.id.rl_videoview)
    RelativeLayout rlVideoview;
    @BindView(R.id.rl_selectimage)
    RelativeLayout rlSelectimage;
    @BindView(R.id.iv_removeimage)
    ImageView ivRemoveimage;
    /**
     * loading_iv and loading_ll form the loading animation; each detail or comment response hides
     * loading_ll and shows mRefreshLayout.
     */
    @BindView(R.id.loading_iv)
    ImageView loading_iv;
    @BindView(R.id.loading_ll)
    LinearLayout loading_ll;

    /**
     * Adapter position passed in under "position" and forwarded to VideoInfoAdapter.setPosition.
     */
    private int position = 0;
    /**
     * Video id from the launch extras, used as target_id for comments; an empty value makes
     * getVideoDetail and getCommentlist show an error and finish.
     */
    private String id;
    /**
     * title through shareKey are filled by getShareParams and read by clickShareParams; shareKey
     * goes with every share call.
     */
    private String title;
    private String descr;
    private String url;
    private String thumb;
    private String shareKey;
    private MyLinearLayoutManager layoutManager;
    private VideoInfoAdapter adapter;
    /**
     * The same list instance is handed to the adapter through setData, so in-place changes here
     * followed by notifyDataSetChanged redraw the comments; its last element's id is the paging
     * cursor in getCommentlist.
     */
    List<VideoComment> commentList = new ArrayList<>();
    protected int page = 1;
    /**
     * Direction of the next tvPinglun tap: true scrolls to position 2, false to position 0.
     */
    private boolean showlisttop;
    /**
     * Set by a successful detail response; submitcollect, getShareParams, the pay gate and most
     * onEvent branches read it.
     */
    private VideoInfo videoInfo;
    private boolean closeTinyWin = false;
    MoreViewDialog moreViewDialog;
    ReportViewDialog reportViewDialog;
    private VideoSelectImageAdapter selectadapter;
    /**
     * Player area size in pixels, computed in initView.
     */
    private float width = 0;
    private float height = 0;
    /**
     * Path highlighted in the picture grid but not yet confirmed; tvOkphoto or tvComment copy it
     * into selectimage.
     */
    private String selectimageString = "";
    /**
     * Confirmed local path; when non-empty, a send first uploads this file.
     */
    private String selectimage = "";
    /**
     * Remote URL of the uploaded picture, set by postImagetoQiniu and sent as "pictures"; empty
     * means a text-only comment.
     */
    private String picture = "";
    private VideoComment reComment;
    private boolean keyboardShown;
    private List<ReportList> reportLists;
    /**
     * Set true by hideKeyboard and false when the layout listener sees the keyboard open; true
     * means the next keyboard close was asked for by code, so the listener must not collapse the
     * bar.
     */
    private boolean buttonHide = true;
    /**
     * Set true once the keyboard has been seen open; together with buttonHide false it marks a
     * keyboard the user closed while typing.
     */
    private boolean inputstate = false;
    /**
     * Backing list of the picture grid, shared with selectadapter: new camera photos are inserted
     * at index 0 and scanned gallery paths from getData are appended.
     */
    private List<String> imageList = new ArrayList<String>();
    private boolean isEmogiShow;//表情图标是否显示
    private boolean isPictureShow;//照片图标是否显示
    /**
     * Non-null once the emoji pane transaction has been committed by replaceEmogi.
     */
    private ExpressionShowFragment expressionShowFragment;
    /**
     * Last measured keyboard height; a different value on a later keyboard show makes the listener
     * resize rlFacePanel again.
     */
    private int supportSoftInputHeight;
    private String type = "0";
    //七牛上传配置
    Configuration config = new Configuration.Builder().zone(AppConfig.QINIU_ZONE)
            .chunkSize(524288)
            .putThreshhold(1048576)
            .connectTimeout(10)
            .useHttps(true)
            .responseTimeout(60)
            .build();
    /**
     * Uploader built from config above: 524288-byte chunks, a 1048576-byte threshold for switching
     * to chunked upload, 10 s connect and 60 s response timeouts, HTTPS and the zone from
     * AppConfig.QINIU_ZONE.
     */
    UploadManager uploadManager = new UploadManager(config);

    /**
     * Reads the launch extras; a missing "position" becomes 0 as Bundle.getInt defaults, a missing
     * "id" leaves id null.
     */
    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);
        id = bundle.getString("id");
        position = bundle.getInt("position");
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_videoinfo;
    }

    @Override
    public boolean isSetStatusTxtBlack() {
        return false;
    }

    /**
     * True on devices AppManager reports as notched; initView also uses it to choose the soft
     * input mode.
     */
    @Override
    protected boolean isSetHeight() {
        return AppManager.getInstance().hasNotch(this, Util.getSystemModel().toUpperCase());
    }

    /**
     * Builds the views and adapters and starts the first loads; the detail request chains the
     * comment and share requests, while the report reasons and gallery scan run beside it.
     */
    @Override
    protected void initView() {
        super.initView();
        // Registered before the input bar can open so the very first keyboard show is measured.
        setListenerToRootView();
        //算出播放区域的实际区域
        width = DimensUtil.getInsatance().getwidthPixels(this);
        // e.g. a width of 1080 px gives 607.68, cast to 607 px for both the player area and the
        // pay overlay.
        height = 0.56266665f * width;
        rlVideoview.setLayoutParams(new RelativeLayout.LayoutParams((int) width, (int) height));
        llViewpaytowatch.setVisibility(View.GONE);
        llViewpaytowatch.setLayoutParams(new RelativeLayout.LayoutParams((int) width, (int) height));
        layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.RecycledViewPool recycledViewPool = recyclerView.getRecycledViewPool();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter receives the RecyclerView's own recycled-view pool.
        adapter = new VideoInfoAdapter(this, recycledViewPool);
        adapter.setPosition(position);
        recyclerView.setAdapter(adapter);
        // Content stays hidden behind the loading animation until a detail or comment response
        // arrives.
        mRefreshLayout.setVisibility(View.GONE);
        GlideUtil.getInstance().loadLocalGif(mthis, R.mipmap.video_loading, loading_iv);
        getVideoDetail();
        // Reasons are cached as JSON under "reportlist"; only an empty cache triggers reportList,
        // so after one successful fetch later visits parse the cache instead of calling the
        // server.
        if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))) {
            reportList();
        } else {
            reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance().getProperty("reportlist"), ReportList.class);
        }
        // getData creates selectadapter, so it must run before any code that uses it, including
        // setAdapter below and the select listener set in initListener.
        getData();
        gv_view_picture.setAdapter(selectadapter);
        // Notched devices get a hidden keyboard state with ADJUST_PAN; others keep the state
        // unchanged.
        if(isSetHeight()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }else{
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        }
        // Camera helper used by openCamera and by onActivityResult.
        captureManager = new ImageCaptureManager(this);
    }

    @Override
    protected void initData() {
        super.initData();
        nvpVideoDetail.setCompleteListener(new MyJZVideoPlayerStandard.onPlayCompleteListener() {
            @Override
            public void onComplete() {
                // When playback completes the end overlay becomes visible; tvRestart hides it and
                // restarts the player.
                llViewvideoend.setVisibility(View.VISIBLE);

            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListener() {
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows its active drawable and white text while the box holds any
                // character, even only spaces; the send handler still rejects whitespace-only
                // text.
                if (etComment.getText().toString().length() > 0) {
                    bqmmSend.setBackground(getResources().getDrawable(R.drawable.background_button_sendmessage_on));
                    bqmmSend.setTextColor(getResources().getColor(R.color.white));
                } else {
                    bqmmSend.setBackground(getResources().getDrawable(R.drawable.background_button_sendmessage));
                    bqmmSend.setTextColor(getResources().getColor(R.color.colorGray4));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /*文字点评列表*/
        tvPinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap scrolls to 0 because showlisttop starts false; pushComment resets
                // it to false after scrolling to the comments.
                if (showlisttop) {
                    recyclerView.smoothScrollToPosition(2);
                    showlisttop = false;
                } else {
                    recyclerView.smoothScrollToPosition(0);
                    showlisttop = true;
                }

            }
        });
        /*刷新控件*/
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh empties the comments first, so the chained getCommentlist sees
                // an empty list, sends last_id "0" and reloads from the first page.
                commentList.removeAll(commentList);
                getVideoDetail();
            }

            @Override
            public void onLoadMore() {
                // Load-more pages on from the id of the last loaded comment.
                getCommentlist();
            }

            @Override
            public void onLoadBottom() {
            }
        });

        ivRemoveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the highlighted and the confirmed picture and the grid highlight
                // (index -1), so the next send is text-only.
                selectimageString = "";
                selectimage = "";
                selectadapter.setIndex(-1);
                rlSelectimage.setVisibility(View.GONE);
                selectadapter.notifyDataSetChanged();
            }
        });
        tvOkphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing until a grid item is highlighted; on confirm it shows the
                // preview and brings the keyboard back.
                if (!selectimageString.equals("")) {
                    showKeyboard(VideoInfoActivity.this, etComment);
                    ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                    selectimage = selectimageString;
                    GlideUtil.getInstance().loadLocalImage(VideoInfoActivity.this, selectimageString, ivSelectedimage, 0);
                    rlSelectimage.setVisibility(View.VISIBLE);
                }

            }
        });
        selectadapter.setSelectLister(new VideoSelectImageAdapter.onSelectListener() {
            @Override
            public void onSelect(String str, int index) {
                // Grid index 0 opens the camera through the permission dispatcher; any other index
                // only highlights that path, which tvOkphoto or tvComment must then confirm.
                if (index == 0) {
                    VideoInfoActivityPermissionsDispatcher.openCameraWithPermissionCheck(VideoInfoActivity.this);
                } else {
                    selectimageString = str;
                    selectadapter.setIndex(index);
                    selectadapter.notifyDataSetChanged();
                }
            }
        });
        /*发表点评*/
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the bar makes the edit box focusable again, since every collapse path
                // turns focus off.
                rlVisiablepanl.setVisibility(View.VISIBLE);//输入框可见
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();//输入
                llDianjimianban.setVisibility(View.VISIBLE);
                showKeyboard(VideoInfoActivity.this, etComment);//显示输入法
                ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                ivselectFace.setImageResource(R.drawable.video_biaoqing);
                // A picture highlighted earlier is confirmed automatically when the bar reopens.
                if (!selectimageString.equals("")) {
                    selectimage = selectimageString;
                    GlideUtil.getInstance().loadLocalImage(VideoInfoActivity.this, selectimageString, ivSelectedimage, 0);
                    rlSelectimage.setVisibility(View.VISIBLE);
                }
            }
        });
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(VideoInfoActivity.this, etComment);//显示输入法
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                ivselectFace.setImageResource(R.drawable.video_biaoqing);
            }
        });
        /*选择图片*/
        ivSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on the photo icon returns to the keyboard; the first tap swaps the
                // keyboard for the photo pane and clears the emoji state, so at most one pane is
                // active. hideKeyboard marks the close as code-driven, so the layout listener
                // keeps the bar open.
                if (isPictureShow) {
                    isPictureShow = false;
                    showKeyboard(VideoInfoActivity.this, etComment);//显示输入法
                    ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                } else {
                    ivSelectPhoto.setImageResource(R.mipmap.video_photo_on);
                    isPictureShow = true;
                    flEmogi.setVisibility(View.GONE);
                    rlFacePanel.setVisibility(View.VISIBLE);
                    flpicture.setVisibility(View.VISIBLE);
                    hideKeyboard(VideoInfoActivity.this);
                    isEmogiShow = false;
                    ivselectFace.setImageResource(R.mipmap.video_biaoqing);
                }
            }
        });
        /*选择表情*/
        ivselectFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the emoji pane; replaceEmogi attaches the emoji fragment on
                // first use only.
                if (isEmogiShow) {
                    isEmogiShow = false;
                    showKeyboard(VideoInfoActivity.this, etComment);//显示输入法
                    ivselectFace.setImageResource(R.drawable.video_biaoqing);
                } else {
                    ivselectFace.setImageResource(R.drawable.video_biaoqing_on);
                    isEmogiShow = true;
                    rlFacePanel.setVisibility(View.VISIBLE);
                    flpicture.setVisibility(View.GONE);
                    flEmogi.setVisibility(View.VISIBLE);
                    replaceEmogi();
                    hideKeyboard(VideoInfoActivity.this);
                    isPictureShow = false;
                    ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                }
            }
        });

        /*分享*/
        tvFenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share sheet built around the loaded videoInfo in "share" mode, anchored to the
                // bottom.
                moreViewDialog = new MoreViewDialog(VideoInfoActivity.this, 2, null, videoInfo, -1, "share");
                moreViewDialog.showAtLocation(tvFenxiang, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        /*收藏*/
        tvShoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitcollect();
            }
        });
        tvRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the end overlay before restarting so it does not stay over the replaying
                // video.
                llViewvideoend.setVisibility(View.GONE);
                nvpVideoDetail.reStart();
            }
        });
        tvOpenvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开通会员
                Intent intent_vp = new Intent(VideoInfoActivity.this, VipCenterActivity.class);
                startActivity(intent_vp);
            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment prompt for this video with mode 0.
                PaydoudouWarnUtil.getInsatance().showPayWarnUtil(VideoInfoActivity.this, videoInfo, 0);
            }
        });
        llRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llViewpaytowatch.setVisibility(View.GONE);
                nvpVideoDetail.setState(6);
                nvpVideoDetail.reStart();
            }
        });
        //发送消息
        RxView.clicks(bqmmSend).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // throttleFirst lets one tap through per second, so a quick double tap cannot post
                // twice. Whitespace-only text only toasts; otherwise the bar collapses under a
                // progress dialog and the send takes one of two paths.
                if (etComment.getText().toString().trim().equals("")) {
                    Toasty.info(VideoInfoActivity.this, "评论内容不能为空！").show();
                } else {
                    showDialog("评论提交中，请稍后...", false);
                    rlFacePanel.setVisibility(View.GONE);
                    rlVisiablepanl.setVisibility(View.GONE);
                    llDianjimianban.setVisibility(View.GONE);
                    rlSelectimage.setVisibility(View.GONE);
                    etComment.setFocusable(false);
                    etComment.setFocusableInTouchMode(false);
                    recyclerView.smoothScrollToPosition(2);
                    // With a confirmed picture: token, upload, then pushComment from the upload
                    // callback; without one: pushComment directly.
                    if (!TextUtils.isEmpty(selectimage))
                        getQiniuToken(selectimage);
                    else
                        pushComment(etComment.getText().toString());
                }
            }
        });


        /*后退下一页*/
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llDianjimianban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap outside resets every panel flag including inputstate; foldCommentPanel
                // then also hides the picture preview.
                ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                ivselectFace.setImageResource(R.mipmap.video_biaoqing);
                isEmogiShow = false;
                isPictureShow = false;
                inputstate = false;
                llDianjimianban.setVisibility(View.GONE);
                hideKeyboard(VideoInfoActivity.this);
                rlFacePanel.setVisibility(View.GONE);
                rlVisiablepanl.setVisibility(View.GONE);
                etComment.setFocusable(false);
                etComment.setFocusableInTouchMode(false);
                foldCommentPanel();
            }
        });

    }

    /**
     * Runs only through VideoInfoActivityPermissionsDispatcher once camera and storage permissions
     * are granted; the photo comes back as REQUEST_TAKE_PHOTO in onActivityResult. A failure to
     * create the image file is printed and a missing camera app is logged, leaving the screen
     * unchanged.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openCamera() {
        try {
            Intent intent = captureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, ImageCaptureManager.REQUEST_TAKE_PHOTO);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e);
        }
    }

    /**
     * Permanently denied: shows the missing-permission dialog from AppManager.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNotAskForPostcover() {
        AppManager.getInstance().showMissingPermissionDialog(this);
    }

    /**
     * Denied this time: a toast only, the camera is not opened.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedByCamera() {
        Toasty.info(this, "该功能需要访问相关权限，不开启将无法正常工作！").show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required so the generated dispatcher can call openCamera or the denial
        // handlers after the system dialog.
        VideoInfoActivityPermissionsDispatcher.onRequestPermissionsResult(VideoInfoActivity.this, requestCode, grantResults);
    }


    /**
     * The null check on expressionShowFragment lets the transaction into fl_emogi run only the
     * first time the emoji pane opens.
     */
    private void replaceEmogi() {
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, ExpressionShowFragment.newInstance()).commit();

        }

    }

    /**
     * Common collapse: turns editing off, resets both panes and their icons, hides the keyboard
     * and every bar view including the preview. Typed text and selectimage are kept, so reopening
     * the bar and sending still carries them.
     */
    private void foldCommentPanel() {
        etComment.setFocusable(false);
        etComment.setFocusableInTouchMode(false);
        ivselectFace.setImageResource(R.mipmap.video_biaoqing);
        ivSelectPhoto.setImageResource(R.mipmap.video_photo);
        isEmogiShow = false;
        isPictureShow = false;
        hideKeyboard(this);
        rlSelectimage.setVisibility(View.GONE);
        rlVisiablepanl.setVisibility(View.GONE);
        llDianjimianban.setVisibility(View.GONE);
        rlFacePanel.setVisibility(View.GONE);
    }

    private void hideKeyboard(Activity context) {
        // buttonHide is set first so the layout listener treats the close as code-driven and does
        // not collapse the bar; peekDecorView does not create a decor view, and hiding is skipped
        // when no window token exists yet.
        buttonHide = true;
        if (context != null) {
            View v = context.getWindow().peekDecorView();
            if (null != v && null != v.getWindowToken()) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            buttonHide = true;
        }
    }

    private void showKeyboard(Activity context, View view) {
        // Only asks for the keyboard; the flags change later when the layout listener sees it
        // open.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    private void setListenerToRootView() {
        // Called on each layout of the root; it infers keyboard state from the visible frame and
        // keeps the pane flags and panel views consistent with it.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                keyboardShown = isKeyboardShown(rlRoot);
                if (rlFacePanel != null) {
                    if (keyboardShown) {
                        inputstate = true;
                        buttonHide = false;
                        // Resizing happens when the face panel is not on screen or the keyboard
                        // height changed; the pane flags are reset because the keyboard now
                        // occupies that space.
                        if (rlFacePanel.getVisibility() != View.VISIBLE || supportSoftInputHeight != getSupportSoftInputHeight()) {
                            ivselectFace.setImageResource(R.mipmap.video_biaoqing);
                            ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                            isEmogiShow = false;
                            isPictureShow = false;
                            // The listener is detached while it changes the panel height and
                            // visibility and attached again at the end of this branch.
                            rlRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            supportSoftInputHeight = getSupportSoftInputHeight();
                            int daohangHeight = Util.getDaoHangHeight(VideoInfoActivity.this);
                            if (Util.checkDeviceHasNavigationBar(VideoInfoActivity.this)) {
                                // e.g. a keyboard height of 840 px with a 126 px navigation bar
                                // gives 840 + 126 - 5 = 961; without a bar it is 835. INVISIBLE
                                // keeps that height reserved in the layout while nothing is drawn.
                                rlFacePanel.getLayoutParams().height = supportSoftInputHeight + daohangHeight - 5;
                            } else {
                                rlFacePanel.getLayoutParams().height = supportSoftInputHeight - 5;
                            }
                            Log.i("daohangHeight==", "" + rlFacePanel.getLayoutParams().height);
                            rlFacePanel.requestLayout();//请求重新布局
                            rlFacePanel.setVisibility(View.INVISIBLE);
                            rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
                        }

                    } else {
                        // The bar collapses only when the keyboard had been open (inputstate), was
                        // not closed by hideKeyboard (buttonHide false) and no pane was chosen,
                        // that is when the user dismissed the keyboard while typing.
                        if (!buttonHide) {
                            if (inputstate) {
                                if (!isEmogiShow && !isPictureShow) {
                                    ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                                    ivselectFace.setImageResource(R.mipmap.video_biaoqing);
                                    isEmogiShow = false;
                                    isPictureShow = false;
                                    etComment.setFocusable(false);
                                    etComment.setFocusableInTouchMode(false);
                                    llDianjimianban.setVisibility(View.GONE);
                                    rlFacePanel.setVisibility(View.GONE);
                                    rlVisiablepanl.setVisibility(View.GONE);
                                    buttonHide = true;
                                    inputstate = false;
                                }
                            }
                        }
                        // Regardless of that, icons of unchosen panes are reset and the face panel
                        // is removed when neither pane is chosen.
                        if (!isEmogiShow) {
                            ivselectFace.setImageResource(R.mipmap.video_biaoqing);
                        }
                        if (!isPictureShow) {
                            ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                        }
                        if (!isPictureShow && !isEmogiShow) {
                            rlFacePanel.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /*
     * 获取七牛上传凭证
     */
    private void getQiniuToken(final String filename) {
        // Requests an upload token for the confirmed picture with its local path as "filename",
        // type "comment_imgs", the device id as "meid" and "android_" plus the app version.
        // Success with data continues to postImagetoQiniu; null data toasts and closes the
        // progress dialog; any other non-success only closes it; an error closes it and toasts.
        // The comment is not posted in these failure cases.
        String imei = Util.getInsatance().getIMEI(mthis);
        int version = Util.getInsatance().getVersion(mthis);
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(this));
        map.put("meid", imei);
        map.put("v", "android_" + version);
        map.put("type", "comment_imgs");
        map.put("filename", filename);//处理名

        Subscription subscription = api.getQiniuToken(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(new Action1<BaseResponse<QiniuTokenInfo>>() {
                    @Override
                    public void call(BaseResponse<QiniuTokenInfo> response) {
                        String toJson = GsonUtils.getInsatance().beanToJson(response);
                        if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                            if (response.getData() != null) {
                                QiniuTokenInfo data = response.getData();
                                // Each "/s" and each space is removed, e.g. "ab/s c" becomes
                                // "abc".
                                String token = data.getToken().replace("/s", "").replace(" ", "");
                                // Uploads the confirmed picture the token was requested for under
                                // the server's key. data.getUrl() becomes the comment picture once the upload
                                // succeeds.
                                postImagetoQiniu(filename, data.getKey(), token, data.getUrl());
                            } else {
                                Toasty.info(VideoInfoActivity.this, "图片上传失败").show();
                                dismissDialog();
                            }
                        } else {
                            dismissDialog();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissDialog();
                        Toasty.info(VideoInfoActivity.this, "图片上传失败").show();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Uploads the local file under key with null options. Status 200 stores imageurl in picture,
     * clears the highlighted path and posts the current text; any other status shows info.error.
     * The progress dialog is closed in both cases.
     */
    private void postImagetoQiniu(String file, String key, String token, final String imageurl) {
        uploadManager.put(file, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.statusCode == 200) {
                            dismissDialog();
                            picture = imageurl;
                            selectimageString = "";
                            pushComment(etComment.getText().toString());
                        } else {
                            dismissDialog();
                            Toasty.info(VideoInfoActivity.this, info.error).show();
                        }
                    }
                }, null);

    }

    /**
     * Fetches report reasons; on success they are kept in reportLists and cached as JSON under
     * "reportlist" for initView on later visits. Failures are only logged and leave reportLists as
     * it was, so the PopReportViewEvent branch shows nothing while it is null.
     */
    public void reportList() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.reportList(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<List<ReportList>>>() {
                    @Override
                    public void call(BaseResponse<List<ReportList>> response) {
                        String toJson = GsonUtils.getInsatance().beanToJson(response);
                        Log.e("reportList==", toJson);
                        if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                            reportLists = response.getData();
                            MyApplication.getInstance().setProperty("reportlist", GsonUtils.getInsatance().beanToJson(response.getData()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        try {
                            Log.e("throwable==", throwable.getMessage());
                        } catch (Exception e) {

                        }
                    }
                });
        addSubscription(subscription);
    }

    private void getVideoDetail() {
        // Empty id: toast and finish without a request. Success reveals the content, stores and
        // applies videoInfo, then fetches comments and share parameters; a non-success response or
        // an error closes the screen.
        if (!id.equals("")) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            map.putAll(ApiFactory.getCommonParameters(mthis));
            api.getFilmFetail(map)
                    .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponse<VideoInfo>>() {
                        @Override
                        public void call(BaseResponse<VideoInfo> response) {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            loading_ll.setVisibility(View.GONE);
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            Log.e("getFilmFetail==", "" + toJson);
                            if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                                videoInfo = response.getData();
                                setVideoInfo(videoInfo);
                                // The adapter gets the details and the current list before the
                                // comment page is requested, so the header can draw while comments
                                // load.
                                adapter.setData(videoInfo, commentList);
                                getCommentlist();
                                getShareParams();//获取分享参数

                            } else {
                                finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            try {
                                mRefreshLayout.setVisibility(View.VISIBLE);
                                loading_ll.setVisibility(View.GONE);
                                Toasty.info(VideoInfoActivity.this, "数据获取失败").show();
                                finish();
                            } catch (Exception e) {
                                finish();
                            }
                        }
                    });

        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            loading_ll.setVisibility(View.GONE);
            Toasty.info(VideoInfoActivity.this, "数据异常").show();
            finish();
        }
    }

    /*
     * 收藏/取消收藏
     * data[status] 1收藏成功，0取消
     * data[total] 总收藏
     */
    private void submitcollect() {
        // Toggles the server-side collection of this video. A status of 1 marks it collected with
        // the filled icon, any other status marks it not collected; total replaces the collection
        // count either way and the adapter is redrawn. A non-success response changes nothing; an
        // error toasts.
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(this));
        map.put("target_id", videoInfo.getId());
        api.submitcollect(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<ChangeState>>() {
                    @Override
                    public void call(BaseResponse<ChangeState> response) {
                        String toJson = GsonUtils.getInsatance().beanToJson(response);
                        Log.e("submitcollect==", toJson);
                        if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                            //收藏/取消成功
                            videoInfo.setCollection_sum(response.getData().getTotal());//总收藏=total
                            if (response.getData().getStatus() == 1) {
                                videoInfo.setIs_collect(true);
                                tvShoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_choucang_on, 0, 0);
                            } else {
                                videoInfo.setIs_collect(false);
                                tvShoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_shoucang, 0, 0);
                            }
                            adapter.notifyDataSetChanged();
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        try {
                            Toasty.info(VideoInfoActivity.this, "提交失败").show();
                            Log.e("throwable==", throwable.getMessage());
                        } catch (Exception e) {

                        }
                    }
                });

    }

    private void setVideoInfo(VideoInfo videoInfo) {
        // Applies loaded details to the screen and starts playback; a null argument is ignored.
        if (videoInfo != null) {
            if (videoInfo.isIs_collect()) {
                tvShoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_choucang_on, 0, 0);
            } else {
                tvShoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_shoucang, 0, 0);
            }
            rlinputbuttom.setVisibility(View.VISIBLE);
            //开始播放数据
            if (videoInfo.getType().equals("1")) {
                //收费
                tvPay.setText(videoInfo.getFilm_price() + "\u5498\u8c37\u8c46\u8d2d\u4e70");
                // Trial text from free_duration in seconds: 150 gives 2 min 30 s, 120 gives 2 min,
                // 45 stays 45 s; only values over 59 are split into minutes. Price and trial text
                // are filled only for type "1".
                if (videoInfo.getFree_duration() > 59) {
                    //免费看多少分
                    int freetime_min = videoInfo.getFree_duration() / 60;
                    //大于一分钟且不为整数
                    if (videoInfo.getFree_duration() % 60 > 0) {
                        int freetime_sec = videoInfo.getFree_duration() % 60;
                        tvTuration.setText("可试看" + freetime_min + "分" + freetime_sec + "秒，开通VIP会员免费看");
                    } else {
                        tvTuration.setText("可试看" + freetime_min + "分" + "，开通VIP会员免费看");
                    }
                } else {
                    tvTuration.setText("可试看" + videoInfo.getFree_duration() + "秒，开通VIP会员免费看");
                }
            }
            nvpVideoDetail.setUp(videoInfo.getVideo_url(), 0, "");
            GlideUtil.getInstance().gaussianBlur(this, videoInfo.getCover_url(), nvpVideoDetail.thumb_bg);
            GlideUtil.getInstance().loadUrlImage_videobg(this, videoInfo.getCover_url(), nvpVideoDetail.thumbImageView, 0);
            String vipstatue = MyApplication.getInstance().getProperty("vip_status");
            //设置金豆解锁
            if (videoInfo.getWatched_time() >= videoInfo.getFree_duration() * 1000 && videoInfo.getType().equals("1") && !videoInfo.isIs_self()) {
                //未开通VIP，未付费
                if ((videoInfo.getType().equals("1") && !videoInfo.isIs_pay()) && !vipstatue.equals("1")) {
                    llViewpaytowatch.setVisibility(View.VISIBLE);//付费可见
                } else {
                    llViewpaytowatch.setVisibility(View.GONE);//隐藏付款界面
                    videoInfo.setIs_pay(true);
                    nvpVideoDetail.startVideo();
                }
            }
            // Fullscreen is landscape while this screen is active; onPause puts back the shared
            // defaults.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            nvpVideoDetail.initVideoInfo(videoInfo, -1, 2);
            // startVideo runs in every branch; the gate above only toggles the overlay and is_pay.
            nvpVideoDetail.startVideo();
        }
    }

    /*
     * 获取分享参数
     */
    private void getShareParams() {
        // Fetches share fields for type "film" and this video; only a successful response binds
        // the share buttons through clickShareParams, so before that and after a failure, which is
        // only logged, those buttons have no listeners.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "film");
        params.put("target_id", videoInfo.getId());
        params.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.getShareParams(params)
                .compose(SchedulersCompat.<ShareResponse>getInsatance().<BaseResponse<ShareResponse>>applyIoSchedulers())
                .subscribe(new Action1<BaseResponse<ShareResponse>>() {
                    @Override
                    public void call(BaseResponse<ShareResponse> response) {
                        String toJson = GsonUtils.getInsatance().beanToJson(response);
                        boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                        if (strJson) {
                            ShareResponse data = response.getData();
                            title = data.getTitle();
                            descr = data.getDescr();
                            url = data.getUrl();
                            thumb = data.getThumb();
                            shareKey = data.getShare_key();
                            clickShareParams();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Log.d("zjp", "获取分享参数" + throwable.toString());
                    }
                });
        addSubscription(subscription);
    }

    /*分享*/
    private void clickShareParams() {
        // Builds one UMWeb from the share fields, leaving the thumb null and skipping title or
        // description when empty; every share button then shares that same object with shareKey
        // and a per-platform tag. A later call replaces the listeners.
        final UMWeb web = new UMWeb(url);
        UMImage image = null;
        if (!TextUtils.isEmpty(thumb)) {
            image = new UMImage(mthis, thumb);
        }
        web.setThumb(image);  //缩略图
        if (!TextUtils.isEmpty(title)) {
            web.setTitle(title);//标题
        }
        if (!TextUtils.isEmpty(descr)) {
            web.setDescription(descr);
        }
        ibtnCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtil.sharePlatform(mthis, SHARE_MEDIA.WEIXIN_CIRCLE, web, shareKey, "friends");
            }
        });
        ibtnQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtil.sharePlatform(mthis, SHARE_MEDIA.QQ, web, shareKey, "qq");
            }
        });
        ibtnQqspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtil.sharePlatform(mthis, SHARE_MEDIA.QZONE, web, shareKey, "qzone");

            }
        });
        ibtnWxfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SHARE_MEDIA.WEIXIN first checks that the app is installed; otherwise it only
                // toasts.
                if (Util.isWeixinAvilible()) {
                    Toasty.info(mthis, "正在打开微信请稍后").show();
                    UMengUtil.sharePlatform(mthis, SHARE_MEDIA.WEIXIN, web, shareKey, "wx");
                } else {
                    Toasty.info(mthis, "你没有安装微信").show();
                }

            }
        });
    }


    /*
     * 获取评论列表，last_id为0时重新加载，否则加载更多
     */
    private void getCommentlist() {
        if (!TextUtils.isEmpty(id)) {
            // Cursor paging: last_id is the id of the last loaded comment, or "0" when none, e.g.
            // loaded ids "90","57" send "57".
            String commentId = "0";
            if (commentList != null && commentList.size() > 0) {
                commentId = commentList.get(commentList.size() - 1).getId();
            }
            // Captured before the request so the response is judged by the cursor it was requested
            // with, even if commentList changes meanwhile.
            final String lastId = commentId;
            Map<String, Object> map = new HashMap<>();
            map.put("target_id", id);
            map.put("last_id", commentId);
            map.putAll(ApiFactory.getCommonParameters(mthis));
            Subscription subscription = api.getCommentList(map)
                    .compose(SchedulersCompat.<List<VideoComment>>getInsatance().<BaseResponse<List<VideoComment>>>applyIoSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponse<List<VideoComment>>>() {
                        @Override
                        public void call(BaseResponse<List<VideoComment>> response) {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            loading_ll.setVisibility(View.GONE);
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                                mRefreshLayout.stopLoadMore(true);
                            }
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            if (strJson) {
                                // An empty page disables load-more; a non-empty page enables it.
                                if (response.getData().size() > 0) {
                                    mRefreshLayout.setCanLoad(true);
                                } else {
                                    mRefreshLayout.setCanLoad(false);
                                }
                                // Cursor "0" means the first page, which replaces the list; any
                                // other cursor appends.
                                if (TextUtils.equals(lastId, "0")) {
                                    commentList.removeAll(commentList);
                                    commentList.addAll(response.getData());
                                } else {
                                    commentList.addAll(response.getData());
                                }
                                adapter.setData(videoInfo, commentList);
                            } else {
                                // A non-success response closes the screen, and so does a request
                                // error below.
                                finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                                mRefreshLayout.stopLoadMore(true);
                            }
                            try {
                                mRefreshLayout.setVisibility(View.VISIBLE);
                                loading_ll.setVisibility(View.GONE);
                                Toasty.info(VideoInfoActivity.this, "数据获取失败").show();
                                finish();
                            } catch (Exception e) {

                            }
                        }
                    });
            addSubscription(subscription);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            loading_ll.setVisibility(View.GONE);
            Toasty.info(VideoInfoActivity.this, "数据异常").show();
            finish();
        }
    }

    /**
     * Empty; clicks are handled by the per-view listeners from initListener and clickShareParams.
     */
    @Override
    public void onClick(View v) {

    }

    /*评论操作：查看全部、举报、删除*/
    private void replyDialog(VideoComment videoComment, final int index) {
        // The current user's own comments use select_reply_item1, others select_reply_item. Item
        // id 0 opens VideoCommentDetailListActivity with the comment and tag "1", id 1 opens the
        // report dialog with the cached reasons, id 2 deletes; index is the adapter position
        // passed on to commentDelete.
        String[] stringItems = null;
        if (videoComment.getUser_id().equals(MyApplication.getInstance().getUserId_2())) {
            stringItems = getResources().getStringArray(R.array.select_reply_item1);
        } else {
            stringItems = getResources().getStringArray(R.array.select_reply_item);
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(mthis, stringItems, null);
        dialog.isTitleShow(false).itemTextColor(getResources().getColor(R.color.main_blue))
                .cancelText(getResources().getColor(R.color.black)).show();
        final VideoComment comment = videoComment;
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (id == 0) {
                    //查看全部评论
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", comment);
                    bundle.putString("tag", "1");
                    gotoActivity(VideoCommentDetailListActivity.class, false, bundle);
                    overridePendingTransition(R.anim.activity_open, 0);
                } else if (id == 1) {
                    //举报
                    reportViewDialog = new ReportViewDialog(VideoInfoActivity.this, comment, reportLists, "comment");
                    reportViewDialog.showAtLocation(ivBack, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else if (id == 2) {
                    //删除评论
                    commentDelete(comment, index);
                }
            }
        });

    }

    /*
     * 删除评论
     */
    private void commentDelete(VideoComment videoComment, final int index) {
        // Deletes a comment; on success it updates comment_sum from reply_comment_count and
        // removes the matching entry. A non-success response closes the screen; an error collapses
        // the bar, toasts and closes the screen.
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("id", videoComment.getId());
        Subscription subscription = api.comment_delete(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<CommentResponse>>() {
                    @Override
                    public void call(BaseResponse<CommentResponse> response) {
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        loading_ll.setVisibility(View.GONE);
                        String toJson = GsonUtils.getInsatance().beanToJson(response);
                        if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                            Toasty.info(VideoInfoActivity.this, response.getMsg()).show();
                            //删除成功
                            CommentResponse oData = response.getData();
                            videoInfo.setComment_sum(oData.getReply_comment_count() + "");//修改评论总数
                            // index is an adapter position and index - 2 the list index, e.g.
                            // adapter position 2 removes commentList[0].
                            commentList.remove(commentList.get(index - 2));
                            adapter.notifyDataSetChanged();
                            foldCommentPanel();
                        } else {
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        try {
                            foldCommentPanel();
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            loading_ll.setVisibility(View.GONE);
                            Toasty.info(VideoInfoActivity.this, "提交失败").show();
                            Log.e("throwable==", throwable.getMessage());
                            finish();
                        } catch (Exception e) {

                        }
                    }
                });

        addSubscription(subscription);
    }

    /*
     * 发表评论
     */
    private void pushComment(String content) {
        // Posts a top-level comment (reply_id "0") with trimmed text and pictures set to the
        // uploaded URL, or "" for text only. Empty content only toasts and closes the dialog.
        // foldCommentPanel at the end runs right after the request is sent, not after the reply.
        if (!content.isEmpty()) {
            Map<String, Object> map = new HashMap<>();
            map.putAll(ApiFactory.getCommonParameters(mthis));
            map.put("target_id", id);
            map.put("content", content.trim());
            map.put("reply_id", "0");
            map.put("pictures", picture);
            //picture为图片地址
            Subscription subscription = api.submitComment(map)
                    .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponse<CommentResponse>>() {
                        @Override
                        public void call(BaseResponse<CommentResponse> response) {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            loading_ll.setVisibility(View.GONE);
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                                dismissDialog();
                                Toasty.info(VideoInfoActivity.this, response.getMsg()).show();
                                //评论成功
                                CommentResponse oData = response.getData();
                                videoInfo.setComment_sum(oData.getItem_comment_count() + "");
                                VideoComment commentData = oData.getNow_comment_data();
                                // The new comment goes to the head of commentList, and scrolling
                                // to position 2 brings it into view, since position 2 maps to
                                // commentList[0].
                                commentList.add(0, commentData);
                                adapter.notifyDataSetChanged();
                                recyclerView.smoothScrollToPosition(2);
                                showlisttop = false;
                                //清空评论数据
                                selectimageString = "";
                                selectimage = "";
                                picture = "";
                                etComment.setHint("");
                                etComment.setText("");
                                selectadapter.setIndex(-1);
                                selectadapter.notifyDataSetChanged();
                                foldCommentPanel();
                            } else {
                                // A non-success response closes the screen; an error only toasts
                                // and keeps the typed text.
                                finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            try {
                                mRefreshLayout.setVisibility(View.VISIBLE);
                                loading_ll.setVisibility(View.GONE);
                                Toasty.info(VideoInfoActivity.this, "提交失败").show();
                                dismissDialog();
                            } catch (Exception e) {

                            }
                        }
                    });
            addSubscription(subscription);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            loading_ll.setVisibility(View.GONE);
            Toasty.info(VideoInfoActivity.this, "提交失败").show();
            dismissDialog();
        }
        foldCommentPanel();
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        // Payment and VIP events rerun the setVideoInfo gate with the current is_pay and
        // "vip_status", so the overlay hides and playback resumes once either allows it.
        if (event instanceof PayVideoManagerEvent) {
            String vipstatue = MyApplication.getInstance().getProperty("vip_status");
            if (videoInfo.getWatched_time() >= videoInfo.getFree_duration() * 1000 && videoInfo.getType().equals("1") && !videoInfo.isIs_self()) {//未开通VIP，未付费
                if ((videoInfo.getType().equals("1") && !videoInfo.isIs_pay()) && !vipstatue.equals("1")) {
                    llViewpaytowatch.setVisibility(View.VISIBLE);//付费可见
                } else {
                    llViewpaytowatch.setVisibility(View.GONE);//隐藏付款界面
                    videoInfo.setIs_pay(true);
                    nvpVideoDetail.startVideo();
                }
            }
        } else if (event instanceof VideoOpenVipEvent) {
            String vipstatue = MyApplication.getInstance().getProperty("vip_status");
            if (videoInfo.getWatched_time() >= videoInfo.getFree_duration() * 1000 && videoInfo.getType().equals("1") && !videoInfo.isIs_self()) {//未开通VIP，未付费
                if ((videoInfo.getType().equals("1") && !videoInfo.isIs_pay()) && !vipstatue.equals("1")) {
                    llViewpaytowatch.setVisibility(View.VISIBLE);//付费可见
                } else {
                    llViewpaytowatch.setVisibility(View.GONE);//隐藏付款界面
                    videoInfo.setIs_pay(true);
                    nvpVideoDetail.startVideo();
                }
            }
        } else if (event instanceof RefreshVideoDetailEvent) {
            // Reloads details, which again chains comments and share parameters, and collapses the
            // input bar.
            getVideoDetail();
            foldCommentPanel();
        } else if (event instanceof CommentToActivityEvent) {//视频评论跳转
            // Comment taps from the adapter open the action sheet for that comment and its adapter
            // position.
            if (((CommentToActivityEvent) event).comment != null) {
                VideoComment comment = ((CommentToActivityEvent) event).comment;
                replyDialog(comment, ((CommentToActivityEvent) event).index);
            }
        } else if (event instanceof MessageEvent) {
            // "lookImage" shows data in an image dialog; "video.share" opens the share sheet
            // anchored at tvbuttom; "collection" copies the collected state of the event's
            // VideoInfo into videoInfo and the icon.
            if (TextUtils.equals(((MessageEvent) event).flag, "lookImage")) {
                String imageUrl = ((MessageEvent) event).data;
                ImageDialogFragment dialogFragment = new ImageDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("image_url", imageUrl);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "ImageDialogFragment", true);
            } else if (TextUtils.equals(((MessageEvent) event).flag, "video.share")) {//分享消息
                moreViewDialog = new MoreViewDialog(VideoInfoActivity.this, 2, null, videoInfo, -1, "share");
                moreViewDialog.showAtLocation(tvbuttom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else if (TextUtils.equals(((MessageEvent) event).flag, "collection")) {//视频收藏
                if (((VideoInfo) ((MessageEvent) event).object).isIs_collect()) {
                    videoInfo.setIs_collect(true);
                    tvShoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_choucang_on, 0, 0);
                } else {
                    videoInfo.setIs_collect(false);
                    tvShoucang.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.video_shoucang, 0, 0);
                }
            }
        } else if (event instanceof PopReportViewEvent) {
            //视频列表评论跳转举报
            if (reportLists != null && reportLists.size() > 0) {
                // The video report dialog opens only after reasons have loaded and only for from
                // values 2 and 9.
                if (((PopReportViewEvent) event).from == 2 || ((PopReportViewEvent) event).from == 9) {
                    reportViewDialog = new ReportViewDialog(VideoInfoActivity.this, ((PopReportViewEvent) event).videoInfo, reportLists, "film");
                    reportViewDialog.showAtLocation(ivBack, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        } else if (event instanceof UpdateCommentEvent) {
            int pos = ((UpdateCommentEvent) event).getPos();
            String zanNums = ((UpdateCommentEvent) event).getZanNums();
            boolean isZan = ((UpdateCommentEvent) event).isZan;
            int replyNums = ((UpdateCommentEvent) event).getReplyNums();
            // pos is an adapter position, so pos - 2 is the list index, e.g. pos 5 updates
            // commentList[3]; like count, liked flag (1 or 0) and reply count are copied from the
            // event.
            VideoComment videoComment = commentList.get(pos - 2);
            videoComment.setLike_count(zanNums);
            if (isZan) {
                videoComment.setIs_like(1);
            } else {
                videoComment.setIs_like(0);
            }
            videoComment.setReply_count(replyNums + "");
            adapter.notifyDataSetChanged();

        } else if (event instanceof UpdateShareNumsEvent) {
            String nums = ((UpdateShareNumsEvent) event).getNums();
            // Share count from the event replaces the stored one and the adapter redraws.
            videoInfo.setShare_sum(nums);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        // Releases every player when the screen pauses and resets JZVideoPlayer's static
        // orientations, which setVideoInfo changed and which all players share, to sensor
        // fullscreen and portrait.
        super.onPause();
        Log.e("onpause", "pause");
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back with the input bar open only collapses the bar and consumes the key; any other case
        // goes to the superclass.
        TLog.error("onKeyDownonKeyDown" + keyCode);
        boolean isBeenDealed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击如果在底部点评区域弹出，就隐藏底部点评区域
            if (rlVisiablepanl.getVisibility() == View.VISIBLE) {
                hideKeyboard(VideoInfoActivity.this);
                rlFacePanel.setVisibility(View.GONE);
                rlVisiablepanl.setVisibility(View.GONE);
                llDianjimianban.setVisibility(View.GONE);
                rlSelectimage.setVisibility(View.GONE);
                etComment.setFocusable(false);
                etComment.setFocusableInTouchMode(false);
                isBeenDealed = true;
            } else {
                isBeenDealed = super.onKeyDown(keyCode, event);
            }
        } else {
            isBeenDealed = super.onKeyDown(keyCode, event);
        }
        return isBeenDealed;
    }

    private boolean isKeyboardShown(View rootView) {
        // The keyboard counts as open when the root's bottom exceeds the visible frame's bottom by
        // more than 100 dp, e.g. at density 3 more than 300 px.
        final int SOFT_KEYBOARD_MIN_HEIGHT = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        /** heightDiff表示根布局显示高度和屏幕高度之间的高度差*/
        int heightDiff = rootView.getBottom() - r.bottom;
        /** 如果高度差超出上面定义的最小内容高度算显示输入框占了整个空间 */
        return heightDiff > SOFT_KEYBOARD_MIN_HEIGHT * dm.density;
    }

    @Override
    public void expressionClick(String emojiCode) {
        // Emoji pane callbacks insert the chosen code into etComment or delete backwards from it.
        ExpressionShowFragment.input(etComment, emojiCode);
    }

    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(etComment);
    }

    /**
     * Keyboard height is the root height minus the visible frame's bottom, less the navigation bar
     * on API 20 and up, e.g. 2340 - 1500 - 126 = 714; the layout listener adds the bar back when
     * one exists.
     */
    private int getSupportSoftInputHeight() {

        Rect r = new Rect();
        /**
         * 获取当前界面可视部分
         * */
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = this.getWindow().getDecorView().getRootView().getHeight();
        //计算差值
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            // subtract the height of the virtual navigation buttons, if any
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        return softInputHeight;
    }

    // get the height of HOME,BACK,MENU key
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // Navigation bar height as real minus usable display height, e.g. 2340 - 2214 = 126, and 0
        // when they are equal; getRealMetrics needs API 17, hence TargetApi.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * Created in initView and recreated in onActivityResult if null; getCurrentPhotoPath gives the
     * file of the photo just taken.
     */
    private ImageCaptureManager captureManager; // 相机拍照处理类
    private final int CAMERA_REQUEST_CODE = 800;
    public String IMAGE_FILE_NAME = "cameraImage.png";
    private File mCameraFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), IMAGE_FILE_NAME);
    public String CROP_IMAGE_FILE_NAME = "cropImage.png";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (moreViewDialog != null) {
            moreViewDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == ImageCaptureManager.REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            if (captureManager == null) {
                captureManager = new ImageCaptureManager(this);
            }
            captureManager.galleryAddPic();
            String path = captureManager.getCurrentPhotoPath();
            imageList.add(0, path);
            selectadapter.notifyDataSetChanged();
            ivSelectPhoto.setImageResource(R.mipmap.video_photo_on);
            isPictureShow = true;
            flEmogi.setVisibility(View.GONE);
            rlFacePanel.setVisibility(View.VISIBLE);
            flpicture.setVisibility(View.VISIBLE);
            hideKeyboard(VideoInfoActivity.this);
        }
    }


    /**
     * Builds selectadapter over imageList itself, then scans external images of type JPEG or PNG
     * on a background thread.
     */
    private void getData() {
        //       获取资源文件夹
        selectadapter = new VideoSelectImageAdapter(this);
        selectadapter.setData(imageList);
        final ContentResolver resolver = getContentResolver();
        final String[] selectionArgs = {"image/jpeg", "image/png"};
        //开启子线程来扫描系统内存卡
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The selection matches a mime type equal to either argument; no sort order is
                // given, so the provider's default order applies.
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,  //MediaStore.Images.Media.EXTERNAL_CONTENT_URI是一个系统内存卡的image路径的数据库地址
                        "((" + MediaStore.Images.Media.MIME_TYPE + "=?)or(" + MediaStore.Images.Media.MIME_TYPE + "=?))",
                        selectionArgs, null);
                List<String> list = new ArrayList<String>();
                //把文件中的数据全部读出，存入listImage的集合
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    list.add(path);//存入集合
                }
                if (cursor != null) cursor.close();
                // imageList is filled on the UI thread, where the adapter is told; photos already
                // taken there stay first.
                final List<String> scanned = new ArrayList<String>();
                // Paths are copied in reverse cursor order, e.g. rows a, b, c become c, b, a.
                for (int i = list.size() - 1; i >= 0; i--) {
                    scanned.add(list.get(i));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Paths already in imageList are dropped, e.g. with [b] from a camera shot
                        // taken during the scan and scanned c, b, a, the list becomes [b, c, a].
                        scanned.removeAll(imageList);
                        imageList.addAll(scanned);
                        selectadapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
