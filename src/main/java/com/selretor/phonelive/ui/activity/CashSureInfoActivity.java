/*
 * Shows the withdrawal details passed in by the previous screen and submits the withdrawal when
 * the button is pressed. The extras are read in parseInt and then shown in initView. The submit
 * sends millet and the account id with the common parameters, and a successful reply returns to
 * BeanIncomeHomeActivity.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class CashSureInfoActivity extends BaseActivity {

    @BindView(R.id.tv_txqr_gz)
    TextView mTvTxQrGz;
    @BindView(R.id.tv_txqr_dz)
    TextView mTvDz;
    @BindView(R.id.tv_txqr_alipay)
    TextView mTvTxAlipay;
    @BindView(R.id.tv_txqr_name)
    TextView mTvTxName;
    @BindView(R.id.btn_tx_submit)
    Button mBtnSubmit;

    /**
     * Filled from bundle keys of the same names; millet and id are sent to the server, and the
     * other three are only displayed.
     */
    private String millet;
    private String name;
    private String dzje;
    private String account;
    private String id;


    @Override
    protected void parseInt(Bundle bundle) {
        super.parseInt(bundle);
        // A key the caller did not put yields null, which then shows as empty text or is sent as
        // null.
        millet = bundle.getString("millet");
        name = bundle.getString("name");
        dzje = bundle.getString("dzje");
        account = bundle.getString("account");
        id = bundle.getString("id");
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_txnext;
    }


    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar(getString(R.string.qrxx));
        mTvTxQrGz.setText(millet);
        mTvDz.setText(dzje);
        mTvTxAlipay.setText(account);
        mTvTxName.setText(name);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnSubmit.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            // Common parameters go in first, so the two specific keys below overwrite any common
            // entry with the same name.
            params.putAll(ApiFactory.getCommonParameters(mthis));
            params.put("millet", millet);
            // The server parameter cash_account carries the id extra.
            params.put("cash_account", id);
            Subscription subscription = api.cash(params)
                    .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                    .subscribe(o -> {
                        String toJson = GsonUtils.getInsatance().beanToJson(o);
                        boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                        // A reply that fails the check leaves this screen open with no message.
                        if (strJson) {
                            Toasty.info(mthis, "提现成功！").show();
                            Intent intent = new Intent(mthis, BeanIncomeHomeActivity.class);
                            // CLEAR_TOP finishes the activities above an existing
                            // BeanIncomeHomeActivity in the task, including this one, instead of
                            // stacking a new copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }, throwable -> {
                        // A network or parse error is printed and reported with a generic toast;
                        // the screen stays open.
                        ThrowableExtension.printStackTrace(throwable);
                        Toasty.info(mthis, "error").show();
                    });
            addSubscription(subscription);
        });
    }
}
