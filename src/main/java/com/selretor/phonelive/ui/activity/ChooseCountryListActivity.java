/*
 * Lets the user pick a country and its phone code, then returns the choice to the caller. initData
 * fetches the code list once and hands it to the adapter, which also feeds the sticky headers and
 * the letter-to-position map. Typing in the search field filters the adapter. Tapping a letter on
 * the side bar scrolls to that letter's section, and tapping a row finishes with result code 292.
 */
package com.selretor.phonelive.ui.activity;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.selretor.phonelive.R;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.base.BaseActivity;
import com.selretor.phonelive.entity.response.CountryListResponse;
import com.selretor.phonelive.ui.adapter.ChooseCountryListAdapter;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.widget.LetterView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class ChooseCountryListActivity extends BaseActivity implements View.OnClickListener, ChooseCountryListAdapter.onCountryItemClick {

    @BindView(R.id.search_et)
    AppCompatEditText search_et;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.letterView)
    LetterView mLetterView;
    private ChooseCountryListAdapter chooseCountryListAdapter;
    /**
     * Built from the same adapter, so section headers follow whatever data and filter the adapter
     * holds.
     */
    private StickyRecyclerHeadersDecoration headersDecor;

    @Override
    protected int getInflaterLayout() {
        return R.layout.activity_choosecountry;
    }


    @Override
    protected void initView() {
        super.initView();
        // Not focusable at first, so the keyboard does not open on entry; onClick enables focus on
        // the first tap.
        search_et.setFocusable(false);
        setUpBackToolbar("选择国家和地区");
        recyclerview.setLayoutManager(new LinearLayoutManager(mthis));
        chooseCountryListAdapter = new ChooseCountryListAdapter(mLetterView);
        chooseCountryListAdapter.setOnCountryItemClick(this::onClickListener);
        recyclerview.setAdapter(chooseCountryListAdapter);
        headersDecor = new StickyRecyclerHeadersDecoration(chooseCountryListAdapter);
        recyclerview.addItemDecoration(headersDecor);
    }

    @Override
    protected void initData() {
        super.initData();
        Map<String, Object> map = new HashMap<>();
        map.putAll(ApiFactory.getCommonParameters(mthis));
        Subscription subscription = api.getPhoneCodes(map)
                .compose(SchedulersCompat.getInsatance().applyIoSchedulers())
                .subscribe(o -> {
                    String toJson = GsonUtils.getInsatance().beanToJson(o);
                    boolean strJson = GsonUtils.getInsatance().checkIsObjSuccess(toJson);
                    if (strJson) {
                        List<CountryListResponse> oData = o.getData();
                        // A null or empty list leaves the adapter unchanged, and the screen shows
                        // no rows.
                        if (oData != null && oData.size() > 0) {
                            chooseCountryListAdapter.setData(oData);
                        }
                    }

                }, throwable -> ThrowableExtension.printStackTrace(throwable));
        addSubscription(subscription);
    }

    @Override
    protected void initListener() {
        super.initListener();
        search_et.setOnClickListener(this);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change re-filters with the full current text, not only the typed
                // characters.
                chooseCountryListAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mLetterView.setListener((position, letter) -> {
            ArrayMap<String, Integer> arrayMap = chooseCountryListAdapter.getArrayMap();
            if (arrayMap.containsKey(letter)) {
                // The adapter's map gives a letter's list position. Example: a letter mapped to 5
                // scrolls to 4, while "热" mapped to 0 stays at 0.
                int selPos = (int) arrayMap.get(letter);
                // 由于热门占了列表第一项的地方，因此需要将非热门的字母位置减1
                if (!TextUtils.equals("热", letter)) {
                    selPos = selPos - 1;
                }
                // 滚动RecyclerView到索引位置
                if (selPos >= 0) {
                    // Only positions of 0 and above reach here. Offset 0 puts the target row at the top
                    // of the viewport.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerview.getLayoutManager();
                    // A failed scroll is logged and ignored rather than thrown.
                    try {
                        layoutManager.scrollToPositionWithOffset(selPos, 0);
                    } catch (Exception e) {
                        Log.d("CountryList", "滚动 Exception: ------->" + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_et:
                // The first tap on the field turns focus on and requests it, which lets typing
                // start.
                search_et.setFocusable(true);
                search_et.setFocusableInTouchMode(true);
                search_et.requestFocus();
                break;
        }
    }

    @Override
    public void onClickListener(String countryName, String code) {
        Intent intent = new  Intent();
        intent.putExtra("country_name", countryName);
        intent.putExtra("code", code);
        // The caller reads code 292 and the extras "country_name" and "code".
        setResult(292,intent);
        finish();
    }
}
