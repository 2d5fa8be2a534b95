/*
 * Shows one of three record lists in a pull-to-refresh RecyclerView, chosen by the "type" string
 * read from the launch bundle: "balance", "recharge", or any other value. initView picks the
 * toolbar title and adapter for that type, and initListener wires refresh and load-more to
 * getData. getData sends the matching paged request, and its callback replaces the list, appends
 * to it, or marks the end. The offset field is the shared paging cursor: refresh resets it to
 * zero, load-more sets it to the current item count, and the callbacks read it to choose between
 * replacing and appending.
 */
package com.selretor.phonelive.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.BuyRecordResponse;
import com.selretor.phonelive.entity.response.CashRecodResponse;
import com.selretor.phonelive.entity.response.RechargeResponse;
import com.selretor.phonelive.ui.adapter.CashRecordAdapter;
import com.selretor.phonelive.ui.adapter.RechargeAdapter;
import com.selretor.phonelive.ui.adapter.RechargeRecordAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseActivity {


    /**
     * The response callbacks still check this for null before stopping the refresh and load-more
     * indicators.
     */
    @BindView(R.id.refreshLayout)
    protected CustomRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    /**
     * Only the adapter matching type is created in initView and the other two stay null, so every
     * later access goes through the same type check.
     */
    private RechargeRecordAdapter rechargeRecordAdapter;
    private RechargeAdapter rechargeAdapter;
    private CashRecordAdapter cashRecordAdapter;
    /**
     * Paging start sent as "offset", where 0 means a fresh first page. The callbacks read the
     * field when they run, so it holds the latest refresh or load-more value, not necessarily the
     * one sent with that request.
     */
    private int offset = 0;
    /**
     * Null or any value other than "balance" and "recharge" selects the buy-record list in
     * initView, onLoadMore and addEmptyView.
     */
    private String type;

    @Override
    protected int getInflaterLayout() {
        return R.layout.base_list_refreshlayout;
    }

    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);
        // A missing key gives null here, which falls through to the last branch of each type
        // check.
        type = bundle.getString("type");
    }

    @Override
    protected void initView() {
        super.initView();


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mthis));
        // The same three-way type check is repeated in onLoadMore and addEmptyView, and getData
        // has its own version, so a new type has to be added to all four.
        if ("balance".equals(type)) {
            setUpBackToolbar(getString(R.string.balance_record));
            cashRecordAdapter = new CashRecordAdapter();
            mRecyclerView.setAdapter(cashRecordAdapter);
        } else if ("recharge".equals(type)) {
            setUpBackToolbar(getString(R.string.czjl));
            rechargeAdapter = new RechargeAdapter();
            mRecyclerView.setAdapter(rechargeAdapter);
        } else {
            setUpBackToolbar(getString(R.string.buy_record));
            rechargeRecordAdapter = new RechargeRecordAdapter();
            mRecyclerView.setAdapter(rechargeRecordAdapter);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // No request is sent here directly; setAutoRefresh is the only step, so the first getData
        // call has to come through the refresh listener registered in initListener.
        if (mRefreshLayout != null) {
            mRefreshLayout.setAutoRefresh(true);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts paging at zero, so the callback replaces the list with
                // setNewData instead of appending.
                offset = 0;
                getData();

            }

            @Override
            public void onLoadMore() {
                // The next page starts after the rows already shown: with 10 rows loaded, offset
                // becomes 10 and the callback appends with addData. This uses the adapter created
                // in initView for the same type.
                if ("balance".equals(type)) {
                    offset = cashRecordAdapter.getItemCount();
                } else if ("recharge".equals(type)) {
                    offset = rechargeAdapter.getItemCount();
                } else {
                    offset = rechargeRecordAdapter.getItemCount();
                }
                getData();
            }

            // Empty; reaching the bottom triggers nothing beyond onLoadMore.
            @Override
            public void onLoadBottom() {

            }
        });
    }

    private void getData() {
        // Every request starts from the common parameters plus the current offset, and the
        // branches below add "length" where they need it.
        Map<String, Object> params = new HashMap<>();
        params.putAll(ApiFactory.getCommonParameters(mthis));
        params.put("offset", offset);

        Subscription subscription = null;
        // Only "balance", "buy" and "recharge" send a request; for any other type subscription
        // stays null and nothing is added at the end.
        if ("balance".equals(type)) {
            subscription = api.getCashLogs(params)
                    .compose(SchedulersCompat.<BaseResponse<List<CashRecodResponse>>>getInsatance().<BaseResponse<List<CashRecodResponse>>>applyIoSchedulers())
                    .subscribe(new Action1<BaseResponse<List<CashRecodResponse>>>() {
                        @Override
                        public void call(BaseResponse<List<CashRecodResponse>> response) {
                            // The indicators are stopped before the success check, so they stop
                            // even when the response is not a success.
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                                mRefreshLayout.stopLoadMore(true);
                            }
                            // The response is turned back into JSON so that checkIsObjSuccess can
                            // decide success from the string; when it returns false, the list is
                            // left unchanged.
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            if (strJson) {
                                List<CashRecodResponse> oData = response.getData();
                                // A non-empty page is appended when offset is above zero and
                                // otherwise replaces the list. An empty page calls loadMoreEnd,
                                // and on the first page (offset 0) it also shows the empty view.
                                if (oData.size() > 0) {
                                    if (offset > 0) {
                                        cashRecordAdapter.addData(oData);
                                        cashRecordAdapter.loadMoreComplete();
                                    } else {
                                        cashRecordAdapter.setNewData(oData);
                                    }
                                } else {
                                    cashRecordAdapter.loadMoreEnd();
                                    if (offset == 0) {
                                        addEmptyView();
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An error prints the stack trace, shows the error text in a toast and
                            // stops both indicators; the adapter and offset stay as they were.
                            ThrowableExtension.printStackTrace(throwable);
                            Toasty.info(mthis, "提现记录：error" + throwable).show();

                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(true);
                                mRefreshLayout.stopLoadMore(true);
                            }
                        }
                    });
        } else if ("buy".equals(type)) {
            // The buy and recharge requests ask for pages of 10 rows, while the balance request
            // sends no length.
            params.put("length", 10);
            params.putAll(ApiFactory.getCommonParameters(mthis));
            subscription = api.buyRecord(params)
                    .compose(SchedulersCompat.<BaseResponse<List<BuyRecordResponse>>>getInsatance().<BaseResponse<List<BuyRecordResponse>>>applyIoSchedulers())
                    .subscribe(new Action1<BaseResponse<List<BuyRecordResponse>>>() {
                        @Override
                        public void call(BaseResponse<List<BuyRecordResponse>> response) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(false);
                                mRefreshLayout.stopLoadMore(false);
                            }
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            if (strJson) {
                                List<BuyRecordResponse> data = response.getData();
                                if (data.size() > 0) {
                                    if (offset > 0) {
                                        rechargeRecordAdapter.addData(data);
                                        rechargeRecordAdapter.loadMoreComplete();
                                    } else {
                                        rechargeRecordAdapter.setNewData(data);
                                    }
                                } else {
                                    rechargeRecordAdapter.loadMoreEnd();
                                    if (offset == 0) {
                                        addEmptyView();


                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ThrowableExtension.printStackTrace(throwable);
                            Toasty.info(mthis, "购买记录：error" + throwable).show();

                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(false);
                                mRefreshLayout.stopLoadMore(false);
                            }
                        }
                    });
        } else if ("recharge".equals(type)) {
            params.put("length", 10);
            // Same flow as the buy branch, against getOrders and the recharge adapter.
            subscription = api.getOrders(params)
                    .compose(SchedulersCompat.<BaseResponse<List<RechargeResponse>>>getInsatance().<BaseResponse<List<RechargeResponse>>>applyIoSchedulers())
                    .subscribe(new Action1<BaseResponse<List<RechargeResponse>>>() {
                        @Override
                        public void call(BaseResponse<List<RechargeResponse>> response) {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(false);
                                mRefreshLayout.stopLoadMore(false);
                            }
                            String toJson = GsonUtils.getInsatance().beanToJson(response);
                            boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                            if (strJson) {
                                List<RechargeResponse> data = response.getData();
                                if (data.size() > 0) {
                                    if (offset > 0) {
                                        rechargeAdapter.addData(data);
                                        rechargeAdapter.loadMoreComplete();
                                    } else {
                                        rechargeAdapter.setNewData(data);
                                    }
                                } else {
                                    rechargeAdapter.loadMoreEnd();

                                    if (offset == 0) {
                                        addEmptyView();
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ThrowableExtension.printStackTrace(throwable);
                            Toasty.info(mthis, "充值记录：error" + throwable).show();

                            if (mRefreshLayout != null) {
                                mRefreshLayout.stopRefresh(false);
                                mRefreshLayout.stopLoadMore(false);
                            }
                        }
                    });
        }


        // Null only when no branch matched the type; otherwise the request is handed to
        // addSubscription.
        if (subscription != null) {

            addSubscription(subscription);
        }

    }


    public void addEmptyView() {
        // The view is inflated without a parent, so its XML layout parameters are dropped; the
        // next line sets MATCH_PARENT on both axes instead.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Picks the adapter by the same type rule as initView. Within this class it is called only
        // when the first page comes back empty.
        if ("balance".equals(type)) {
            cashRecordAdapter.setEmptyView(emptyView);
        } else if ("recharge".equals(type)) {
            rechargeAdapter.setEmptyView(emptyView);

        } else {
            rechargeRecordAdapter.setEmptyView(emptyView);

        }
    }
}
