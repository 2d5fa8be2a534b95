/*
 * Fragment base with a one-shot flag that can repeat initEvent once when the page first becomes
 * visible, plus a helper that switches between a list and a no-network panel. initView sets the
 * flag, and BaseFragment still calls initEvent right after it. The first setUserVisibleHint call
 * after that runs initEvent again only if it reports visible, and every call clears the flag.
 */
package com.selretor.phonelive.base;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.widget.headrefresh.CustomRefreshLayout;

public abstract class LazyFragment extends BaseFragment {

    /**
     * Set when the view is built; despite the name, it marks that a visible hint may still run
     * initEvent once.
     */
    protected boolean isVisible;


    @Override
    protected void initView() {
        isVisible = true;
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first hint after initView can trigger initEvent. Example: if the hint is false,
        // the flag is cleared anyway, so a later true hint does nothing.
        if (isVisibleToUser && isVisible) {
            initEvent();
        }
        isVisible = false;
    }
    /**
     * The layout must contain ll_noNet, error_title, error_text and retry_button. isNet shows the
     * list and hides the panel, or the reverse. The error text opens Wi-Fi settings, and retry
     * starts a refresh on the given layout. Listeners are set again on each call.
     */
    protected void isShowNetLayout(boolean isNet, final RecyclerView mRlvRecommendVideo, final CustomRefreshLayout mRefreshLayout) {
        final LinearLayout ll_noNet = (LinearLayout) ButterKnife.findById(mView, R.id.ll_noNet);
        TextView error_title = (TextView) ButterKnife.findById(mView, R.id.error_title);
        TextView error_text = (TextView) ButterKnife.findById(mView, R.id.error_text);
        TextView retry_button = (TextView) ButterKnife.findById(mView, R.id.retry_button);
        if (isNet) {
            ll_noNet.setVisibility(View.GONE);
            mRlvRecommendVideo.setVisibility(View.VISIBLE);
        } else {
            ll_noNet.setVisibility(View.VISIBLE);
            mRlvRecommendVideo.setVisibility(View.GONE);
        }
        error_text.setText(Html.fromHtml("请检查你的<font color=\"#01AAEF\" >网络设置</font>，再刷新试试吧…"));
        error_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        retry_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRefreshLayout.autoRefresh();
            }
        });
    }


}
