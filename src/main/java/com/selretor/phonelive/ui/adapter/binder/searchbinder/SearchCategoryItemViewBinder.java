/*
 * Draws a search section header for MultiType: the holder is made from item_search_category, and
 * each bind writes the Category's title into its single TextView.
 */
package com.selretor.phonelive.ui.adapter.binder.searchbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.choice.Category;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The header of a section of the search results.
 */
public class SearchCategoryItemViewBinder extends ItemViewBinder<Category, SearchCategoryItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_category, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Category category) {
        // No click handler is set, so the header does nothing on tap.
        holder.title.setText(category.getTitle());
    }

    /**
     * Keeps the title view so binding needs no lookup; the layout must contain tv_category_title
     * or the bind throws a NullPointerException.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_category_title);
        }
    }
}
