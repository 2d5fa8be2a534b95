/*
 * Prepares a live room before broadcasting: the user picks a room mode, a channel and a cover
 * image, then a create-room request is sent and, on success, StartLiveActivity is opened with the
 * returned room data. The room mode lives in three shared fields: type is the pending mode code,
 * endType is the last confirmed one, and type_val is the value typed for it. The mode listeners,
 * the cancel paths and startLive all read and write these three fields. A cover passes through a
 * fixed chain of activity results: camera or album picker, then uCrop, then a Qiniu token request,
 * then the upload, which finally stores coverUrl. Both startLive and customCover run only through
 * the PermissionsDispatcher helper, which needs onRequestPermissionsResult to forward each
 * permission answer.
 */
package com.selretor.phonelive.ui.activity;

import android.Manifest;
import com.selretor.phonelive.config.AppConfig;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.dialog.LiveCommon;
import com.selretor.phonelive.entity.response.ImageBean;
import com.selretor.phonelive.entity.response.QiniuTokenInfo;
import com.selretor.phonelive.entity.response.bean.CreateRoomBean;
import com.selretor.phonelive.utils.AppManager;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.MyAsyncTask;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.TLog;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.jakewharton.rxbinding.view.RxView;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 开播之前的页面
 */

@RuntimePermissions
public class ReadyStartLiveActivity extends BaseActivity {
    @BindView(R.id.iv_startlive_ready)
    ImageView ivStartliveReady;
    @BindView(R.id.rl_create_room)
    RelativeLayout rlCreateRoom;
    @BindView(R.id.iv_live_exit)
    ImageView ivLiveExit;
    @BindView(R.id.et_start_live_title)
    EditText etStartLiveTitle;
    @BindView(R.id.iv_live_select_pic)
    ImageView ivLiveSelectPic;
    @BindView(R.id.tv_ready_startcity)
    TextView tvReadyStartcity;
    @BindView(R.id.rl_start_live_bg)
    RelativeLayout rlStartLiveBg;
    @BindView(R.id.tv_game_choice)
    TextView tvGameChoice;
    @BindView(R.id.btn_start_live)
    Button btnStartLive;
    /**
     * Each of the six rb buttons maps to one mode code sent as "type": rbLiveFree 0,
     * rbLivePassword 1, rbLiveFee 2, rbLiveTimer 3, rbLiveVip 4, rbLiveGrade 5;
     * setReturnSelectStatus uses the same table in reverse.
     */
    @BindView(R.id.rb_live_free)
    RadioButton rbLiveFree;
    @BindView(R.id.rb_live_password)
    RadioButton rbLivePassword;
    @BindView(R.id.rb_live_timer)
    RadioButton rbLiveTimer;
    @BindView(R.id.rb_live_fee)
    RadioButton rbLiveFee;
    @BindView(R.id.rb_live_grade)
    RadioButton rbLiveGrade;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rb_live_vip)
    RadioButton rbLiveVip;
    @BindView(R.id.rg_createroom_share)
    RadioGroup rgCreateroomShare;
    /**
     * A second way to set a password room: its listener sets type to 1 or 0 before asking for the
     * password, and it is detached while a cancel unchecks the box, so the uncheck does not reopen
     * the dialog.
     */
    @BindView(R.id.cb_set_pass)
    CheckBox cbSetPass;

    /**
     * Bundle key under which LiveChannelActivity receives the select_live_channel string.
     */
    public static final String LIVE_TYPE = "liveType";                     //直播间分类
    public static final String LIVE_GAME_TYPE = "LIVE_GAME_TYPE";         //直播游戏类型
    /**
     * Result extra holding the chosen channel id, copied into channelId when the channel picker
     * returns.
     */
    public static final String LIVE_CHANNEL_ID = "LIVE_CHANNEL_ID ";        //频道id
    /**
     * Result extra holding the channel label shown in tvGameChoice.
     */
    public static final String LIVE_TYPE_EXTRA = "liveType_extra";
    /**
     * Request code for the channel picker; its result is handled in onActivityResult.
     */
    public static final int LIVE_REQUEST_CODE = 200;

    /**
     * Pending mode code, starting at 0, the code rbLiveFree sets; it is sent as "type" in
     * startLive and passed on as "roomType" to StartLiveActivity.
     */
    private String type = "0";
    /**
     * Stays empty until a channel is picked, so a room created without choosing one sends an empty
     * channel.
     */
    private String channelId = "";
    /**
     * Value typed for the current mode (password, level, ticket price or per-minute price); only
     * rbLiveFree clears it, and rbLiveVip leaves it as it was, so a value can carry over from one
     * mode to another.
     */
    private String type_val = "";                           // 输入密码设置项
    /**
     * Set only after a successful upload in upLoadServer; while empty, startLive sends an empty
     * cover_url.
     */
    private String coverUrl = "";                          //服务器返回的封面地址

    public String IMAGE_FILE_NAME = "cameraByCover.png";                                //拍照生成的图片名称
    private final int CAMERA_REQUEST_CODE = 800;
    private final int ALBUM_REQUEST_CODE = 900;
    public String CROP_IMAGE_FILE_NAME = "cropByCover.png";                            // 裁剪后的图片名称
    /**
     * Fixed camera output file in the external storage root, so each new photo replaces the last;
     * it must stay declared after IMAGE_FILE_NAME, because field initializers run in order and a
     * null child name makes the File constructor throw NullPointerException.
     */
    private File mCameraFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), IMAGE_FILE_NAME);

    /**
     * Built once in initData and reused for every cover upload.
     */
    private UploadManager uploadManager;
    /**
     * Last confirmed mode code; the cancel handlers restore the radio selection and type from it,
     * so a cancelled dialog leaves the previous mode in place.
     */
    private String endType = "0";


    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_ready_start_live;
    }

    public boolean isSetFullScreen() {
        return true;
    }


    @Override
    protected boolean isSetHeight() {
        return false;
    }


    @Override
    protected void initView() {
        super.initView();

        // Free mode needs no dialog: it confirms at once and clears type_val, so no old password
        // or price goes out with the request.
        rbLiveFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "0";
                endType = type;
                type_val = "";

            }
        });

        /*
         *  设置房间密码
         */
        rbLivePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current type, endType and type_val are handed to the dialog; on confirm, an
                // empty field only shows a toast and keeps the dialog open, otherwise the text
                // becomes type_val and mode 1 is written to both type and endType.
                LiveCommon.showInputContentDialog(ReadyStartLiveActivity.this, "设置房间密码", type, endType, type_val, "您要设置的密码（长度为6位纯数字）", new com.selretor.phonelive.listener.DialogInterface() {
                    @Override
                    public void cancelDialog(View view, Dialog dialog) {
                        // The radio selection already moved to rbLivePassword on the tap, so
                        // cancelling re-checks the button of the last confirmed mode; type needs
                        // no reset here because this listener only changes it on confirm.
                        setReturnSelectStatus(endType);
                        dialog.dismiss();
                    }

                    @Override
                    public void determineDialog(View view, Dialog dialog) {
                        EditText et_input = (EditText) dialog.findViewById(R.id.et_input);

                        if (TextUtils.isEmpty(et_input.getText().toString())) {
                            Toasty.info(ReadyStartLiveActivity.this, "密码不能为空", 0).show();
                        } else {
                            type_val = et_input.getText().toString();
                            type = "1";
                            endType = type;

                            dialog.dismiss();
                        }
                    }
                });

            }
        });

        /*
         * 设置vip房间
         */
        rbLiveVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP confirms at once with no value of its own.
                type = "4";
                endType = type;
                Toasty.info(ReadyStartLiveActivity.this, "VIP模式").show();

            }
        });


        /*
         *  设置等级房间
         */
        rbLiveGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the password dialog's flow but confirms mode 5 with the entered level;
                // the only check in this code is for an empty field.
                LiveCommon.showInputContentDialog(ReadyStartLiveActivity.this, "设置等级房间", type, endType, type_val, "进入房间所需要的最低等级限制（选取范围：1～80）", new com.selretor.phonelive.listener.DialogInterface() {
                    @Override
                    public void cancelDialog(View view, Dialog dialog) {
                        setReturnSelectStatus(endType);
                        dialog.dismiss();
                    }

                    @Override
                    public void determineDialog(View view, Dialog dialog) {
                        EditText et_input = (EditText) dialog.findViewById(R.id.et_input);

                        if (TextUtils.isEmpty(et_input.getText().toString())) {
                            Toasty.info(ReadyStartLiveActivity.this, "等级不能为空", 0).show();
                        } else {
                            type_val = et_input.getText().toString();
                            type = "5";
                            endType = type;
                            dialog.dismiss();
                        }
                    }
                });

            }
        });

        /*
         *  设置门票房间
         */
        rbLiveFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms mode 2 with the entered ticket price as type_val; empty input shows a
                // toast and leaves the dialog open.
                LiveCommon.showInputContentDialog(ReadyStartLiveActivity.this, "设置门票房间", type, endType, type_val, "入房需要收取的门票费用（单位：咘谷豆）", new com.selretor.phonelive.listener.DialogInterface() {
                    @Override
                    public void cancelDialog(View view, Dialog dialog) {
                        setReturnSelectStatus(endType);
                        dialog.dismiss();
                    }

                    @Override
                    public void determineDialog(View view, Dialog dialog) {
                        EditText et_input = (EditText) dialog.findViewById(R.id.et_input);

                        if (TextUtils.isEmpty(et_input.getText().toString())) {
                            Toasty.info(ReadyStartLiveActivity.this, "收费咘谷豆不能为空", 0).show();
                        } else {
                            type_val = et_input.getText().toString();
                            type = "2";
                            endType = type;
                            dialog.dismiss();
                        }
                    }
                });

            }
        });
        /*
         *  设置计时房间
         */
        rbLiveTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms mode 3 with the per-minute price as type_val, with the same empty-field
                // handling.
                LiveCommon.showInputContentDialog(ReadyStartLiveActivity.this, "设置计时房间", type, endType, type_val, "房间每分钟需收取的费用（单位：咘谷豆）", new com.selretor.phonelive.listener.DialogInterface() {
                    @Override
                    public void cancelDialog(View view, Dialog dialog) {
                        setReturnSelectStatus(endType);
                        dialog.dismiss();
                    }

                    @Override
                    public void determineDialog(View view, Dialog dialog) {
                        EditText et_input = (EditText) dialog.findViewById(R.id.et_input);

                        if (TextUtils.isEmpty(et_input.getText().toString())) {
                            Toasty.info(ReadyStartLiveActivity.this, "收费咘谷豆不能为空", 0).show();
                        } else {
                            type_val = et_input.getText().toString();
                            type = "3";
                            endType = type;
                            dialog.dismiss();
                        }
                    }
                });

            }
        });
    }


    /**
     * Maps a mode code back to its radio button; a code outside 0 to 5 matches no branch and
     * changes nothing.
     */
    public void setReturnSelectStatus(String type) {
        if (type.equals("1")) {
            rbLivePassword.setChecked(true);
        } else if (type.equals("2")) {
            rbLiveFee.setChecked(true);
        } else if (type.equals("4")) {
            rbLiveVip.setChecked(true);
        } else if (type.equals("5")) {
            rbLiveGrade.setChecked(true);
        } else if (type.equals("0")) {
            rbLiveFree.setChecked(true);
        } else if (type.equals("3")) {
            rbLiveTimer.setChecked(true);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();


        cbSetPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // type is changed before the dialog opens, so the dialog sees 1 when the box is
                // checked and 0 when it is unchecked, and the cancel path has to put it back from
                // endType.
                if (isChecked) {
                    type = "1";
                } else {
                    type = "0";
                }
                // Kept so cancelDialog can reattach this same listener after silently unchecking
                // the box.
                final CompoundButton.OnCheckedChangeListener self = this;
                LiveCommon.showInputContentDialog(ReadyStartLiveActivity.this, "设置房间密码", type, endType, type_val, "您要设置的密码（长度为6位纯数字）", new com.selretor.phonelive.listener.DialogInterface() {
                    @Override
                    public void cancelDialog(View view, Dialog dialog) {
                        dialog.dismiss();
                        type = endType;
                        // Removing the listener first stops setChecked(false) from firing
                        // onCheckedChanged and opening a second dialog.
                        cbSetPass.setOnCheckedChangeListener(null);
                        cbSetPass.setChecked(false);
                        cbSetPass.setOnCheckedChangeListener(self);
                    }

                    @Override
                    public void determineDialog(View view, Dialog dialog) {
                        EditText et_input = (EditText) dialog.findViewById(R.id.et_input);

                        // When a password was already confirmed, the stored value is written into
                        // the field and used instead of whatever was typed.
                        if (!(type_val.equals("")) && endType.equals("1")) {
                            et_input.setText(type_val);
                        }
                        if (TextUtils.isEmpty(et_input.getText().toString())) {
                            Toasty.info(ReadyStartLiveActivity.this, "密码不能为空").show();
                        } else {
                            type_val = et_input.getText().toString();
                            // Confirms whichever code the checkbox set, 1 or 0, while type_val
                            // still takes the field text.
                            endType = type;
                            dialog.dismiss();
                        }
                    }
                });

            }
        });


        // throttleFirst passes the first tap and drops the rest for two seconds. For example, taps
        // at 0 s, 1.5 s and 2.5 s give requests at 0 s and 2.5 s, so a quick double tap cannot
        // create two rooms.
        RxView.clicks(btnStartLive).
                throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Goes through the dispatcher, so startLive runs only once all five of its
                        // permissions are granted.
                        ReadyStartLiveActivityPermissionsDispatcher.startLiveWithPermissionCheck(ReadyStartLiveActivity.this);
                    }
                });
    }

    protected void initData() {
        super.initData();

        // Files above the 1 MiB threshold go up in 512 KiB chunks, and timeouts are in seconds. A
        // cropped cover of at most 300 by 300 pixels is about 360,000 bytes even as raw 32-bit
        // pixels, well under the threshold, so it uploads in one request.
        Configuration config = new Configuration.Builder().zone(AppConfig.QINIU_ZONE)
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，10秒
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时，60秒
                .build();

        uploadManager = new UploadManager(config);


        // Drawable alpha runs from 0 to 255, so 50 draws the panel background at about 20 percent
        // opacity.
        rlCreateRoom.getBackground().setAlpha(50);

        // Hands the value of MyApplication's getAvatar to MyAsyncTask together with
        // ivStartliveReady.
        new MyAsyncTask(mthis, ivStartliveReady).execute(MyApplication.getInstance().getAvatar());

    }

    @OnClick({R.id.iv_live_exit, R.id.tv_game_choice, R.id.iv_live_select_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_live_exit:
                finish();
                break;
            case R.id.tv_game_choice:
                // The channel picker returns through LIVE_REQUEST_CODE, where the label and id are
                // read back.
                Bundle bundle = new Bundle();
                bundle.putString(LIVE_TYPE, getString(R.string.select_live_channel));
                gotoActivity(LiveChannelActivity.class, LIVE_REQUEST_CODE, bundle);
                break;
            case R.id.iv_live_select_pic:

                // Uses the same permission route as startLive, but for the camera and storage set
                // that customCover declares.
                ReadyStartLiveActivityPermissionsDispatcher.customCoverWithPermissionCheck(this);

                break;

        }
    }

    /**
     * Shows a chooser for the cover source; it is only reached through the dispatcher once camera
     * and storage access are granted.
     */
    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void customCover() {
        final String[] stringItems = getResources().getStringArray(R.array.select_img_item);
        final ActionSheetDialog dialog = new ActionSheetDialog(mthis, stringItems, null);
        dialog.isTitleShow(false).itemTextColor(getResources().getColor(R.color.main_blue))
                .cancelText(getResources().getColor(R.color.black)).show();
        // The choice is read from the clicked row's id: 0 opens the camera, and any other row
        // opens the album picker.
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            dialog.dismiss();

            if (id == 0) {//相机拍
                startTakePhoto();
            } else {
                // 从相册中获取
                startImagePick();

            }
        });
    }

    /**
     * 相机拍
     */
    private void startTakePhoto() {
        // Nothing is launched when Util.hasSDCard() returns false, so the tap then has no visible
        // effect.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Util.hasSDCard()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                Uri uri = FileProvider.getUriForFile(this, "com.selretor.phonelive.fileprovider", mCameraFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
            }
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * 从相册中选取
     */
    private void startImagePick() {
        // limit 1 asks the picker for a single image; onActivityResult uses only the first entry
        // of the returned "choose" list.
        Intent intent = new Intent(mthis, PhotoWallActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }


    /**
     * 开始直播，开始创建
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO})
    void startLive() {
        // Request parameters mirror the mode fields; because putAll runs last, any common
        // parameter with the same key replaces the value set above.
        Map<String, Object> map = new HashMap<>();
        map.put("v", Util.getInsatance().getVersion(this));
        map.put("title", etStartLiveTitle.getText().toString());
        map.put("type", type);
        map.put("type_val", type_val);
        map.put("cover_url", coverUrl);
        map.put("channel", channelId);
        map.putAll(ApiFactory.getCommonParameters(this));

        Subscription createRoomSubscribe = api.createRoom(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(createRoomResult -> {
                    // Success is judged by serialising the response back to JSON and passing it to
                    // checkIsObjSuccess; when that check fails, nothing is shown and the user
                    // stays on this screen.
                    String successObj = GsonUtils.getInsatance().beanToJson(createRoomResult);
                    final CreateRoomBean bean = createRoomResult.getData();
                    if (GsonUtils.getInsatance().checkIsObjSuccess(successObj)) {
                        Bundle bundle = new Bundle();
                        // StartLiveActivity receives the parcelled CreateRoomBean under
                        // "createRoom" and the pending mode code under "roomType".
                        bundle.putParcelable("createRoom", bean);
                        bundle.putString("roomType", type);
                        gotoActivity(StartLiveActivity.class, true, bundle);
                        TLog.error(createRoomResult.toString());
                    }
                }, error -> {
                    // Network or parsing errors end here with a toast, and no retry is made.
                    error.printStackTrace();
                    Toasty.info(this, "开播失败").show();
                });

        addSubscription(createRoomSubscribe);
    }

    /**
     * Called by the dispatcher when the start permissions were refused with never ask again; the
     * system prompt can no longer appear, so AppManager's missing-permission dialog is shown
     * instead.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO})
    void showNotAskForStartLive() {
        //弹出dialog，然后设置权限
        AppManager.getInstance().showMissingPermissionDialog(this);

    }

    /**
     * Called when the user denies the start permissions in the system prompt; only a toast is
     * shown, and startLive does not run.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO})
    void showDeniedByCamera() {
        Toasty.info(this, "该功能需要访问相关权限，不开启将无法正常工作！").show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A failed crop shows its error; any other cancelled or failed result is ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            Toasty.info(this, UCrop.getError(data).getMessage()).show();
        }
        // Each step of the cover chain and the channel picker continues only on RESULT_OK, so
        // backing out of any step ends the chain quietly.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case ALBUM_REQUEST_CODE:
                    final List<ImageBean> imgList;
                    if (resultCode == RESULT_OK) {
                        //这个是从相册中选取的图片的List
                        imgList = (List<ImageBean>) data.getSerializableExtra("choose");
                    } else {
                        imgList = null;
                    }
                    // The picked image goes straight to cropping, so nothing is uploaded
                    // uncropped.
                    if (imgList != null) {
                        startPhotoZoom(Uri.parse((imgList).get(0).getImageUri()));
                    }
                    break;
                // 如果是调用相机拍照时
                case CAMERA_REQUEST_CODE:
                    // The photo is read back from mCameraFile, where EXTRA_OUTPUT told the camera
                    // to write it, using the same kind of Uri that startTakePhoto built.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri imageContentUri = FileProvider.getUriForFile(ReadyStartLiveActivity.this, "com.selretor.phonelive.fileprovider", mCameraFile);

                        if (imageContentUri != null) {
                            startPhotoZoom(imageContentUri);
                        }
                    } else {
                        Uri imageContentUri = Uri.fromFile(mCameraFile);

                        if (imageContentUri != null) {
                            startPhotoZoom(imageContentUri);
                        }
                    }

                    break;
                // 取得裁剪后的图片
                case UCrop.REQUEST_CROP:
                    Uri imageUri = null;
                    if (data != null) {
                        // uCrop returns the output Uri given in startPhotoZoom, so getPath yields
                        // the cropped PNG in external storage, which is then sent to the upload
                        // chain.
                        imageUri = UCrop.getOutput(data);
                    }
                    if (imageUri != null) {
                        File cropfile = new File(imageUri.getPath());
                        getQiniuToken(cropfile);
                    }
                    break;
                case UCrop.RESULT_ERROR:
                    Toasty.info(this, UCrop.getError(data).getMessage()).show();
                    break;
                case LIVE_REQUEST_CODE:
                    // The label is shown with a trailing ">", so a returned label Music shows as
                    // "Music>"; a missing extra leaves the old label or channelId as it was.
                    String livetype = data.getStringExtra(LIVE_TYPE_EXTRA);
                    if (livetype != null) {
                        tvGameChoice.setText(livetype + ">");
                    }
                    String livechannelID = data.getStringExtra(LIVE_CHANNEL_ID);
                    if (livechannelID != null) {
                        channelId = livechannelID;
                    }
                    break;

            }
        }
    }

    /**
     * 裁剪图片
     */
    private void startPhotoZoom(Uri sourceUri) {
        // Source bitmaps are decoded at no more than 1024 pixels per side, the crop frame is fixed
        // at 1:1, and the output is scaled to at most 300 by 300 and saved as PNG to a fixed file
        // in the external root that each crop replaces.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white));
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);// 设置成PNG的图片格式
        options.setCompressionQuality(80);// PNG 是无损的，此属性对它不起作用
        options.setMaxBitmapSize(1024);// 最大宽或者最大高为 1024

        // The result comes back to onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(sourceUri, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), CROP_IMAGE_FILE_NAME)))
                .withOptions(options)
                .withAspectRatio(1, 1)       // 1:1的裁剪框
                .withMaxResultSize(300, 300) // 不能超过的大小
                .start(ReadyStartLiveActivity.this);
    }


    /**
     * Starts the upload leg. A progress dialog is shown here and every failure branch below
     * dismisses it; on success it stays up until upLoadServer's completion handler closes it.
     */
    private void getQiniuToken(final File file) {
        // 获取七牛的token
        showDialog("上传中……", false);
        String order = Util.getInsatance().getIMEI(mthis);
        int version = Util.getInsatance().getVersion(mthis);
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(this));
        map.put("meid", order);
        // The version is sent with an android_ prefix, so version 12 becomes "android_12".
        map.put("v", "android_" + version);
        map.put("type", "avatar");
        map.put("filename", file);

        Subscription qiniuTokenSubscription =
                api.getQiniuToken(map)
                        .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                        .subscribe(response -> {
                                    String successObj = GsonUtils.getInsatance().beanToJson(response);
                                    // Uses the same JSON round-trip check as startLive; a failed
                                    // check closes the dialog without a message.
                                    if (GsonUtils.getInsatance().checkIsObjSuccess(successObj)) {
                                        if (response.getData() != null) {
                                            QiniuTokenInfo tokenInfo = response.getData();
                                            String token = tokenInfo.getToken();
                                            // The key, token and final URL all come from the
                                            // server, so the device does not build the upload key
                                            // itself.
                                            upLoadServer(file, tokenInfo.getKey(), token, tokenInfo.getUrl());
                                        } else {
                                            Toasty.info(mthis, "图片上传失败").show();
                                            dismissDialog();
                                        }
                                    } else {
                                        dismissDialog();
                                    }
                                }
                                , throwable -> {
                                    throwable.printStackTrace();
                                    dismissDialog();
                                    Toasty.info(mthis, "图片上传失败").show();

                                });

        addSubscription(qiniuTokenSubscription);
    }

    /**
     * Uploads the cropped file with Qiniu under the server-issued key and token; the URL that came
     * with the token, not anything in the upload reply, becomes coverUrl.
     */
    private void upLoadServer(File file, String key1, String token, final String url) {
        uploadManager.put(file, key1, token,
                (key, info, res) -> {
                    // The dialog closes first, so it ends on both success and failure.
                    dismissDialog();
                    TLog.error("==================>>key1=>" + key + ",info=>" + info.toString() + ",res=>" + res);
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    if (info.isOK()) {
                        // 上传服务器成功
                        coverUrl = url;
                        // Only after this does startLive send a cover, and the image view shows
                        // the uploaded URL.
                        GlideUtil.getInstance().loadUrlImage_normal(ReadyStartLiveActivity.this, url, ivLiveSelectPic);

                    } else {
                        Toasty.info(mthis, info.error).show();
                    }
                }
                , null);
    }


    /**
     * Forwards each permission answer to the dispatcher; without this, the annotated methods never
     * run after the system prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ReadyStartLiveActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


}
