/*
 * Lists VIP purchase options, one row per option with its name and its price followed by the
 * configured currency name. One row is marked as selected. Row taps go to the inherited item click
 * listener with the row's position. setSelect moves the mark and redraws every row, so only the
 * chosen row is in the selected state.
 */
package com.selretor.phonelive.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.RecyclerBaseAdapter;
import com.selretor.phonelive.config.AppConfig;
import com.selretor.phonelive.entity.response.VipCenterResponse;

public class VipRechargeAdapter extends RecyclerBaseAdapter<VipCenterResponse.VipsBean> {

  /**
   * Adapter position of the selected row. It starts at 0, so the first option is marked before
   * setSelect is ever called.
   */
  private int select = 0;

  public VipRechargeAdapter(Context context) {
    super(context);
  }


  public void setSelect(int select) {
    this.select = select;
    notifyDataSetChanged();
  }

  @Override
  protected RecyclerView.ViewHolder loadOnCreateViewHolder(ViewGroup parent, int viewType) {
    View view = inflater.inflate(R.layout.layout_recharge_item, null);
    final ViewHolder holder = new ViewHolder(view);
    view.setOnClickListener(v -> {
      if (onItemClickListener != null) {
        // The position is read from the holder at click time rather than captured when the view is
        // created, so it follows later moves of the row.
        onItemClickListener.onItemClickListener(v, holder.getLayoutPosition());
      }
    });
    return holder;
  }

  @Override
  protected void loadOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewHolder) {
      ViewHolder viewHolder = (ViewHolder) holder;
      VipCenterResponse.VipsBean info = list.get(position);
      viewHolder.tvGetGold.setText(info.getName());
      viewHolder.tvPayMoney.setText(info.getPrice() + AppConfig.CURRENCY_NAME);

      // Both branches set the state, because a reused row may still carry the selected state from
      // its previous item.
      if (position == select) {
        viewHolder.itemView.setSelected(true);
      } else {
        viewHolder.itemView.setSelected(false);
      }
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_getGold) TextView tvGetGold;
    @BindView(R.id.tv_payMoney) TextView tvPayMoney;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
