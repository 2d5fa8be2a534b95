/*
 * Fragment base that shows one vertical RecyclerView inside a CustomRefreshLayout using
 * base_refresh_layout. BaseFragment's hook order drives it: initView attaches the adapter from
 * getListAdapter, and initEvent requests an automatic refresh. initClickListener then routes
 * pull-to-refresh and load-more through reLoadData into getData, which subclasses override to
 * fetch data. offset and page carry the paging cursor, and both are reset on refresh.
 */
package com.selretor.phonelive.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

public abstract class BaseListFragment<T> extends BaseFragment {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    protected CustomRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_layout;
    }

    @Override
    protected void initView() {
        // Runs after ButterKnife binding in BaseFragment.onCreateView, so mRecyclerView is already
        // set here.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mthis));//垂直普通列表
        listAdapter = getListAdapter();
        mRecyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Guarded because subclasses may supply a layout without the refresh view.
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
                // Refresh starts over at the first item and the first page.
                offset=0;
                page=1;
                reLoadData();
            }
            @Override
            public void onLoadMore() {
                // Continues after what is loaded: with 10 items shown, offset becomes 10 and page
                // moves from 1 to 2.
                offset=listAdapter.getItemCount();
                page ++;
                reLoadData();
            }

            @Override
            public void onLoadBottom() {

            }
        });
    }

    /**
     * Null until initView assigns it, so addEmptyView and load-more depend on initView having run.
     */
    protected BaseQuickAdapter<T, BaseViewHolder> listAdapter;

    protected int offset = 0;

    protected int page = 1;


    protected abstract BaseQuickAdapter<T, BaseViewHolder> getListAdapter();

    public void reLoadData() {
        getData();
    }

    protected void getData() {

    }

    public void addEmptyView() {

        // Inflated without a parent, so fill-parent params are set explicitly.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listAdapter.setEmptyView(emptyView);
    }
}
