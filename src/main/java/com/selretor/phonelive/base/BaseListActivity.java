/*
 * Activity base that shows one vertical RecyclerView inside a CustomRefreshLayout. initView
 * attaches the adapter returned by getListAdapter, and initListener routes pull-to-refresh and
 * load-more through reLoadData into getData, the hook subclasses override to fetch a page. Paging
 * state lives in offset and page, so getData can read either style of cursor.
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

public abstract class BaseListActivity<T> extends BaseActivity {

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    protected CustomRefreshLayout mRefreshLayout;

    protected BaseQuickAdapter<T, BaseViewHolder> listAdapter;

    /**
     * Number of items already shown. Load-more sets it from the adapter count, so with 20 rows
     * loaded the next request starts at 20; refresh resets it to 0.
     */
    protected int offset=0;

    /**
     * One-based page number. Refresh resets it to 1, and each load-more increments it before
     * getData runs.
     */
    protected int page =1;

    @Override
    protected int getInflaterLayout() {
        return R.layout.base_list_refreshlayout;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mthis));//垂直普通列表
        listAdapter = getListAdapter();
        mRecyclerView.setAdapter(listAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset=0;
                page=1;
                reLoadData();
            }
            @Override
            public void onLoadMore() {
                offset=listAdapter.getItemCount();
                page ++;
                reLoadData();
            }

            @Override
            public void onLoadBottom() {

            }
        });

    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> getListAdapter();

    public void reLoadData(){
        getData();
    }
    protected void getData(){

    }

    /**
     * Inflated without a parent, so the fill-parent layout params are set explicitly before
     * handing the view to the adapter.
     */
    public void addEmptyView(){
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        listAdapter.setEmptyView(emptyView);
    }

}
