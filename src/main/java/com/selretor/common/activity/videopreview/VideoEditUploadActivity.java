/*
 * Collects a title, description, channel, free or paid viewing and, for creators, a download
 * choice for a recorded video, then queues the video for background upload. initView reads the
 * video path, cover path and duration from the Intent. The channel arrives as a
 * ChannelChooseEvent, and a custom cover passes through a permission check, PhotoPicker,
 * onActivityResult, getQiniuToken and postImagetoQiniu, which stores its URL in coverURL. submit
 * validates the form, fetches a signature, builds a VideoUpload from the shared fields, queues it
 * with HttpUploadManager and closes the screen. pub and publishFilm form a separate path: publish
 * with TXUGCPublish, then report the result to the server.
 */
package com.selretor.common.activity.videopreview;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.QcludSign;
import com.selretor.phonelive.entity.response.QiniuTokenInfo;
import com.selretor.phonelive.event.ChannelChooseEvent;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.ui.activity.MyUpLoadVideoActivity;
import com.selretor.phonelive.ui.activity.VideoChannelActivity;
import com.selretor.phonelive.utils.AppManager;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.selretor.videoupload.TXUGCPublish;
import com.selretor.videoupload.TXUGCPublishTypeDef;
import com.selretor.videoupload.uploadmodule.HttpUploadManager;
import com.selretor.videoupload.uploadmodule.VideoUpload;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscription;

/**
 * Lets VideoEditUploadActivityPermissionsDispatcher drive the annotated permission methods below;
 * they stay package-private because the dispatcher calls them directly.
 */
@RuntimePermissions
public class VideoEditUploadActivity extends BaseActivity implements View.OnClickListener, IEventBus {
    public static final int CHOOSE_PHOTO = 100;  //选择图片
    /**
     * Local file path of the picked cover; set in onActivityResult before getQiniuToken runs,
     * which sends it as the filename and uploads that file.
     */
    String imagePath = "";
    /**
     * Remote URL of the cover once its upload returns HTTP 200; until then it stays empty, and
     * that empty string is what submit passes to VideoUpload and publishFilm sends as cover_url.
     */
    String coverURL = "";
    private Uri imageUri;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.et_videoTitle)
    EditText etVideoTitle;
    @BindView(R.id.et_videoContent)
    EditText etVideoContent;
    @BindView(R.id.tv_game_choice)
    TextView tvGameChoice;
    @BindView(R.id.iv_videoUpdateCover)
    TextView ivVideoUpdateCover;
    @BindView(R.id.iv_videoCover)
    ImageView ivVideoCover;
    @BindView(R.id.rl_offerModel)
    RelativeLayout rlOfferModel;
    @BindView(R.id.rl_start_live_bg)
    RelativeLayout rlStartLiveBg;
    @BindView(R.id.ll_startlive_ready)
    LinearLayout llStartliveReady;
    @BindView(R.id.rl_create_room)
    LinearLayout rlCreateRoom;
    @BindView(R.id.btn_video_upload)
    Button btnVideoUpload;
    @BindView(R.id.rl_download)
    View rl_download;
    @BindView(R.id.tv_pushrule)
    TextView tvPushrule;
    private String cover_url = "";
    /**
     * Set only by Event when a channel is chosen; submit stops with a toast while it is empty.
     */
    private String channelID = "";
    private String mVideoPath;
    private String typeVal = "";
    private String mCoverImagePath;
    /**
     * Duration in milliseconds from the "mVideoDuration" extra, 0 if absent; divided by 1000
     * before every comparison or upload, so 45800 becomes 45 seconds.
     */
    private long vidTime = 0;
    /**
     * Viewing mode sent with the upload: "0" is free, the default that matches the free option
     * checked in initData, and "1" is paid, set only when the duration check in onClick passes.
     */
    private String type = "0";
    private String vurl;
    private String vid;
    @BindView(R.id.rb_feeLook)
    TextView rbFeeLook;
    @BindView(R.id.tv_feetime)
    TextView tv_feetime;
    @BindView(R.id.rb_freeLook)
    TextView rbFreeLook;
    @BindView(R.id.not_allow_download)
    TextView not_allow_download;
    @BindView(R.id.allow_download)
    TextView allow_download;

    /**
     * With these settings a file larger than 1 MiB (1048576 bytes) is uploaded in 512 KiB
     * (524288-byte) chunks and a smaller one in a single request; connections give up after 10
     * seconds and responses after 60.
     */
    Configuration config = new Configuration.Builder().zone(AppConfig.QINIU_ZONE)
            //设置分片上传大小，单位为字节
            .chunkSize(512 * 1024)
            //设置分片上传门槛，单位为字节
            .putThreshhold(1024 * 1024)
            //设置链接超时时间，单位为秒
            .connectTimeout(10)
            //使用https上传域名
            .useHttps(true)
            //设置读取超时时间，单位为秒
            .responseTimeout(60)
            .build();
    //上传管理器
    UploadManager uploadManager = new UploadManager(config);

    /**
     * Starts as "2"; for creators initData sets "1" to match the preselected option, and tapping
     * an option sets "0" (not allowed) or "1" (allowed). Non-creators never see those options, so
     * for them it is always sent as "2".
     */
    String isdown = "2";//是否允许下载
    @Override
    public boolean isSetStatusTxtBlack() {
        return false;
    }

    @Override
    protected boolean isSetHeight() {
        return false;
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_video_upedit;
    }

    @Override
    public void initView() {
        // Missing extras leave the paths null and the duration 0, and a duration of 0 keeps the
        // paid option unavailable.
        mVideoPath = getIntent().getStringExtra("mVideoPath");
        mCoverImagePath = getIntent().getStringExtra("mCoverImagePath");
         vidTime = getIntent().getLongExtra("mVideoDuration", 0);

        // The hint states the same paid-viewing threshold that onClick enforces.
        tv_feetime.setHint("时长高于"+ AppConfig.CHARGE_REC_DURATION+"秒才可以被设置为付费观看，在系统审核通过后生效");
        // Shows the local cover until a custom cover replaces it after a successful upload.
        GlideUtil.getInstance().loadUrlImage_video(this, mCoverImagePath, ivVideoCover, 0);

    }

    @Override
    protected void initData() {
        super.initData();
        // Free is drawn as checked to match the initial type "0".
        rbFreeLook.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_p, 0, 0, 0);
        rbFeeLook.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_n, 0, 0, 0);

        // Only the exact string "0" hides the download options; any other value, including null,
        // shows them.
        String isCreation = MyApplication.getInstance().getProperty("is_creation");//是否创造者
        if (TextUtils.equals("0", isCreation)) {//如果不是创造者
            rl_download.setVisibility(View.GONE);
        } else {
            rl_download.setVisibility(View.VISIBLE);
            not_allow_download.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_n, 0, 0, 0);
            allow_download.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_p, 0, 0, 0);
            isdown = "1";
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_game_choice, R.id.rb_feeLook, R.id.iv_videoUpdateCover, R.id.rb_freeLook, R.id.not_allow_download,R.id.allow_download, R.id.btn_video_upload,R.id.tv_pushrule})
    @Override
    public void onClick(View v) {
        // ButterKnife routes taps on the ids listed in @OnClick here; each two-option pair is kept
        // in step by swapping the checked and unchecked icons and writing the matching field.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_game_choice:
                // The chosen channel does not come back through onActivityResult; it arrives as a
                // ChannelChooseEvent handled by Event.
                Bundle bundle = new Bundle();
                bundle.putString("flag", "editvideo");
                gotoActivity(VideoChannelActivity.class, false, bundle);
                break;

            // Goes through the dispatcher so that postcover runs only once all four permissions
            // are granted.
            case R.id.iv_videoUpdateCover:
                //上传图片
                VideoEditUploadActivityPermissionsDispatcher.postcoverWithPermissionCheck(this);
                break;
            case R.id.rb_feeLook:
                // Integer division truncates and the test is strictly greater: with a threshold of
                // 30, 30999 ms gives 30 and is refused, while 31000 ms gives 31 and is accepted.
                if (vidTime / 1000 > AppConfig.CHARGE_REC_DURATION) {
                    rbFreeLook.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_n, 0, 0, 0);
                    rbFeeLook.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_p, 0, 0, 0);
                    type = "1";
                } else {
                    Toasty.info(VideoEditUploadActivity.this, "时长大于" + AppConfig.CHARGE_REC_DURATION + "秒才可以选择付费", 0).show();
                }
                break;
            case R.id.rb_freeLook:
                // Free can always be chosen, so it needs no duration check.
                rbFreeLook.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_p, 0, 0, 0);
                rbFeeLook.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_n, 0, 0, 0);
                type = "0";
                break;
            case R.id.not_allow_download:
                not_allow_download.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_p, 0, 0, 0);
                allow_download.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_n, 0, 0, 0);
                isdown = "0";
                break;
            case R.id.allow_download:
                allow_download.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_p, 0, 0, 0);
                not_allow_download.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_check_n, 0, 0, 0);
                isdown = "1";
                break;
            case R.id.btn_video_upload:
                submit();
                break;
            case R.id.tv_pushrule:
                JsToJumpUtil.JsTo(AppConfig.PUB_RULE, this, "", false);
                break;
        }
    }

    /**
     * 封面图片
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void postcover() {
        // Limits the picker to one photo; the selection comes back in onActivityResult.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .start(this);
    }

    /**
     * Checks title, description and channel in that order and stops at the first missing one with
     * its own toast, so no request is sent until all three are set; title and description are
     * trimmed first, so whitespace-only input is rejected.
     */
    private void submit() {
        // validate

        String title = etVideoTitle.getText().toString().trim();
        if (title.isEmpty()) {
            Toasty.info(VideoEditUploadActivity.this, getResources().getString(R.string.uploadvideottitle)).show();
            return;
        }

        String content = etVideoContent.getText().toString().trim();
        if (content.isEmpty()) {
            Toasty.info(VideoEditUploadActivity.this, getResources().getString(R.string.uploadvideocontent)).show();
            return;
        }

        if (TextUtils.isEmpty(channelID)) {
            Toasty.info(VideoEditUploadActivity.this, getResources().getString(R.string.uploadchannel)).show();
            return;
        }

        // The progress dialog opened here is closed on every outcome of the request below, since
        // each branch calls dismissDialog.
        showDialog(getResources().getString(R.string.uploadstart), false);


        //请求腾讯云视频接口
        String meid = Util.getInsatance().getIMEI(mthis);
        int version = Util.getInsatance().getVersion(mthis);
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(this));
        map.put("meid", meid);
        map.put("v", "android_" + version);
        map.put("channel", channelID);
        map.put("title", etVideoTitle.getText().toString());
        map.put("describe", etVideoContent.getText().toString());
        map.put("isdown", isdown);
        // The subscription is handed to addSubscription along with the other requests made on this
        // screen.
        Subscription subscription = api.getQcludSign(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {

                    // Success is judged on the JSON form of the response rather than on its
                    // fields.
                    String data = GsonUtils.getInsatance().beanToJson(response);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(data)) {
                        if (response.getData() != null) {
                            QcludSign qcludSign = response.getData();

                            dismissDialog();
                            long time = System.currentTimeMillis();
                            // The duration goes in as whole seconds, so 45800 ms becomes "45". The
                            // transfer itself happens later inside HttpUploadManager, which is why
                            // this screen can finish right after queuing and open
                            // MyUpLoadVideoActivity.
                            VideoUpload videoUpload = new VideoUpload(qcludSign.getSign(), time+ "", etVideoTitle.getText().toString().trim(), etVideoContent.getText().toString().trim(), "", "", coverURL, mVideoPath, type, channelID, vidTime / 1000 + "", 2, mCoverImagePath, MyApplication.getInstance().getUserId_2(),isdown);
                            HttpUploadManager.getInstance().addVideo(videoUpload);
                            gotoActivity(MyUpLoadVideoActivity.class);
                            finish();
                        } else {
                            Toasty.info(VideoEditUploadActivity.this, "发布失败").show();
                            dismissDialog();
                        }
                    } else {
                        // A reply judged unsuccessful only closes the dialog, with no toast.
                        dismissDialog();
                    }

                }, throwable -> {
                    // Network or parsing errors close the dialog and show a generic failure toast.
                    throwable.printStackTrace();
                    dismissDialog();
                    Toasty.info(VideoEditUploadActivity.this, "发布失败").show();
                });
        addSubscription(subscription);


    }

    /**
     * Uploads mVideoPath directly with TXUGCPublish using a server signature; enableResume lets an
     * interrupted upload continue, and on success publishFilm reports the result.
     */
    public void pub(String sign) {
        TXUGCPublish mVideoPublish = new TXUGCPublish(getApplicationContext());
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // The percentage is truncated to a whole number: 512000 of 2048000 bytes gives
                // 25.0.
                float progress = (int) ((uploadBytes / (float) totalBytes) * 100);
                Log.e("uploadBytes==", progress+ "%");

            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // A retCode of 0 means success; any other code shows the library's descMsg text.
                if (result.retCode == 0) {

                    //上传成功
                    Log.e("result", result.coverURL);
                    Log.e("result", result.videoId);
                    Log.e("result", result.videoURL);
                    dismissDialog();
                    Toasty.info(VideoEditUploadActivity.this, "上传成功").show();
                    publishFilm(result);
                } else {
                    Toasty.info(VideoEditUploadActivity.this, result.descMsg).show();
                    dismissDialog();

                }

            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = sign;
        param.videoPath = mVideoPath;
        param.enableResume = true;
        mVideoPublish.publishVideo(param);
    }

    /**
     * Registers an uploaded video with the server; unlike VideoUpload, the duration goes here in
     * raw milliseconds and the title and description are trimmed.
     */
    private void publishFilm(TXUGCPublishTypeDef.TXPublishResult result) {
        String imei = Util.getInsatance().getIMEI(mthis);
        int version = Util.getInsatance().getVersion(mthis);

        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(this));
        map.put("meid", imei);
        map.put("v", "android_" + version);
        map.put("title", etVideoTitle.getText().toString().trim());
        map.put("describe", etVideoContent.getText().toString().trim());
        map.put("video_id", result.videoId);
        map.put("video_url", result.videoURL);
        map.put("cover_url", coverURL);
        map.put("channel", channelID);
        map.put("type", type);
        map.put("duration", vidTime);

        Subscription subscription = api.publishFilm(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String data = GsonUtils.getInsatance().beanToJson(response);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(data)) {
                        if (response.getData() != null) {

                            // Shows the server's own message on success.
                            Toasty.info(VideoEditUploadActivity.this, response.getMsg()).show();
                        } else {
                            Toasty.info(VideoEditUploadActivity.this, "视频上传失败").show();
                            dismissDialog();
                        }
                    } else {
                        dismissDialog();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    dismissDialog();
                    Toasty.info(VideoEditUploadActivity.this, "视频上传失败").show();
                });
        addSubscription(subscription);

    }

    /**
     * 获取七牛的上传图片的token
     */

    private void getQiniuToken(String filename) {
        String imei = Util.getInsatance().getIMEI(mthis);
        int version = Util.getInsatance().getVersion(mthis);

        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(this));
        map.put("meid", imei);
        map.put("v", "android_" + version);
        //cover-封面图片
        map.put("type", "cover");
        map.put("filename", imagePath);

        Subscription subscription = api.getQiniuToken(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String data = GsonUtils.getInsatance().beanToJson(response);

                    if (GsonUtils.getInsatance().checkIsObjSuccess(data)) {
                        if (response.getData() != null) {

                            QiniuTokenInfo qiniuTokenInfo = response.getData();


                            // Every "/s" substring and every space is stripped from the token
                            // before it is used.
                            String token = qiniuTokenInfo.getToken().replace("/s", "").replace(" ", "");

                            // The public URL is passed along and becomes coverURL only after the
                            // upload succeeds.
                            postImagetoQiniu(new File(imagePath), qiniuTokenInfo.getKey(), token, qiniuTokenInfo.getUrl());

                        } else {
                            Toasty.info(VideoEditUploadActivity.this, "图片上传失败").show();
                            dismissDialog();
                        }
                    } else {
                        dismissDialog();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    dismissDialog();
                    Toasty.info(VideoEditUploadActivity.this, "图片上传失败").show();
                });
        addSubscription(subscription);


    }

    /**
     * 上传图片到七牛
     */
    private void postImagetoQiniu(File file, String key, String token, String imageurl) {

        // Only HTTP status 200 counts as success, and then coverURL and the preview switch to the
        // uploaded image; any other status shows the library's error text and keeps the previous
        // coverURL. The trailing null selects default upload options.
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                if (info.statusCode == 200) {

                    dismissDialog();
                    Toasty.info(VideoEditUploadActivity.this, "图片上传成功").show();
                    coverURL = imageurl;

                    GlideUtil.getInstance().loadUrlImage_video(VideoEditUploadActivity.this, imageurl, ivVideoCover, 0);
                } else {
                    dismissDialog();
                    Toasty.info(VideoEditUploadActivity.this, info.error).show();
                }

            }
        }, null);

    }


    /**
     * Results other than RESULT_OK are ignored; request codes 233 and 666 take the same path and
     * use only the first selected path.
     */
    @RequiresApi(api = 19)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 233:
                case 666:
                    List<String> photos = null;
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    // imagePath must be stored before getQiniuToken runs, because that method
                    // reads this field.
                    imagePath = photos.get(0);
                    // This dialog stays open until the token request or the upload closes it.
                    showDialog(getResources().getString(R.string.uploadimageing), false);
                    getQiniuToken(photos.get(0));

                    break;


            }
        }
    }


    /**
     * 注册事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChannelChooseEvent event) {

        // Delivered on the main thread, so the label can be updated directly; events without a
        // bean are ignored and leave the earlier channel in place.
        if (event.bean != null) {
            tvGameChoice.setText(event.bean.getName()+">");
            channelID = event.bean.getId();
        }

    }

    /**
     * 不可编辑
     */
    public void disableRadioGroup(RadioGroup testRadioGroup) {
        // Only direct children are disabled; views nested deeper keep their state.
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * 可编辑
     */
    public void enableRadioGroup(RadioGroup testRadioGroup) {
        // Reverses disableRadioGroup, again touching direct children only.
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields and connects the @OnClick ids to onClick.
        ButterKnife.bind(this);

    }

    /**
     * Called by the dispatcher when a refused request may not show a rationale again, leaving the
     * permission dialog as the only route.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNotAskForPostcover() {

        //为授权提示对话框
        AppManager.getInstance().showMissingPermissionDialog(this);

    }

    /**
     * Called by the dispatcher when the permissions were refused but can still be asked for again.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedByCamera() {

        //被拒绝提示
        Toasty.info(VideoEditUploadActivity.this, "该功能需要访问相关权限，不开启将无法正常工作！").show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Without this forwarding the dispatcher never sees the answer, so postcover would not run
        // after the user grants access.
        VideoEditUploadActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
