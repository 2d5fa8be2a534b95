/*
 * Inflates refresh_footer into itself, binds a RefreshView and a caption, and answers each
 * load-more stage callback by setting the ring's progress and a caption string.
 * CustomRefreshLayout drives the stages: before and ready while pulling, then loading and
 * complete, or cancel after a short pull.
 */
package com.selretor.phonelive.widget.headrefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;

/**
 * The load-more footer: a ring that fills as the list is pulled up, and a caption of the stage.
 */
public class CustomFooterLoadMore extends LinearLayout implements OnFooterListener {

    @BindView(R.id.refresh_view_header)
    RefreshView mRefreshView;
    @BindView(R.id.tv_header)
    TextView tv_header;

    public CustomFooterLoadMore(Context context) {
        this(context, null);
    }

    public CustomFooterLoadMore(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View footer = LayoutInflater.from(context).inflate(R.layout.refresh_footer, this, true);
        ButterKnife.bind(this, footer);
    }

    @Override
    public void onLoadBefore(int offset) {
        mRefreshView.setVisibility(VISIBLE);
        // Progress is the pull as a percentage of this footer's height: offset -30 on a 60 tall
        // footer gives 50; the max guard avoids dividing by zero before layout.
        mRefreshView.setProgress(Math.abs(offset) * 100 / Math.max(1, getHeight()));
        tv_header.setText(R.string.load_more_pull);
    }

    @Override
    public void onLoadReady(int offset) {
        mRefreshView.setProgress(100);
        tv_header.setText(R.string.load_more_release);
    }

    @Override
    public void onLoading(int offset) {
        // The ring is held at 90 while loading.
        mRefreshView.setProgress(90);
        tv_header.setText(R.string.load_more_loading);
    }

    @Override
    public void onLoadComplete(int offset, boolean isSuccess) {
        mRefreshView.setProgress(0);
        tv_header.setText(isSuccess ? R.string.load_more_done : R.string.load_more_failed);
    }

    @Override
    public void onLoadCancel(int offset) {
        mRefreshView.setProgress(0);
        tv_header.setText(R.string.load_more_pull);
    }

    @Override
    public void onLoadAfter(int offset) {
        // The ring is left alone; the cancel or loading stage that follows sets it.
        tv_header.setText(R.string.load_more_pull);
    }
}
