/*
 * Shows the phone number kept in the app property "phone" and opens BindPhoneActivity in "update"
 * mode to change it. The number is read in initView, shown in initData, and read again from the
 * property when the result for UPDATEPHONE comes back.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.base.BaseActivity;

public class MinePhoneActivity extends BaseActivity {
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    private String phone;
    /**
     * Request code that links updatephone to its result in onActivityResult.
     */
    private int UPDATEPHONE = 291;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled edit also re-reads and shows the stored
        // number.
        if (requestCode == UPDATEPHONE) {
            phone = MyApplication.getInstance().getProperty("phone");
            tvPhoneNum.setText(phone);
        }
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_mine_phone;
    }

    @Override
    protected void initView() {
        super.initView();

        setUpBackToolbar(getString(R.string.mine_phone));

        /**
         * 获取手机号
         */
        phone = MyApplication.getInstance().getProperty("phone");
    }

    @Override
    protected void initData() {
        super.initData();
        //将手机号设置上去
        tvPhoneNum.setText(phone);
    }

    /**
     * 修改电话
     *
     * @param view
     */
    public void updatephone(View view) {
        Bundle b = new Bundle();
        b.putString("type", "update");
        // Starts BindPhoneActivity with type "update" for a result under UPDATEPHONE.
        gotoActivity(BindPhoneActivity.class, false, b, UPDATEPHONE);
    }


}
