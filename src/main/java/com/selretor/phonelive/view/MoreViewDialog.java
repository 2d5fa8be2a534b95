/*
 * Builds a bottom popup that offers share targets and video or author actions, with the buttons
 * chosen by the caller's source code. One constructor takes an author and a blacklist flag; the
 * other takes a video, an optional pending upload, a list position and a flag; both call setView,
 * which builds the buttons, hides them and shows one group per source. setView also starts an
 * async request for share parameters, and onClick later reads those results. Each action sends its
 * own request and, on success, posts an EventBus event so the screens behind the popup refresh.
 * Every click dismisses the popup, and dismissing restores the dimmed window.
 */
package com.selretor.phonelive.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.db.DbDownUtil;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.entity.response.AuthorInfo;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.ChangeState;
import com.selretor.phonelive.entity.response.GoodLikeResponse;
import com.selretor.phonelive.entity.response.MasterClickItemResponse;
import com.selretor.phonelive.entity.response.ShareResponse;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.event.AuthorChangeUIEvent;
import com.selretor.phonelive.event.DeleteUploadVideoEvent;
import com.selretor.phonelive.event.PopReportViewEvent;
import com.selretor.phonelive.event.RefreshVideoDetailEvent;
import com.selretor.phonelive.event.RefreshVideoListEvent;
import com.selretor.phonelive.event.UpdateBlackListTxtEvent;
import com.selretor.phonelive.event.UpdatePersonalInfoEvent;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.DownLoadVideoUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.UMengUtil;
import com.selretor.phonelive.utils.Util;
import com.selretor.videoupload.event.StopUploadVideoEvent;
import com.selretor.videoupload.uploadmodule.VideoUpload;
import com.selretor.videoupload.uploadmodule.VideoUploadController;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Assumes the given Context is an Activity: setBackgroundAlpha and the share calls cast it without
 * checking, so any other Context throws ClassCastException.
 */
public class MoreViewDialog extends PopupWindow implements View.OnClickListener {

    /**
     * Source codes passed as from_way; they choose which buttons setView shows and which refresh
     * event a successful action posts.
     */
    public static final int MY_UPLOADVIDEO = 1;
    public static final int VIDEODETAIL = 2;
    public static final int RECOMMEND = 3;
    public static final int NOCALLBACK = 4;
    public static final int RESEARCH = 5;
    public static final int COLLECT = 6;

    public static final int HISTORYLIST = 7;
    public static final int AUTHORLIST = 8;

    public static final int DETAIL_RECOMMEND = 9;

    public static final int HOME_RECOMMEND = 10;
    public static final int  CHOICEESSAY = 11;
    public static final int AUTHORINFO = 12;

    private View view;
    private Context mContext;
    private TextView ibtn_wxfriend;
    private TextView ibtn_circle;
    private TextView ibtn_qq;
    private TextView ibtn_qqspace;
    private TextView ibtn_download;
    private TextView ibtn_report;
    private TextView ibtn_delete;
    private TextView ibtn_blacklist;
    /**
     * Set only by the video constructor; when non-null, delete removes this local upload rather
     * than calling the server delete.
     */
    private VideoUpload videoUpload;
    private VideoInfo videoInfo;
    private TextView ibtn_commend;
    private TextView ibtn_collect;
    private TextView ibtn_keepon;
    private int width;
    /**
     * Holds the source code given to the constructor; values outside the constants fall to the
     * default button group in setView.
     */
    private int from_way;
    /**
     * List index handed back in refresh and delete events; it stays -1 when the author constructor
     * is used.
     */
    private int position = -1;
    private UMShareAPI umShareAPI;
    protected Api api;
    private AuthorInfo authorInfo;
    /**
     * "1" means the author is already blacklisted, so the button removes them; any other value,
     * null included, adds them.
     */
    private String isBlack;

    /**
     * These five share fields start null and are filled only when the setShare response succeeds;
     * onClick reads whatever they hold at click time.
     */
    private String url;
    private String title;
    private String descr;
    private String thumb;
    private String shareKey;
    /**
     * When equal to "share", setView hides the other-function rows so only the share targets show;
     * the dismiss listener clears it.
     */
    private String flag;
    private TextView dialog_title;
    private View rl_dialog_other_function;
    private View ll_other_function;

    /**
     * Author constructor: fields must be set before setView because setView reads from_way,
     * isBlack and authorInfo, and setShare needs authorInfo.
     */
    public MoreViewDialog(Context context, int from_way, AuthorInfo authorinfo, String isBlack) {
        api = ApiFactory.getApi(context).getApiServiceV2();

        this.mContext = context;
        this.from_way = from_way;
        this.authorInfo = authorinfo;
        this.isBlack = isBlack;
        setView();

        // Runs after setView so it can overwrite the label on the button setView made visible;
        // is_follow 1 shows it as already followed.
        if (authorInfo.getIs_follow() == 1) {
            ibtn_keepon.setText("已关注");
        } else {
            ibtn_keepon.setText("关注");
        }
    }


    /**
     * Video constructor: flag is stored before setView so the share-only check in setView can see
     * it.
     */
    public MoreViewDialog(Context context, int from_way, VideoUpload videoUpload, VideoInfo videoInfo,int position,String flag) {
        api = ApiFactory.getApi(context).getApiServiceV2();
        this.mContext = context;
        this.from_way = from_way;
        this.videoInfo = videoInfo;
        this.videoUpload = videoUpload;
        this.position = position;
        this.flag = flag;
        setView();
        // Labels are set only for a server video; with a pending upload the like, collect and
        // follow buttons keep their layout text. Example: is_zan true with zan_sum 12 gives the
        // label "已赞 12".
        if (videoUpload == null) {
            if (videoInfo.isIs_zan()) {
                ibtn_commend.setText("已赞 " + videoInfo.getZan_sum());
            }else {
                ibtn_commend.setText("赞 " + videoInfo.getZan_sum());

            }
            if (videoInfo.isIs_collect()) {
                ibtn_collect.setText("已收藏");
            } else {
                ibtn_collect.setText("收藏");

            }
            if (videoInfo.isIs_follow()) {
                ibtn_keepon.setText("已关注");

            } else {
                ibtn_keepon.setText("关注");

            }
        }
    }

    /**
     * The host Activity must forward its own onActivityResult here so UMShareAPI can complete
     * share callbacks that return through an Activity result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inflates the layout, sets labels and visibility from the source code, sizes the buttons,
     * sets popup behaviour and starts the share request. It reads fields set by the constructors,
     * so it must run after they are assigned.
     */
    private void setView() {

        // Inflated with a null parent, so the root's layout params come from the popup's setHeight
        // and setWidth below.
        this.view = LayoutInflater.from(mContext).inflate(R.layout.view_more, null);
        umShareAPI = UMShareAPI.get(mContext);

        dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        ibtn_wxfriend = (TextView) view.findViewById(R.id.ibtn_wxfriend);
        ibtn_circle = (TextView) view.findViewById(R.id.ibtn_circle);
        ibtn_qq = (TextView) view.findViewById(R.id.ibtn_qq);
        ibtn_qqspace = (TextView) view.findViewById(R.id.ibtn_qqspace);
        ibtn_commend = (TextView) view.findViewById(R.id.ibtn_commend);
        ibtn_collect = (TextView) view.findViewById(R.id.ibtn_collect);
        ibtn_keepon = (TextView) view.findViewById(R.id.ibtn_keepon);
        ibtn_download = (TextView) view.findViewById(R.id.ibtn_download);
        ibtn_report = (TextView) view.findViewById(R.id.ibtn_report);
        ibtn_delete = (TextView) view.findViewById(R.id.ibtn_delete);
        ibtn_blacklist = (TextView) view.findViewById(R.id.ibtn_blacklist);
        rl_dialog_other_function = view.findViewById(R.id.rl_dialog_other_function);
        ll_other_function = view.findViewById(R.id.ll_other_function);

        // TextUtils.equals accepts null, so the author constructor, which never sets flag, simply
        // skips this block.
        if (TextUtils.equals(flag,"share")) {
            dialog_title.setText("分享到");
            rl_dialog_other_function.setVisibility(View.GONE);
            ll_other_function.setVisibility(View.GONE);
        }

        //        移除黑名单默认布局
        if ("1".equals(isBlack)) {
            ibtn_blacklist.setText("移出黑名单");
        } else {
            ibtn_blacklist.setText("黑名单");
        }

        //默认不显示
        ibtn_commend.setVisibility(View.GONE);
        ibtn_collect.setVisibility(View.GONE);
        ibtn_keepon.setVisibility(View.GONE);
        ibtn_download.setVisibility(View.GONE);
        ibtn_report.setVisibility(View.GONE);
        ibtn_delete.setVisibility(View.GONE);
        ibtn_blacklist.setVisibility(View.GONE);

        // One listener, this dialog, serves all buttons; onClick tells them apart by view id.
        ibtn_delete.setOnClickListener(this);
        ibtn_wxfriend.setOnClickListener(this);
        ibtn_circle.setOnClickListener(this);
        ibtn_qq.setOnClickListener(this);
        ibtn_qqspace.setOnClickListener(this);
        ibtn_collect.setOnClickListener(this);
        ibtn_keepon.setOnClickListener(this);
        ibtn_download.setOnClickListener(this);
        ibtn_report.setOnClickListener(this);
        ibtn_commend.setOnClickListener(this);
        ibtn_blacklist.setOnClickListener(this);

        // Buttons were all hidden above, so each case turns on only its own set; setShare runs
        // only in the cases that can share.
        switch (from_way) {
            //从上传列表中过来
            case MY_UPLOADVIDEO:
                ibtn_delete.setVisibility(View.VISIBLE);
                // With no videoInfo the share targets keep their layout visibility and no share
                // request is sent.
                if (videoInfo != null) {
                    //状态为1时才可以分享
                    if (videoInfo.getStatus().equals("1")) {
                        setShare();
                        ibtn_wxfriend.setVisibility(View.VISIBLE);
                        ibtn_circle.setVisibility(View.VISIBLE);
                        ibtn_qq.setVisibility(View.VISIBLE);
                        ibtn_qqspace.setVisibility(View.VISIBLE);
                        dialog_title.setVisibility(View.VISIBLE);
                    } else {
                        ibtn_wxfriend.setVisibility(View.GONE);
                        ibtn_circle.setVisibility(View.GONE);
                        ibtn_qq.setVisibility(View.GONE);
                        ibtn_qqspace.setVisibility(View.GONE);
                        dialog_title.setVisibility(View.GONE);
                    }
                }
                break;
            //点击头像进来的
            case AUTHORINFO:
                // The author group shows follow, report and blacklist; like, collect, download and
                // delete stay hidden.
                ibtn_keepon.setVisibility(View.VISIBLE);
                ibtn_report.setVisibility(View.VISIBLE);
                ibtn_blacklist.setVisibility(View.VISIBLE);
                setShare();
                break;

            // All listed codes, and any code not matched above such as NOCALLBACK or RESEARCH,
            // share this group: like, collect, follow, download and report.
            case  VIDEODETAIL:
            case RECOMMEND:
            case COLLECT:

            case HISTORYLIST:
            case AUTHORLIST:

            case DETAIL_RECOMMEND:
            case HOME_RECOMMEND:

            case CHOICEESSAY:
            default:
                ibtn_commend.setVisibility(View.VISIBLE);
                ibtn_collect.setVisibility(View.VISIBLE);
                ibtn_keepon.setVisibility(View.VISIBLE);
                ibtn_download.setVisibility(View.VISIBLE);
                ibtn_report.setVisibility(View.VISIBLE);
                setShare();
                break;
        }

        // Each action button gets a fifth of the screen width, so five fit in a row. Example: 1080
        // px wide gives 216 px per button.
        width = DimensUtil.getInsatance().getwidthPixels(mContext);
        ibtn_delete.setLayoutParams(new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        ibtn_commend.setLayoutParams(new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        ibtn_collect.setLayoutParams(new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        ibtn_keepon.setLayoutParams(new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        ibtn_download.setLayoutParams(new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        ibtn_report.setLayoutParams(new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
        ibtn_blacklist.setLayoutParams(new LinearLayout.LayoutParams(width / 5, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Dims the host window to 80% while the popup is open; the dismiss listener sets it back
        // to 1.
        setBackgroundAlpha(0.8f);
        setOutsideTouchable(true);
        // A transparent background is set along with outside touchable so touches outside the
        // window can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        // Touches on the popup's own view are handled here because the view fills the width and
        // may include an empty area above the visible panel.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击弹出布局上方的区域时关闭
                int height = view.findViewById(R.id.pop_layout).getTop();
                // Compares the touch y with pop_layout's top, both in this view's coordinates.
                // Example: top 300, ACTION_UP at y 120 dismisses; at y 400 it stays open.
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returns true for every event, so the root view consumes all touches that reach
                // it.
                return true;
            }
        });
        setContentView(view);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.uploadvideo_anim);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        // Restores full window alpha and clears flag so the share-only state does not carry over.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                flag = "";
            }
        });

    }

    /**
     * Fetches share text, thumbnail, url and key for either the author (type personal) or the
     * video (type film). The answer arrives asynchronously and is stored in fields, so a share tap
     * before it lands builds a web object without these values.
     */
    public void setShare() {
        Map<String, Object> params = new HashMap<>();
        // The first branch needs authorInfo and the second needs videoInfo, so the source code
        // must match the constructor used.
        if (from_way ==AUTHORINFO) {
            params.put("type", "personal");
            params.put("user_id", authorInfo.getUser_id());
        } else if (from_way != AUTHORINFO) {
            params.put("type", "film");
            params.put("target_id", videoInfo.getId());
        }
        // Common parameters are added last, so a common key with the same name as type, user_id or
        // target_id would replace it.
        params.putAll(ApiFactory.getCommonParameters(mContext));

        // A new service is taken from ApiFactory here instead of the api field; the result is
        // written only to fields, and onClick uses it later.
        ApiFactory.getApi(mContext).getApiServiceV2().getShareParams((params)).compose(SchedulersCompat.getInsatance().<BaseResponse<ShareResponse>>applyIoSchedulers()).
                subscribe(response -> {
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            // Fields change only on a successful response; on failure or error
                            // they keep their earlier values, null when no response has arrived.
                            if (strJson) {
                                ShareResponse data = response.getData();
                                title = data.getTitle();
                                descr = data.getDescr();
                                thumb = data.getThumb();
                                url = data.getUrl();
                                shareKey = data.getShare_key();
                            }
                        }, throwable -> {
                            ThrowableExtension.printStackTrace(throwable);
                        }
                );
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the whole Activity window's alpha, not the popup's.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

        // The web object is built from the share fields on every click, even for non-share
        // buttons; it is used only by the four share cases.
        UMWeb web = new UMWeb(url);

        UMImage image = null;
        // A thumbnail is made only when thumb has text; otherwise setThumb gets null.
        if (!TextUtils.isEmpty(thumb)) {
            image = new UMImage(mContext, thumb);
        }
        web.setThumb(image);
        if (!TextUtils.isEmpty(title)) {
            web.setTitle(title);
        }
        if (!TextUtils.isEmpty(descr)) {
            web.setDescription(descr);
        }


        // Each case starts an action whose result arrives later; the popup is dismissed right
        // after, so callbacks work through fields and EventBus, not the popup's views.
        switch (v.getId()) {
            case R.id.ibtn_wxfriend:
                // Only WeChat friend sharing checks that the app is installed first; the other
                // targets go straight to UMengUtil.
                if (Util.isWeixinAvilible()) {
                    Toasty.info(mContext,"正在打开微信请稍后").show();
                    UMengUtil.sharePlatform(((Activity) mContext),
                            SHARE_MEDIA.WEIXIN, web, shareKey, "wx");
                } else {
                    Toasty.info(mContext,"你没有安装微信").show();
                }
                break;
            case R.id.ibtn_circle:
                UMengUtil.sharePlatform(((Activity) mContext), SHARE_MEDIA.WEIXIN_CIRCLE, web,
                        shareKey, "friends");
                break;
            case R.id.ibtn_qq:
                UMengUtil.sharePlatform(((Activity) mContext), SHARE_MEDIA.QQ, web, shareKey, "qq");
                break;
            case R.id.ibtn_qqspace:
                UMengUtil.sharePlatform(((Activity) mContext), SHARE_MEDIA.QZONE, web,
                        shareKey, "qzone");
                break;
            case R.id.ibtn_commend:
                // Like and collect do nothing when no videoInfo is present.
                if (videoInfo != null) {
                    support(videoInfo);
                }
                break;
            case R.id.ibtn_collect:
                if (videoInfo != null) {
                    submitcollect(videoInfo);
                }
                break;
            case R.id.ibtn_download:
                // Unlike like and collect, download is called even if videoInfo is null.
                downFilm(videoInfo);
                break;
            case R.id.ibtn_keepon:
                // The followed user comes from authorInfo for the author source and from videoInfo
                // otherwise.
                if (from_way == AUTHORINFO) {
                    submitfollow(authorInfo.getUser_id());
                } else {
                    submitfollow(videoInfo.getUser_id());
                }
                break;
            case R.id.ibtn_report:

                // AUTHORINFO and AUTHORLIST report the user and pass authorInfo when it is set;
                // otherwise the film is reported with its list position.
                if ((from_way == AUTHORINFO || from_way == AUTHORLIST) && authorInfo != null) {
                    EventBus.getDefault().post(new PopReportViewEvent("user", from_way, authorInfo));
                } else {
                    EventBus.getDefault().post(new PopReportViewEvent("film", from_way, position, videoInfo));
                }
                break;
            case R.id.ibtn_delete:
                // A pending upload is removed locally from the upload controller; the server
                // delete runs only when there is no upload.
                if (videoUpload != null) {
                    VideoUploadController.getInsatance().removeUpload(videoUpload);
                    // When the upload's state is 3, StopUploadVideoEvent is also posted with the
                    // upload.
                    if (videoUpload.getmState() == 3) {
                        EventBus.getDefault().post(new StopUploadVideoEvent(videoUpload));
                    }
                } else {
                    if (videoInfo != null) {
                        delVideo(videoInfo);
                    }
                }
                break;
            case R.id.ibtn_blacklist:
                // The choice uses isBlack as passed to the constructor; success events report the
                // new state to other screens.
                if ("1".equals(isBlack)) {
                    removeBlackList(authorInfo);
                } else {
                    addBlacklist(authorInfo);
                }
                break;

        }
        // Every click dismisses, including ones whose case did nothing, so the dim alpha is
        // restored each time.
        dismiss();
    }


    /**
     * Records the download on the server first, then starts a local download only if the local
     * download table has no entry for this video.
     */
    private void downFilm(VideoInfo videoInfo) {
        Map<String, Object> map = new HashMap<>();
        // Common parameters go in first, so the put of id that follows wins over any common id.
        map.putAll(ApiFactory.getCommonParameters(mContext));
        map.put("id",videoInfo.getId()); //视频ID

        // Nothing happens locally unless the server reports success; errors are only printed.
        api.downFilm(map).compose(SchedulersCompat.<BaseResponse>getInsatance().applyIoSchedulers())
                .subscribe(result -> {
                        String tojson = GsonUtils.getInsatance().beanToJson(result);
                        Log.e( "tojson==", tojson);
                        if (GsonUtils.getInsatance().checkIsObjSuccess(tojson)) {
                            DbDownUtil.getInstance().queryDownAll();
                            // The server call uses getId, but the local lookup uses getVideo_id.
                            // Example: an existing row for that video_id shows the
                            // already-downloaded toast and starts nothing.
                            if (DbDownUtil.getInstance().queryDownBy(videoInfo.getVideo_id()) == null) {
                                Toasty.info(mContext, "视频下载中").show();
                                DownLoadVideoUtil.getInsatance().downloadVideo((videoInfo), mContext);
                            } else {
                                Toasty.info(mContext, "该视频已下载").show();
                            }
                        }


                }, throwable -> {
                        ThrowableExtension.printStackTrace(throwable);
                });
    }


    /**
     * Toggles following the given user; the server's status says which way it went, and the local
     * author info and screens are updated to match.
     */
    private void submitfollow(String id) {
        Map<String, Object> map = new HashMap<>();
        // access_token is put before the common parameters, so a common access_token key would
        // replace it; user_id is put last and always wins.
        map.put("access_token", MyApplication.getInstance().getProperty("access_token"));
        map.putAll(ApiFactory.getCommonParameters(mContext));
        map.put("user_id", id);
        api.masterFollow(map).compose(SchedulersCompat.<BaseResponse<MasterClickItemResponse>>getInsatance().applyIoSchedulers())
                .subscribe(result -> {
                        String tojson = GsonUtils.getInsatance().beanToJson(result);
                        Log.e("tojson==", tojson);
                        if (GsonUtils.getInsatance().checkIsObjSuccess(tojson)) {
                            Toasty.info(mContext, result.getMsg()).show();
                            // A RefreshVideoDetailEvent with no arguments is posted on every
                            // success, before the source-specific event below.
                            EventBus.getDefault().post(new RefreshVideoDetailEvent());

                            if (from_way == AUTHORINFO){
                                // Status 1 means now followed and the follower count goes up by
                                // one; any other value is treated as unfollowed. Example:
                                // follow_num 10 with status 1 becomes 11 and is_follow 1.
                                if (result.getData().getStatus() == 1) {
                                    authorInfo.setFollow_num(authorInfo.getFollow_num() + 1);
                                    authorInfo.setIs_follow(1);
                                } else {
                                    authorInfo.setIs_follow(0);
                                    authorInfo.setFollow_num(authorInfo.getFollow_num() - 1);
                                }

                                EventBus.getDefault().post(new AuthorChangeUIEvent(authorInfo));
                            }else if (from_way == VIDEODETAIL){
                                EventBus.getDefault().post(new RefreshVideoDetailEvent(videoInfo));
                            }else if (from_way == AUTHORLIST){
                                EventBus.getDefault().post(new AuthorChangeUIEvent());
                            }else {
                                EventBus.getDefault().post(new RefreshVideoListEvent(videoInfo, position, from_way));
                            }

                        }


                }, throwable -> {
                        Toasty.info(mContext, "提交失败").show();
                        ThrowableExtension.printStackTrace(throwable);

                });
    }


    /**
     * Removes the author from the blacklist; both a server failure and a request error show the
     * removal-failed warning.
     */
    private void removeBlackList(AuthorInfo authorInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", authorInfo.getUser_id());
        map.putAll(ApiFactory.getCommonParameters(mContext));
        api.getDeleteBlacklist(map).compose(SchedulersCompat.<BaseResponse>getInsatance().applyIoSchedulers())
                .subscribe(result -> {
                            String tojson = GsonUtils.getInsatance().beanToJson(result);
                            boolean checkIsObjSuccess = GsonUtils.getInsatance().checkIsObjSuccess(tojson);
                            if (checkIsObjSuccess) {
                                // Posts "0" so screens showing the blacklist label switch back to
                                // the add state.
                                EventBus.getDefault().post(new UpdateBlackListTxtEvent("0"));
                                Toasty.info(mContext, result.getMsg()).show();
                            } else {
                                Toasty.warning(mContext, "移出失败！").show();
                            }
                        },
                        throwable -> {
                            Toasty.warning(mContext, "移出失败！").show();
                        });
    }

    /**
     * Adds the author to the blacklist; on success other screens are told the new state is "1".
     */
    private void addBlacklist(AuthorInfo authorInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", authorInfo.getUser_id());
        map.putAll(ApiFactory.getCommonParameters(mContext));
        api.addBlacklist(map).compose(SchedulersCompat.<BaseResponse>getInsatance().applyIoSchedulers())
                .subscribe(result -> {
                                   String tojson = GsonUtils.getInsatance().beanToJson(result);

                                   Log.e( "tojson==", tojson);
                                   if (GsonUtils.getInsatance().checkIsObjSuccess(tojson)) {
                                       // The popup's isBlack is not changed; the dialog is
                                       // dismissed, and the event carries the new state.
                                       EventBus.getDefault().post(new UpdateBlackListTxtEvent("1"));
                                       Toasty.info(mContext, result.getMsg()).show();
                                   } else {
                                       Toasty.info(mContext, "假如黑名单失败！").show();
                                   }

                           },
                        throwable -> {
                                ThrowableExtension.printStackTrace(throwable);
                                Toasty.info(mContext, "提交失败").show();
                                Log.e("throwable==", "" + throwable.getMessage());
                        });
    }


    /**
     * Toggles collecting the video, then adjusts the stored collection count, the video's flag and
     * total, and refreshes the screens.
     */
    private void submitcollect(VideoInfo videoInfo) {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mContext));
        map.put("target_id", videoInfo.getId());

        api.submitcollect(map).compose(SchedulersCompat.<BaseResponse<ChangeState>>getInsatance().applyIoSchedulers())
                .subscribe(result -> {
                        String tojson = GsonUtils.getInsatance().beanToJson(result);
                        Log.e("tojson==", tojson);
                        if (GsonUtils.getInsatance().checkIsObjSuccess(tojson)) {
                            Toasty.info(mContext, result.getMsg()).show();

                            // Status 1 means collected: the stored collection_num goes up by one,
                            // else it goes down by one. Example: "4" becomes "5". parseInt
                            // requires the stored property to hold integer text.
                            if (result.getData().getStatus() == 1) {
                                MyApplication.getInstance().setProperty("collection_num", "" +
                                        (Integer.parseInt(MyApplication.getInstance().getProperty("collection_num")) + 1));
                                videoInfo.setIs_collect(true);
                                videoInfo.setCollection_sum("" + result.getData().getTotal());

                            } else {
                                MyApplication.getInstance().setProperty("collection_num", "" +
                                        (Integer.parseInt(MyApplication.getInstance().getProperty("collection_num")) - 1));
                                videoInfo.setIs_collect(false);
                                videoInfo.setCollection_sum(result.getData().getTotal());
                            }
                            EventBus.getDefault().post(new UpdatePersonalInfoEvent("collection_num"));
                            // The detail screen gets the video itself; every other source gets a
                            // list refresh carrying the position and source code.
                            if (from_way == VIDEODETAIL){
                                EventBus.getDefault().post(new RefreshVideoDetailEvent(videoInfo));
                            }else {
                                EventBus.getDefault().post(new RefreshVideoListEvent(videoInfo, position, from_way));
                            }
                        }
                }, throwable -> {
                        Toasty.info(mContext, "提交失败").show();
                        ThrowableExtension.printStackTrace(throwable);
                });
    }

    /*点赞*/
    private void support(VideoInfo videoInfo) {
        // The like request sends the video id after the common parameters, so id overrides any
        // common key of that name.
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mContext));
        map.put("id", videoInfo.getId());
        api.support(map).compose(SchedulersCompat.<BaseResponse<GoodLikeResponse>>getInsatance().applyIoSchedulers())
                .subscribe(result -> {
                            String tojson = GsonUtils.getInsatance().beanToJson(result);

                            Log.e("tojson==", ""+tojson);
                            if (GsonUtils.getInsatance().checkIsObjSuccess(tojson)) {
                                Toasty.info(mContext, result.getMsg()).show();

                                // Status 1 means the video is now liked; any other value means it
                                // is not.
                                if (result.getData().getStatus() == 1) {
                                    videoInfo.setIs_zan(true);
                                } else {
                                    videoInfo.setIs_zan(false);
                                }

                                // The count is replaced by the server's total instead of being
                                // adjusted locally, so it matches the server even after likes from
                                // elsewhere.
                                videoInfo.setZan_sum(result.getData().getTotal());

                                if (from_way == VIDEODETAIL){
                                    EventBus.getDefault().post(new RefreshVideoDetailEvent(videoInfo));
                                }else {
                                    EventBus.getDefault().post(new RefreshVideoListEvent(videoInfo, position, from_way));
                                }
                            }
                        },
                        throwable -> {
                            Toasty.info(mContext, "提交失败").show();
                            ThrowableExtension.printStackTrace(throwable);
                        });
    }

   /*删除已经上传的视频*/
    private void delVideo(VideoInfo videoInfo) {
        // Deletes an uploaded video on the server, then posts DeleteUploadVideoEvent with the
        // stored position so the list can drop that row.
        if (videoInfo != null) {
            Map<String, Object> map = new HashMap<>();
            map.putAll(ApiFactory.getCommonParameters(mContext));
            map.put("id", videoInfo.getId()); //视频ID

            api.delownFile(map).compose(SchedulersCompat.<BaseResponse>getInsatance().applyIoSchedulers())
                    .subscribe(result -> {
                                String tojson = GsonUtils.getInsatance().beanToJson(result);

                                if (GsonUtils.getInsatance().checkIsObjSuccess(tojson)) {
                                    Toasty.info(mContext, result.getMsg()).show();
                                    // A failed response leaves the list unchanged and shows
                                    // nothing; only a request error shows the delete-failed toast.
                                    EventBus.getDefault().post(new DeleteUploadVideoEvent(position));
                                }
                            },
                            throwable -> {
                                ThrowableExtension.printStackTrace(throwable);
                                Toasty.info(mContext, "删除失败").show();
                            });
        }
    }



}
