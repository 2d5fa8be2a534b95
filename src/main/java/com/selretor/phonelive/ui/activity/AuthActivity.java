/*
 * Collects a real name and an ID card number, checks them locally, and submits them with the
 * common API parameters for real-name verification. A tap on the submit button runs isVeryEmpty
 * first and calls submit only when no problem is reported. On a successful response the server's
 * message is shown and the screen closes.
 */
package com.selretor.phonelive.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.RegexUtil;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class AuthActivity extends BaseActivity {

    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.fb_auth_immediate)
    TextView fbAuthImmediate;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initView() {
        super.initView();
        setUpBackToolbar("实名认证");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick(R.id.fb_auth_immediate)
    public void onViewClicked() {
        if (!isVeryEmpty()) {
            submit();
        }
    }

    private void submit() {
        Map<String,Object> map = new HashMap<>();
        map.put("name",etRealName.getText().toString());
        // The name is sent as typed while the card number is trimmed, which matches what
        // isVeryEmpty checked.
        map.put("card_num",etIdCard.getText().toString().trim());
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.getverification(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    // The response is turned back into JSON so checkIsObjSuccess can judge it. An
                    // unsuccessful response leaves the screen open and shows no message.
                    String authBean = GsonUtils.getInsatance().beanToJson(response);
                    boolean isSuccess = GsonUtils.getInsatance().checkIsObjSuccess(authBean);
                    if (isSuccess) {
                        Toasty.info(mthis,response.getMsg()).show();
                        finish();
                    }
                }, error -> Toasty.info(mthis,"认证失败！").show());
        addSubscription(subscription);
    }

    /**
     * Returns true when the input is unusable and reports only the first problem: an empty name,
     * or else an ID card that fails RegexUtil.checkIdCard. The failing field gets focus. A name of
     * only spaces is not empty here, because it is not trimmed.
     */
    private boolean isVeryEmpty(){
        boolean isEmpty = false;
        if (TextUtils.isEmpty(etRealName.getText().toString())){
            Toasty.info(this,getString(R.string.input_your_real_name)).show();
            etRealName.requestFocus();
            isEmpty = true;
        }else if (!RegexUtil.getRegexUtilManager().checkIdCard(etIdCard.getText().toString().trim())){
            Toasty.info(this,getString(R.string.input_id_card)).show();
            etIdCard.requestFocus();
            isEmpty = true;
        }

        return isEmpty;
    }
}
