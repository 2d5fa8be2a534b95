/*
 * Shows the list of recharge packages, each row with its coin amount and price in yuan, and
 * highlights one row. The row whose index equals select is drawn as selected. Row clicks are sent
 * to the base class's onItemClickListener, and the caller moves the highlight with setSelect.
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
import com.selretor.phonelive.entity.response.MyBeanResponse;

public class ShortcutRechargeAdapter extends RecyclerBaseAdapter<MyBeanResponse.ListBean> {

    /**
     * Index into list of the highlighted row, so the first package is highlighted before any
     * setSelect call.
     */
    private int select = 0;

    public ShortcutRechargeAdapter(Context context) {
        super(context);
    }

    /**
     * Redraws every row, because both the old and the new highlighted rows must be rebound.
     */
    public void setSelect(int select){
        this.select = select;
        notifyDataSetChanged();
    }


    @Override
    protected RecyclerView.ViewHolder loadOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_recharge_item,null);

        RecyclerView.ViewHolder holder = new ViewHolder(view);

        // The position is read when the click happens, not at creation, so a recycled holder
        // reports its current row.
        view.setOnClickListener(v->{
            if(onItemClickListener != null){
                onItemClickListener.onItemClickListener(v,holder.getLayoutPosition());
            }
        });

        return holder;
    }

    @Override
    protected void loadOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            ViewHolder viewHolder = (ViewHolder) holder;

            MyBeanResponse.ListBean info = list.get(position);

            // Shows the amount followed by the app's currency name, e.g. 60 gives "60" +
            // CURRENCY_NAME.
            viewHolder.tvGetGold.setText(info.getBean_num() + AppConfig.CURRENCY_NAME);
            viewHolder.tvPayMoney.setText("￥" +info.getPrice() ); //人民币

            // The selected state is set or cleared on each bind, so a recycled row cannot keep an
            // old highlight.
            if(position == select){
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.itemView.setSelected(false);
            }

        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_getGold)
        TextView tvGetGold;
        @BindView(R.id.tv_payMoney)
        TextView tvPayMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
