/*
 * Bottom-anchored popup that loads the guard list for uid and shows it in a RecyclerView, or an
 * empty-state image when the list comes back empty. The constructor inflates and sizes the popup,
 * then calls initData. initData wires the adapter, the item click that opens AuthorCenterActivity,
 * and the network request. show places the popup above the navigation bar and dims the host
 * activity until it closes. The request's subscription is kept in compositeSubscription, which
 * dismiss unsubscribes, so closing the popup drops a pending response; the request is sent only
 * once per instance.
 */
package com.selretor.phonelive.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.RecyclerBaseAdapter;
import com.selretor.phonelive.entity.response.bean.GuardListBean;
import com.selretor.phonelive.ui.activity.AuthorCenterActivity;
import com.selretor.phonelive.ui.adapter.GuardListAdapter;
import com.selretor.phonelive.utils.DimensUtil;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ShowListPopupWindow extends PopupWindow {
    private View view;
    /**
     * Kept as an Activity, not a plain Context, because the popup both dims this activity's window
     * and starts the author page from it.
     */
    private Activity mContext;
    private String uid;
    /**
     * Created lazily by addSubscription and unsubscribed and nulled by dismiss.
     */
    private CompositeSubscription compositeSubscription;
    private RecyclerView rlvList;
    private ImageView ivEmpty;
    private GuardListAdapter listAdapter;

    public ShowListPopupWindow(Activity context, String id) {
        super();
        this.mContext = context;
        this.uid = id;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_shou_list, null);
        rlvList = view.findViewById(R.id.rlv_list);
        ivEmpty = view.findViewById(R.id.iv_empty);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fixed height from DimensUtil for 300, not WRAP_CONTENT, so a long list scrolls inside
        // the popup instead of growing it.
        this.setHeight(DimensUtil.getInsatance().dp2px(context, 300));
        // Focusable so the popup takes key input and the back key closes it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // A fully transparent non-null background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // Runs from the constructor, so the request starts before show is ever called.
        initData();
    }

    public void initData() {
        listAdapter = new GuardListAdapter(mContext);
        rlvList.setLayoutManager(new LinearLayoutManager(mContext));
        rlvList.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // Dismissing first also unsubscribes the request; the adapter is untouched, so
                // getItem still works afterwards.
                dismiss();
                GuardListBean info = listAdapter.getItem(position);
                Intent intent = new Intent(mContext, AuthorCenterActivity.class);
                Bundle bundle = new Bundle();
                // Passes the clicked row's user id under the key user_id.
                bundle.putString("user_id", info.getUser_id());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        //请求守护列表
        Map<String, Object> map = new HashMap<>();
        // The common parameters are added after user_id, so if they held the same key, theirs
        // would replace uid.
        map.put("user_id", uid);
        map.putAll(ApiFactory.getCommonParameters(mContext));

        Subscription followSub = ApiFactory.getApi(mContext)
                .getApiServiceV2()
                .guardList(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(
                        response -> {
                            List<GuardListBean> list = response.getData();
                            // A non-empty list hides the empty image and passes the items to the
                            // adapter, followed by a full refresh.
                            if (list.size() > 0) {
                                ivEmpty.setVisibility(View.GONE);
                                listAdapter.addList(response.getData());
                                listAdapter.notifyDataSetChanged();
                            } else {
                                ivEmpty.setVisibility(View.VISIBLE);
                            }
                        }, throwable -> {
                            // A failure only shows a toast; ivEmpty keeps whatever visibility the
                            // layout gave it.
                            Toasty.info(mContext, "获取数据失败!").show();
                        });
        // Registered so dismiss can cancel the request if it is still pending.
        addSubscription(followSub);
    }

    protected void addSubscription(Subscription subscription) {
        // Also recreates the container after dismiss has nulled it.
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    public void show(View view, Context context) {
        // With BOTTOM gravity the y offset counts up from the bottom edge, so a 126 px navigation
        // bar puts the popup's lower edge 126 px above the screen bottom.
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getNavigationBarHeight(context));
        setParentView();
    }

    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimen navigation_bar_height by name in the android package.
        int resourceId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    private void setParentView() {
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        // Setting alpha to 0.5 makes the whole activity window half transparent behind the popup.
        lp.alpha = 0.5f;
        mContext.getWindow().setAttributes(lp);
        // Sets the dismiss listener again on each show, replacing the last one; it restores alpha
        // to 1.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null and isUnsubscribed check makes a repeated dismiss a no-op, and nulling the
        // field lets addSubscription start a fresh container.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }
}
