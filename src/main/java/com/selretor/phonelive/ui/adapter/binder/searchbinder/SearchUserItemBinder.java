package com.selretor.phonelive.ui.adapter.binder.searchbinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selretor.phonelive.entity.response.FansResponse;
import com.selretor.phonelive.ui.adapter.MyFansAdapter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A user found by search, drawn as the fans list draws a fan: the row opens the user's page and
 * its button follows or unfollows.
 */
public class SearchUserItemBinder extends ItemViewBinder<FansResponse, BaseViewHolder> {

    private final FanRows rows = new FanRows();

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return rows.onCreateViewHolder(parent, 0);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, @NonNull FansResponse item) {
        rows.bind(holder, item);
    }

    private static class FanRows extends MyFansAdapter {
        void bind(BaseViewHolder holder, FansResponse item) {
            convert(holder, item);
        }
    }
}
