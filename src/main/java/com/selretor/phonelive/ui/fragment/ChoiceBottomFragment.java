/*
 * Hosts the home page's tab pager together with a search button and a popup for adding a video.
 * initView builds the tabs from a string array and a TabPagerAdapter that calls getFragment to
 * create each page, and position 0 also registers this fragment for the first tab's callbacks. The
 * add-video button opens UpLoadVideoDialog only when a user id is stored and otherwise goes to
 * login. The dialog's shared onClickListener dismisses it before starting the chosen activity.
 * Recording goes through the permissions dispatcher, which calls back startVideoRecordActivity or
 * one of the two refusal handlers. Videos in JZVideoPlayer are released when the pager's scroll
 * state changes and when the fragment pauses.
 */
package com.selretor.phonelive.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseFragment;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.event.SkipLiveFrament;
import com.selretor.phonelive.ui.activity.LoginActivity;
import com.selretor.phonelive.ui.activity.ReadyStartLiveActivity;
import com.selretor.phonelive.ui.activity.SearchActivity;
import com.selretor.phonelive.ui.adapter.TabPagerAdapter;
import com.selretor.phonelive.utils.AppManager;
import com.selretor.phonelive.utils.SharedPreUtil;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.view.UpLoadVideoDialog;
import com.selretor.shortvideo.choose.TCVideoChooseActivity;
import com.selretor.videorecord.TCVideoRecordActivity;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.functions.Action1;

/**
 * 首页精选页面
 */

@RuntimePermissions
public class ChoiceBottomFragment extends BaseFragment implements TabPagerAdapter.TabPagerListener, ChoiceTabFragment.ICallBackListener, ChoiceTabFragment.IRecommendLiveBackListener {
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_add_video)
    ImageView mIvAddVideo;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Created anew on each add-video click; onClickListener dismisses whichever instance is
     * current.
     */
    UpLoadVideoDialog upLoadVideoDialog;
    private TabPagerAdapter tabPagerAdapter;
    /**
     * Sent as CHOOSE_TYPE to the video chooser.
     */
    public static final int TYPE_SINGLE_CHOOSE = 0;
 
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smallfilm;
    }

    @Override
    protected void initView() {
        String[] tab_item = getResources().getStringArray(R.array.tab_homepage_item_txt);
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tab_item.length, Arrays.asList(tab_item));
        tabPagerAdapter.setListener(this);
        // Deferred with post so it runs after setupWithViewPager below has created the tabs.
        mTabLayout.post(() -> Util.getInsatance().setIndicator(getActivity(), mTabLayout, 20));
        // A limit of count minus one keeps every tab's fragment alive; for example 3 tabs give a
        // limit of 2.
        mViewPager.setOffscreenPageLimit(tab_item.length - 1);
        mViewPager.setAdapter(tabPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected boolean isSetHeight() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the isSetInterest flag is stored as true, every resume jumps back to the first
        // tab.
        if (SharedPreUtil.getInsatance().getBoolean(getActivity(), "isSetInterest", false)) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void initClickListener() {
        super.initClickListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Every scroll state change, including the start of a swipe, releases all videos
                // so a player on one tab does not keep running under another.
                JZVideoPlayer.releaseAllVideos();
            }
        });

        // throttleFirst drops taps within one second of the last accepted tap, so the popup is not
        // opened twice.
        RxView.clicks(mIvAddVideo)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // A non-empty user id counts as logged in.
                        if (!TextUtils.isEmpty(MyApplication.getInstance().getUserId_2())) {
                            upLoadVideoDialog = new UpLoadVideoDialog(getActivity(), onClickListener);
                            // The live button is hidden here, so its case in onClickListener
                            // cannot be reached from this popup.
                            upLoadVideoDialog.ibtn_live.setVisibility(View.GONE);
                            // Dims the window to half brightness while the popup is up; each
                            // dismiss path in onClickListener restores it with 1f.
                            upLoadVideoDialog.lightoff(0.5f, getActivity());
                            upLoadVideoDialog.showAtLocation((View) getActivity().findViewById(R.id.iv_add_video), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            gotoActivity(LoginActivity.class);
                        }
                    }
                });
        mIvSearch.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            gotoActivity(SearchActivity.class, false, bundle);
        });

    }
    /**
     * The dispatcher calls this once all four permissions are held; the annotations list the same
     * permissions the dispatcher checks.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO})
    void startVideoRecordActivity() {
        Intent intent = new Intent(getActivity(), TCVideoRecordActivity.class);
        startActivity(intent);
    }

    /**
     * Runs when the permissions are refused and the system will no longer ask, and opens the
     * missing-permission dialog.
     */
    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showNotAskForStartLive() {
        AppManager.getInstance().showMissingPermissionDialog(getActivity());
    }

    /**
     * Runs when the permissions are refused while the system may still ask again.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    void showDeniedByCamera() {
        Toasty.info(getActivity(), "该功能需要访问相关权限，不开启将无法正常工作！").show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Without this forwarding the dispatcher never sees the result, so recording cannot start
      // after the prompt.
      ChoiceBottomFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 自定义点击事件的listener
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ibtn_uploadlocation:
                    upLoadVideoDialog.dismiss();
                    upLoadVideoDialog.lightoff(1f, getActivity());
                    Intent intent = new Intent(getActivity(), TCVideoChooseActivity.class);
                    intent.putExtra("CHOOSE_TYPE", TYPE_SINGLE_CHOOSE);
                    startActivity(intent);
                    break;
                case R.id.ibtn_live:
                    upLoadVideoDialog.dismiss();
                    upLoadVideoDialog.lightoff(1f, getActivity());
                    Intent intent1 = new Intent(getActivity(), ReadyStartLiveActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.ibtn_recording:
                    upLoadVideoDialog.dismiss();
                    upLoadVideoDialog.lightoff(1f, getActivity());
                    // Goes through the dispatcher so the permissions are checked or requested
                    // before recording starts.
                    ChoiceBottomFragmentPermissionsDispatcher.startVideoRecordActivityWithPermissionCheck(ChoiceBottomFragment.this);
                    break;
            }
        }
    };

    @Override
    public Fragment getFragment(int position) {
        LazyFragment fragment;
        switch (position) {
            case 0:
                ChoiceTabFragment choiceTabFragment = ChoiceTabFragment.newInstance();
                fragment = choiceTabFragment;
                choiceTabFragment.setCallBackListener(this);
                choiceTabFragment.setiRecommendLiveBackListener(this);
                break;
            case 1:
                fragment = RecommendVideoTabFragment.newInstance();
                break;
            default:
                fragment = MasterTabFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        JZVideoPlayer.backPress();
        super.onDestroy();
    }

    @Override
    public void onItemClick() {
        // The first tab's callback selects index 2, which getFragment fills with
        // MasterTabFragment.
        mTabLayout.getTabAt(2).select();
    }


    @Override
    public void onRecommendLiveItemClick() {
        // Recommended-live clicks are posted on EventBus as SkipLiveFrament for any registered
        // subscriber to handle.
        EventBus.getDefault().post(new SkipLiveFrament());
    }
}
