/*
 * Draws the see-all row of a search section for MultiType. A tap posts a SearchMoreClickEvent
 * carrying the section's flag value on the default EventBus, so the binder needs no reference to
 * whatever switches tabs. Any subscriber to that event receives it.
 */
package com.selretor.phonelive.ui.adapter.binder.searchbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.choice.SearchCategory;
import com.selretor.phonelive.event.SearchMoreClickEvent;

import org.greenrobot.eventbus.EventBus;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The "see all" row under a section of the search results; a tap asks for the section's own tab
 * (film, live or user).
 */
public class SearchMoreItemBinder extends ItemViewBinder<SearchCategory, SearchMoreItemBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_more, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchCategory item) {
        holder.title.setText(item.getTitle());
        // The handler is set on every bind, so a reused row posts the flag of the section it now
        // shows.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new SearchMoreClickEvent(item.getFlagVal())));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_search_more);
        }
    }
}
