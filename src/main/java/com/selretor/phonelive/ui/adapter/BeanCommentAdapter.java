/*
 * Shows BeanCommentResponse records in the adapter_recharge row layout. Each row puts the title,
 * creation time and description into the balance, state and payment text views.
 */
package com.selretor.phonelive.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.BeanCommentResponse;

public class BeanCommentAdapter extends BaseQuickAdapter<BeanCommentResponse, BaseViewHolder> {
  public BeanCommentAdapter() {
    super(R.layout.adapter_recharge);
  }

  @Override protected void convert(BaseViewHolder helper, BeanCommentResponse item) {
    helper.setText(R.id.balance_tv, item.getTitle())
        .setText(R.id.state_tv, item.getCreate_time())
        .setText(R.id.balance_payment, item.getDescr());
  }
}
