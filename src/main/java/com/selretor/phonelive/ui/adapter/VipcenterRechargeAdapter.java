/*
 * Binds VIP plan items into rows built from one layout, showing each plan's name and its price
 * followed by a fixed suffix. A tap on the row's open button passes the plan's id, not its
 * position, to the listener set through setOnRecyclerViewItemClickListener.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.VipCenterResponse;

public class VipcenterRechargeAdapter extends BaseQuickAdapter<VipCenterResponse.VipsBean, BaseViewHolder> {

  private Context mContext;

  private OnRecyclerViewItemClickListener mOnItemClickListener;

  public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, String position);
  }

  public void setOnRecyclerViewItemClickListener(
          OnRecyclerViewItemClickListener mOnItemClickListener) {
    this.mOnItemClickListener = mOnItemClickListener;
  }

  public VipcenterRechargeAdapter(Context context) {
    super(R.layout.viprecharge_item);
    this.mContext = context;
  }

  @Override
  protected void convert(BaseViewHolder helper, VipCenterResponse.VipsBean item) {
    helper.setText(R.id.vip_date, item.getName())
            .setText(R.id.vip_money, item.getPrice() + "\u5498\u8c37\u8c46");
    helper.setOnClickListener(R.id.open_one_vip, v -> {
      if (mOnItemClickListener != null) {
        // A tap does nothing while no listener has been set.
        mOnItemClickListener.onItemClick(v, item.getId());
      }
    });
  }
}
