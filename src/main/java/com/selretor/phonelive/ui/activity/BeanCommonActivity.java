/*
 * Shows one income category's log as a paged list, with the category chosen by the type extra,
 * which is 'video', 'live' or 'other'. parseInt takes type and two preformatted totals from the
 * launching bundle, initView sets the title and header text from them, and initData turns on
 * auto-refresh. Pulling to refresh resets offset to zero, while load-more moves it forward; both
 * then call reLoadData. getData sends offset and a trade_type mapped from type to milletLogs, then
 * either replaces or appends adapter rows. BeanIncomeHomeActivity launches it with those three
 * extras.
 */
package com.selretor.phonelive.ui.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseListActivity;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.BeanCommentResponse;
import com.selretor.phonelive.ui.adapter.BeanCommentAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.widget.headrefresh.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class BeanCommonActivity extends BaseListActivity<BeanCommentResponse> {

    /**
     * Created in getListAdapter and kept so the listeners and the reply handler can read its item
     * count and feed it pages.
     */
    private BeanCommentAdapter beanCommentAdapter;

    @BindView(R.id.cons)
    ConstraintLayout cons;
    @BindView(R.id.tv_bar_right)
    TextView mTvBarRight;
    @BindView(R.id.count_income)
    TextView count_income;
    @BindView(R.id.today_income)
    TextView today_income;

    /**
     * type picks the title, the help URL suffix and trade_type together; an unmatched or missing
     * value skips the title, leaves the URL bare and sends no trade_type.
     */
    private String type;
    /**
     * Both totals arrive as strings already built by the caller and are shown unchanged;
     * Bundle.getString gives null for a missing key.
     */
    private String todayIncome;
    private String countIncome;

    @Override
    protected BaseQuickAdapter<BeanCommentResponse, BaseViewHolder> getListAdapter() {
        beanCommentAdapter = new BeanCommentAdapter();
        return beanCommentAdapter;
    }

    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);
        type = bundle.getString("type");
        todayIncome = bundle.getString("todayIncome");
        countIncome = bundle.getString("countIncome");
    }

    @Override
    protected void initView() {
        super.initView();
        cons.setVisibility(View.VISIBLE);
        if ("video".equals(type)) {

            setUpBackToolbar("视频收益");

        } else if ("live".equals(type)) {
            setUpBackToolbar("直播收益");
        } else if ("other".equals(type)) {

            setUpBackToolbar("其他收益");
        }
        mTvBarRight.setVisibility(View.VISIBLE);
        mTvBarRight.setText("说明");
        count_income.setText(countIncome);
        today_income.setText(todayIncome);

    }

    @Override
    protected void initData() {
        super.initData();
        if (mRefreshLayout != null) {
            // Auto-refresh is only switched on when the base class has supplied a refresh layout.
            mRefreshLayout.setAutoRefresh(true);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from the first record; page is reset alongside offset,
                // though getData sends only offset.
                offset = 0;
                page = 1;
                reLoadData();
            }

            @Override
            public void onLoadMore() {
                // The next request starts at the adapter's item count minus one; with 20 items
                // counted, offset becomes 19, and any value above zero makes the reply append.
                offset = beanCommentAdapter.getItemCount() - 1;
                reLoadData();
            }

            @Override
            public void onLoadBottom() {

            }
        });
        mTvBarRight.setOnClickListener(v -> {
            // The help URL gets a type query that uses the same film/live/other words as
            // trade_type; an unmatched type opens the URL without a query.
            String mUrl = AppConfig.MILLET_DESC;
            if ("video".equals(type)) {
                mUrl += "?type=film";
            } else if ("live".equals(type)) {
                mUrl += "?type=live";
            } else if ("other".equals(type)) {
                mUrl += "?type=other";
            }
            JsToJumpUtil.JsTo(mUrl, mthis, "", false);
        });
    }

    @Override
    protected void getData() {
        super.getData();
        Map<String, Object> map = new HashMap<>();
        // offset is read again in the callback. A reply whose offset no longer matches, because a
        // refresh or load-more was started while it was pending, is dropped.
        final long requestOffset = offset;
        // The value sent here also decides, in the callback, whether rows are appended or replace
        // the list.
        map.put("offset", offset);
        if ("video".equals(type)) {
            map.put("trade_type", "film");
        } else if ("live".equals(type)) {
            map.put("trade_type", "live");
        } else if ("other".equals(type)) {
            map.put("trade_type", "other");
        }
        // Common parameters are merged last, so any key they share with offset or trade_type
        // replaces that value.
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.milletLogs(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(new Action1<BaseResponse<List<BeanCommentResponse>>>() {
                    @Override
                    public void call(BaseResponse<List<BeanCommentResponse>> BeanCommentResponseBaseResponse) {
                        if (requestOffset != offset) {
                            return;
                        }
                        // Both indicators are stopped on every current reply, whether or not it
                        // counts as a success.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }

                        // Success is judged by serialising the reply back to JSON and checking
                        // that text; a reply that fails the check leaves the list as it was, apart
                        // from the stopped indicators.
                        String json = GsonUtils.getInsatance().beanToJson(BeanCommentResponseBaseResponse);
                        boolean b = GsonUtils.getInsatance().checkIsObjSuccess(json);
                        if (b) {
                            List<BeanCommentResponse> data = BeanCommentResponseBaseResponse.getData();
                            if (data.size() > 0) {
                                // An offset above zero means a load-more page, so rows are
                                // appended and load-more is marked complete; zero means a refresh,
                                // so the list is replaced.
                                if (offset > 0) {
                                    beanCommentAdapter.addData(data);
                                    beanCommentAdapter.loadMoreComplete();
                                } else {
                                    beanCommentAdapter.setNewData(data);
                                }
                            } else {
                                // An empty page ends load-more; the empty view is added only when
                                // the first page is empty, so an empty later page keeps the rows
                                // already shown.
                                beanCommentAdapter.loadMoreEnd();
                                if (offset == 0) {
                                    addEmptyView();
                                }
                            }
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path stops both indicators but leaves the list unchanged, and
                        // it shows the throwable's text in a toast.
                        throwable.printStackTrace();
                        if (mRefreshLayout != null) {
                            mRefreshLayout.stopRefresh(true);
                            mRefreshLayout.stopLoadMore(true);
                        }
                        Toasty.info(mthis,"收益：error" + throwable.toString()).show();

                    }
                });
        addSubscription(subscription);

    }

}
