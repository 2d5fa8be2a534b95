/*
 * Shows withdrawal records in the adapter_recharge row layout. It makes the date view visible and
 * colours a status label by the record's status.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.CashRecodResponse;

public class CashRecordAdapter extends BaseQuickAdapter<CashRecodResponse,BaseViewHolder> {

    public CashRecordAdapter() {
        super(R.layout.adapter_recharge);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashRecodResponse item) {

        Context context = helper.itemView.getContext();
        helper.setVisible(R.id.tv_date,true);

        helper.setText(R.id.balance_tv,item.getTitle())
                .setText(R.id.tv_date,item.getCreate_time())
                .setText(R.id.balance_payment,item.getDescr());

        String status = item.getStatus();
        // Only "wait" and "failed" are matched, so any other status, including null, shows the
        // success label in the success colour. TextUtils.equals treats only two nulls as equal, so
        // a null status cannot match either literal.
        if (TextUtils.equals(status,"wait")){
            helper.setText(R.id.state_tv,"待审核")
                    .setTextColor(R.id.state_tv,context.getResources().getColor(R.color.text_select));
        }else if (TextUtils.equals(status,"failed")){
            helper.setText(R.id.state_tv,"失败")
                    .setTextColor(R.id.state_tv,context.getResources().getColor(R.color.red));
        }else {
            helper.setText(R.id.state_tv,"成功")
                    .setTextColor(R.id.state_tv,context.getResources().getColor(R.color.success_color));
        }
    }
}
