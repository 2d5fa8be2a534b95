/*
 * Binds a list of bean recharge options, each row showing the bean amount, the price prefixed with
 * a yuan sign, and the option's name. A row tap passes only the option's id to the listener given
 * through setOnItemClickListener.
 */
package com.selretor.phonelive.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.MyBeanResponse;

public class MyBeanAdapter extends BaseQuickAdapter<MyBeanResponse.ListBean, BaseViewHolder> {

    /**
     * This adapter's own listener type, reporting the option's id rather than a position.
     */
    private MyBeanAdapter.OnItemClickListener mListener;

    public void setOnItemClickListener(MyBeanAdapter.OnItemClickListener li) {
        mListener = li;
    }

    public MyBeanAdapter() {
        super(R.layout.adapter_mybean);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyBeanResponse.ListBean item) {
        helper.setText(R.id.tv_item_recharge_record_cuckoo, item.getBean_num())
                .setText(R.id.tv_item_recharge_record_money, "￥" + item.getPrice())
                .setText(R.id.tv_item_recharge_list_title, item.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on every tap, so mListener must already be set before the first one.
                mListener.onItemClick(item.getId());
            }
        });
    }

    /**
     * Receives the tapped option's id as a string.
     */
    public interface OnItemClickListener {
        void onItemClick(String id);
    }
}
