/*
 * Shows a ranking list from getCharmRank for one interval, with the first-ranked entry in a
 * separate header view and the rest as RecyclerView rows. newInstance stores the interval in the
 * arguments, and managerArguments reads it back. The refresh layout's callbacks set offset before
 * each getData call. getData treats offset 0 as a fresh load that replaces the rows and rebuilds
 * the header, and any other offset as a page appended to the adapter. The listBean field carries
 * the top entry from getData into addHeaderView, so it is assigned before that call.
 */
package com.selretor.phonelive.ui.fragment;

import android.graphics.BlurMaskFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.MaskFilterSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.bean.HeroesRankBean;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.ui.adapter.RanksListAdapter;
import com.selretor.phonelive.utils.GlideUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.LiveUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class AnchorRanksFragment extends LazyFragment{
    @BindView(R.id.refreshLayout)
    protected CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    /**
     * Row offset sent to the server; 0 marks a refresh, and load-more sets it to the adapter's
     * current item count.
     */
    private int offset=0;
    /**
     * Ranking period passed unchanged into every request.
     */
    private String interval;
    private RanksListAdapter adapter;
    /**
     * Top entry of the latest first page; addHeaderView and its click listener read it from here.
     */
    private HeroesRankBean.ListBean listBean;
    /**
     * Puts the interval under the "interval" key that managerArguments reads, so the value
     * survives fragment re-creation.
     */
    public static AnchorRanksFragment newInstance( String interval){
        AnchorRanksFragment fragment = new AnchorRanksFragment();
        Bundle bundle = new Bundle();
        bundle.putString("interval", interval);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void managerArguments(Bundle arguments) {
        super.managerArguments(arguments);
        // Falls back to "0" when no interval was stored.
        interval = getArguments().getString("interval", "0");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mthis));
        adapter = new RanksListAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        if (mRefreshLayout != null) {
            // The null check covers a layout that was not bound.
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected void initClickListener() {
        super.initClickListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset=0;
                getData();

            }

            @Override
            public void onLoadMore() {
                // The next page starts at the number of items the adapter holds, for example 20
                // shown rows give offset 20.
                offset=adapter.getItemCount();
                getData();
            }

            @Override
            public void onLoadBottom() {
            }
        });

    }


    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("interval", interval);
        map.put("offset", offset);
        // Common parameters are merged last, so a common key with the same name would replace
        // interval or offset.
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.getCharmRank(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // One handler serves both refresh and load-more, so both indicators are
                    // stopped on every response.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    // Success is judged by turning the response back into JSON and checking it; a
                    // failed check leaves the list as it was and shows no message.
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean strJson = GsonUtils.getInsatance().
                            checkIsObjSuccess(toJson);
                    if (strJson) {
                        List<HeroesRankBean.ListBean> list = response.getData().getList();
                        if(list.size() > 0){
                            // On a first page the top entry moves to the header and
                            // subList(0,1).clear() removes it from the response list itself; for
                            // example 10 entries give one header and 9 rows.
                            if(offset==0){
                                listBean=list.get(0);
                                // A null first entry skips the header rebuild, but that entry is
                                // still removed from the rows below.
                                if(listBean!=null){
                                    addHeaderView();
                                }
                                list.subList(0,1).clear();
                            }
                            // Later pages are appended and close the load-more state; a first page
                            // replaces all adapter data.
                            if (offset > 0) {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.setNewData(list);
                            }
                        }else{
                            // An empty page ends load-more; on a first page the old header and
                            // rows are also cleared and the empty view is shown.
                            adapter.loadMoreEnd();
                            if(offset==0){
                                adapter.removeAllHeaderView();
                                adapter.setNewData(list);
                                addEmptyView();
                            }
                        }

                    }
                }, throwable -> {
                    // On failure both indicators stop and a toast is shown; the adapter keeps its
                    // data and offset keeps its value.
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    ThrowableExtension.printStackTrace(throwable);
                    Toasty.info(mthis, "获取谷子排行榜失败").show();
                });
        addSubscription(subscription);
    }

    /**
     * 设置空布局
     */
    public void addEmptyView() {
        // Inflated without a parent, so full-size layout params are set by hand before the adapter
        // gets the view.
        View view = getLayoutInflater().inflate(R.layout.empty_view, null);
        ViewGroup.LayoutParams layoutParams;
        layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        adapter.setEmptyView(view);
    }
    /**
     * Builds the top-entry header from listBean, which the caller has set to a non-null entry.
     */
    private void addHeaderView(){
        View headerView = getLayoutInflater().inflate(R.layout.contribution_header, null);
        // The header is added while the adapter has none and replaced otherwise, so repeated
        // refreshes never stack headers.
        if(adapter.getHeaderLayoutCount()==0){
            adapter.addHeaderView(headerView);
        }else{
            adapter.removeAllHeaderView();
            adapter.addHeaderView(headerView);
        }
        ImageView mIvHeadUlevel=(ImageView)headerView.findViewById(R.id.iv_head_ulevel);
        TextView mTvHeadNickName=(TextView)headerView.findViewById(R.id.tv_head_nickname);
        TextView mTvHeadUserInfo=(TextView)headerView.findViewById(R.id.tv_head_userinfo);
        ImageView mRiHeadFirst=(ImageView)headerView.findViewById(R.id.ri_head_first);

        String isShow=listBean.getIs_show();
        // An is_show of "0" marks a hidden user: a fixed placeholder avatar, no level icon, and a
        // nickname blurred by a radius-30 mask over its whole length.
        if(TextUtils.equals("0",isShow)){//隐身
            GlideUtil.getInstance().loadResImage(R.mipmap.private_avatar,mRiHeadFirst);
            mIvHeadUlevel.setVisibility(View.GONE);
            SpannableString mBaconIpsumSpannableString = new SpannableString(listBean.getNickname());
            MaskFilterSpan maskFilterSpan = new MaskFilterSpan(new BlurMaskFilter(30.0f, BlurMaskFilter.Blur.NORMAL));
            mBaconIpsumSpannableString.setSpan(maskFilterSpan, 0, mBaconIpsumSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvHeadNickName.setText(mBaconIpsumSpannableString);

        }else{//显身
            mTvHeadNickName.setText(listBean.getNickname());
            // The numeric level is turned into a string for LiveUtils.getLevelRes.
            mIvHeadUlevel.setImageResource(LiveUtils.getLevelRes(listBean.getLevel() + ""));
            GlideUtil.getInstance().loadUrlImage_circle(getActivity(), listBean.getAvatar(),mRiHeadFirst);

        }
        // The contribution line is set for hidden and visible users alike.
        mTvHeadUserInfo.setText("贡献"+"\t"+listBean.getMillet()+"\t"+"谷子");
        // isShow is fixed when the header is built, while listBean is read at click time; each
        // first page rebuilds the header, so both come from the same entry.
        headerView.setOnClickListener(v->{
            if(TextUtils.equals("0",isShow)){
                Toasty.info(mthis,"该用户已隐身，您无法查看").show();
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("user_id", listBean.getUser_id());
                gotoActivity(AuthorCenterActivity.class, false, bundle);
            }
        });
    }


}
