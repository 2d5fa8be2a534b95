/*
 * Each activity takes the shared Api service in onCreate, then sets the window flags and
 * status-bar text mode, sets the layout, optionally adds a status-bar strip, binds views,
 * registers with AppManager and EventBus, and runs the init hooks. The subscription set and
 * progress dialog are created lazily by their helpers and released in onDestroy. gotoActivity's
 * overloads all funnel into two methods that build an explicit intent. MyHandler delivers messages
 * to handleMessage on the main thread.
 */
package com.selretor.phonelive.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.utils.AppManager;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.ViewColor;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base activity, the counterpart of BaseFragment: it runs parseInt (with the launch extras), sets
 * the layout, binds the views, then runs initView, initData and initListener in that order (the
 * listeners use what initData builds), and releases subscriptions, bindings and EventBus
 * registration in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The activity itself, set first in onCreate so inner classes and lambdas can use it as a
     * Context.
     */
    protected Activity mthis;
    /**
     * The same Retrofit service instance that every activity shares through ApiFactory.
     */
    protected Api api;
    protected Toolbar mToolbar;
    private Unbinder bind;
    /**
     * Created by the first addSubscription and unsubscribed and nulled in onDestroy.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * One dialog reused by showDialog; dismissDialog nulls it after a successful dismiss, so the
     * next call builds a new one.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mthis = this;
        api = ApiFactory.getApi(this).getApiServiceV2();
        // getExtras is null when the intent carries no extras, and parseInt is then skipped.
        if (getIntent().getExtras() != null) {
            parseInt(getIntent().getExtras());
        }
        if (isSetFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ViewColor.getInsatance().MIUISetStatusBarLightMode(getWindow(), isSetStatusTxtBlack());
        // Must precede ButterKnife.bind, which looks up the views, and setStateBarColor, which
        // reads the content frame's first child.
        setContentView(getInflaterLayout());
        if (isSetHeight() && !isSetFullScreen()) {
            // Skipped in full screen, where there is no status bar to cover.
            setStateBarColor();
        }
        bind = ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        // Only IEventBus activities are registered; the isRegistered check matters because
        // EventBus throws when the same subscriber registers twice.
        if (this instanceof IEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: views first, then data, then listeners that use that data.
        initView();
        initData();
        initListener();
    }

    protected abstract int getInflaterLayout();

    /**
     * Receives the launch extras before the layout is set; called only when there are extras.
     */
    protected void parseInt(Bundle bundle) {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    /**
     * Whether a bar of status bar height in colorId() is put above the layout.
     */
    protected boolean isSetHeight() {
        return true;
    }

    protected int colorId() {
        return Color.parseColor("#FFFFFF");
    }

    public boolean isSetFullScreen() {
        return false;
    }

    /**
     * Whether the screen is a video page.
     */
    public boolean isVideoPage() {
        return false;
    }

    /**
     * Whether the status bar text is dark.
     */
    public boolean isSetStatusTxtBlack() {
        return true;
    }

    /**
     * Called by MyHandler on the main thread, only while the activity is not finishing.
     */
    protected void handleMessage(Message msg) {
    }

    private void setStateBarColor() {
        // The strip is added after the layout, so it draws over its top, and child 0, the layout
        // from setContentView, is set to fit system windows so its content is padded below the
        // status bar.
        ViewGroup contentLayout = (ViewGroup) findViewById(android.R.id.content);
        View statusBarView = new View(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewColor.getInsatance().getStatusBarHeight(this));
        contentLayout.addView(statusBarView, lp);
        statusBarView.setBackgroundColor(colorId());
        contentLayout.getChildAt(0).setFitsSystemWindows(true);
    }

    protected void addSubscription(Subscription subscription) {
        // Created lazily so activities without requests never allocate one.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    /**
     * The layout must hold R.id.toolbar and R.id.title_txt; the back arrow finishes the activity.
     */
    public void setUpBackToolbar(String title) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTxt = (TextView) findViewById(R.id.title_txt);
        setSupportActionBar(mToolbar);
        // Hides the toolbar's own title so only title_txt shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleTxt.setText(title);
        mToolbar.setNavigationIcon(R.mipmap.left_back);
        mToolbar.setNavigationOnClickListener(v -> finish());
    }

    protected ProgressDialog showDialog(String message, boolean isCancle) {
        // A dialog already open is reused; its message and cancelable flags are updated and it is
        // shown again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancle);
        progressDialog.setCanceledOnTouchOutside(isCancle);
        progressDialog.show();
        return progressDialog;
    }

    protected void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss can throw when the window is no longer attached; the exception is logged,
            // and the field is then left non-null.
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected void showToast(String message) {
        Toasty.info(this, message).show();
    }

    public String getUserID() {
        return MyApplication.getInstance().getUserId_2();
    }

    public void gotoActivity(Class<?> clz) {
        gotoActivity(clz, false, null);
    }

    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity) {
        gotoActivity(clz, isCloseCurrentActivity, null);
    }

    /**
     * finish is called after startActivity, so the current screen closes only once the new one is
     * launched.
     */
    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity, Bundle extras) {
        Intent intent = new Intent(this, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (isCloseCurrentActivity) {
            finish();
        }
    }

    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // onActivityResult receives requestCode when the started activity returns.
        startActivityForResult(intent, requestCode);
        if (isCloseCurrentActivity) {
            finish();
        }
    }

    public void gotoActivity(Class<?> clz, int requestCode) {
        gotoActivity(clz, false, null, requestCode);
    }

    public void gotoActivity(Class<?> clz, int requestCode, Bundle extras) {
        gotoActivity(clz, false, extras, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending request callbacks from touching the destroyed activity.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        // Closes any open dialog so its window does not outlive the activity.
        dismissDialog();
        if (bind != null) {
            bind.unbind();
        }
        // Unregisters any registered instance, whether or not it implements IEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * A main-thread handler that passes its messages to the activity while it is alive.
     */
    public static class MyHandler<T extends BaseActivity> extends Handler {

        /**
         * Weak, so queued messages do not keep a destroyed activity in memory.
         */
        private final WeakReference<T> activity;

        public MyHandler(T activity) {
            // Bound to the main looper, so messages are handled on the UI thread whichever thread
            // builds the handler.
            super(Looper.getMainLooper());
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            T target = activity.get();
            // Messages are dropped once the activity is collected or finishing.
            if (target != null && !target.isFinishing()) {
                target.handleMessage(msg);
            }
        }
    }
}
