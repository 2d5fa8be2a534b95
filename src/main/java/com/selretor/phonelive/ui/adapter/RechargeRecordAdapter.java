/*
 * Binds each purchase record to one row of the recharge history list. The base adapter inflates
 * the row layout given to its constructor, and convert fills three text views from the record's
 * title, creation time and description.
 */
package com.selretor.phonelive.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.BuyRecordResponse;

public class RechargeRecordAdapter extends BaseQuickAdapter<BuyRecordResponse,BaseViewHolder> {

    public RechargeRecordAdapter() {
        super(R.layout.adapter_recharge);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyRecordResponse item) {
        helper.setText(R.id.balance_tv, item.getTitle())
                .setText(R.id.state_tv, item.getCreate_time())
                .setText(R.id.balance_payment, item.getDescr());
    }
}
