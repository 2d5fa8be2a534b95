/*
 * Hosts a JsbridgeWebFragment that loads the url and title passed in the starting intent. initView
 * reads both extras, then opens the fragment into the container. Key presses go to the fragment
 * first and reach the activity only when the fragment does not consume them.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.selretor.phonelive.R;
import com.selretor.phonelive.agentWebFile.AgentWebFragment;
import com.selretor.phonelive.agentWebFile.JsbridgeWebFragment;
import com.selretor.phonelive.base.BaseActivity;

public class AgnetWebViewActivity extends BaseActivity{

    public static final String TYPE_KEY = "type_key";

    private FrameLayout mFrameLayout;

    private FragmentManager mFragmentManager;

    private AgentWebFragment mAgentWebFragment;

    private String url, title;

    @Override
    protected int getInflaterLayout() {
        return R.layout.agnetwebview;
    }

    @Override
    protected void initView() {
        super.initView();
        mFrameLayout = (FrameLayout) findViewById(R.id.container_framelayout);

        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        mFragmentManager = getSupportFragmentManager();
        openFragment();
    }

    private void openFragment() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Bundle mBundle = new Bundle();
        // The url and title are put into mBundle after the fragment is created but before commit,
        // so they reach the fragment only if it keeps this same Bundle instance.
        mAgentWebFragment = JsbridgeWebFragment.getInstance(mBundle);
        ft.add(R.id.container_framelayout, mAgentWebFragment, JsbridgeWebFragment.class.getName());
        mBundle.putString("url_key", url);
        mBundle.putString("title",title);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result from onFragmentKeyDown stops the event here; otherwise the activity's
        // normal key handling applies.
        if (mAgentWebFragment != null)
            if (mAgentWebFragment.onFragmentKeyDown(keyCode, event))
                return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
