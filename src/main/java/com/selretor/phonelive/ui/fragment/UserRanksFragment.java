/*
 * Shows a contribution ranking for the interval passed in the fragment arguments, paged by row
 * offset through api.getHeroesRank. A refresh starts at offset 0. On that first page the top entry
 * is taken out of the list and shown in a header view, and the rest fill the adapter. Load-more
 * requests continue from the adapter's current item count and append their rows. Tapping the
 * header opens the user's author page, unless the user is hidden.
 */
package com.selretor.phonelive.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.BaseResponse;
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

/**
 * 排行榜-用户贡献
 */

public class UserRanksFragment extends LazyFragment {

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected CustomRefreshLayout mRefreshLayout;

    private RanksListAdapter adapter;
    /**
     * Row offset sent with each request; 0 marks a first page, which places a header and replaces
     * the data.
     */
    private int offset = 0;
    /**
     * Interval value sent to the server; it is set from the "interval" argument.
     */
    private String interval = "";
    private HeroesRankBean.ListBean listBean;

    public static UserRanksFragment newInstance(String date) {
        UserRanksFragment rankingFragment = new UserRanksFragment();
        Bundle bundle = new Bundle();
        bundle.putString("interval", date);
        rankingFragment.setArguments(bundle);
        return rankingFragment;
    }

    @Override
    protected void managerArguments(Bundle arguments) {
        super.managerArguments(arguments);
        // "0" is used when the arguments have no "interval" entry.
        interval = arguments.getString("interval", "0");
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
            mRefreshLayout.setAutoRefresh(true);
        }
    }


    @Override
    protected void initClickListener() {
        super.initClickListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The next request continues after the rows the adapter already reports, whatever
                // that count includes.
                offset = adapter.getItemCount();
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
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.getHeroesRank(map)
                .compose(SchedulersCompat.<BaseResponse<HeroesRankBean>>getInsatance().<BaseResponse<HeroesRankBean>>applyIoSchedulers())
                .subscribe(
                        response -> {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                                mRefreshLayout.stopLoadMore(true);
                            }
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            if (strJson) {
                                List<HeroesRankBean.ListBean> list = response.getData().getList();
                                if (list.size() > 0) {
                                    // On a first page, entry 0 becomes the header and is cleared
                                    // from the list in place. Example: 10 entries returned give
                                    // one header plus 9 list rows.
                                    if (offset == 0) {
                                        listBean = list.get(0);
                                        if (listBean != null) {//第一名放在头部
                                            addHeaderView();
                                        }
                                        list.subList(0, 1).clear();
                                    }
                                    // Later pages are appended and the load-more state is
                                    // completed; a first page replaces any earlier rows.
                                    if (offset > 0) {//不是第一次加载
                                        adapter.addData(list);
                                        adapter.loadMoreComplete();
                                    } else {
                                        adapter.setNewData(list);
                                    }
                                } else {//没有更多数据
                                    // An empty response ends load-more. If the first page itself
                                    // is empty there is no header either, so the empty view is
                                    // shown.
                                    adapter.loadMoreEnd();
                                    //针对没有头部的情况
                                    if (offset == 0) {
                                        addEmptyView();
                                    }
                                }
                            }
                        }, throwable -> {
                            // On failure both indicators stop and a toast reports that loading the
                            // ranking failed; offset is left unchanged.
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
     * 空布局
     */
    public void addEmptyView() {
        // The view is inflated with no parent, so its match-parent size is set by hand before it
        // is handed to the adapter.
        View inflate = getLayoutInflater().inflate(R.layout.empty_view, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(inflate);
    }


    private void addHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.contribution_header, null);
        // Any earlier header is replaced, so repeated refreshes do not stack headers.
        if (adapter.getHeaderLayoutCount() > 0)
            adapter.removeAllHeaderView();
        adapter.addHeaderView(headerView);

        ImageView mIvHeadUlevel = (ImageView) headerView.findViewById(R.id.iv_head_ulevel);
        TextView mTvHeadNickName = (TextView) headerView.findViewById(R.id.tv_head_nickname);
        TextView mTvHeadUserInfo = (TextView) headerView.findViewById(R.id.tv_head_userinfo);
        ImageView mRiHeadFirst = (ImageView) headerView.findViewById(R.id.ri_head_first);
        ImageView iv_nick_masaike = (ImageView) headerView.findViewById(R.id.iv_nick_masaike);

        // Shows the top entry's millet amount as its contribution.
        mTvHeadUserInfo.setText("贡献\t" + listBean.getMillet() + "\t谷子");
        String isShow = listBean.getIs_show();
        // A hidden user gets a placeholder avatar, no level badge and the mosaic image instead of
        // a nickname. A visible user gets a nickname, a level icon chosen from getLevel and a
        // circular avatar.
        if (TextUtils.equals("0", isShow)) {    //隐身
            GlideUtil.getInstance().loadResImage(R.mipmap.private_avatar, mRiHeadFirst);
            mIvHeadUlevel.setVisibility(View.GONE);
            iv_nick_masaike.setVisibility(View.VISIBLE);
        } else {
            mTvHeadNickName.setText(listBean.getNickname());
            mIvHeadUlevel.setVisibility(View.VISIBLE);
            iv_nick_masaike.setVisibility(View.GONE);
            mIvHeadUlevel.setImageResource(LiveUtils.getLevelRes(listBean.getLevel() + ""));
            GlideUtil.getInstance().loadUrlImage_circle(getActivity(), listBean.getAvatar(), mRiHeadFirst);
        }

        // The click reads the isShow of this header. Hidden users get a toast; otherwise
        // AuthorCenterActivity opens with the listBean's user_id.
        headerView.setOnClickListener(view -> {
            if (TextUtils.equals("0", isShow)) {
                Toasty.info(mthis, "该用户已隐身，您无法查看").show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", listBean.getUser_id());
                gotoActivity(AuthorCenterActivity.class, false, bundle);
            }
        });
    }


}
