/*
 * Shows the signed-in user's profile and sends each field edit to the server, with the last known
 * values read from and written back to the application's stored properties. Nickname and signature
 * are edited in another screen and read back from the properties when it returns. Gender, birthday
 * and region are picked here and go through saveInfo, whose position argument decides which
 * properties it updates. A new avatar runs a fixed chain: the camera or album gives an image,
 * UCrop crops it, a Qiniu upload token is requested, the file is uploaded, and saveAvatar stores
 * the returned URL. The region picker only opens after the region tree has been fetched and
 * flattened into the three items lists.
 */
package com.selretor.phonelive.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.CityChooseResponse;
import com.selretor.phonelive.entity.response.ImageBean;
import com.selretor.phonelive.entity.response.QiniuTokenInfo;
import com.selretor.phonelive.entity.response.User;
import com.selretor.phonelive.event.UpdatePersonalInfoEvent;
import com.selretor.phonelive.utils.AppManager;
import com.selretor.phonelive.utils.FastBlurUtil;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.wheel.OptionsPickerView;
import com.selretor.phonelive.widget.CustomDatePicker;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * PermissionsDispatcher generates PersonalInfoActivityPermissionsDispatcher from this annotation,
 * so the permission-annotated methods below must stay non-private for the generated code to call
 * them.
 */
@RuntimePermissions
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_mine_nickname)
    RelativeLayout mRvMineNickname;
    @BindView(R.id.rv_bugunumber)
    RelativeLayout mRvBugunumber;
    @BindView(R.id.rv_sign)
    RelativeLayout mRvSign;
    @BindView(R.id.rv_auth_sign)
    RelativeLayout mRvAuthSign;
    @BindView(R.id.rv_create)
    RelativeLayout mRvCreate;
    @BindView(R.id.user_avatar)
    ImageView mUserAvatar;
    @BindView(R.id.tv_create)
    TextView tv_create;
    @BindView(R.id.rv_sex)
    RelativeLayout mRvSex;
    @BindView(R.id.rv_birth)
    RelativeLayout mRvBirth;
    @BindView(R.id.rv_location)
    RelativeLayout mRvLocation;
    @BindView(R.id.tv_name)
    TextView mNickName;
    @BindView(R.id.personal_iv)
    ImageView mPersonalIv;
    @BindView(R.id.revise_avatar)
    TextView mReviseAvatar;
    @BindView(R.id.tv_bugunumbe)
    TextView mTvBuguNumber;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birth)
    TextView mTvBirth;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_auth_sign)
    TextView mTvAuthSign;
    /**
     * Read in initData and never refreshed while the screen is open.
     */
    private String access_token;
    /**
     * Sent as the meid parameter of the region-tree request.
     */
    private String imei;
    /**
     * Sent with the region-tree request as "android_" plus this number, e.g. 25 becomes
     * "android_25".
     */
    private int version;
    /**
     * Built once in initView through initDatePicker; its callback saves the chosen day as the
     * birthday.
     */
    private CustomDatePicker customDatePicker;
    /**
     * Message code sent after the region tree has been parsed; handleMessage turns it into
     * showLocationPicker.
     */
    private static final int MSG_LOAD_SUCCESS = 2;
    /**
     * Built lazily on the first showLocationPicker and reused, so its selection callback reads
     * items1 to items3 as they are when the user confirms.
     */
    private OptionsPickerView pvOptions;//条件选择器
    /**
     * Province level of the picker, replaced by each successful region fetch.
     */
    private List<CityChooseResponse> items1;
    /**
     * items2.get(i) holds the cities of province i, as copies that carry only name and id; the
     * list is cleared and refilled in place, so the picker keeps the same object.
     */
    private List<List<CityChooseResponse.CityBean>> items2 = new ArrayList<>();
    /**
     * items3.get(i).get(j) holds the districts of city j in province i; each inner list has at
     * least one entry, because empty cities get a placeholder.
     */
    private List<List<List<CityChooseResponse.CityBean.AreaBean>>> items3 = new ArrayList<>();
    private MyHandler<PersonalInfoActivity> handler;
    /**
     * Request code for the nickname editor; 0x123 is 291 and SIGN is 292, apart from the 800 and
     * 900 used for the camera and album.
     */
    private int NICKNAME = 0x123;
    private int SIGN = NICKNAME + 1;

    /**
     * Message codes other than MSG_LOAD_SUCCESS are ignored here.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_LOAD_SUCCESS:
                showLocationPicker();
                break;
        }
    }

    public void showLocationPicker() {
        // The three picker indexes in the callback are also indexes into items1, items2 and
        // items3, so the lists must keep the same nesting as the picker shows.
        if (pvOptions == null) {
            //三级区域选择
            pvOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String provincename = items1.get(options1).getProvincename();
                String cityname = items2.get(options1).get(options2).getCityname();
                String areaname = items3.get(options1).get(options2).get(options3).getAreaname();
                String s = provincename + cityname + areaname;
                User userbean_area = new User();
                userbean_area.setProvince_name(provincename);
                userbean_area.setCity_name(cityname);
                userbean_area.setDistrict_name(areaname);
                int province_id = items1.get(options1).getId();
                int city_id = items2.get(options1).get(options2).getId();
                int district_id = items3.get(options1).get(options2).get(options3).getId();
                userbean_area.setProvince_id(province_id);
                userbean_area.setCity_id(city_id);
                userbean_area.setDistrict_id(district_id);

                // Keeps the province from showing twice when the city name already holds it, e.g.
                // province "Beijing", city "Beijing City", district "Chaoyang" shows "Beijing
                // CityChaoyang", not "BeijingBeijing CityChaoyang".
                if (cityname.contains(provincename)) {
                    mTvLocation.setText(cityname + areaname);
                } else {
                    mTvLocation.setText(provincename + cityname + areaname);
                }
                // Only the three ids go to the server; the stored names are replaced later from
                // the saveInfo response.
                Map<String, Object> map = new HashMap<>();
                map.put("province_id", province_id);
                map.put("city_id", city_id);
                map.put("district_id", district_id);
                // Position 3 tells saveInfo to store the province, city and district names from
                // the response.
                saveInfo(map, 3);
            })
                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .build();
        }
        // Called on every show, so a fresh region fetch replaces the data of the reused picker.
        pvOptions.setPicker(items1, items2, items3);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<ImageBean> list = null;
        // Any result other than a cancel gets through, so a UCrop error result is handled below as
        // well.
        if (resultCode != RESULT_CANCELED) {
            // The editor screen puts the new value into the stored properties itself; this only
            // copies it into the view.
            if (requestCode == NICKNAME) {
                String niackname = MyApplication.getInstance().getProperty("nickname");
                mNickName.setText(niackname);
            } else if (requestCode == SIGN) {
                String sign = MyApplication.getInstance().getProperty("sign");
                mTvSign.setText(sign);
            }
            // The nickname and signature codes match no case here, so the first block handles them
            // alone.
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri inputUri = FileProvider.getUriForFile(this, "com.selretor.phonelive.fileprovider", mCameraFile);//通过FileProvider创建一个content类型的Uri
                        if (inputUri != null) {
                            startPhotoZoom(inputUri);
                        }
                    } else {
                        Uri inputUri = Uri.fromFile(mCameraFile);
                        if (inputUri != null) {
                            startPhotoZoom(inputUri);
                        }
                    }
                    break;
                // The album screen returns a serializable list of ImageBean under "choose";
                // startImagePick asks for one image, so only the first one is cropped.
                case ALBUM_REQUEST_CODE:
                    if (resultCode == RESULT_OK) {
                        list = (List<ImageBean>) data.getSerializableExtra("choose");
                    }
                    if (list != null) {
                        startPhotoZoom(Uri.parse(list.get(0).getImageUri()));
                    }
                    break;
                // UCrop sends its result back with this request code; a successful crop passes the
                // cropped file to the token request, which starts the upload chain.
                case UCrop.REQUEST_CROP:
                    if (resultCode == UCrop.RESULT_ERROR) {
                        Toasty.info(this, UCrop.getError(data).getMessage()).show();
                        break;
                    }
                    Uri inputUri = null;
                    if (data != null) {
                        inputUri = UCrop.getOutput(data);
                    }
                    if (inputUri != null) {
                        // The output Uri points at the cropImage.png file that startPhotoZoom gave
                        // UCrop, so its path is a local file path.
                        File file = new File(inputUri.getPath());
                        getQiniuToken(file);
                    }
                    break;
                case UCrop.RESULT_ERROR:
                    Toasty.info(this, UCrop.getError(data).getMessage()).show();
                    break;
            }
        }
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initView() {
        super.initView();
        // Created before initData and initListener, so the region callback can post to it.
        handler = new MyHandler<>(this);
        setUpBackToolbar(getString(R.string.personal_data));
        // Must run after the views are bound, because it writes the birthday label.
        initDatePicker();
    }

    @Override
    protected void initData() {
        super.initData();
        access_token = MyApplication.getInstance().getProperty("access_token");
        imei = Util.getInsatance().getIMEI(mthis);
        version = Util.getInsatance().getVersion(mthis);
        String avatar = MyApplication.getInstance().getProperty("avatar");
        // The same avatar URL fills the circular avatar and the blurred background behind it.
        GlideUtil.getInstance().loadUrlImage_circle(mthis, avatar, mUserAvatar, 0);
        GlideUtil.getInstance().gaussianBlur(mthis, avatar, mPersonalIv);
        // 获取昵称
        String nickname = MyApplication.getInstance().getProperty("nickname");
        mNickName.setText(nickname);
        //获取个人id号
        String user_id = MyApplication.getInstance().getProperty("user_id");
        mTvBuguNumber.setText(user_id);
        //获取性别
        String gender = MyApplication.getInstance().getProperty("gender");
        // The stored gender is the item position plus 1 from showDialog, so "1" shows 男 and "2"
        // shows 女; any other value, null included, shows 保密.
        if ("1".equals(gender)) {
            mTvSex.setText("男");
        } else if ("2".equals(gender)) {
            mTvSex.setText("女");
        } else {
            mTvSex.setText("保密");
        }
        String province_name = MyApplication.getInstance().getProperty("province_name");
        String city_name = MyApplication.getInstance().getProperty("city_name");
        String district_name = MyApplication.getInstance().getProperty("district_name");
        mTvLocation.setText(province_name + city_name + district_name);
        String sign = MyApplication.getInstance().getProperty("sign");
        mTvSign.setText(sign);
        String is_creation = MyApplication.getInstance().getProperty("is_creation");
        // Only the exact text "0" counts as not certified; null or any other value shows the
        // certified label and color.
        if (TextUtils.equals("0", is_creation)) {
            tv_create.setText("未认证");
            tv_create.setTextColor(getResources().getColor(R.color.text_input_hint_grey));
        } else {
            tv_create.setText("已认证");
            tv_create.setTextColor(getResources().getColor(R.color.light_wave));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRvSex.setOnClickListener(this);
        mRvBirth.setOnClickListener(this);
        mRvLocation.setOnClickListener(this);
        mRvMineNickname.setOnClickListener(this);
        mRvSign.setOnClickListener(this);
        mReviseAvatar.setOnClickListener(this);
        mUserAvatar.setOnClickListener(this);
        // The certification row only becomes clickable while verified is "0"; otherwise it just
        // shows the certified text.
        if (TextUtils.equals(MyApplication.getInstance().getProperty("verified"), "0")) {
            mRvAuthSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoActivity(AuthActivity.class);
                }
            });
        } else {
            mTvAuthSign.setText("已认证");
        }
        mRvCreate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_avatar:
            case R.id.revise_avatar:
                // Goes through the generated dispatcher, which calls choosePicsDialog directly
                // when camera and storage permissions are granted and asks for them otherwise.
                PersonalInfoActivityPermissionsDispatcher.choosePicsDialogWithPermissionCheck(this);
                break;
            // The current nickname is handed to the editor, which returns with request code
            // NICKNAME; onActivityResult then reloads the value from the properties.
            case R.id.rv_mine_nickname:
                String username = mNickName.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putString("username", username);
                gotoActivity(ReviseUserInfoActivity.class, false, bundle, NICKNAME);
                break;
            case R.id.rv_sex:
                showDialog();
                break;
            case R.id.rv_birth:
                String birthStr = mTvBirth.getText().toString();
                // When no birthday is set, the label reads 未设置 and the picker opens on nowTime,
                // today's date stored by initDatePicker in that same case.
                if (!TextUtils.equals(birthStr, "未设置") && !TextUtils.isEmpty(birthStr)) {
                    customDatePicker.show(birthStr);
                } else {
                    String nowTime = MyApplication.getInstance().getProperty("nowTime");
                    customDatePicker.show(nowTime);
                }
                break;
            // The region tree is fetched again on every click, and the picker only appears once
            // the response has been parsed.
            case R.id.rv_location:
                Map<String, Object> map = new HashMap<>();
                Toasty.info(mthis, "正在解析数据，请稍候...").show();
                // The common parameters go in first, and meid and v are written over them if they
                // share those keys.
                map.putAll(ApiFactory.getCommonParameters(this));
                map.put("meid", imei);
                map.put("v", "android_" + version);
                Subscription subscription = api.getRegionTree(map)
                        .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                        .subscribe(response -> {
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            // The response is serialized back to JSON only to run the shared
                            // success check; if it fails, nothing happens and no picker appears.
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            if (strJson) {
                                List<CityChooseResponse> chooseResponses = response.getData();
                                items1 = chooseResponses;
                                items2.clear();
                                items3.clear();
                                // Flattens the nested provinces, cities and districts into the
                                // three parallel lists that OptionsPickerView needs, keeping
                                // province i at index i of all three.
                                for (int i = 0; i < chooseResponses.size(); i++) {
                                    List<CityChooseResponse.CityBean> cityBeanList = new ArrayList<>();
                                    List<List<CityChooseResponse.CityBean.AreaBean>> provinceAreaList = new ArrayList<>();
                                    List<CityChooseResponse.CityBean> cityBeans = chooseResponses.get(i).getCity();
                                    for (CityChooseResponse.CityBean cityBean : cityBeans) {
                                        String cityname = cityBean.getCityname();
                                        int id = cityBean.getId();
                                        CityChooseResponse.CityBean cb = new CityChooseResponse.CityBean();
                                        cb.setCityname(cityname);
                                        cb.setId(id);
                                        cityBeanList.add(cb);
                                        List<CityChooseResponse.CityBean.AreaBean> cityAreaList = new ArrayList<>();
                                        // A city with a null or empty district list gets one
                                        // placeholder with id 0 and an empty name, so the third
                                        // column always has a row at index 0 and the selection
                                        // callback never reads an empty list.
                                        if (cityBean.getArea() == null || cityBean.getArea().size() == 0) {
                                            CityChooseResponse.CityBean.AreaBean area_null = new CityChooseResponse.CityBean.AreaBean();
                                            area_null.setId(0);
                                            area_null.setAreaname("");
                                            cityAreaList.add(area_null);
                                        } else {
                                            for (int d = 0; d < cityBean.getArea().size(); d++) {
                                                CityChooseResponse.CityBean.AreaBean area = cityBean.getArea().get(d);
                                                cityAreaList.add(area);
                                            }
                                        }
                                        // provinceAreaList keeps the city order of cityBeanList,
                                        // so city j and its districts share index j.
                                        provinceAreaList.add(cityAreaList);
                                    }
                                    items2.add(cityBeanList);
                                    items3.add(provinceAreaList);
                                }
                                // The picker is opened through the handler rather than directly
                                // from this callback.
                                handler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                            }
                        }, throwable -> {
                            // A failed fetch is only logged; the user sees the loading toast but
                            // no picker.
                            throwable.printStackTrace();
                            Log.d("PersonalInfo", "获取地区列表错误");
                        });
                addSubscription(subscription);
                break;
            // Works like the nickname row, with request code SIGN.
            case R.id.rv_sign:
                String tvSign = mTvSign.getText().toString();
                Bundle b = new Bundle();
                b.putString("sign", tvSign);
                gotoActivity(ReviseUserInfoActivity.class, false, b, SIGN);
                break;
            // Opens the page at AppConfig.CREATIVE through JsToJumpUtil.
            case R.id.rv_create:
                JsToJumpUtil.JsTo(AppConfig.CREATIVE, this, "", false);
                break;
        }
    }

    //********************************头像处理*********************************

    //相机拍照标识
    private final int CAMERA_REQUEST_CODE = 800;
    //相册选取标识
    private final int ALBUM_REQUEST_CODE = 900;
    //裁剪图片命名
    public String CROP_IMAGE_FILE_NAME = "cropImage.png";
    //相机拍照文件命名
    public String IMAGE_FILE_NAME = "cameraImage.png";
    /**
     * Field initializers run in the order they are written, so IMAGE_FILE_NAME is already set
     * here; moving this line above it would pass null to the File constructor and throw.
     */
    private File mCameraFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), IMAGE_FILE_NAME);

    /**
     * Runs only after all three permissions are granted, whether the dispatcher finds them already
     * held or gets them in onRequestPermissionsResult.
     */
    @NeedsPermission({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void choosePicsDialog() {
        String[] stringItems = getResources().getStringArray(R.array.select_img_item);
        final ActionSheetDialog dialog = new ActionSheetDialog(mthis, stringItems, null);
        dialog.isTitleShow(false)
                .itemTextColor(getResources().getColor(R.color.main_blue))
                .cancelText(getResources().getColor(R.color.black))
                .show();
        // The dialog is closed before either screen starts; item id 0 opens the camera and any
        // other id opens the album.
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            dialog.dismiss();
            if (id == 0) {
                startTakePhoto();
            } else {
                startImagePick();
            }
        });
    }

    /**
     * 从相册中取图片
     */
    private void startImagePick() {
        Intent intent;
        intent = new Intent(mthis, PhotoWallActivity.class);
        // A limit of 1 is why onActivityResult can read only the first ImageBean.
        intent.putExtra("limit", 1);
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * 用相机拍照
     */
    private void startTakePhoto() {
        // The camera writes its picture straight into mCameraFile through EXTRA_OUTPUT, so
        // onActivityResult reads that file and not the returned intent.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uriForFile = FileProvider.getUriForFile(this, "com.selretor.phonelive.fileprovider", mCameraFile);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            // The read and write grants let the camera app open the content Uri it was given.
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0以上要加上这句
            intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//7.0以上要加上这句
        } else {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        }
        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
    }

    private void showDialog() {
        String[] stringItems = getResources().getStringArray(R.array.select_sex_item);
        final ActionSheetDialog dialog = new ActionSheetDialog(mthis, stringItems, null);
        dialog.isTitleShow(false)
                .itemTextColor(getResources().getColor(R.color.main_blue))
                .cancelText(getResources().getColor(R.color.black))
                .show();
        // The item position doubles as the saveInfo selector: position 0 saves gender 1 and
        // position 1 saves gender 2, matching the mapping in initData.
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            // The label changes before the server answers and is not reset if the save fails.
            mTvSex.setText(stringItems[position]);
            dialog.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("gender", position + 1);
            saveInfo(map, position);
        });
    }

    /**
     * 用UCrop裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        // The crop screen gets a white toolbar and status bar with black controls.
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.white));
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.white));
        options.setToolbarWidgetColor(ActivityCompat.getColor(this, R.color.black));
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(80);
        // Caps the size of the bitmap UCrop decodes for editing.
        options.setMaxBitmapSize(1024);
        // The crop is fixed to a square and scaled down to at most 300 by 300 pixels, then written
        // over cropImage.png in external storage each time.
        UCrop.of(uri, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath(), CROP_IMAGE_FILE_NAME)))
                .withOptions(options)
                .withAspectRatio(1, 1)
                .withMaxResultSize(300, 300)
                .start(this);
    }

    //生日
    private void initDatePicker() {
        // The picker range runs from the fixed 1970 start to the current minute, so no future
        // birthday can be picked.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        String birthday = MyApplication.getInstance().getProperty("birthday");
        if (!TextUtils.isEmpty(birthday)) {
            mTvBirth.setText(birthday);
        } else {
            // Keeps only the date part of now, the text before the space, for the rv_birth click
            // to use when no birthday is stored.
            MyApplication.getInstance().setProperty("nowTime", now.split(" ")[0]);
            mTvBirth.setText("未设置");
        }
        // The picker returns "yyyy-MM-dd HH:mm" text; both the label and the request keep only the
        // part before the space.
        customDatePicker = new CustomDatePicker(PersonalInfoActivity.this, time -> {
            mTvBirth.setText(time.split(" ")[0]);
            Map<String, Object> map = new HashMap<>();
            map.put("birthday", time.split(" ")[0]);
            // Position 2 makes saveInfo store the age from the response and the birthday from the
            // label, which is already updated above.
            saveInfo(map, 2);
        }, "1970-01-01 00:00", now);
        // Hides the hour and minute columns, so only a day is picked.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false);
    }

    //请求服务器
    private void saveInfo(Map<String, Object> map, int position) {
        // Common parameters are added last, so they replace any caller key with the same name.
        map.putAll(ApiFactory.getCommonParameters(this));
        Subscription subscription = api.saveInfo(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        User oData = response.getData();
                        // The stored gender is position plus 1, the same value the gender dialog
                        // sent, e.g. position 1 stores "2"; the event lets other screens refresh
                        // their gender display.
                        if (position == 0 || position == 1) {
                            MyApplication.getInstance().setProperty("gender", position + 1 + "");
                            EventBus.getDefault().post(new UpdatePersonalInfoEvent("gender"));
                        } else if (position == 2) {
                            MyApplication.getInstance().setProperty("age", oData.getAge() + "");
                            MyApplication.getInstance().setProperty("birthday", mTvBirth.getText().toString());
                        } else if (position == 3) {
                            // The region names come from the server response, not from the picker,
                            // so the stored text follows what the server saved.
                            MyApplication.getInstance().setProperty("province_name", oData.getProvince_name() + "");
                            MyApplication.getInstance().setProperty("city_name", oData.getCity_name());
                            MyApplication.getInstance().setProperty("district_name", oData.getDistrict_name());
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Log.d("PersonalInfo", "保存用户数据错误");
                });
        addSubscription(subscription);
    }

    //获取七牛token
    private void getQiniuToken(File file) {
        showDialog("头像保存中……", false);
        String imei = Util.getInsatance().getIMEI(mthis);
        int version = Util.getInsatance().getVersion(mthis);
        Map<String, Object> map = new HashMap<>();
        map.put("meid", imei);
        map.put("v", "android_" + version);
        map.put("type", "avatar");
        map.put("filename", file);
        map.put("access_token", MyApplication.getInstance().getProperty("access_token"));
        // Each failure path closes the progress dialog; on success it stays open until the upload
        // finishes.
        Subscription subscription = api.getQiniuToken(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        if (response.getData() != null) {
                            QiniuTokenInfo data = response.getData();
                            String token = data.getToken();
                            // The URL from this response is kept for saveAvatar, so the address
                            // stored later is the one the server chose before the upload.
                            upLoadServer(file, data.getKey(), token, data.getUrl());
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

    //上传服务器
    Configuration config = new Configuration.Builder().zone(AppConfig.QINIU_ZONE)
            .chunkSize(512 * 1024)//分片上传块大小
            .putThreshhold(1024 * 1024)        // 启用分片上传阀值
            .connectTimeout(10)           // 连接超时，10秒
            .useHttps(true)               // 是否使用https上传域名
            .responseTimeout(60)          // 服务器响应超时，60秒
            .build();
    /**
     * Declared after config on purpose, because field initializers run in order and config must
     * already be built here.
     */
    UploadManager uploadManager = new UploadManager(config);

    /**
     * Sends the cropped file to Qiniu under the given key and token; a 200 status moves on to
     * saveAvatar with the URL from the token response, and any other status shows Qiniu's error
     * text.
     */
    private void upLoadServer(File file, String key, String token, String url) {
        uploadManager.put(file, key, token,
                (resultKey, info, response) -> {
                    dismissDialog();
                    if (info.statusCode == 200) {
                        saveAvatar(url);
                    } else {
                        dismissDialog();
                        Toasty.info(mthis, info.error).show();
                    }
                }, null);
    }

    //保存头像
    private void saveAvatar(String url) {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("avatar", url);
        Subscription subscription = api.saveAvatar(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        dismissDialog();
                        GlideUtil.getInstance().loadUrlImage_circle(mthis, url, mUserAvatar, 0);
                        // The blurred background is built on an IO thread, since GetUrlBitmap
                        // loads the image from the URL, and only the finished bitmap is set on the
                        // main thread.
                        Observable.just(url)
                                .observeOn(Schedulers.io())
                                .map(s -> FastBlurUtil.getInsatance().GetUrlBitmap(s, 20))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(bitmap -> {
                                    if (bitmap != null) {
                                        // The view is checked again because the blur finishes
                                        // later, possibly after the screen is gone.
                                        if (mPersonalIv != null) {
                                            mPersonalIv.setImageBitmap(bitmap);
                                        }
                                    }
                                });
                        Toasty.info(mthis, "图片上传成功").show();
                        // Written last, so the next initData, here or elsewhere, loads the new
                        // avatar.
                        MyApplication.getInstance().setProperty("avatar", url);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    dismissDialog();
                    Toasty.info(mthis, "图片上传失败").show();
                });
        addSubscription(subscription);
    }

    /**
     * Called by the dispatcher when one of the permissions was denied with "don't ask again", so
     * the app can no longer ask for it and shows a dialog instead.
     */
    @OnNeverAskAgain({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNotAskForPostcover() {
        AppManager.getInstance().showMissingPermissionDialog(this);
    }

    /**
     * Called on a plain denial; only a toast is shown, and the next avatar click asks again.
     */
    @OnPermissionDenied({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showDeniedByCamera() {
        Toasty.info(this,
                "该功能需要访问相关权限，不开启将无法正常工作！").show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to the generated dispatcher, which then calls
        // choosePicsDialog, showDeniedByCamera or showNotAskForPostcover.
        PersonalInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
