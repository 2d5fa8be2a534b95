/*
 * Shows the balance summary, with captions built from the app_balance_unit property: total,
 * current and frozen amounts, plus video, live and other earnings. Each onResume calls
 * milletIndex, fills these views and keeps millet, rate and the two detail objects in fields. The
 * click handler reads those fields to open the withdraw screen, the settlement records or the log
 * for one category. The header row and the withdraw icon are made visible after a successful reply
 * or an error, but not after a reply that fails the success check.
 */
package com.selretor.phonelive.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.BeanIncomeResponse;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class BeanIncomeHomeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_bar_right)
    TextView mTvBarRight;
    @BindView(R.id.count_bean_tv)
    TextView mCountBeanTv;
    @BindView(R.id.bean_balance_tv)
    TextView mBeanBalanceTv;
    @BindView(R.id.tv_dongjie_bean)
    TextView mTvDongjieBean;
    @BindView(R.id.balance_iv)
    ImageView mImageView;
    @BindView(R.id.video_income_bean)
    TextView mVideoIncomeBean;
    @BindView(R.id.live_income_bean)
    TextView mLiveIncomeBean;
    @BindView(R.id.other_income_bean)
    TextView mOtherIncomeBean;
    @BindView(R.id.tv_video_income_guzi)
    TextView mTvVideoIncome;
    @BindView(R.id.tv_live_income_guzi)
    TextView mTvLiveIncome;
    @BindView(R.id.tv_other_income_guzi)
    TextView mTvOtherIncome;
    @BindView(R.id.rv_video_income_guzi)
    View mVideoRl;
    @BindView(R.id.rv_live_income_guzi)
    View mLiveRl;
    @BindView(R.id.rv_other_income_guzi)
    View mOtherRl;
    @BindView(R.id.count_guzi)
    TextView mCountGuzi;
    @BindView(R.id.yue_guzi)
    TextView mYueGuzi;
    @BindView(R.id.freeze_guzi)
    TextView mFreezeGuzi;

    @BindView(R.id.liearcompay)
    LinearLayoutCompat liearcompay;

    private BeanIncomeResponse.MilletDetailsBean milletDetails;
    /**
     * millet and rate are written only by a successful reply, so the withdraw icon passes whatever
     * they hold at tap time, which is null before the first such reply.
     */
    private String millet;
    private String rate;
    private BeanIncomeResponse.TodayDetailsBean today_details;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_guziincome;
    }

    @Override
    public boolean isSetStatusTxtBlack() {
        return false;
    }

    @Override
    protected int colorId() {
        // Color.parseColor turns the hex string into a packed ARGB int on every call.
        return Color.parseColor("#00aff9");
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar("");
        // The action bar's elevation is always cleared, but the toolbar's own setElevation exists
        // only from Lollipop on, hence the version check.
        getSupportActionBar().setElevation(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(0);
        }
        // Each caption is built around this unit name; if getProperty returns null, string
        // concatenation puts the text "null" into every label.
        String app_balance_unit = MyApplication.getInstance().getProperty("app_balance_unit");
        mCountBeanTv.setText("累计"+ app_balance_unit);
        mBeanBalanceTv.setText(app_balance_unit+"余额");
        mTvDongjieBean.setText("冻结"+ app_balance_unit);
        mVideoIncomeBean.setText("视频收益"+ app_balance_unit);
        mLiveIncomeBean.setText("直播收益"+app_balance_unit);
        mOtherIncomeBean.setText("其他收益"+ app_balance_unit);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.guzi_income));
        mToolbar.setNavigationIcon(R.mipmap.left_back);
        mTvBarRight.setVisibility(View.VISIBLE);
        mTvBarRight.setText("结算记录");
        mTvBarRight.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String,Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.milletIndex(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(new Action1<BaseResponse<BeanIncomeResponse>>() {
                    @Override
                    public void call(BaseResponse<BeanIncomeResponse> response) {
                        // Success is checked on the re-serialised JSON; a reply that fails it
                        // changes nothing, not even visibility.
                        String json = GsonUtils.getInsatance().beanToJson(response);
                        boolean b = GsonUtils.getInsatance().checkIsObjSuccess(json);
                        if (b){
                            liearcompay.setVisibility(View.VISIBLE);
                            mImageView.setVisibility(View.VISIBLE);
                            BeanIncomeResponse data = response.getData();
                            String his_millet = data.getHis_millet();
                            mCountGuzi.setText(his_millet);
                            millet = data.getMillet();
                            mYueGuzi.setText(millet);
                             String fre_millet = data.getFre_millet();
                            mFreezeGuzi.setText(fre_millet);
                            milletDetails = data.getMillet_details();

                            // film and other come back as ints and are turned into text by
                            // appending an empty string, while live is already a String.
                            int film = milletDetails.getFilm();
                            mTvVideoIncome.setText(film+"");
                            String live = milletDetails.getLive();
                            mTvLiveIncome.setText(live);
                            int other = milletDetails.getOther();
                            mTvOtherIncome.setText(other+"");

                            // These two values are not displayed here; they are kept for the click
                            // handler.
                            today_details  = data.getToday_details();
                            rate = data.getRate();

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error path still reveals the header row and the icon but leaves
                        // every figure and stored field untouched.
                        liearcompay.setVisibility(View.VISIBLE);
                        mImageView.setVisibility(View.VISIBLE);
                        throwable.printStackTrace();
                        Toasty.info(mthis,"获取谷子收益首页：error" + throwable.toString()).show();
                    }
                });
        addSubscription(subscription);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvBarRight.setOnClickListener(this);
        mVideoRl.setOnClickListener(this);
        mLiveRl.setOnClickListener(this);
        mOtherRl.setOnClickListener(this);
        mImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bar_right:
                Bundle bundle = new Bundle();
                bundle.putString("type", "balance");
                gotoActivity(RechargeRecordActivity.class,false,bundle);
                break;
            case R.id.balance_iv:
                Bundle bundle1 = new Bundle();
                // The withdraw screen receives the balance and the cash rate from the last
                // successful reply, under the keys millet and cash_rate.
                bundle1.putString("millet", millet);
                bundle1.putString("cash_rate", rate);
                gotoActivity(WithdrawCashActivity.class,false,bundle1);
                break;
            // milletDetails and today_details are set only by a successful reply, so these rows
            // do nothing until one has arrived.
            case R.id.rv_video_income_guzi:
                if (today_details == null || milletDetails == null) break;
                Bundle videoBundle = new Bundle();
                // Each row sends today's figure and the running figure for its category as
                // strings, plus the type that BeanCommonActivity maps to its title and trade_type;
                // film figures of 3 and 120 arrive as "3" and "120".
                videoBundle.putString("todayIncome", today_details.getFilm() + "");
                videoBundle.putString("countIncome", milletDetails.getFilm() + "");
                videoBundle.putString("type", "video");
                gotoActivity(BeanCommonActivity.class,false,videoBundle);
                break;
            case R.id.rv_live_income_guzi:
                if (today_details == null || milletDetails == null) break;
                Bundle liveBundle = new Bundle();
                liveBundle.putString("todayIncome", today_details.getLive() + "");
                liveBundle.putString("countIncome", milletDetails.getLive() + "");
                liveBundle.putString("type", "live");
                gotoActivity(BeanCommonActivity.class,false,liveBundle);
                break;
            case R.id.rv_other_income_guzi:
                if (today_details == null || milletDetails == null) break;
                Bundle otherBundle = new Bundle();
                otherBundle.putString("todayIncome", today_details.getOther() + "");
                otherBundle.putString("countIncome", milletDetails.getOther() + "");
                otherBundle.putString("type", "other");
                gotoActivity(BeanCommonActivity.class,false,otherBundle);
                break;

        }
    }
}
