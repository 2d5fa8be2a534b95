/*
 * Lets the user write feedback with a contact and an optional photo, then sends it to the server.
 * The photo comes from the camera or from PhotoWallActivity, after a permission check run through
 * the generated FeedBackActivityPermissionsDispatcher. A camera shot is cropped by UCrop, and
 * either kind of result is added to selectedPhotos, which PhotoAdapter shows in a four-column
 * grid. On submit, a selected photo goes through getQiniuToken, then upLoadServer (Qiniu upload),
 * then getData (the feedback request). Without a photo, getData is called straight away with an
 * empty cover URL. The request fields content and contact are read on submit and later used by
 * getData.
 */
package com.selretor.phonelive.ui.activity;

import android.Manifest;
import com.selretor.phonelive.config.AppConfig;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.selretor.common.utils.FileUtils;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.ImageBean;
import com.selretor.phonelive.entity.response.QiniuTokenInfo;
import com.selretor.phonelive.ui.adapter.PhotoAdapter;
import com.selretor.phonelive.utils.AppManager;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Subscription;

/**
 * PermissionsDispatcher generates FeedBackActivityPermissionsDispatcher from the annotations on
 * postimage, showDeniedByCamera and showNotAskForPostcover.
 */
@RuntimePermissions
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_submit)
    TextView mTvSubmit;
    @BindView(R.id.et_content)
    EditText mRtContent;
    @BindView(R.id.ce_get_contact_type)
    EditText mGetContacttype;

    public static String IMAGE_FILE_NAME = "cameraImage.png";
    /**
     * Used as the suffix of the camera file name: a millisecond count of 123 gives "123.png".
     */
    public static String CROP_IMAGE_FILE_NAME = ".png";
    /**
     * File URI for the camera and crop when the API level is below 24 or no SD card is reported.
     */
    private Uri mUri;
    /**
     * FileProvider content URI for the camera and crop on API 24 and later; onActivityResult reads
     * it for that case.
     */
    private Uri mProviderUri;
    /** The file the camera writes and the crop overwrites. */
    private File mPhotoFile;
    private PhotoAdapter photoAdapter;
    /**
     * Backs photoAdapter directly, so every change must be followed by notifyDataSetChanged.
     */
    private List<ImageBean> selectedPhotos = new ArrayList<>();
    private final int CAMERA_REQUEST_CODE = 800;
    private final int ALBUM_REQUEST_CODE = 900;
    private String content;
    private String contact;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getString(R.string.feedback));
        photoAdapter = new PhotoAdapter(mthis, selectedPhotos);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mthis, 4));
        mRecyclerView.setAdapter(photoAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // View type 1 opens the picker (through the permission check). Any other type previews the
        // photo at that position in ImageDetailsActivity, as a local source.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mthis, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (photoAdapter.getItemViewType(position) == 1) {
                    FeedBackActivityPermissionsDispatcher.postimageWithPermissionCheck(FeedBackActivity.this);
                } else {
                    Intent intent = new Intent(FeedBackActivity.this, ImageDetailsActivity.class);
                    intent.putExtra("sourceImage", "loc");
                    intent.putExtra(getString(R.string.id_image_uri), selectedPhotos.get(position).getImageUri());
                    ActivityCompat.startActivity(FeedBackActivity.this, intent, null);
                }
            }
        }));
    }

    /**
     * Runs only once all four permissions are granted. The denied and never-ask cases go to the
     * two handlers at the end of the class.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void postimage() {
        final String[] stringItems = getResources().getStringArray(R.array.select_img_item);
        final ActionSheetDialog dialog = new ActionSheetDialog(mthis, stringItems, null);
        dialog.isTitleShow(false).itemTextColor(getResources().getColor(R.color.main_blue)).cancelText(getResources().getColor(R.color.black))
                .show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            dialog.dismiss();
            // Clearing first means a new pick replaces the old photo, and it makes the album limit
            // in startImagePick equal 1.
            selectedPhotos.clear();
            // Item 0 of select_img_item opens the camera; any other item opens the album.
            if (id == 0) {
                startTakePhoto();
            } else {
                startImagePick();
            }
        });
    }

    //拍照
    private void startTakePhoto() {
        // mPhotoFile is kept because the crop result is read back from this same file.
        File file = mPhotoFile = FileUtils.createFolder(System.currentTimeMillis() + CROP_IMAGE_FILE_NAME);
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (Util.hasSDCard()) {

            if (Build.VERSION.SDK_INT >= 24) {
                mProviderUri = FileProvider.getUriForFile(this, "com.selretor.phonelive.fileprovider", file);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, mProviderUri);
                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                mUri = Uri.fromFile(file);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            }
        } else {
            mUri = Uri.fromFile(file);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        }
        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
    }

    private void startImagePick() {
        Intent intent = new Intent(this, PhotoWallActivity.class);
        // After the clear in postimage the size is 0, so the limit is 1 - 0 = 1.
        intent.putExtra("limit", 1 - selectedPhotos.size());
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from any of the three screens leaves selectedPhotos as it is.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // The URI chosen here matches the one startTakePhoto gave the camera, since both
                // branch on API level.
                if (Build.VERSION.SDK_INT >= 24) {
                    startPhotoZoom(mProviderUri);
                } else if (mUri != null) {
                    startPhotoZoom(mUri);
                }
                break;
            case ALBUM_REQUEST_CODE:
                List<ImageBean> list = null;
                if (resultCode == RESULT_OK) {
                    // PhotoWallActivity returns its picks as a serializable list under "choose".
                    list = (List<ImageBean>) data.getSerializableExtra("choose");
                }
                if (list != null) {
                    selectedPhotos.addAll(list);
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case UCrop.REQUEST_CROP:
                // A crop error shows UCrop's message and adds nothing.
                if (resultCode == UCrop.RESULT_ERROR) {
                    Toasty.info(this, UCrop.getError(data).getMessage()).show();
                    break;
                }
                //处理剪切后的图片
                Uri resultUri = null;
                if (data != null) {
                    resultUri = UCrop.getOutput(data);
                }
                if (resultUri != null) {
                    List<ImageBean> imageBeanList = new ArrayList<>();
                    ImageBean imageBean = new ImageBean();
                    // startPhotoZoom crops in place, so the captured file now holds the crop (the
                    // provider uri's path is not a file path).
                    imageBean.setImageUri(mPhotoFile.getPath());
                    imageBeanList.add(imageBean);
                    selectedPhotos.addAll(imageBeanList);
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            case UCrop.RESULT_ERROR:
                Throwable error = UCrop.getError(data);
                Toasty.info(this, error.getMessage()).show();
                break;
            default:
                break;
        }
    }

    /**
     * Crops the image onto itself (source and destination are the same URI). The result is square,
     * at most 300x300, and saved as PNG. The result returns to onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    public void startPhotoZoom(Uri uri) {
        //设置裁剪
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white));
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(80);
        options.setMaxBitmapSize(1024);

        UCrop.of(uri, uri)
                .withOptions(options)
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300)
                .start(FeedBackActivity.this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                List<String> imageurl = new ArrayList<>();
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    // For a plain file path with no scheme, Uri.getPath returns the path
                    // unchanged.
                    imageurl.add(Uri.parse(selectedPhotos.get(i).getImageUri()).getPath());
                }
                content = mRtContent.getText().toString();
                // Content is checked before the contact, and the non-cancelable dialog appears
                // only when both are non-empty.
                if (TextUtils.isEmpty(content)) {
                    Toasty.info(mthis, "请写点内容再提交吧！").show();
                    return;
                }
                contact = mGetContacttype.getText().toString();
                if (TextUtils.isEmpty(contact)) {
                    Toasty.info(mthis, "请留下您的联系方式！").show();
                    return;
                }
                showDialog("正在反馈中……", false);
                // Only the first selected image is uploaded. The feedback request is sent from the
                // end of getQiniuToken → upLoadServer → getData, or at once without an image.
                if (imageurl!=null&&imageurl.size()>0)
                getQiniuToken(imageurl.get(0));
                else getData("");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("keyCode", keyCode+"");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With the Qiniu SDK, files over the 1 MiB put threshold are sent in 512 KiB chunks over
     * HTTPS. The connect timeout is 10 s and the response timeout 60 s.
     */
    Configuration config = new Configuration.Builder().zone(AppConfig.QINIU_ZONE).chunkSize(512 * 1024).putThreshhold(1024 * 1024).connectTimeout(10)// 链接超时，10秒
            .useHttps(true).responseTimeout(60).build();

    UploadManager uploadManager = new UploadManager(config);

    /**
     * Asks the app server for an upload token for the file at path. The response's key, token and
     * url drive the upload, and url later becomes the feedback's cover_url. Every failure branch
     * closes the dialog, so the user is not left blocked.
     */
    private void getQiniuToken(String path) {
        String imei = Util.getInsatance().getIMEI(mthis);
        int version = Util.getInsatance().getVersion(mthis);
        Map<String, Object> map = new HashMap<>();
        map.put("meid", imei);
        map.put("v", "android_" + version);
        map.put("type", "images");
        map.put("filename", path);
        map.putAll(ApiFactory.getCommonParameters(this));
        Subscription subscription = api.getQiniuToken(map).compose(SchedulersCompat.<BaseResponse<QiniuTokenInfo>>getInsatance().applyIoSchedulers()).subscribe(response -> {
            String json = GsonUtils.getInsatance().beanToJson(response);
            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(json);
            if (strJson) {
                if (response.getData() != null) {
                    QiniuTokenInfo info = response.getData();
                    String token = info.getToken();
                    // The key comes from the server, so the stored object name does not depend on
                    // the local file name.
                    upLoadServer(new File(path), info.getKey(), token, info.getUrl());
                } else {
                    Toasty.info(mthis, "图片上传失败").show();
                    dismissDialog();
                }
            } else {
                dismissDialog();
            }
        }, throwable -> {
            throwable.printStackTrace();
            dismissDialog();
            Toasty.info(mthis, "图片上传失败").show();
        });
        addSubscription(subscription);
    }

    private void upLoadServer(File file, String key, String token, String url) {
        // A status of 200 continues to getData. Any other status shows the SDK's error text and
        // stops, so no feedback is sent.
        uploadManager.put(file, key, token, (key1, info, response) -> {
            dismissDialog();
            if (info.statusCode == 200) {
                dismissDialog();
                getData(url);
            } else {
                dismissDialog();
                Toasty.info(mthis, info.error).show();
            }
        }, null);
    }

    /**
     * Sends content, contact and the cover URL, which is empty when there is no image, plus the
     * common parameters. On success the activity finishes; on failure the dialog is closed so the
     * user can retry.
     */
    private void getData(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("cover_url", url);
        map.put("contact", contact);
        map.put("content", content);
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.viewBack(map).compose(SchedulersCompat.<BaseResponse<Object>>getInsatance().applyIoSchedulers()).subscribe(response -> {
            String json = GsonUtils.getInsatance().beanToJson(response);
            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(json);
            if (strJson) {
                Toasty.info(mthis, "意见反馈成功").show();
                finish();
            } else {
                dismissDialog();
                Toasty.info(mthis, "意见反馈失败").show();
            }
        }, throwable -> {
            throwable.printStackTrace();
            dismissDialog();
            Toasty.info(mthis, "意见反馈失败").show();
        });
        addSubscription(subscription);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNotAskForPostcover() {
        AppManager.getInstance().showMissingPermissionDialog(this);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedByCamera() {
        Toasty.info(this, "该功能需要访问相关权限，不开启将无法正常工作！").show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the generated dispatcher, which calls postimage or one of the two
        // handlers below.
        FeedBackActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "bugulive" folder under FileUtils' system directory when the screen is
        // destroyed.
        FileUtils.deleteFolder(new File(FileUtils.getSystemDirectory() + File.separator + "bugulive"));
    }
}
