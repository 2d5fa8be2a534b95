/*
 * Shows a contribution ranking for one interval. The top entry appears in a header and the
 * remaining entries in a paged list. newInstance stores the interval in the fragment's arguments,
 * and managerArguments reads it back. offset is 0 on refresh and the adapter's item count on
 * load-more; getData sends both offset and interval. On the first page, the first entry is removed
 * from the list and drawn by addHeaderView, which hides the user's identity when is_show is "0".
 */
package com.selretor.phonelive.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.LazyFragment;
import com.selretor.phonelive.entity.response.BeanRankResponse;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.ui.adapter.ContributionInfoListAdapter;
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

public class MilletContributionInfoFragment extends LazyFragment {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    protected CustomRefreshLayout mRefreshLayout;

    private ContributionInfoListAdapter adapter;

    /**
     * Read from the arguments, defaulting to "0" when the key is absent. It is sent unchanged with
     * every request.
     */
    private String interval;
    /**
     * Zero marks a first-page request. Both the header handling and the replace-or-append choice
     * in getData depend on this.
     */
    private int offset = 0;
    /**
     * The top entry is kept in a field so the header's click listener reads it when tapped.
     */
    private BeanRankResponse.ListBean listBean;

    /**
     * The "interval" key must match the key read in managerArguments.
     */
    public static MilletContributionInfoFragment newInstance(String interval) {
        MilletContributionInfoFragment f = new MilletContributionInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("interval", interval);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void managerArguments(Bundle args) {
        super.managerArguments(args);
        interval = args.getString("interval", "0");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mthis));

        adapter = new ContributionInfoListAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        if (mRefreshLayout != null) {
            // The automatic refresh is requested without checking visibility.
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
                // offset is not a fixed step. It is taken from however many items the adapter
                // reports at that moment.
                offset = adapter.getItemCount();
                getData();
            }

            @Override
            public void onLoadBottom() {

            }
        });

    }

    /**
     * There is no network check here. On error only the indicators stop; offset needs no rollback
     * because the next load-more recomputes it.
     */
    private void getData(){
        Map<String,Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        map.put("offset",offset);
        map.put("interval",interval);

        Subscription subscription = api
                .getContrRank(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }

                    String json = GsonUtils.getInsatance().beanToJson(response);

                    boolean isSuccess = GsonUtils.getInsatance().checkIsObjSuccess(json);

                    if (isSuccess) {
                        BeanRankResponse data = response.getData();
                        List<BeanRankResponse.ListBean> list = data.getList();
                        // A non-empty list is handled here; the else branch covers an empty page.
                        if (list.size() > 0) {

                            // the first entry is shown in the header, not in the list
                            if (offset == 0){
                                // On the first page, element 0 becomes the header. A null top
                                // entry leaves the existing header in place.
                                listBean = list.get(0);
                                if (listBean != null){
                                    addHeaderView();
                                }

                                // Removes element 0 from the response list in place. For example,
                                // 10 returned entries give the header 1 entry and the list 9.
                                list.subList(0,1).clear();
                            }

                            // offset above 0 appends and marks load-more complete. offset 0
                            // replaces the list with the trimmed data.
                            if (offset > 0) {
                                adapter.addData(list);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.setNewData(list);
                            }

                        } else {
                            // An empty first page removes the header and clears the list.
                            // Load-more is ended in every empty case, and the empty view is added
                            // only for the first page.
                            if (offset == 0) {
                                adapter.removeAllHeaderView();
                                adapter.setNewData(list);
                            }
                            adapter.loadMoreEnd();
                            if (offset == 0) {
                               addEmptyView();
                            }
                        }
                    }
                }, throwable -> {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.stopRefresh(true);
                        mRefreshLayout.stopLoadMore(true);
                    }
                    throwable.printStackTrace();
                });
        addSubscription(subscription);
    }
    public void addEmptyView(){
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adapter.setEmptyView(emptyView);
    }
    /**
     * Removes any existing header before adding the new one, so repeated refreshes never stack
     * headers.
     */
    private void addHeaderView(){
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.contribution_header, null);

        if (adapter.getHeaderLayoutCount() > 0) {
            adapter.removeAllHeaderView();
        }
        adapter.addHeaderView(headerView);

        ImageView mIvHeadUlevel = headerView.findViewById(R.id.iv_head_ulevel);
        TextView mTvHeadNickName = headerView.findViewById(R.id.tv_head_nickname);
        TextView mTvHeadUserInfo = headerView.findViewById(R.id.tv_head_userinfo);
        ImageView mRiHeadFirst = headerView.findViewById(R.id.ri_head_first);
        ImageView iv_nick_masaike = headerView.findViewById(R.id.iv_nick_masaike);

        // An is_show value of "0" hides the user: the level icon is hidden, a private avatar is
        // loaded, and the mosaic image is shown. Any other value shows the nickname, the level
        // icon and a circular avatar.
        String isShow = listBean.getIs_show();
        // The header text places the entry's millet value between two fixed labels separated by
        // tabs.
        mTvHeadUserInfo.setText("贡献\t" + listBean.getMillet() + "\t谷子");

        if (!TextUtils.equals("0", isShow)) {
            iv_nick_masaike.setVisibility(View.GONE);
            mTvHeadNickName.setText(listBean.getNickname());
            mIvHeadUlevel.setImageResource(LiveUtils.getLevelRes(listBean.getLevel()));
            GlideUtil.getInstance().loadUrlImage_circle(getActivity(), listBean.getAvatar(), mRiHeadFirst);
        } else {
            GlideUtil.getInstance().loadResImage(R.mipmap.private_avatar, mRiHeadFirst);
            mIvHeadUlevel.setVisibility(View.GONE);
            iv_nick_masaike.setVisibility(View.VISIBLE);
        }

        // isShow is captured when the header is built, but listBean is read from the field at
        // click time. A hidden user gets an info toast; otherwise AuthorCenterActivity opens with
        // that user_id.
        headerView.setOnClickListener(v -> {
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
