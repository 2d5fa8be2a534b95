/*
 * Shows video categories as tabs, each page holding a VideoClassifyFragment. Tab names and ids
 * come from the cached "tabDict" property, with an "all" entry of id "0" placed first. The pager
 * adapter calls back into getFragment, which pairs a page position with its id. Report reasons
 * come from the "reportlist" property or are fetched and cached, and are then used when a
 * PopReportViewEvent asks for the report dialog. Video playback is released on page scrolling, on
 * pause, and through the player's own back handling.
 */
package com.selretor.phonelive.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.FilmChannelResponse;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.PopReportViewEvent;
import com.selretor.phonelive.ui.adapter.TabPagerAdapter;
import com.selretor.phonelive.ui.fragment.VideoClassifyFragment;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Util;
import com.selretor.phonelive.view.ReportViewDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChoiceEssayActivity extends BaseActivity implements View.OnClickListener, IEventBus, TabPagerAdapter.TabPagerListener {


    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.search)
    ImageView mSearch;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.iv_arrow)
    ImageView mIvarrow;

    /**
     * Parallel lists: the same index gives a tab's name and its id, and index 0 is the "all"
     * entry.
     */
    private List<String> arrayListName = new ArrayList<>();
    private List<String> arrayListId = new ArrayList<>();


    private TabPagerAdapter tabPagerAdapter;

    private List<FilmChannelResponse> channelResponses;
    private String type;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_choiceessay;
    }

    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);
        type = bundle.getString("type");
    }

    @Override
    protected void initView() {
        super.initView();
        String tabDict = MyApplication.getInstance().getProperty("tabDict");
        channelResponses = GsonUtils.getInsatance().jsonToList(tabDict, FilmChannelResponse.class);
        for (FilmChannelResponse info : channelResponses) {
            arrayListName.add(info.getName());
            arrayListId.add(info.getId());
        }
        // 首项“全部”对应 id 0
        arrayListName.add(0, "全部");
        // Both lists get index 0 after the loop so they stay aligned. Example: channels A (id 5)
        // and B (id 7) give names [全部, A, B] and ids [0, 5, 7].
        arrayListId.add(0, "0");

        // The tab count comes from the names list, which includes the "all" entry.
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), arrayListName.size(), arrayListName);
        tabPagerAdapter.setListener(this);
        // Posted so the indicator is adjusted only after the tab layout has been laid out.
        mTabLayout.post(() -> Util.getInsatance().setIndicator(mthis, mTabLayout, 10));
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(tabPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);


    }

    @Override
    protected void initData() {
        super.initData();
        // An empty cached value triggers a network fetch; otherwise the cached JSON is parsed and
        // no request is made.
        if (TextUtils.isEmpty(MyApplication.getInstance().getProperty("reportlist"))) {
            reportList();
        } else {
            reportLists = GsonUtils.getInsatance().jsonToList(MyApplication.getInstance().getProperty("reportlist"), ReportList.class);
        }
    }

    @Override
    public Fragment getFragment(int position) {
        // The position indexes the id list directly, so position 0 builds a fragment with id "0".
        return VideoClassifyFragment.newInstance(type, arrayListId.get(position));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvarrow.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mIvarrow.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll state change stops all videos, so a video does not keep playing while
                // its page leaves the screen.
                JZVideoPlayer.releaseAllVideos();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself, the activity stays open.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    ReportViewDialog reportViewDialog;
    /**
     * Set either from the cache in initData or by reportList; it stays null until one of them
     * succeeds.
     */
    private List<ReportList> reportLists;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PopReportViewEvent event) {
        // Events with any other from value are ignored, as are events that arrive before the
        // reasons have loaded.
        if (reportLists != null && reportLists.size() > 0 && event.from == 11) {
            reportViewDialog = new ReportViewDialog(this, event.videoInfo, reportLists, "film");
            // The search view only serves as the anchor window; the dialog is placed at the bottom
            // centre.
            reportViewDialog.showAtLocation(mSearch, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void reportList() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.reportList(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(o);
                    Log.e("reportList==", toJson);

                    if (GsonUtils.getInsatance().checkIsObjSuccess(toJson)) {
                        reportLists = o.getData();
                        // The reasons are cached as JSON, so later openings read them in initData
                        // without a request.
                        MyApplication.getInstance().setProperty("reportlist", GsonUtils.getInsatance().beanToJson(o.getData()));
                    }
                }, throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    // Anything thrown while logging the message is swallowed, so the error handler
                    // itself cannot throw.
                    try {
                        Log.e("throwable==", throwable.getMessage());
                    } catch (Exception e) {
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onClick(View v) {
        // The arrow closes the screen; search opens SearchActivity with type "video".
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.search:
                Bundle bundle = new Bundle();
                bundle.putString("type", "video");
                gotoActivity(SearchActivity.class, false, bundle);
                break;
        }
    }
}
