/*
 * Bottom popup that lists managers and lets each one be removed. The constructor inflates the
 * layout, sizes the window and starts loading the list through initData; show then places the
 * popup above the navigation bar and dims the activity until dismissal. Removing a row goes
 * through the adapter callback into onCancelManager, which asks the server to drop that manager
 * and updates the list on success. Every request is collected in one CompositeSubscription that
 * dismiss cancels.
 */
package com.selretor.phonelive.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.entity.response.bean.ManageListBean;
import com.selretor.phonelive.ui.adapter.ManageListAdapter;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ManagerPopupWindow extends PopupWindow implements ManageListAdapter.onCancelManagerItem {

    private Activity mContext;
    private View view;
    private SwipeMenuRecyclerView rlvList;
    private ImageView ivEmpty;
    private String roomId;
    private String anchor_id;
    private ManageListAdapter listAdapter;
    private CompositeSubscription compositeSubscription;

    public ManagerPopupWindow(Activity context, String roomId, String anchor_id) {
        this.mContext = context;
        this.roomId = roomId;
        this.anchor_id = anchor_id;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_manage_pop, null);
        rlvList = (SwipeMenuRecyclerView) view.findViewById(R.id.rlv_list);
        ivEmpty = (ImageView) view.findViewById(R.id.iv_empty);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Fixed height of 300 dp converted to pixels; the width fills the parent.
        this.setHeight(DimensUtil.getInsatance().dp2px(context, 300));

        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        // Loading starts at construction, before show is called, so results can arrive before the
        // popup is visible.
        initData();
    }

    public void initData() {
        listAdapter = new ManageListAdapter();

        rlvList.setLayoutManager(new LinearLayoutManager(mContext));
        rlvList.setAdapter(listAdapter);

        // Registers this window to receive row cancel taps, which arrive in onCancelManager with
        // the row position.
        listAdapter.setOnCancelManagerItem(this);
        Map<String, Object> map = new HashMap<>();
        // Only the shared common parameters are sent; the list request adds none of its own.
        map.putAll(ApiFactory.getCommonParameters(mContext));
        Subscription subscription = ApiFactory.getApi(mContext)
                .getApiServiceV2()
                .manageList(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o -> {
                    List<ManageListBean> list = o.getData();
                    // A non-empty result replaces the adapter data and hides the empty image; an
                    // empty one only shows the image and leaves the adapter as it was.
                    if (list.size() > 0) {
                        ivEmpty.setVisibility(View.GONE);
                        listAdapter.setNewData(o.getData());
                        listAdapter.notifyDataSetChanged();
                    } else {
                        ivEmpty.setVisibility(View.VISIBLE);
                    }
                }, error -> Toasty.info(mContext, "获取数据失败!").show());
        addSubscription(subscription);
    }

    /**
     * 显示Popup，传递view和context
     */
    public void show(View mainView, Context context) {
        //在底部显示，第三个参数表示在显示popupWindow的x方向的偏移
        showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getNavigationBarHeight(context));
        //背景半透明
        setParentView();
    }

    /**
     * 获取NavigationBar的高度
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's navigation bar height dimension by name and returns it in
        // pixels; show uses it as the upward offset from the bottom edge.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    private void setParentView() {
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Dims the whole activity window to half opacity; the dismiss listener set below restores
        // full opacity.
        lp.alpha = 0.5f;
        mContext.getWindow().setAttributes(lp);
        // Replaces any dismiss listener set earlier on this window each time show runs.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mContext.getWindow().setAttributes(lp);
            }
        });
    }


    @Override
    public void onCancelManager(int pos) {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mContext));
        // The row is read by position when the request is sent, and that same row is looked up
        // again and removed on success, wherever it sits by then.
        ManageListBean item = listAdapter.getItem(pos);
        map.put("user_id", item.getUser_id());
        map.put("anchor_id", anchor_id);
        Subscription subscription = ApiFactory.getApi(mContext)
                .getApiServiceV2()
                .manageSwitch(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o2 -> {
                    // The response is serialized back to JSON and checked for success by
                    // GsonUtils; only a passing check removes the row.
                    String toJson = GsonUtils.getInsatance().beanToJson(o2);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        // Looks the row up again by equality in the current data; if it is no
                        // longer there, nothing is removed.
                        int index = listAdapter.getData().indexOf(item);
                        if (index >= 0) {
                            listAdapter.remove(index);
                        }
                        listAdapter.notifyDataSetChanged();
                        List<ManageListBean> list = listAdapter.getData();
                        if (list.size() > 0) {
                            ivEmpty.setVisibility(View.GONE);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            ivEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    // The server's message is shown whether or not the success check passed.
                    Toasty.info(mContext, o2.getMsg()).show();
                }, error -> {
                    // Request errors get a fixed failure toast and leave the list untouched.
                    Toasty.info(mContext, "取消管理员失败!").show();
                });
        addSubscription(subscription);
    }

    protected void addSubscription(Subscription subscription) {
        // Created lazily, so a request made after dismiss gets a fresh container.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels every pending request so no callback touches the views after closing; nulling
        // the field lets addSubscription start a new container, since an unsubscribed
        // CompositeSubscription immediately unsubscribes anything added to it.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }

}
