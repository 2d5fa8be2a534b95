/*
 * Runs the search screen. It has a keyword box with hot and history keyword chips, and a four-tab
 * ViewPager of result fragments (all, film, live, user) that replaces the input panel once a
 * search runs. A search, typed or tapped from a chip, stores the term as the application property
 * "keywords" and moves it to the newest history row in the database. It then swaps the input panel
 * for the tabs and asks the fragment matching the type field to refresh. Page selection, chip taps
 * and SearchFocusPageEvent all set type; getFragment fills the fragment references, and the All
 * fragment calls back to jump to another tab.
 */
package com.selretor.phonelive.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.google.android.flexbox.FlexboxLayout;
import com.selretor.db.DbUploadUtil;
import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.SearchHistory;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.SearchFocusPageEvent;
import com.selretor.phonelive.ui.adapter.TabPagerAdapter;
import com.selretor.phonelive.ui.fragment.AllSearchFragment;
import com.selretor.phonelive.ui.fragment.LiveSearchFragment;
import com.selretor.phonelive.ui.fragment.UserSearchFragment;
import com.selretor.phonelive.ui.fragment.VideoSearchFragment;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.Util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener, TabPagerAdapter.TabPagerListener, AllSearchFragment.ICallBackFilmListener, AllSearchFragment.ICallBackLiveListener, AllSearchFragment.ICallBackUserListener, IEventBus {
    /**
     * Holds one chip per hot keyword, filled once in initData and never rebuilt.
     */
    @BindView(R.id.flex_layout_hot)
    FlexboxLayout flex_layout_hot;
    /**
     * Holds one chip per history row, cleared and rebuilt by isShowHistoryItem after every change
     * to the history table.
     */
    @BindView(R.id.flex_layout_history)
    FlexboxLayout flex_layout_history;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.delete_history)
    ImageView delete_history;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.const_label)
    ConstraintLayout const_label;
    @BindView(R.id.cons_history)
    ConstraintLayout cons_history;
    /**
     * Result tabs container; setLayoutStatus shows it and hides ll_search once flag is true, and
     * the back button reverses that.
     */
    @BindView(R.id.ll_tablayout)
    View ll_tablayout;
    @BindView(R.id.ll_search)
    View ll_search;
    private TabPagerAdapter tabPagerAdapter;
    private AllSearchFragment allSearchFragment;
    /**
     * Set to true by any search, from the button or a chip; setLayoutStatus reads it to choose
     * between the input panel and the result tabs.
     */
    private boolean flag=false;
    /**
     * Selects which fragment startSeachKeywords refreshes; only "all", "film", "live" and "user"
     * match a case, so any other value, such as one from an event, refreshes nothing.
     */
    private String type = "all";
    /**
     * Stays null until getFragment builds the page, so refresh calls test for null first.
     */
    private VideoSearchFragment videoSearchFragment;
    private LiveSearchFragment liveSearchFragment;
    private UserSearchFragment userSearchFragment;
    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_search;
    }
    @Override
    protected void initView() {
        super.initView();
        // Tab count and titles both come from the same string array, so its length must match the
        // positions getFragment can build.
        String[] tab_item = getResources().getStringArray(R.array.search_item);
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tab_item.length, Arrays.asList(tab_item));

        tabPagerAdapter.setListener(this);
        // Posted instead of run inline, so the indicator is adjusted after the TabLayout has been
        // attached and its tabs exist.
        mTabLayout.post(() -> Util.getInsatance().setIndicator(mthis, mTabLayout, 25));
        mViewPager.setAdapter(tabPagerAdapter);
        // Keeps one page on each side of the current one alive, so neighbouring fragments and
        // their references survive a swipe.
        mViewPager.setOffscreenPageLimit(1);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        super.initData();
        // Hot keywords arrive as a JSON array string in an application property and are parsed
        // into a list of strings.
        String hot_keywords = MyApplication.getInstance().getProperty("hot_keywords");
        List<String> hotKeyWords = GsonUtils.getInsatance().jsonToList(hot_keywords);
        if(hotKeyWords.size()>0&&!hotKeyWords.isEmpty()){
            const_label.setVisibility(View.VISIBLE);
            for (String keys : hotKeyWords) {
                flex_layout_hot.addView(createLabel(keys));
            }
        }else{
            // With no hot keywords, the hot section is removed from layout and the tab area is
            // made invisible but still takes space.
            const_label.setVisibility(View.GONE);
            ll_tablayout.setVisibility(View.INVISIBLE);
        }
        isShowHistoryItem();

    }

    /**
     * Builds one tappable keyword chip, used by both the hot and history lists. A tap runs a full
     * search: it fills the box, stores the "keywords" property, moves the term to history, locks
     * the field, shows the tabs on the All page and refreshes with type "all".
     */
    private View createLabel(String keywords) {

        // Inflated without a parent; the FlexboxLayout applies its own layout params when addView
        // is called.
        View inflate = LayoutInflater.from(mthis).inflate(R.layout.hotkeywords_item, null);
        TextView tvlabel = (TextView) inflate.findViewById(R.id.tv_label);
        tvlabel.setText(keywords);
        tvlabel.setOnClickListener(view -> {
            et_search.setText(keywords);
            MyApplication.getInstance().setProperty("keywords",keywords);
            saveDB(keywords);
            // Locks the box so a chip search can't be edited in place; tapping et_search in
            // onClick makes it focusable again.
            et_search.setFocusable(false);
            flag=true;
            setLayoutStatus();
            // Forces the All page and type "all". If another page was showing, onPageSelected also
            // fires and triggers its own All refresh before the one below.
            mViewPager.setCurrentItem(0);
            type = "all";
            startSeachKeywords(keywords);

        });
        return inflate;
    }

    @Override
    protected void initListener() {
        super.initListener();
        left_back.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        delete_history.setOnClickListener(this);
        et_search.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection sets type before refreshing, so a later button search refreshes
                // the page the user is now on.
                switch (position) {
                    case 0:
                        type = "all";
                        startSeachKeywords("all");
                        break;
                    case 1:
                        type = "film";
                        startSeachKeywords("film");
                        break;

                    case 2:
                        type = "live";
                        startSeachKeywords("live");
                        break;
                    case 3:
                        type = "user";
                        startSeachKeywords("user");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Subscribe
    public void onEvent(SearchFocusPageEvent event) {
        // Only records the requested type; no refresh happens until the next search or page
        // change.
        if (event != null) {
            type = event.getType();
        }
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.left_back:
                // A GONE input panel means results are showing, so back returns to a cleared,
                // focused input with fresh history instead of closing.
                if (ll_search.getVisibility() == View.GONE) {
                    ll_search.setVisibility(View.VISIBLE);
                    ll_tablayout.setVisibility(View.GONE);
                    et_search.setText("");
                    et_search.setFocusable(true);
                    et_search.setFocusableInTouchMode(true);
                    et_search.requestFocus();
                    isShowHistoryItem();
                    Util.getInsatance();
                    Util.showKeyboard(mthis,et_search);
                    // Stops any video started from the result lists before they are hidden.
                    JZVideoPlayer.releaseAllVideos();
                } else {
                    finish();
                }
                break;
            // Restores focus and the keyboard, which a chip tap had disabled by making the box
            // unfocusable.
            case R.id.et_search:
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                et_search.findFocus();
                Util.showKeyboard(mthis,et_search);
                break;
            case R.id.search_tv:
                String searchVal = et_search.getText().toString().trim();
                // A blank or whitespace-only entry shows a toast and returns before anything is
                // saved or refreshed.
                if (TextUtils.isEmpty(searchVal)) {
                    Toasty.info(mthis, "请输入内容再搜索！").show();
                    return;
                }
                // The property is set before the refresh. Unlike a chip tap, type is not reset
                // here, so the currently selected tab's fragment is refreshed.
                MyApplication.getInstance().setProperty("keywords",searchVal);
                flag=true;
                saveDB(searchVal);
                setLayoutStatus();
                startSeachKeywords(searchVal);
                break;
            case R.id.delete_history:
                // After the table is emptied, the rebuild finds no rows and hides the history
                // section.
                DbUploadUtil.getInstance().deleteAll();
                isShowHistoryItem();
                break;
        }

    }
    /**
     * Moves a term to the end of the history: any stored row with the same name is deleted, then
     * one row is inserted. Example: history [a, b] plus search "a" becomes [b, a].
     */
    private void saveDB(String keyWords) {
        List<SearchHistory> searchHistories = DbUploadUtil.getInstance().queryHistoryList();
        if (searchHistories.size() > 0 && !searchHistories.isEmpty()) {
            for (SearchHistory searchHistory : searchHistories) {
                if (TextUtils.equals(keyWords, searchHistory.getName())) {
                    DbUploadUtil.getInstance().deleteKeyWords(keyWords);
                }
            }
        }
        DbUploadUtil.getInstance().insertKeyWords(keyWords);
    }
    /**
     * Always hides the keyboard, whichever panel ends up visible.
     */
    private void setLayoutStatus() {
        if (flag) {
            ll_search.setVisibility(View.GONE);
            ll_tablayout.setVisibility(View.VISIBLE);
        } else {
            ll_search.setVisibility(View.VISIBLE);
            ll_tablayout.setVisibility(View.GONE);
        }
        Util.getInsatance();
        Util.hideKeyboard(mthis);

    }
    /**
     * Clears the container first so repeated calls never duplicate chips; each chip runs a full
     * search when tapped.
     */
    private void isShowHistoryItem() {
        flex_layout_history.removeAllViews();
        List<SearchHistory> searchHistories = DbUploadUtil.getInstance().queryHistoryList();
        // Flips the query order before drawing. If the query returns rows in insertion order, the
        // term saveDB added last is shown first.
        Collections.reverse(searchHistories);
        if (searchHistories.size() > 0 && !searchHistories.isEmpty()) {
            cons_history.setVisibility(View.VISIBLE);
            for (SearchHistory keywords : searchHistories) {
                flex_layout_history.addView(createLabel(keywords.getName()));
            }
        } else {
            cons_history.setVisibility(View.GONE);
        }
    }

    /**
     * Only the type field picks the fragment. A page whose fragment has not been created yet is
     * skipped without error.
     */
    private void startSeachKeywords(String searchVal) {

        switch (type) {
            case "all":
                if(allSearchFragment!=null){
                    allSearchFragment.startRefresh();
                }
                break;
            case "film":
                if(videoSearchFragment!=null){
                    videoSearchFragment.startRefresh();
                }
                break;
            case "live":
                if(liveSearchFragment!=null){
                    liveSearchFragment.startRefresh();
                }
                break;
            case "user":
                if(userSearchFragment!=null){
                    userSearchFragment.startRefresh();
                }
                break;
        }
    }

    /**
     * Called by TabPagerAdapter for each position. Every call builds a new instance and replaces
     * the stored reference; only the All page is wired back to this activity.
     */
    @Override
    public Fragment getFragment(int position) {
        switch (position) {
            case 0:
                allSearchFragment = AllSearchFragment.newInstance();
                allSearchFragment.setiCallBackFilmListener(this);
                allSearchFragment.setiCallBackLiveListener(this);
                allSearchFragment.setiCallBackUserListener(this);
                return allSearchFragment;
            case 1:
                return videoSearchFragment = VideoSearchFragment.newInstance();
            case 2:
               return liveSearchFragment = LiveSearchFragment.newInstance();
            // Positions 3 and above all build the user page.
            default:
               return userSearchFragment = UserSearchFragment.newInstance();
        }

    }

    /**
     * Selecting tab 1 sets type to "film" via onPageSelected, and the video fragment is also
     * refreshed directly.
     */
    @Override
    public void onFilmItemClick() {
        mTabLayout.getTabAt(1).select();
        videoSearchFragment.startRefresh();

    }

    @Override
    public void onLiveItemClick() {
        mTabLayout.getTabAt(2).select();
        liveSearchFragment.startRefresh();
    }

    @Override
    public void onUserItemClick() {
        mTabLayout.getTabAt(3).select();
        userSearchFragment.startRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the last search term stored during this screen's life, so it does not outlive the
        // activity.
        MyApplication.getInstance().removeProperty("keywords");
    }
}
