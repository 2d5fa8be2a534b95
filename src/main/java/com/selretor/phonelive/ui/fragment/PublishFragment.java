/*
 * Fragment that inflates fragment_publish and adds no view setup or events of its own.
 */
package com.selretor.phonelive.ui.fragment;

import com.selretor.phonelive.R;
import com.selretor.phonelive.base.BaseFragment;

public class PublishFragment extends BaseFragment{

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish;
    }
}
