/*
 * Shows one comment with its replies and lets the user reply with text, emoji and an optional
 * gallery or camera image, like the comment or a reply, follow its author, and report or delete a
 * reply. parseInt takes the comment from the launch bundle. initView fills the header, starts the
 * gallery scan and loads the report list, and initData fetches the replies. Sending moves through
 * three image fields: selectimageString (picked in the grid), then selectimage (confirmed), then
 * picture (the uploaded URL), on the path getQiniuToken, then postImagetoQiniu, then pushComment.
 * The flags isEmogiShow, isPictureShow, buttonHide and inputstate are shared between the click
 * handlers and the global layout listener, which decides whether the emoji/photo panel or the soft
 * keyboard owns the space under the input bar. selectadapter exists only after getData has run,
 * and initListener registers on it.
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
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.ChangeState;
import com.selretor.phonelive.entity.response.CommentResponse;
import com.selretor.phonelive.entity.response.QiniuTokenInfo;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.VideoComment;
import com.selretor.phonelive.event.UpdateCommentEvent;
import com.selretor.phonelive.ui.adapter.VideoSelectImageAdapter;
import com.selretor.phonelive.utils.AppManager;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.utils.ViewColor;
import com.selretor.phonelive.view.MoreViewDialog;
import com.selretor.phonelive.view.ReportViewDialog;
import com.selretor.phonelive.widget.FullPhotoView;
import com.jakewharton.rxbinding.view.RxView;
import com.mabeijianxi.jianxiexpression.ExpressionGridFragment;
import com.mabeijianxi.jianxiexpression.ExpressionShowFragment;
import com.mabeijianxi.jianxiexpression.widget.ExpressionEditText;
import com.mabeijianxi.jianxiexpression.widget.ExpressionTextView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.utils.ImageCaptureManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@RuntimePermissions
public class VideoCommentDetailListActivity extends BaseActivity implements ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.comment_nums)
    TextView comment_nums;
    @BindView(R.id.comment_tv)
    ExpressionTextView comment_tv;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.gv_view_picture)
    GridView gv_view_picture;
    @BindView(R.id.like_nums)
    TextView like_nums;
    @BindView(R.id.iv_showimage_view)
    FullPhotoView mIvShowImage;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.tv_comment_list)
    TextView tvComment;
    @BindView(R.id.civ_user_comment)
    ImageView mUserAvatar;
    @BindView(R.id.iv_select_photo)
    ImageView ivSelectPhoto;//图片选择
    @BindView(R.id.et_comment)
    ExpressionEditText etComment;//评论内容
    @BindView(R.id.tv_pushcomment)
    TextView bqmmSend;//评论提交按钮
    @BindView(R.id.rl_Root)
    RelativeLayout rlRoot;
    @BindView(R.id.rl_inputbuttom)
    RelativeLayout rlInputbuttom;
    @BindView(R.id.rl_face_panel)
    RelativeLayout rlFacePanel;//表情面板所在布局
    @BindView(R.id.iv_selectedimage)
    ImageView ivSelectedimage;//选中的图片
    @BindView(R.id.rl_selectimage)
    RelativeLayout rlSelectimage;//选中的图片的布局
    @BindView(R.id.chatbox_open)
    ImageView ivselectFace;//表情
    @BindView(R.id.fl_emogi)
    FrameLayout flEmogi;//表情
    @BindView(R.id.fl_picture)
    RelativeLayout flpicture;//照片所在的布局
    @BindView(R.id.tv_okphoto)
    TextView tvOkphoto;//确定选中照片的按钮
    @BindView(R.id.rl_visiablepanl)
    RelativeLayout rlVisiablepanl;//点击评我也说所在的布局
    @BindView(R.id.ll_dianjimianban)
    LinearLayout llDianjimianban;//全局的灰色背景遮罩
    @BindView(R.id.ling)
    View ling;//评论上面分割的线
    @BindView(R.id.tvbuttom)
    TextView tvbuttom;
    @BindView(R.id.cons_layout)
    ConstraintLayout consLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.cs_constraintlayout)
    ConstraintLayout csConstraintlayout;
    @BindView(R.id.iv_removeimage)
    ImageView ivRemoveimage;
    @BindView(R.id.btn_follow)
    TextView btn_follow;
    /**
     * Adapter for the reply rows, defined as the inner class at the end of this activity; initData
     * fills it and pushComment and commentDelete edit it.
     */
    private VideoCommentDetailListAdapter videoAdapter;
    private boolean isEmogiShow;//表情按钮是否点击了
    private boolean isPictureShow;//图片按钮是否点击了
    private ExpressionShowFragment expressionShowFragment;
    /**
     * Refreshed on every global layout pass by isKeyboardShown(rlRoot).
     */
    private boolean keyboardShown;
    /**
     * Keyboard height last measured by getSupportSoftInputHeight. rlFacePanel is sized from it,
     * and it is compared against a fresh measurement so an unchanged keyboard does not resize the
     * panel again.
     */
    private int supportSoftInputHeight;
    private ImageCaptureManager captureManager;
    /**
     * Comes from the launch bundle. When it equals "1", initData opens the input panel and
     * keyboard once the replies have loaded.
     */
    private String tag = "0";
    /**
     * Image path highlighted in the picker grid but not yet confirmed; an empty string means none
     * is highlighted.
     */
    private String selectimageString = "";
    /**
     * Confirmed image path. When it is non-empty, the send button uploads it before posting.
     */
    private String selectimage = "";
    /**
     * Public URL of the uploaded image, sent as "pictures" by pushComment; it stays an empty
     * string for text-only replies.
     */
    private String picture = "";
    /**
     * Gallery paths shared by reference with selectadapter through setData. getData and
     * onActivityResult change this list and then call notifyDataSetChanged.
     */
    private List<String> imageList = new ArrayList<>();
    private String type = "0";
    private VideoSelectImageAdapter selectadapter;
    private ArrayList<PhotoDirectory> directories;
    /**
     * Upload settings: 512 KiB chunks, with a put threshold of 1 MiB above which the library
     * switches to chunked uploads, a connect timeout of 10 and a response timeout of 60, over
     * HTTPS.
     */
    Configuration config = new Configuration.Builder().zone(AppConfig.QINIU_ZONE).chunkSize(512 * 1024).putThreshhold(1024 * 1024).connectTimeout(10).useHttps(true).responseTimeout(60).build();
    UploadManager uploadManager = new UploadManager(config);
    public String IMAGE_FILE_NAME = "cameraImage.png";
    private float width = 0;
    private float height = 0;
    /**
     * Id of the shown comment, sent as reply_id so every new post becomes a reply to it.
     */
    private String parentid = "";
    /**
     * Every reply received so far. Its last element's id is the cursor for the next page in
     * initData.
     */
    private List<VideoComment> commentList = new ArrayList<>();
    /**
     * Set true whenever hideKeyboard runs and false when the listener sees the keyboard. A
     * keyboard that disappears while this is still false was closed by the user, so the whole
     * input area collapses.
     */
    private boolean buttonHide = true;
    /**
     * The comment shown in the header, taken from the launch bundle; its follow and like state are
     * changed in place by the follow handler.
     */
    private VideoComment item;
    /**
     * Row index in the launching list, echoed back in UpdateCommentEvent.
     */
    private int position;
    private boolean inputstate = false;
    /**
     * Last like total and state returned for the header comment. pushComment also posts them, so
     * before any like they are null and 0.
     */
    private String total;//点赞总数
    private int status;//点赞状态
    /**
     * Report reasons, read from the cached "reportlist" property or fetched by reportList, and
     * passed to ReportViewDialog.
     */
    private List<ReportList> reportLists;
    MoreViewDialog moreViewDialog;
    private ReportViewDialog reportViewDialog;
    /**
     * Screen size in pixels, cached in initView; the adapter uses it to size reply images.
     */
    int screenWidth = 0;
    int screen_height = 0;

    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);
        item = (VideoComment) bundle.getSerializable("item");
        parentid = item.getId();
        tag = bundle.getString("tag");
        position = bundle.getInt("position");
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.dialog_video_comment_list;
    }

    @Override
    protected void initView() {
        super.initView();
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screen_height = this.getResources().getDisplayMetrics().heightPixels;
        // Installed before any input can open, so the first appearance of the keyboard is
        // measured.
        setListenerToRootView();
        videoAdapter = new VideoCommentDetailListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mthis));
        recyclerView.setAdapter(videoAdapter);
        GlideUtil.getInstance().loadUrlImage_circle(mthis, item.getAvatar(), mUserAvatar, 0);
        user_name.setText(item.getNickname());
        comment_tv.setText(item.getContent());
        time.setText(item.getCreate_time());
        comment_nums.setText(item.getReply_count());
        // A like count of "0" is shown as an empty label with only the icon; the same rule is used
        // in the like handler and the adapter.
        if (!TextUtils.equals(item.getLike_count(), "0")) {
            like_nums.setText(item.getLike_count());
        } else {
            like_nums.setText("");
        }
        if (!TextUtils.isEmpty(item.getPicture())) {
            mIvShowImage.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().loadUrlImage(mthis, item.getPicture(), mIvShowImage, 0);
            mIvShowImage.setCustomView(R.layout.popup_custom, R.id.popup_custom_iv, null, 0);
        } else {
            mIvShowImage.setVisibility(View.GONE);
        }
        // is_follow 0 shows the green "关注" (follow) button; any other value shows the gray "已关注"
        // (following) state.
        if (item.getIs_follow() == 0) {
            btn_follow.setBackgroundResource(R.drawable.btn_common_green);
            btn_follow.setText("关注");
        } else {
            btn_follow.setBackgroundResource(R.drawable.btn_common_gray);
            btn_follow.setText("已关注");
        }
        if (item.getIs_like() == 0) {
            like_nums.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_fabulous, 0, 0, 0);
        } else {
            like_nums.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zan_focus, 0, 0, 0);
        }
        comment_nums.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_comment, 0, 0, 0);
        // getData creates selectadapter, so it must run before the adapter is attached below and
        // before initListener registers its select listener.
        getData();
        // Report reasons are fetched at most once per cached property: reportList stores the JSON
        // under "reportlist", and later screens read it back here.
        if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))) {
            reportList();
        } else {
            reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance().getProperty("reportlist"), ReportList.class);
        }
        gv_view_picture.setAdapter(selectadapter);
        width = DimensUtil.getInsatance().getwidthPixels(this);
        height = 0.56266665F * width;
        // On notched devices the window pans with the keyboard hidden at start. Elsewhere it keeps
        // the current keyboard state and pushes consLayout down by the status bar height.
        if (isSetHeight()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, Util.getStatusBarHeight(this), 0, 0);
            consLayout.setLayoutParams(layout);
        }
        captureManager = new ImageCaptureManager(this);
        //处理魅族或者小米状态栏问题
        ViewColor.getInsatance().MIUISetStatusBarLightMode(getWindow(), true);
        ViewColor.getInsatance().FlymeSetStatusBarLightMode(getWindow(), true);
    }

    @Override
    public boolean isSetStatusTxtBlack() {
        return false;
    }

    @Override
    protected boolean isSetHeight() {
        return AppManager.getInstance().hasNotch(this, Util.getSystemModel().toUpperCase());
    }

    @Override
    protected void initData() {
        super.initData();
        String lastId;
        if (commentList != null && commentList.size() > 0) {
            lastId = commentList.get(commentList.size() - 1).getId();
        } else {
            lastId = "0";
        }
        Map<String, Object> params = new HashMap<>();
        params.putAll(ApiFactory.getCommonParameters(mthis));
        params.put("id", item.getId());
        params.put("last_id", lastId);
        ApiFactory.getApi(mthis).getApiServiceV2().getSubCommentList(params)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean isSuccess = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (isSuccess) {
                        List<VideoComment> oData = response.getData();
                        if (oData != null && oData.size() > 0) {
                            // A first page replaces commentList (removeAll on itself empties it);
                            // later pages are appended. In both cases setNewData shows only the
                            // rows from this response.
                            if (TextUtils.equals(lastId, "0")) {
                                commentList.removeAll(commentList);
                                commentList.addAll(response.getData());
                            } else {
                                commentList.addAll(response.getData());
                            }
                            videoAdapter.setNewData(oData);
                        } else {//初始化（无数据）
                            addEmptyView();
                        }
                        // tag "1" opens the input in the same way as tapping tvComment, but only
                        // after a successful load.
                        if (tag.equals("1")) {
                            isPictureShow = false;
                            isEmogiShow = false;
                            rlVisiablepanl.setVisibility(View.VISIBLE);
                            etComment.setFocusable(true);
                            etComment.setFocusableInTouchMode(true);
                            etComment.requestFocus();
                            llDianjimianban.setVisibility(View.VISIBLE);
                            showKeyboard(this, etComment);
                            ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                        }
                    }
                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                });
    }

    //初始化（无数据）
    public void addEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        ImageView empty_iv = (ImageView) emptyView.findViewById(R.id.empty_iv);
        TextView empty_tv = (TextView) emptyView.findViewById(R.id.empty_tv);
        empty_tv.setVisibility(View.GONE);
        empty_iv.setImageResource(R.mipmap.ic_no_comment);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button looks active for any non-empty text, including spaces only; the
                // send handler trims before checking.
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
        ivRemoveimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                if (selectimageString.equals("")) {
                    return;
                } else {
                    showKeyboard(VideoCommentDetailListActivity.this, etComment);
                    ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                    selectimage = selectimageString;
                    GlideUtil.getInstance().loadLocalImage(VideoCommentDetailListActivity.this, selectimageString, ivSelectedimage, 0);
                    rlSelectimage.setVisibility(View.VISIBLE);
                }
            }
        });
        selectadapter.setSelectLister(new VideoSelectImageAdapter.onSelectListener() {
            @Override
            public void onSelect(String path, int position) {
                // Grid position 0 starts the camera through
                // VideoCommentDetailListActivityPermissionsDispatcher, which runs openCamera only
                // once the camera and storage permissions are granted. Any other position only
                // highlights that path.
                if (position == 0) {
                    VideoCommentDetailListActivityPermissionsDispatcher.openCameraWithPermissionCheck(VideoCommentDetailListActivity.this);
                } else {
                    selectimageString = path;
                    selectadapter.setIndex(position);
                    selectadapter.notifyDataSetChanged();
                }
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlVisiablepanl.setVisibility(View.VISIBLE);
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                llDianjimianban.setVisibility(View.VISIBLE);
                showKeyboard(VideoCommentDetailListActivity.this, etComment);
                ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                ivselectFace.setImageResource(R.drawable.video_biaoqing);
                if (!selectimageString.equals("")) {
                    selectimage = selectimageString;
                    GlideUtil.getInstance().loadLocalImage(VideoCommentDetailListActivity.this, selectimageString, ivSelectedimage, 0);
                    rlSelectimage.setVisibility(View.VISIBLE);
                }
            }
        });
        etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(VideoCommentDetailListActivity.this, etComment);
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                ivselectFace.setImageResource(R.drawable.video_biaoqing);
            }
        });
        ivSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the photo panel. A second tap returns to the keyboard. The first tap
                // sets isPictureShow before hideKeyboard, so the layout listener, on seeing the
                // keyboard go, keeps rlFacePanel visible instead of collapsing.
                if (isPictureShow) {
                    isPictureShow = false;
                    showKeyboard(VideoCommentDetailListActivity.this, etComment);
                    ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                } else {
                    ivSelectPhoto.setImageResource(R.mipmap.video_photo_on);
                    isPictureShow = true;
                    flEmogi.setVisibility(View.GONE);
                    rlFacePanel.setVisibility(View.VISIBLE);
                    flpicture.setVisibility(View.VISIBLE);
                    hideKeyboard(VideoCommentDetailListActivity.this);
                    isEmogiShow = false;
                    ivselectFace.setImageResource(R.mipmap.video_biaoqing);
                }
            }
        });
        ivselectFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the photo toggle for the emoji panel; replaceEmogi adds the emoji
                // fragment on first use.
                if (isEmogiShow) {
                    isEmogiShow = false;
                    showKeyboard(VideoCommentDetailListActivity.this, etComment);
                    ivselectFace.setImageResource(R.drawable.video_biaoqing);
                } else {
                    ivselectFace.setImageResource(R.drawable.video_biaoqing_on);
                    isEmogiShow = true;
                    rlFacePanel.setVisibility(View.VISIBLE);
                    flpicture.setVisibility(View.GONE);
                    flEmogi.setVisibility(View.VISIBLE);
                    replaceEmogi();//替换表情，显示最近表情
                    hideKeyboard(VideoCommentDetailListActivity.this);
                    isPictureShow = false;
                    ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                }
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // throttleFirst lets one tap through and drops further taps for one second, which avoids
        // double submissions. Whitespace-only text is refused with a toast.
        RxView.clicks(bqmmSend).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (etComment.getText().toString().trim().equals("")) {
                    Toasty.info(VideoCommentDetailListActivity.this, "评论内容不能为空！").show();
                    return;
                } else {
                    showDialog("评论提交中，请稍后...", false);
                    rlFacePanel.setVisibility(View.GONE);
                    rlVisiablepanl.setVisibility(View.GONE);
                    llDianjimianban.setVisibility(View.GONE);
                    rlSelectimage.setVisibility(View.GONE);
                    etComment.setFocusable(false);
                    etComment.setFocusableInTouchMode(false);
                    recyclerView.smoothScrollToPosition(2);
                    //上传图片
                    if (!TextUtils.isEmpty(selectimage)) {
                        getQiniuToken(selectimage);
                    } else {
                        pushComment(etComment.getText().toString());
                    }
                }
            }
        });
        llDianjimianban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                ivselectFace.setImageResource(R.mipmap.video_biaoqing);
                isEmogiShow = false;
                isPictureShow = false;
                inputstate = false;
                llDianjimianban.setVisibility(View.GONE);
                hideKeyboard(VideoCommentDetailListActivity.this);
                rlFacePanel.setVisibility(View.GONE);
                rlVisiablepanl.setVisibility(View.GONE);
                etComment.setFocusable(false);
                etComment.setFocusableInTouchMode(false);
                foldCommentPanel();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            // Closes with the same exit animation as the back key in onKeyDown.
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.activity_close);
            }
        });
        RxView.clicks(btn_follow).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Map<String, Object> map = new HashMap<>();
                map.put("user_id", item.getUser_id());
                map.putAll(ApiFactory.getCommonParameters(mthis));
                api.masterFollow(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        if (item.getIs_follow() == 0) {
                            item.setIs_follow(1);
                            btn_follow.setBackgroundResource(R.drawable.btn_common_gray);
                            btn_follow.setText("已关注");
                        } else {
                            item.setIs_follow(0);
                            btn_follow.setBackgroundResource(R.drawable.btn_common_green);
                            btn_follow.setText("关注");
                        }
                    }
                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                });
            }
        });
        RxView.clicks(like_nums).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Map<String, Object> map = new HashMap<>();
                map.putAll(ApiFactory.getCommonParameters(mthis));
                map.put("id", item.getId());
                api.zanComment(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        ChangeState oData = response.getData();
                        total = oData.getTotal();
                        status = oData.getStatus();
                        if (!TextUtils.equals(total, "0")) {
                            like_nums.setText(total);
                        } else {
                            like_nums.setText("");
                        }
                        if (status == 1) {
                            like_nums.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_fabulous_click, 0, 0, 0);
                        } else {
                            like_nums.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_fabulous, 0, 0, 0);
                        }
                        EventBus.getDefault().post(new UpdateCommentEvent(status == 1 ? true : false, total, position, videoAdapter.getItemCount()));
                    }
                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    try {
                        Toasty.info(mthis, "点赞失败").show();
                    } catch (Exception e) {
                    }
                });
            }
        });
    }

    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(etComment);
    }

    /**
     * Long-press menu for a reply. The user's own replies get select_reply_item1 and other replies
     * get select_reply_item. Ids 0, 1 and 2 are item positions in the chosen array.
     */
    private void replyDialog(VideoComment comment, int index) {
        String[] stringItems;
        if (comment.getUser_id().equals(MyApplication.getInstance().getUserId_2())) {
            stringItems = getResources().getStringArray(R.array.select_reply_item1);
        } else {
            stringItems = getResources().getStringArray(R.array.select_reply_item);
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(mthis, stringItems, null);
        dialog.isTitleShow(false).itemTextColor(getResources().getColor(R.color.main_blue)).cancelText(getResources().getColor(R.color.black)).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            dialog.dismiss();
            // Replying opens another instance of this activity for the chosen reply with tag "1",
            // so that screen opens its input on load.
            if (id == 0) {
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);
                etComment.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", comment);
                bundle.putString("tag", "1");
                gotoActivity(VideoCommentDetailListActivity.class, false, bundle);
                overridePendingTransition(R.anim.activity_open, 0);
                showKeyboard(mthis, etComment);
            } else if (id == 1) {
                // The report popup is anchored to the bottom of the window through etComment, and
                // the input here is folded.
                reportViewDialog = new ReportViewDialog(mthis, comment, reportLists, "comment");
                reportViewDialog.showAtLocation(etComment, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                foldCommentPanel();
            } else if (id == 2) {
                commentDelete(comment, index);
            }
        });
    }

    /*** * 删除评论 */
    private void commentDelete(VideoComment comment, int index) {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("id", comment.getId());
        Subscription subscription = api.comment_delete(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            String toJson = GsonUtils.getInsatance().beanToJson(response);
            Log.e("submitComment==", toJson);
            if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                Toasty.info(this, response.getMsg()).show();
                CommentResponse oData = response.getData();
                comment_nums.setText("" + oData.getReply_comment_count());
                videoAdapter.remove(index);
                videoAdapter.notifyDataSetChanged();
                foldCommentPanel();
            } else {
                finish();
            }
        }, throwable -> {
            ThrowableExtension.printStackTrace(throwable);
            try {
                foldCommentPanel();
                Toasty.info(this, "提交失败").show();
                Log.e("throwable==", throwable.getMessage());
                finish();
            } catch (Exception e) {
            }
        });
        addSubscription(subscription);
    }

    /**
     * Hides the keyboard for the decor view's window. It sets buttonHide first, so the layout
     * listener treats this hide as one made by the code and keeps any panel that was just chosen.
     * It does nothing if the decor view or its window token does not exist yet.
     */
    private void hideKeyboard(Activity context) {
        buttonHide = true;
        if (context != null) {
            View v = context.getWindow().peekDecorView();
            if (v != null && v.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            buttonHide = true;
        }
    }

    /**
     * Asks the input method to show the keyboard for v with no flags.
     */
    private void showKeyboard(Activity context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }

    /**
     * Keyboard height is the root view height minus the bottom of the visible frame. On API 20+
     * the navigation bar is subtracted: root 2340, visible bottom 1400 and a 130 px bar give 2340
     * - 1400 - 130 = 810.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        return softInputHeight;
    }

    @TargetApi(17)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    private boolean isKeyboardShown(View rootView) {
        // Counts the keyboard as shown when more than 100 dp of the root view is covered. At
        // density 3 the limit is 300 px, so a root bottom of 2340 and a visible bottom of 1400
        // (940 px covered) count as shown.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    private void setListenerToRootView() {
        // Runs on every layout pass of rlRoot and keeps rlFacePanel sized to the keyboard, so
        // emoji and photo panels replace the keyboard without the input bar jumping.
        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                keyboardShown = isKeyboardShown(rlRoot);
                if (rlFacePanel != null) {
                    if (keyboardShown) {
                        inputstate = true;
                        buttonHide = false;
                        // Nothing to do while a panel is already showing and the keyboard height
                        // has not changed; otherwise the keyboard has taken over from any panel,
                        // so both panel flags and icons are reset.
                        if (rlFacePanel.getVisibility() == View.VISIBLE && supportSoftInputHeight == getSupportSoftInputHeight()) {
                            return;
                        } else {
                            ivselectFace.setImageResource(R.mipmap.video_biaoqing);
                            ivSelectPhoto.setImageResource(R.mipmap.video_photo);
                            isEmogiShow = false;
                            isPictureShow = false;
                        }
                        // The listener is removed while the panel is resized, so that
                        // requestLayout does not run it again, and it is added back afterwards.
                        rlRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        supportSoftInputHeight = getSupportSoftInputHeight();
                        int daohangHeight = Util.getDaoHangHeight(VideoCommentDetailListActivity.this);
                        if (Util.checkDeviceHasNavigationBar(VideoCommentDetailListActivity.this)) {
                            // The panel takes the keyboard height plus the navigation bar height
                            // when the device has one, minus 5 px. For example 810 + 130 - 5 =
                            // 935.
                            rlFacePanel.getLayoutParams().height = supportSoftInputHeight + daohangHeight - 5;
                        } else {
                            rlFacePanel.getLayoutParams().height = supportSoftInputHeight - 5;
                        }
                        Log.i("daohangHeight==", "" + rlFacePanel.getLayoutParams().height);
                        rlFacePanel.requestLayout();
                        // INVISIBLE, unlike GONE, keeps the resized panel taking its space in the
                        // layout.
                        rlFacePanel.setVisibility(View.INVISIBLE);
                        rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
                    } else {
                        // The keyboard was shown (inputstate) and was not hidden by hideKeyboard
                        // (buttonHide still false). If no panel was chosen, the user dismissed it,
                        // so the whole input area collapses.
                        if (!buttonHide && inputstate) {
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
                        // The icons and panel are brought into line with the flags on every
                        // keyboard-hidden pass, whatever hid the keyboard.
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

    private void replaceEmogi() {
        // expressionShowFragment is set on the first call, so the fragment is placed into fl_emogi
        // only once.
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_emogi, ExpressionShowFragment.newInstance()).commit();
        }
    }

    private void foldCommentPanel() {
        // Returns the input area to its collapsed state. It is used after submitting, deleting,
        // reporting and mask taps. etComment is made unfocusable so it cannot take focus until a
        // handler enables it again.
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

    /*** * 提交评论 */
    private void pushComment(String commentContent) {
        if (!commentContent.isEmpty()) {
            Map<String, Object> map = new HashMap<>();
            map.putAll(ApiFactory.getCommonParameters(mthis));
            map.put("target_id", item.getItem_id());
            map.put("content", commentContent.trim());
            map.put("reply_id", parentid);
            map.put("pictures", picture);
            Subscription subscription = api.submitComment(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                String toJson = GsonUtils.getInsatance().beanToJson(response);
                if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                    dismissDialog();
                    Toasty.info(this, response.getMsg()).show();
                    CommentResponse oData = response.getData();
                    VideoComment commentData = oData.getNow_comment_data();
                    videoAdapter.addData(0, commentData);
                    comment_nums.setText("" + videoAdapter.getItemCount());
                    // Uses the last like result, so before any like this reports false and a null
                    // total together with the new count.
                    EventBus.getDefault().post(new UpdateCommentEvent(status == 1 ? true : false, total, position, videoAdapter.getItemCount()));
                    selectimageString = "";
                    selectimage = "";
                    picture = "";
                    etComment.setHint("");
                    etComment.setText("");
                    selectadapter.setIndex(-1);
                    selectadapter.notifyDataSetChanged();
                    foldCommentPanel();
                } else {
                    finish();
                }
            }, throwable -> {
                ThrowableExtension.printStackTrace(throwable);
                try {
                    dismissDialog();
                    etComment.setHint("");
                    etComment.setText("");
                    Toasty.info(this, "提交失败").show();
                } catch (Exception e) {
                }
            });
            addSubscription(subscription);
        } else {
            // Reached when the text is empty, which happens if etComment was cleared between the
            // send tap and the end of an upload.
            Toasty.info(this, "提交失败").show();
            dismissDialog();
        }
        // Runs right after the request is queued, before any response, so the panel collapses
        // whatever the outcome.
        foldCommentPanel();
    }

    /**
     * Requests an upload token for the local file, sending the device id, "android_" plus the app
     * version code, and type "comment_imgs". Spaces and every "/s" are removed from the returned
     * token before the upload.
     */
    private void getQiniuToken(String filename) {
        String imei = Util.getInsatance().getIMEI(mthis);
        int version = Util.getInsatance().getVersion(mthis);
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(this));
        map.put("meid", imei);
        map.put("v", "android_" + version);
        map.put("type", "comment_imgs");
        map.put("filename", filename);
        Subscription subscription = api.getQiniuToken(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).subscribe(response -> {
            String toJson = GsonUtils.getInsatance().beanToJson(response);
            if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                if (response.getData() != null) {
                    QiniuTokenInfo data = response.getData();
                    String token = data.getToken().replace("/s", "").replace(" ", "");
                    // Passes the local path together with the key, token and public URL returned
                    // for this file.
                    postImagetoQiniu(filename, data.getKey(), token, data.getUrl());//上传图片
                } else {
                    Toasty.info(this, "图片上传失败").show();
                    dismissDialog();
                }
            } else {
                dismissDialog();
            }
        }, throwable -> {
            ThrowableExtension.printStackTrace(throwable);
            dismissDialog();
            Toasty.info(this, "图片上传失败").show();
        });
        addSubscription(subscription);
    }

    /**
     * url is the local file path and imageurl is the public address returned with the token. On
     * status 200 the address is stored in picture and the current text is posted. Any other status
     * shows the library's error text and posts nothing.
     */
    private void postImagetoQiniu(String url, String key, String token, String imageurl) {
        uploadManager.put(url, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.statusCode == 200) {
                    // The progress dialog is dismissed here, so pushComment runs without it;
                    // pushComment's own dismissDialog calls come after this.
                    dismissDialog();
                    picture = imageurl;
                    selectimageString = "";
                    pushComment(etComment.getText().toString());
                } else {
                    dismissDialog();
                    Toasty.info(VideoCommentDetailListActivity.this, info.error).show();
                }
            }
        }, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                finish();
                overridePendingTransition(0, R.anim.activity_close);
                result = true;
                break;
            }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Runs only after the three listed permissions are granted. captureManager creates the target
     * file and the camera intent; failure to create the file, or no camera app, is only logged.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openCamera() {
        try {
            Intent intent = captureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, ImageCaptureManager.REQUEST_TAKE_PHOTO);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (ActivityNotFoundException e) {
            Log.e("PhotoPickerFragment", "No Activity Found to handle Intent", e);
        }
    }

    /**
     * Handles the photo taken by openCamera (request REQUEST_TAKE_PHOTO). The photo is
     * added to the gallery, put at the front of imageList, and the photo panel opens.
     * captureManager is recreated if it is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
            hideKeyboard(this);
        }
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNotAskForPostcover() {
        AppManager.getInstance().showMissingPermissionDialog(this);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedByCamera() {
        Toasty.info(this, "该功能需要访问相关权限，不开启将无法正常工作！").show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VideoCommentDetailListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /*** * 举报列表 */
    public void reportList() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.reportList(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            String toJson = GsonUtils.getInsatance().beanToJson(response);
            Log.e("reportList==", toJson);
            if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                reportLists = response.getData();
                MyApplication.getInstance().setProperty("reportlist", GsonUtils.getInsatance().beanToJson(response.getData()));
            }
        }, throwable -> {
            ThrowableExtension.printStackTrace(throwable);
            try {
                Log.e("throwable==", throwable.getMessage());
            } catch (Exception e) {
            }
        });
        addSubscription(subscription);
    }

    /**
     * Creates selectadapter over imageList, then queries MediaStore for JPEG and PNG images on a
     * background thread, reading each file path from the DATA column.
     */
    private void getData() {
        selectadapter = new VideoSelectImageAdapter(this);
        selectadapter.setData(imageList);
        final ContentResolver cr = getContentResolver();
        String[] selectionArgs = {"image/jpeg", "image/png"};
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "((mime_type=?)or(mime_type=?))", selectionArgs, null);
                List<String> list = new ArrayList<>();
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    list.add(path);
                }
                if (cursor != null)
                    cursor.close();
                // imageList is changed only on the UI thread, where the adapter reads it. Rows are
                // added in reverse query order: [a, b, c] becomes [c, b, a].
                VideoCommentDetailListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageList.clear();
                        for (int i = list.size() - 1; i >= 0; i--) {
                            imageList.add(list.get(i));
                        }
                        selectadapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void expressionClick(String zicon) {
        ExpressionShowFragment.input(etComment, zicon);
    }

    /**
     * Binds reply rows. Tapping a row opens this activity for that reply with tag "0", tapping its
     * reply label opens it with tag "1" (input open), and a long press opens replyDialog with the
     * row's current position.
     */
    class VideoCommentDetailListAdapter extends BaseQuickAdapter<VideoComment, BaseViewHolder> {
        public VideoCommentDetailListAdapter() {
            super(R.layout.item_video_comment_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoComment item) {
            ImageView avatar = (ImageView) helper.getView(R.id.civ_user_comment);
            GlideUtil.getInstance().loadUrlImage_circle(mContext, item.getAvatar(), avatar, 0);
            helper.setText(R.id.tv_video_comment_username, item.getNickname())
                    .setText(R.id.tv_video_comment_content, item.getContent())
                    .setText(R.id.city_minute, item.getCity() + "\t" + item.getCreate_time());
            final TextView mLikeNums = helper.getView(R.id.like_num);
            if (item.getIs_like() == 1) {
                mLikeNums.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.details_fabulous_click, 0);
            } else {
                mLikeNums.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.details_fabulous, 0);
            }
            if (!TextUtils.equals(item.getLike_count(), "0")) {
                mLikeNums.setText(item.getLike_count());
            } else {
                mLikeNums.setText("");
            }
            final TextView mTime = helper.getView(R.id.time);
            String replyCounts;
            // A reply count of "0" shows "回复" (reply); any other count shows "N条回复 >".
            if (!TextUtils.equals(item.getReply_count(), "0")) {
                replyCounts = item.getReply_count() + "条回复 >";
            } else {
                replyCounts = "回复";
            }
            mTime.setText(" \u00B7  " + replyCounts);
            final ImageView mIvShowImage = helper.getView(R.id.iv_showimage_view);
            // Only the first image is shown, sized from its rate. rate*100 is truncated before the
            // checks, so 0.999 falls into the tall branch.
            if (item.getImg_list().size() > 0) {
                if ((int) (item.getImg_list().get(0).getRate() * 100) == 100) {//方图
                    // Square images get a box of two thirds of the screen width: 1080 px gives 720
                    // x 720.
                    mIvShowImage.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth / 3 * 2), (screenWidth / 3 * 2)));
                } else if ((int) (item.getImg_list().get(0).getRate() * 100) > 100) {//宽图
                    int width = screenWidth / 3 * 2;
                    // Wide images keep 720 px width with height width/rate: a rate of 1.5 gives
                    // 480.
                    mIvShowImage.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / item.getImg_list().get(0).getRate())));
                } else if ((int) (item.getImg_list().get(0).getRate() * 100) < 100) {//长图
                    int height = screen_height / 3;
                    // Tall images get a third of the screen height with width height*rate: 2340 px
                    // and a rate of 0.75 give 780 high by 585 wide.
                    mIvShowImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (height * item.getImg_list().get(0).getRate()), height));
                }
                GlideUtil.getInstance().loadUrlImage(mContext, item.getImg_list().get(0).getThumb(), mIvShowImage, 0);
                mIvShowImage.setVisibility(View.VISIBLE);
            } else {
                mIvShowImage.setVisibility(View.GONE);
            }
            mIvShowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImageDetailsActivity.class);
                    intent.putExtra("sourceImage", "web");
                    // Opens the full image URL of the first picture in ImageDetailsActivity; the
                    // view is GONE when the row has no image.
                    intent.putExtra(mContext.getString(R.string.id_image_uri), item.getImg_list().get(0).getImage());
                    ActivityCompat.startActivity(mContext, intent, null);
                }
            });
            RxView.clicks(mLikeNums).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Map<String, Object> map = new HashMap<>();
                    map.putAll(ApiFactory.getCommonParameters(mthis));
                    map.put("id", item.getId());
                    api.zanComment(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        String toJson = GsonUtils.getInsatance().beanToJson(response);
                        // The row's model is updated with the returned count and state, so a later
                        // rebind shows the new like state.
                        if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                            item.setLike_count(((ChangeState) response.getData()).getTotal());
                            item.setIs_like(((ChangeState) response.getData()).getStatus());
                            if (!TextUtils.equals(((ChangeState) response.getData()).getTotal(), "0")) {
                                mLikeNums.setText(((ChangeState) response.getData()).getTotal());
                            } else {
                                mLikeNums.setText("");
                            }
                            if (((ChangeState) response.getData()).getStatus() == 1) {
                                mLikeNums.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.details_fabulous_click, 0);
                            } else {
                                mLikeNums.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.details_fabulous, 0);
                            }
                        }
                    }, throwable -> {
                        ThrowableExtension.printStackTrace(throwable);
                        try {
                            Toasty.info(mthis, "点赞失败").show();
                        } catch (Exception e) {
                        }
                    });
                }
            });
            RxView.clicks(helper.itemView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Intent intent = new Intent(mthis, VideoCommentDetailListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    bundle.putString("tag", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open, 0);
                }
            });
            RxView.clicks(mTime).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Intent intent = new Intent(mthis, VideoCommentDetailListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", item);
                    bundle.putString("tag", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open, 0);
                }
            });
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // getLayoutPosition is read at press time, so the index passed to
                    // commentDelete matches the row's current place in the adapter.
                    replyDialog(item, helper.getLayoutPosition());
                    return false;
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
