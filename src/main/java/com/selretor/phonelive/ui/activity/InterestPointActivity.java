/*
 * Shows the interest tags fetched from the server in a multi-select flow layout and saves the
 * chosen tag ids back. initView wires the adapter and a selection listener, initData starts the
 * fetch, and the save button posts the current selection. All three paths read or write the shared
 * ids string. The fetch seeds ids from the items the server marks as selected, so saving without
 * touching any tag resubmits that set. After a successful save, a dialog records the user's choice
 * under the "isSetInterest" preference before the screen closes.
 */
package com.selretor.phonelive.ui.activity;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.dialog.DialogHelp;
import com.selretor.phonelive.entity.response.bean.InterestindexBean;
import com.selretor.phonelive.ui.adapter.TagAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.SharedPreUtil;
import com.selretor.phonelive.utils.Toasty;
import com.selretor.phonelive.widget.floating.FlowTagLayout;
import com.selretor.phonelive.widget.floating.OnTagSelectListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 兴趣标签
 */

public class InterestPointActivity extends BaseActivity {
    @BindView(R.id.flow_layout)
    FlowTagLayout flowLayout;
    @BindView(R.id.ic_close)
    ImageView icClose;
    @BindView(R.id.save)
    Button save;

    /**
     * Backs the flow layout. It is filled by getInterest and read by position in the selection
     * listener.
     */
    private TagAdapter adapter;
    /**
     * Holds comma-separated tag ids with no trailing comma, sent as the "ids" parameter on save.
     * An empty string means nothing is selected.
     */
    private String ids = "";



    @Override
    protected boolean isSetHeight() {
        return false;
    }

    @Override
    public boolean isSetFullScreen() {
        return false;
    }

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_interest_point;
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new TagAdapter(this);
        // 多选模式
        flowLayout.setTagCheckedMode(2);
        flowLayout.setAdapter(adapter);
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // The listener receives adapter positions, not ids, so each position is mapped
                // through the adapter to its bean's id.
                if (selectedList != null && selectedList.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selectedList) {
                        InterestindexBean info = adapter.getItem(i);
                        sb.append(info.getId());
                        sb.append(",");
                    }
                    // Drops the trailing comma. Positions [0, 2] with ids 5 and 9 build "5,9,"
                    // (length 4), and substring(0, 3) yields "5,9".
                    ids = sb.toString().substring(0, sb.length() - 1);
                } else {
                    // Clearing the selection resets ids, so a later save sends an empty selection
                    // rather than the last one.
                    ids = "";
                    Snackbar.make(parent, "没有选择标签", Snackbar.LENGTH_LONG)
                            .setAction("Action", null)
                            .show();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getInterest();
    }

    private void getInterest() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        // The request runs on the IO schedulers and the result is observed on the main thread,
        // because the callback fills the adapter.
        Subscription subscription = api.getInterest(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success is judged by serializing the response back to JSON and checking that
                    // string, not by reading a field of the response object.
                    String toJson = GsonUtils.getInsatance().beanToJson(response);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        adapter.onlyAddAll(response.getData());
                        if(response.getData().size() > 0){
                            StringBuilder sb = new StringBuilder();
                            for (InterestindexBean info: response.getData()) {
                                // Only items whose selected flag equals "1" contribute to the
                                // seeded ids.
                                if(info.getSelected().equals("1")){
                                    sb.append(info.getId());
                                    sb.append(",");
                                }
                            }
                            // With no preselected items sb stays empty, and the ternary gives ""
                            // instead of calling substring(0, -1).
                            ids = sb.length() > 0 ? sb.toString().substring(0, sb.length() - 1) : "";
                        }

                    }
                }, throwable -> {
                    // On failure the tag list stays empty and ids keeps its previous value.
                    Toasty.info(InterestPointActivity.this, "加载失败").show();
                });
        addSubscription(subscription);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ic_close, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_close:
                finish();
                break;
            case R.id.save:
                Map<String, Object> map = new HashMap<>();
                // The ids entry is put before the common parameters are merged in, so a common
                // parameter with the same key would replace it.
                map.put("ids", ids);
                map.putAll(ApiFactory.getCommonParameters(mthis));
                Subscription subscription = api.getSaveInterest(map)
                        .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // A code of 0 is the only success case. Any other code shows the
                            // server's message and keeps the screen open.
                            if (response.getCode() == 0) {

                                List<String> data = response.getData();
                                // The size is captured as a local so that the dialog callback can
                                // decide the preference from whether the server returned any
                                // entries.
                                int size = data.size();
                                // The dialog is made non-cancelable, so the activity finishes only
                                // through one of its two buttons, and each button writes
                                // isSetInterest.
                                DialogHelp.getSelectDialog(this, "是否将你喜欢的内容作为个性化首页？", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Accepting stores true only when the returned list is
                                        // non-empty. An empty list stores false even though the
                                        // user agreed.
                                        if(size != 0){
                                            SharedPreUtil.getInsatance().put(InterestPointActivity.this,"isSetInterest",true);
                                        }else{
                                            SharedPreUtil.getInsatance().put(InterestPointActivity.this,"isSetInterest",false);
                                        }
                                        Toasty.info(InterestPointActivity.this, "设置成功").show();
                                        finish();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Declining stores false whatever the server returned.
                                        SharedPreUtil.getInsatance().put(InterestPointActivity.this,"isSetInterest",false);
                                        finish();
                                    }
                                }).setCancelable(false).show();

                            } else {
                                Toasty.info(this, response.getMsg()).show();
                            }
                        }, throwable -> {
                            // A failed save leaves ids untouched, so pressing save again resends
                            // the same selection.
                            Toasty.info(InterestPointActivity.this, "保存失败").show();
                        });
                addSubscription(subscription);
                break;
        }
    }
}
