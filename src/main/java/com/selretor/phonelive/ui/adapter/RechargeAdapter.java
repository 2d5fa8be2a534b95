/*
 * Binds recharge records into rows showing each RechargeResponse's title, creation time and
 * description.
 */
package com.selretor.phonelive.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.RechargeResponse;

public class RechargeAdapter extends BaseQuickAdapter<RechargeResponse, BaseViewHolder> {
    public RechargeAdapter() {
        super(R.layout.adapter_recharge);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeResponse item) {
        // All three text fields are set on every bind, so recycled rows never show stale values.
        helper.setText(R.id.balance_tv, item.getTitle())
                .setText(R.id.state_tv, item.getCreate_time())
                .setText(R.id.balance_payment, item.getDescr());
    }
}
