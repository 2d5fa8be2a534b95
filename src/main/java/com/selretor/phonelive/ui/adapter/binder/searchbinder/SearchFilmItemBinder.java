/*
 * Turns each film search result into a RecyclerView row for a multi-type adapter. It inflates the
 * item_choice_everybodylike layout into a holder that keeps no view fields, and binding writes
 * nothing to the views, so each row shows the layout as inflated.
 */
package com.selretor.phonelive.ui.adapter.binder.searchbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.AllSearchResponse;

import me.drakeet.multitype.ItemViewBinder;

public class SearchFilmItemBinder extends ItemViewBinder<AllSearchResponse.FilmBean, SearchFilmItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false for attachToRoot leaves adding the row to RecyclerView; the parent is
        // given only so the layout's own size params are resolved against it.
        View root = inflater.inflate(R.layout.item_choice_everybodylike, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AllSearchResponse.FilmBean providerBean) {
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

}
