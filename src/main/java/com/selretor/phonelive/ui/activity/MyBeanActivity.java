/*
 * Shows the user's recharge balance and a list of recharge packages, and buys the package the user
 * chooses. initView builds the list with a header holding the balance and a footer with a protocol
 * link, and shows the cached balance at once. initData then fetches the current balance and
 * packages from the server. Tapping a package opens a confirm dialog, then a payment dialog that
 * starts an Alipay or WeChat payment through PaymentHelper. A PayResultEvent later writes the new
 * balance into the header.
 */
package com.selretor.phonelive.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.JsToJumpUtil;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.BaseResponse;
import com.selretor.phonelive.entity.response.MyBeanResponse;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.event.PayResultEvent;
import com.selretor.phonelive.ui.adapter.MyBeanAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.PaymentHelper;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.view.CommonDialog;
import com.selretor.phonelive.view.PaymentDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

public class MyBeanActivity extends BaseActivity implements MyBeanAdapter.OnItemClickListener, IEventBus {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_bar_right)
    TextView mTvBarRight;
    /**
     * Lives in the header view and is assigned only in getHeaderView, so it is null until the
     * header is built.
     */
    private TextView beanNum;
    private MyBeanAdapter myBeanAdapter;
    /**
     * Read once in initView and passed to each payment request.
     */
    private String accesstoken;
    private PaymentHelper paymentHelper;
    /**
     * Payment mode codes passed to PaymentHelper and used as the switch labels in initPay.
     */
    private final int ALI_PAY = 1;
    private final int WX_PAY = 2;
    private int PAY_MODE = ALI_PAY;
    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_mybean;
    }

    @Override
    protected void initView() {
        super.initView();
        // The token and the balance unit come from the application's stored properties; the unit
        // is appended to the toolbar title.
        accesstoken = MyApplication.getInstance().getProperty("access_token");
        String app_recharge_unit = MyApplication.getInstance().getProperty("app_recharge_unit");
        setUpBackToolbar("我的"+app_recharge_unit);
        mTvBarRight.setVisibility(View.VISIBLE);
        // The right toolbar text is shown only on this screen and opens the recharge records.
        mTvBarRight.setText(getString(R.string.czjl));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mthis));
        myBeanAdapter = new MyBeanAdapter();
        mRecyclerView.setAdapter(myBeanAdapter);
        // The header must be added before beanNum is used below, because building the header is
        // what assigns beanNum.
        myBeanAdapter.addHeaderView(getHeaderView());
        myBeanAdapter.addFooterView(getFooterView());
        myBeanAdapter.setOnItemClickListener(this);
        String bean = MyApplication.getInstance().getProperty("bean");
        // Shows the cached balance straight away, before initData's request returns the server
        // value.
        beanNum.setText(bean);
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, Object> map = new HashMap<>();
        // Sends update_bean as "0" together with the common parameters to fetch the balance and
        // the package list.
        map.put("update_bean","0");
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.rechargeIndex(map).compose(SchedulersCompat.getInsatance().applyIoSchedulers()).subscribe(new Action1<BaseResponse<MyBeanResponse>>() {
            @Override
            public void call(BaseResponse<MyBeanResponse> response) {
                String toJson = GsonUtils.getInsatance().beanToJson(response);
                boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                // On a successful reply the server balance replaces the cached one, and the
                // package list replaces all adapter rows.
                if (strJson) {
                    MyBeanResponse oData = response.getData();
                    beanNum.setText(oData.getBean());
                    List<MyBeanResponse.ListBean> list = oData.getList();
                    myBeanAdapter.setNewData(list);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
                // A failed request only shows a notice, so the cached balance and any existing
                // rows stay.
                Toasty.info(mthis, "\u6211\u7684\u5498\u8c37\u8c46\u8bf7\u6c42\u9519\u8bef").show();
            }
        });
        addSubscription(subscription);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvBarRight.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The "recharge" type tells RechargeRecordActivity which records to list; false is
            // passed as gotoActivity's flag.
            bundle.putString("type","recharge");
            gotoActivity(RechargeRecordActivity.class,false,bundle);
        });
    }

    private View getHeaderView() {
        // Inflated against the recycler's parent without attaching, so the adapter can add it as a
        // header.
        View header = getLayoutInflater().inflate(R.layout.header_mybean, (ViewGroup) mRecyclerView.getParent(), false);
        beanNum = header.findViewById(R.id.tv_mybean_yue);
        return header;
    }

    private View getFooterView() {
        View footer = getLayoutInflater().inflate(R.layout.footer_mybean, (ViewGroup) mRecyclerView.getParent(), false);
        TextView txt_recharge = footer.findViewById(R.id.txt_recharge);
        txt_recharge.setOnClickListener(view -> {
            // The footer link opens the recharge protocol page at AppConfig.REC_PROTOCOL.
            JsToJumpUtil.JsTo(AppConfig.REC_PROTOCOL, mthis,"",false);
        });
        return footer;
    }

    @Override
    public void onItemClick(String id) {
        CommonDialog commonDialog = new CommonDialog(mthis);
        commonDialog.setPositiveButton( view -> {
            commonDialog.dismiss();
            // Confirming closes the first dialog and opens a fresh payment dialog, whose two
            // buttons each start a payment and then close it.
            PaymentDialog paymentDialog = new PaymentDialog(mthis);
            paymentDialog.setAliPay( aliView -> {
                initPay(ALI_PAY,id);
                paymentDialog.dismiss();
            })
                    .setWxPay(wxView -> {
                        initPay(WX_PAY,id);
                        paymentDialog.dismiss();
                    });
            paymentDialog.show();
        })
        .setNegativeButton(view -> {
            commonDialog.dismiss();
        });
        commonDialog.show();
        // The tip and button texts are set after show() is called on the dialog.
        commonDialog.mTips.setText("\u662f\u5426\u8d2d\u4e70\u5498\u8c37\u8c46\uff1f");
        commonDialog.mTxtSure.setText("确定");
    }

    private void initPay(int paymode, String id) {
        // A new PaymentHelper is built for every payment; a mode other than the two codes starts
        // nothing.
        paymentHelper = new PaymentHelper(mthis);
        switch (paymode) {
            case ALI_PAY:
                paymentHelper.initPay(id, api, accesstoken, ALI_PAY);
                break;
            case WX_PAY:
                paymentHelper.initPay(id, api, accesstoken, WX_PAY);
                break;
        }
    }
    /**
     * Receives payment results from the event bus and shows the balance carried by the event in
     * the header.
     */
    @Subscribe
    public void onEvent(PayResultEvent event) {
        String bean = event.getBean();
        beanNum.setText(bean);
    }
}
