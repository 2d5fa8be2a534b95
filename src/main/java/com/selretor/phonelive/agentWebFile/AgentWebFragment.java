/*
 * Shows a web page inside a fragment. onCreateView inflates the layout, then onViewCreated builds
 * an AgentWeb inside that root view, starts loading the "url_key" argument and only then runs
 * initView to wire the title and the back arrow. The "title" argument and the page-title callback
 * share titleView: a non-empty argument wins, and otherwise each title the page reports replaces
 * the text. The host forwards key presses through onFragmentKeyDown. The resume, pause and
 * destroy-view callbacks pass on to the AgentWeb's life cycle once it exists.
 */
package com.selretor.phonelive.agentWebFile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.IAgentWebSettings;
import com.selretor.phonelive.R;

/**
 * A web page in the app: a title bar with a back arrow over the page of the "url_key" argument.
 * The title is the "title" argument, or the page's own title when there is none; the back key
 * goes back in the page first.
 */
public class AgentWebFragment extends Fragment implements FragmentKeyDown {

    /**
     * Null until onViewCreated, which is why the key and life-cycle methods check it first.
     */
    protected AgentWeb mAgentWeb;
    /**
     * Assigned in initView, which runs after loading has started, so onReceivedTitle checks it for
     * null.
     */
    private TextView titleView;

    protected WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is applied only when no "title" argument is set; for example, with
            // title "Help" the bar keeps "Help" whatever the page reports.
            if (titleView != null && TextUtils.isEmpty(getArguments() == null ? null : getArguments().getString("title"))) {
                titleView.setText(title);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agentweb, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inflated root is cast to ViewGroup, so the layout's root must be one; -1 in both
        // LayoutParams dimensions is MATCH_PARENT, and getUrl may pass null when there are no
        // arguments.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new ViewGroup.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 2)
                .setAgentWebWebSettings(getSettings())
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // Comes after the AgentWeb is built because the back-arrow listener calls mAgentWeb.
        initView(view);
    }

    /**
     * Returns null when there are no arguments or no "url_key"; subclasses can override it to load
     * another address.
     */
    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString("url_key");
    }

    public IAgentWebSettings getSettings() {
        return AgentWebSettingsImpl.getInstance();
    }

    protected void initView(View view) {
        titleView = view.findViewById(R.id.title_txt);
        String title = getArguments() == null ? null : getArguments().getString("title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // First steps back in the page history; only when handleKeyEvent reports the key unhandled
        // is the activity finished.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (!mAgentWeb.handleKeyEvent(KeyEvent.KEYCODE_BACK, null)) {
                getActivity().finish();
            }
        });
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // False before the web view exists, so the activity then handles the key itself.
        return mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            // Tied to the view rather than the fragment because the web view lives inside the
            // fragment's view.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }
}
