/*
 * Withdrawal screen where the user enters an amount. The amount is checked against the balance
 * passed in, the converted amount is shown, and then the flow moves to CashSureInfoActivity.
 * parseInt reads the balance (millet) and rate (cash_rate) as strings from the launch bundle.
 * initData fetches the bound account's id, name, phone and account. Binding opens
 * BindWithdrawAccountActivity with request 1001, and a result of 1000 triggers a fresh account
 * read. The next button needs a non-empty amount and a non-zero id.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.WitchdrawCashResponse;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

/**
 * 描    述：提现页
 */
public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.edt_tx_alipay)
    TextView mEtAlipay;
    @BindView(R.id.tv_tx_alipay_bind)
    TextView mBind;
    @BindView(R.id.edt_tx_gz)
    EditText mEtTxGz;
    @BindView(R.id.edt_tx_dz)
    TextView mTvDz;
    @BindView(R.id.btn_tx_next)
    Button mBtnCash;
    /**
     * name, phone and account come from getBindAccount. millet and cash_rate come from the bundle
     * and are parsed as floats on every amount change.
     */
    private String name,phone,account,millet,cash_rate;
    /**
     * Stays 0 until an account is read; the next button refuses to continue while it is 0.
     */
    private int id;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 answering request 1001, with data present, updates the screen.
        if(data != null){
            if(resultCode == 1000){
                if(requestCode == 1001){
                    String account = data.getStringExtra("alipayVal");
                    mEtAlipay.setText("支付宝("+account+")");
                    // The new account's id and name come with the bound account, read again.
                    initData();

                }
            }

        }
    }

    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);

        // Both are read as numbers in the text watcher, so they are expected to hold numeric
        // strings.
        millet = bundle.getString("millet");
        cash_rate = bundle.getString("cash_rate");

    }


    @Override
    protected int getInflaterLayout() {
        return  R.layout.activity_withdrawcach;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getString(R.string.cash));
    }

    @Override
    protected void initData() {
        super.initData();

        Map<String, Object> params = new HashMap<>();
        params.putAll(ApiFactory.getCommonParameters(mthis));

        // The id, name and phone are stored whenever the call succeeds, but the account label
        // changes only for a non-empty account. A failure shows a toast.
        Subscription subscription = api.getBindAccount(params)
            .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
            .subscribe(o -> {
                String toJson = GsonUtils.getInsatance().beanToJson(o);
                boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                if(strJson){
                    WitchdrawCashResponse oData = o.getData();
                    account = oData.getAccount();
                    name = oData.getName();
                    phone = oData.getPhone();
                    id = oData.getId();

                    if(!TextUtils.isEmpty(account)){

                        mEtAlipay.setText("支付宝("+account+")");

                    }

                }
                },throwable -> {
                    ThrowableExtension.printStackTrace(throwable);
                    Toasty.info(mthis,"提现失败").show();
                });
        addSubscription(subscription);
    }


    @Override
    protected void initListener() {
        super.initListener();

        mBind.setOnClickListener(this);
        mBtnCash.setOnClickListener(this);

        mEtTxGz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable str) {

                // Empty text, or text such as "." that is not a number, changes neither the
                // button nor the shown amount.
                String str_gz = str.toString();

                if(!TextUtils.isEmpty(str_gz)){

                    float entered;
                    try {
                        entered = Float.parseFloat(str_gz);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Example with millet "100": entering 150 compares greater, shows a toast and
                    // disables the button. Entering 50 with cash_rate "0.1" shows 5.0 and enables
                    // it. The shown amount keeps its last value while the button is disabled.
                    int compare = Float.compare(entered, Float.parseFloat(millet));

                    if(compare > 0){

                        Toasty.info(mthis,"提现谷子不能超过当前谷子余额").show();

                        mBtnCash.setEnabled(false);

                    }else{

                        float guzi = Float.parseFloat(str_gz);

                        float rate = Float.parseFloat(cash_rate);

                        float dz = guzi*rate;

                        mTvDz.setText(String.valueOf(dz));

                        mBtnCash.setEnabled(true);

                    }

                }

            }

        });

    }


    @Override
    public void onClick(View v) {

        Bundle bundle ;

        switch (v.getId()){

            case R.id.tv_tx_alipay_bind:

                bundle = new Bundle();
                bundle.putString("name",name);
                bundle.putString("phone",phone);
                bundle.putString("account",account);
                // The result of this request code is handled in onActivityResult.
                gotoActivity(BindWithdrawAccountActivity.class, 1001, bundle);

                break;
            case R.id.btn_tx_next:

                if(TextUtils.isEmpty(mEtTxGz.getText().toString())){

                    Toasty.info(mthis,"请输入提现谷子数量").show();

                }else{

                    if(id == 0){

                        Toasty.info(mthis,"id为0").show();

                    }else{

                        // The entered amount and the displayed converted amount are passed as
                        // text, and the id as a string.
                        bundle = new Bundle();
                        bundle.putString("millet",mEtTxGz.getText().toString());
                        bundle.putString("name",name);
                        bundle.putString("dzje",mTvDz.getText().toString());
                        bundle.putString("account",account);
                        bundle.putString("id",""+id);

                        gotoActivity(CashSureInfoActivity.class, false, bundle);

                    }



                }


                break;
            default:
                break;
        }
    }
}
