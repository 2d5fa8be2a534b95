/*
 * Base fragment that inflates its layout once, keeps it in mView, binds views with ButterKnife,
 * and on first creation runs the subclass hooks in the order initView, initEvent,
 * initClickListener, initData. onCreate builds the API service, hands arguments to
 * managerArguments and registers with EventBus when the subclass implements IEventBus. onDestroy
 * undoes that registration, cancels every Rx subscription gathered by addSubscription, releases
 * the bindings and hides the shared ProgressDialog. On top of this sit navigation helpers and a
 * room-entry flow. checkRoom asks the server about a room and branches on the returned type into a
 * password prompt, a pay dialog, a tips dialog, a toast or direct entry. enterRoom then opens one
 * of two player activities.
 */
package com.selretor.phonelive.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.application.MyApplication;
import com.selretor.phonelive.dialog.LiveCommon;
import com.selretor.phonelive.entity.response.bean.VerifyRoomBean;
import com.selretor.phonelive.event.IEventBus;
import com.selretor.phonelive.listener.DialogInterface;
import com.selretor.phonelive.ui.activity.MoviePlayerActivity;
import com.selretor.phonelive.ui.activity.VideoPlayerActivity;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.utils.ViewColor;
import com.selretor.phonelive.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    /**
     * Root view inflated once and reused when the fragment's view is recreated; non-null means the
     * init hooks have already run.
     */
    protected ViewGroup mView;
    /**
     * Released only in onDestroy, not when the view is destroyed, so bound view fields stay set as
     * long as mView is cached.
     */
    private Unbinder bind;
    protected Api api;
    protected View mStatusBarView;
    /**
     * Created lazily by addSubscription and set to null after unsubscribing in onDestroy, so a
     * later add starts a fresh container.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Host activity captured in onAttach, which runs before onCreate, so onCreate can build the
     * API with it; also the Context for intents and the ProgressDialog.
     */
    protected Context mthis;
    /**
     * One dialog shared by all progress messages; dismissDialog clears it, so the next showDialog
     * builds a new one.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mthis = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests through api are only possible after this point, since the field is null before
        // onCreate.
        api = ApiFactory.getApi(mthis).getApiServiceV2();
        Log.d("fragment", "Fragment--->" + this.getClass().getSimpleName());
        // Runs before onCreateView, so subclasses can read their arguments in initView.
        if (getArguments() != null) {
            managerArguments(getArguments());
        }
        // Paired with the same instanceof check in onDestroy, so register and unregister stay
        // balanced.
        if (this instanceof IEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On recreation the cached view may still sit in its old container, and a view with a
        // parent cannot be added again, so it is detached first; the init hooks are skipped in
        // this case.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = getCreateView(inflater, container);
            bind = ButterKnife.bind(this, mView);
            // The status bar view is added only when a subclass overrides isSetHeight to return
            // true.
            if (isSetHeight()) {
                setStateBarColor(getActivity());
            }
            initView();
            initEvent();
            initClickListener();
            initData();
        }

        Log.d("zjp", "fragment=" + this.getClass().getSimpleName());
        return mView;
    }

    protected boolean isSetHeight() {
        return false;
    }

    /**
     * Adds a view with the status bar's height and the colorId() color to the activity's content
     * frame, and marks the first content child to fit system windows so it is laid out below the
     * status bar.
     */
    public void setStateBarColor(Activity activity) {

        ViewGroup contentLayout = (ViewGroup) activity.findViewById(android.R.id.content);
        setupStatusBarView(activity, contentLayout, colorId());
        contentLayout.getChildAt(0).setFitsSystemWindows(true);
    }

    /**
     * Builds a full-width view whose height comes from getStatusBarHeight and appends it as the
     * last child of the content layout.
     */
    private void setupStatusBarView(Activity activity, ViewGroup contentLayout, int color) {

        View statusBarView = new View(activity);
        ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        contentLayout.addView(statusBarView, lp);
        View mStatusBarView = statusBarView;
        mStatusBarView.setBackgroundColor(color);
    }

    /**
     * Override to change the status bar color; the default is opaque white.
     */
    protected int colorId() {
        return Color.parseColor("#FFFFFF");
    }

    /**
     * Starts from a 25 dp fallback converted to pixels, then reads the platform's internal
     * status_bar_height dimension id by reflection and resolves it to pixels. Any failure, such as
     * a missing class or field, is logged and the fallback is returned.
     */
    private static int getStatusBarHeight(Context context) {

        int statusBarHeight = DimensUtil.getInsatance().dp2px(context, 25F);  //默认为25

        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object)
                    .toString());
            statusBarHeight = context.getResources()
                    .getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * Creates the status bar view only once, sized to the screen width and the height reported by
     * ViewColor, and inserts it as the first child of mView when the view exists.
     */
    private void addStatusBar() {
        if (mStatusBarView == null) {
            mStatusBarView = new View(getContext());
            int screenWidth = getResources().getDisplayMetrics().widthPixels; //获取屏幕宽度
            int statusH = ViewColor.getInsatance().getStatusBarHeight(getActivity()); // 状态栏高度

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth, statusH);
            mStatusBarView.setLayoutParams(params);
            mStatusBarView.requestLayout();
            if (mView != null) {
                mView.addView(mStatusBarView, 0);
            }
        }
    }

    /**
     * Every request registered here is cancelled together in onDestroy.
     */
    protected void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }


    abstract protected int getLayoutId();

    abstract protected void initView();

    protected void initEvent() {

    }

    protected void initClickListener() {

    }

    protected void initData() {

    }

    /**
     * Needs a layout containing toolbar and title_txt, a host that is an AppCompatActivity, and an
     * mView that already exists. The built-in title is turned off so the custom TextView shows the
     * title.
     */
    public void setUpBackToolbar(String title) {
        Toolbar mToolbar = (Toolbar) ButterKnife.findById(mView, R.id.toolbar);
        TextView mTtitleTxt = (TextView) ButterKnife.findById(mView, R.id.title_txt);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTtitleTxt.setText(title);
    }

    /**
     * 在initView()前执行对Bundle的处理。
     *
     * @param arguments bundle
     */

    protected void managerArguments(Bundle arguments) {
        //空实现
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    private ViewGroup getCreateView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Activity跳转
     *
     * @param clz
     */
    public void gotoActivity(Class<?> clz) {
        gotoActivity(clz, false, null);
    }

    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity) {
        gotoActivity(clz, isCloseCurrentActivity, null);
    }

    /**
     * Extras are optional. When asked, the host activity is finished after the new one has been
     * started.
     */
    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity, Bundle extras) {
        Intent intent = new Intent(mthis, clz);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
        if (isCloseCurrentActivity) {
            getActivity().finish();
        }
    }

    /**
     * Carries a single string extra and leaves the current activity open.
     */
    public void gotoActivity(Class<?> clz, String key, String value) {
        Intent intent = new Intent(mthis, clz);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending callbacks from being delivered to this destroyed fragment.
        if ((compositeSubscription != null) && (!compositeSubscription.isUnsubscribed())) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
        dismissDialog();
        if (bind != null) {
            bind.unbind();
        }
        if (this instanceof IEventBus) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Shows a non-cancelable progress dialog, then asks the server to verify the room and acts on
     * the returned type. Every branch that does not go on to enterRoom hides the progress dialog
     * itself; the enterRoom branches hide it in enterRoom's callbacks.
     */
    public void checkRoom(String roomId) {//检查房间

        showDialog("进入直播间中，请稍后...", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("room_id", roomId);
        // putAll runs after room_id, so a common parameter with the same key would replace it.
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        Subscription subscription = api
                .getVerifyRoom(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String result = GsonUtils.getInsatance().beanToJson(response);
                    // On an unsuccessful check, only the progress dialog is hidden and no message
                    // is shown.
                    if (GsonUtils.getInsatance().checkIsObjSuccess(result)) {
                        String type = ((VerifyRoomBean) response.getData()).getType();
                        final String roomType = ((VerifyRoomBean) response.getData()).getMode();
                        // Type "1" prompts for a password. Empty input shows a toast and keeps the
                        // prompt open; otherwise it enters with the typed password.
                        if (type.equals("1")) {
                            dismissDialog();
                            LiveCommon.showInputContentDialog(getActivity(), "设置房间密码", "", "", "", "您要设置的密码（长度为6位纯数字）", new DialogInterface() {
                                @Override
                                public void cancelDialog(View view, Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void determineDialog(View view, Dialog dialog) {
                                    EditText e = (EditText) dialog.findViewById(R.id.et_input);
                                    if (TextUtils.isEmpty(e.getText().toString())) {

                                        Toasty.info(MyApplication.getInstance(), "密码不能为空").show();
                                    } else {
                                        enterRoom(roomId, e.getText().toString(), roomType, "");
                                        dialog.dismiss();
                                    }
                                }
                            });
                        } else if (type.equals("2")) {
                            dismissDialog();
                            CommonDialog dialogx = new CommonDialog(getActivity());
                            dialogx.setNegativeButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogx.dismiss();
                                }
                            }).setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    paymoney(roomId,roomType);
                                    dialogx.dismiss();
                                }
                            });
                            dialogx.show();
                            dialogx.mTips.setText(((VerifyRoomBean) response.getData()).getTips());
                            dialogx.mTxtCancel.setText(getActivity().getResources().getString(R.string.paydialogcancle));
                            dialogx.mTxtSure.setText(getActivity().getResources().getString(R.string.paydialogOK));
                        } else if (type.equals("3")) {
                            CommonDialog dialogx = new CommonDialog(getActivity());
                            dialogx.setNegativeButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogx.dismiss();
                                }
                            }).setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    enterRoom(roomId, "", roomType, ((VerifyRoomBean) response.getData()).getTips());
                                    dialogx.dismiss();
                                }
                            });
                            dialogx.show();
                            dialogx.mTips.setText(((VerifyRoomBean) response.getData()).getTips());
                            dialogx.mTxtCancel.setText(getActivity().getResources().getString(R.string.paydialogcancle));
                            dialogx.mTxtSure.setText(getActivity().getResources().getString(R.string.paydialogOK));
                            dismissDialog();
                        } else if (type.equals("4")) {

                            Toasty.info(MyApplication.getInstance(), ((VerifyRoomBean) response.getData()).getTips(), Toast.LENGTH_SHORT).show();
                            dismissDialog();
                        } else if (type.equals("5")) {

                            Toasty.info(MyApplication.getInstance(), ((VerifyRoomBean) response.getData()).getTips(), Toast.LENGTH_SHORT).show();
                            dismissDialog();
                        } else {
                            enterRoom(roomId, "", roomType, "");
                        }
                    } else {
                        dismissDialog();
                    }
                }, throwable -> {
                    Toasty.info(MyApplication.getInstance(), "检查房间错误！").show();
                    throwable.printStackTrace();
                    dismissDialog();
                });
        addSubscription(subscription);
    }

    /**
     * Runs without a progress dialog. On success it enters with an empty password; otherwise it
     * shows the server's message or a payment-failed toast.
     */
    private void paymoney(String roomid, String roomType) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("room_id", roomid);
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api
                .livepaa(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    String result = GsonUtils.getInsatance().beanToJson(response);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(result)) {
                        enterRoom(roomid, "", roomType, "");
                    } else {
                        Toasty.info(MyApplication.getInstance(),  response.getMsg()).show();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Toasty.info(MyApplication.getInstance(), "付费失败，退出重试！").show();
                });
        addSubscription(subscription);
    }

    /**
     * The password is empty for rooms that need none. On success the room data goes into the
     * bundle under "enterRoom", along with typeMsg. A roomType of "2" opens MoviePlayerActivity;
     * any other value, including null, opens VideoPlayerActivity. An unsuccessful response only
     * hides the progress dialog.
     */
    private void enterRoom(String roomId, String password, String roomType, String typeMsg) {//进入房间
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("room_id", roomId);
        map.put("password", password);
        map.putAll(ApiFactory.getCommonParameters(getActivity()));
        Subscription subscription = api
                .getEnterRoom(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(response -> {
                    dismissDialog();
                    String result = GsonUtils.getInsatance().beanToJson(response);
                    if (GsonUtils.getInsatance().checkIsObjSuccess(result)) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("enterRoom", response.getData());
                        bundle.putString("typeMsg", typeMsg);
                        if (TextUtils.equals("2", roomType)) {
                            gotoActivity(MoviePlayerActivity.class, false, bundle);
                        } else {
                            gotoActivity(VideoPlayerActivity.class, false, bundle);
                        }
                    }
                }, throwable -> {
                    Toasty.info(MyApplication.getInstance(), "进入房间失败！").show();
                    throwable.printStackTrace();
                    dismissDialog();
                });
        addSubscription(subscription);
    }

    /**
     * Reuses the existing dialog if there is one; isCancle controls both back-key and
     * outside-touch dismissal.
     */
    protected ProgressDialog showDialog(String message, boolean isCancle) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mthis);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancle);
        progressDialog.setCanceledOnTouchOutside(isCancle);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Does nothing unless the dialog is showing. If dismiss throws, the exception is logged and
     * the field keeps its reference.
     */
    protected void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
