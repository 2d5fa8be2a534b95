/*
 * Runs the app's five-tab home screen and starts the per-session services. initView sets up the
 * FragmentTabHost and the tabs, tags crash reports and the push alias with the user, and fetches
 * newcomer notices to show one dialog at a time. It then checks for an update once storage access
 * is granted, and starts the chat service and the two broadcast receivers that onDestroy
 * unregisters. The middle tab opens an upload, record or live popup instead of a fragment, and the
 * last two tabs send users without a user name to login. A push payload in the launch bundle is
 * opened as a link in parseInt, and EventBus events switch tabs.
 */
package com.selretor.phonelive.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.SobotNotificationClickReceiver;
import com.selretor.phonelive.SobotUnReadMsgReceiver;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.NewlywedsNoticesResponse;
import com.selretor.phonelive.entity.response.UmengPushResponse;
import com.selretor.phonelive.event.BaseEvent;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.SkipLiveFrament;
import com.selretor.phonelive.event.SkipRecommendFragment;
import com.selretor.phonelive.push.UmengPushUtil;
import com.selretor.phonelive.push.sobot.SobotSessionServer;
import com.selretor.phonelive.ui.fragment.ChoiceBottomFragment;
import com.selretor.phonelive.ui.fragment.Main_LiveFragment;
import com.selretor.phonelive.ui.fragment.Main_MessageFragment;
import com.selretor.phonelive.ui.fragment.Main_MineFragment;
import com.selretor.phonelive.ui.fragment.PublishFragment;
import com.selretor.phonelive.utils.AppManager;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.NUpdateManager;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.view.NewlywedsDialog;
import com.selretor.phonelive.view.UpLoadVideoDialog;
import com.selretor.shortvideo.choose.TCVideoChooseActivity;
import com.selretor.videorecord.TCVideoRecordActivity;
import com.sobot.chat.core.channel.SobotMsgManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 主界面
 */
@RuntimePermissions
public class MainActivity extends BaseActivity implements IEventBus {
    /**
     * Bound to the platform tabhost id. initView calls setup on it with the support fragment
     * manager and R.id.framelayout as the container that tab fragments are placed in.
     */
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @BindView(R.id.framelayout)
    FrameLayout mFrameLayout;
    /**
     * Raw push JSON copied from the launch bundle in parseInt. It stays null when the app property
     * "body" is empty.
     */
    String body;

    /**
     * Static, so the last back-press time is shared by every MainActivity instance in the process.
     * It starts at zero, so the first press always shows the exit hint.
     */
    protected static long mPreTime; //用来储存上次点击返回键的时间

    private DownloadBuilder builder;

    /**
     * Replaced on each tap of the middle tab. onClickListener dismisses whichever popup was
     * assigned here last.
     */
    private UpLoadVideoDialog upLoadVideoDialog;

    /**
     * Created lazily in regReceiver and unregistered in onDestroy only when non-null, together
     * with unReadMsgReceiver.
     */
    private SobotNotificationClickReceiver nClickReceiver;
    public SobotUnReadMsgReceiver unReadMsgReceiver;

    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);
        String mBody = MyApplication.getInstance().getProperty("body");

        if (!TextUtils.isEmpty(mBody)) {
            body = bundle.getString("body");

            if (!TextUtils.isEmpty(body)) {

                //数据集
                UmengPushResponse umengPushResponse = GsonUtils.getInsatance().jsonTobean(body, UmengPushResponse.class);

                if (umengPushResponse != null) {
                    //拿到自定义内容
                    String customStr = umengPushResponse.getBody().getCustom();
                    //自定义内容对象
                    UmengPushResponse.Custom custom = GsonUtils.getInsatance().jsonTobean(customStr, UmengPushResponse.Custom.class);
                    if (custom != null) {
                        String url = custom.getUrl();

                        //最后跳转的地方
                        JsToJumpUtil.JsTo(url, mthis,"",false);
                    }
                }
            }
        }
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();

        // Must run before initTab, because FragmentTabHost.addTab throws when setup has not
        // supplied a fragment manager and container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.framelayout);

        //初始化bottom
        initTab();

        //bugly 拿到用户名
        CrashReport.setUserId(getUserID() + "_" + MyApplication.getInstance().getUserName());

        //友盟推送alias
        UmengPushUtil.getInstance().addAlias();

        //新人公告数据
        initNewlywedsData();

        //检查更新
        checkAndUpdate();

        //注册在线IM登录广播
        initSobotChannel();

    }

    @Override
    protected boolean isSetHeight() {
        return false;
    }

    /**
     * Count of notices not yet closed, set from the list size when notices arrive and lowered by
     * one on each close in initDialog.
     */
    int size = 0;
    /**
     * Notices from the last successful getNotices call. The close and skip callbacks in initDialog
     * read from it by index.
     */
    List<NewlywedsNoticesResponse> oData;

    /**
     * 初始化 新人公告
     */
    private void initNewlywedsData() {

        Map<String, Object> map = new HashMap<>();

        map.putAll(ApiFactory.getCommonParameters(mthis));
        map.put("mark", Util.getInsatance().getIMEI(mthis));
        // The request carries the common parameters plus the device IMEI under "mark". The
        // response is turned back into JSON so checkIsObjSuccess can judge it, and the dialog
        // chain starts only for a non-empty list. Errors are only printed.
        api.getNotices(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o -> {

                    String toJson = GsonUtils.getInsatance().beanToJson(o);

                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);

                    if (strJson) {

                        oData = o.getData();

                        if ((oData != null) && (oData.size() > 0)) {
                            size = oData.size();
                            initDialog();
                        }
                    }
                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                });
    }

    /**
     * Position in oData of the notice being shown. It only ever goes up, one step per close.
     */
    private int index = 0;

    /**
     * 初始化对话框
     */
    private void initDialog() {

        // Shows oData[index] and, on close, reports that notice and opens the next one. With 3
        // notices, index 0 shows first. The first close makes size 2 and index 1. The next close
        // makes size 1 and index 2. The last close makes size 0 and the chain stops.
        NewlywedsDialog dialog = new NewlywedsDialog(this, oData.get(index));
        dialog.show();

        dialog.setCloseClickListener(new NewlywedsDialog.CloseClickListener() {
            @Override
            public void doConfirm() {
                dialog.dismiss();

                size--;

                //上传服务器数据
                Map<String, Object> map = new HashMap<>();
                map.putAll(ApiFactory.getCommonParameters(mthis));
                map.put("mark", Util.getInsatance().getIMEI(mthis));
                // The id is read before index++ below, so the server is told about the notice just
                // closed, not the next one.
                map.put("id", oData.get(index).getId());

                // The closeNotice result is ignored, and the next dialog opens without waiting for
                // it.
                ApiFactory.getApi(mthis).getApiServiceV2()
                        .closeNotice(map)
                        .compose((SchedulersCompat.getInsatance().applyIoSchedulers()))
                        .subscribe(o -> {

                        }, throwable -> {
                            ThrowableExtension.printStackTrace(throwable);
                        });

                if (size > 0) {
                    index++;

                    initDialog();
                }
            }

            @Override
            public void skipPage() {
                // Opens the notice's url but leaves the dialog open and size and index unchanged,
                // so the notice still needs closing.
                JsToJumpUtil.JsTo(oData.get(index).getUrl(), mthis,"",false);
            }
        });
    }

    /**
     * 注册在线IM登录广播
     */
    private void initSobotChannel() {

        // Reconnects the chat channel before the session service is started with the current user.
        SobotMsgManager.getInstance(mthis).getZhiChiApi().reconnectChannel();

        //用服务接口登录
        Intent intent = new Intent(mthis, SobotSessionServer.class);
        // Passes the logged-in user id as the chat partner id that SobotSessionServer logs in
        // with.
        intent.putExtra("sobot_current_im_partnerid", MyApplication.getInstance().getUserId_2());
        startService(intent);

        //注册两个广播
        regReceiver();
    }

    /**
     * 注册广播
     */
    private void regReceiver() {

        // One IntentFilter is reused. nClickReceiver is registered while it holds only the click
        // action, and unReadMsgReceiver is registered after the unread-count action has also been
        // added.
        IntentFilter filter = new IntentFilter();

        //创建一个通知点击的广播接收者
        if (nClickReceiver == null) {
            nClickReceiver = new SobotNotificationClickReceiver();
        }
        filter.addAction("sobot_notification_click");
        this.registerReceiver(nClickReceiver, filter);

        //创建未读消息广播
        if (unReadMsgReceiver == null) {
            unReadMsgReceiver = new SobotUnReadMsgReceiver();
        }
        //添加未读消息的action
        filter.addAction("sobot_unreadCountBrocast");
        this.registerReceiver(unReadMsgReceiver, filter);
    }

    /**
     * 底部tab对应的fragment和图标
     */
    private Class[] mFragmentArray = new Class[]{ChoiceBottomFragment.class, Main_LiveFragment.class, PublishFragment.class, Main_MessageFragment.class, Main_MineFragment.class};
    /**
     * Indexed in parallel with mFragmentArray and the tab_bottom_item_txt string array. All three
     * must keep the same order and hold at least mFragmentArray.length entries, since initTab and
     * getTabItemView index them with the same i.
     */
    private int[] mImageArray = new int[]{R.drawable.btn_tab_video_background, R.drawable.btn_tab_hot_background,
            R.mipmap.selector_oval_main, R.drawable.btn_tab_rank_background, R.drawable.btn_tab_home_background};

    private void initTab() {
        // Each text also serves as the tab's tag in newTabSpec, so the entries should be distinct.
        String[] mTextArray = getResources().getStringArray(R.array.tab_bottom_item_txt);
        int count = mFragmentArray.length;
        for (int i = 0; i < count; i++) {
            //创建tab
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextArray[i]).setIndicator(getTabItemView(i, mTextArray));
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
            mTabHost.getTabWidget().setDividerDrawable(null);
        }

        /**
         * -------------------- 点击第三个选择上传方式 -----------------------------------------
         */
        //拿到第三个item
        mTabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
            // Replaces the tab widget's own click handling for child 2, so tapping the middle tab
            // never switches tabs. Without a user id it opens login. Otherwise it dims the window
            // and shows the popup from the bottom.
            @Override
            public void onClick(View v) {

                //判断是否有登录
                if (TextUtils.isEmpty(MyApplication.getInstance().getUserId_2())) {

                    //没有就跳转到登录页面
                    gotoActivity(LoginActivity.class);

                } else {
                    //录制视频的对话框
                    upLoadVideoDialog = new UpLoadVideoDialog(MainActivity.this, onClickListener);
                    // Dims the window to half before showing. Every branch of onClickListener sets
                    // it back to 1f.
                    upLoadVideoDialog.lightoff(0.5f,mthis);
                    upLoadVideoDialog.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });


        // Only children 3 and 4 get a listener here. Because it replaces their default click, the
        // tab switch is done by hand with setCurrentTab.
        for (int i = 0; i <= 4; i++) {
            //===================点击第四和第五个判断是否有登录===================
            if (i == 3 || i == 4) {
                // Copy of the loop variable so the anonymous listener can capture it.
                int finalI = i;
                mTabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This check uses the user name, while the middle tab checks the user id.
                        // When the name is empty, it clears the login, opens the login screen and
                        // selects tab 0, so the tapped tab is not shown.
                        if (TextUtils.isEmpty(MyApplication.getInstance().getUserName())) {
                            MyApplication.getInstance().quitLogin();

                            //跳转到登录界面
                            gotoActivity(LoginActivity.class);

                            //将视频的tab页选中
                            mTabHost.setCurrentTab(0);

                        } else {
                            // Selects the tab that was tapped, 4 or 3.
                            if (finalI ==4) {
                                mTabHost.setCurrentTab(4);
                            } else {
                                if (finalI == 3) {
                                    mTabHost.setCurrentTab(3);
                                } else {
                                    mTabHost.setCurrentTab(1);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    public void setTab(int tabPos) {
        mTabHost.setCurrentTab(0);
    }

    /**
     * Handles the three popup buttons. Each branch dismisses the popup and restores full
     * brightness before navigating. Recording goes through the dispatcher so its permissions are
     * checked first, and upload opens the chooser with CHOOSE_TYPE 0.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //录制视频
                case R.id.ibtn_recording:
                    upLoadVideoDialog.dismiss();
                    upLoadVideoDialog.lightoff(1f,mthis);
                    MainActivityPermissionsDispatcher.recordVideoWithPermissionCheck(MainActivity.this);
                    break;
                //视频上传
                case R.id.ibtn_uploadlocation:
                    upLoadVideoDialog.dismiss();
                    upLoadVideoDialog.lightoff(1f,mthis);
                    Bundle objectBundle = new Bundle();
                    objectBundle.putInt("CHOOSE_TYPE", 0);
                    gotoActivity(TCVideoChooseActivity.class, false, objectBundle);
                    break;
                //视频直播
                case R.id.ibtn_live:
                    upLoadVideoDialog.dismiss();
                    upLoadVideoDialog.lightoff(1f,mthis);
                    gotoActivity(ReadyStartLiveActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    /*----------------- 这是录制视频的类------------------------------------------*/
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that recordVideo runs once the record permissions have been
        // granted.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only through MainActivityPermissionsDispatcher, which calls it once all four listed
     * permissions are held.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void recordVideo() {
        gotoActivity(TCVideoRecordActivity.class);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    void showNotAskForStartLive() {
        // Shows the app's missing-permission dialog.
        AppManager.getInstance().showMissingPermissionDialog(this);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    void showDeniedByCamera() {
        Toasty.info(this, "该功能需要访问相关权限，不开启将无法正常工作！").show();
    }

    /**
     * Builds one tab indicator from mImageArray and mTextArray at the same index. For index 2, the
     * icon is set to 30dp square with a right margin of 2px and then hidden, so the middle tab
     * shows only its text.
     */
    private View getTabItemView(int index, String[] mTextArray) {
        View view = View.inflate(mthis, R.layout.tab_item_view, null);
        ImageView imageView = view.findViewById(R.id.tab_img);
        TextView textView = view.findViewById(R.id.tab_tv);

        //扩大中间 + 号的大小
        if (index == 2) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (DimensUtil.getInsatance().dp2px(this, 30), DimensUtil.getInsatance().dp2px(this, 30));

            params.setMargins(0, 0, 2, 0);

            imageView.setLayoutParams(params);
            imageView.setVisibility(View.GONE);
        }

        imageView.setImageResource(mImageArray[index]);
        textView.setText(mTextArray[index]);
        return view;
    }

    /**
     * 暂停时释放所有视频
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every player, so video does not keep playing while another screen is
        // in front.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 获取当前正在播放的视频控件，并判断其是否全屏。
     * 若全屏，则退出全屏；若未全屏，则两次返回退出应用。
     */

    @Override
    public void onBackPressed() {
        // Leaving full screen takes priority and does not count toward exiting. Otherwise back
        // must be pressed twice within 2000 ms. A press at t=0 shows the hint and stores 0. A
        // press at t=1500 is within the window and exits through AppManager and super. A press at
        // t=2500 would show the hint again instead.
        JZVideoPlayer jzvd = JZVideoPlayerManager.getCurrentJzvd();
        if (jzvd != null && jzvd.currentScreen == JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
            JZVideoPlayer.quitFullscreenOrTinyWindow();
        } else {
            if ((System.currentTimeMillis() - mPreTime) > 2000) {
                Toasty.info(this, "再按一次，退出应用").show();
                mPreTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().appExit();
                super.onBackPressed();
            }
        }
    }

    /**
     * 检查更新
     */

    private void checkAndUpdate() {
        // Below API 23, permissions are granted at install, so the update check runs at once. On
        // newer versions it runs only if storage access is already held; otherwise access is
        // requested with code 8.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkNewVersion();
        } else {
            //判断权限是否已经授予
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                checkNewVersion();
            } else {
                //申请触发条件
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8);

            }
        }
    }

    /**
     * 检查新版本
     */
    private void checkNewVersion() {
        final NUpdateManager updateManager = new NUpdateManager(this);
        updateManager.checkUpdate(1);
    }

    /**
     * SkipLiveFrament selects tab 1 and SkipRecommendFragment selects tab 0. Other BaseEvent types
     * and null are ignored.
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        if (null == event) {
            return;
        }
        if (event instanceof SkipLiveFrament) {
            mTabHost.setCurrentTab(1);
        } else if (event instanceof SkipRecommendFragment) {
            mTabHost.setCurrentTab(0);
        }
    }

    /*
    解注册广播
     */
    @Override
    protected void onDestroy() {
        // Failures are caught so super.onDestroy always runs. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        try {
            if (nClickReceiver != null) {
                this.unregisterReceiver(nClickReceiver);
            }
            if (unReadMsgReceiver != null) {
                this.unregisterReceiver(unReadMsgReceiver);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        super.onDestroy();
    }


}
