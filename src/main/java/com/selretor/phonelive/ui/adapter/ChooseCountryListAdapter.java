/*
 * Shows a country list grouped under sticky headers, with a letter index and a text filter.
 * setData flattens the grouped response into one row list, records each group's title and index
 * position, and keeps that list as mBackData. The filter swaps in a matched sublist and records
 * where each match sits in mBackData. Header lookups map a shown position back to mBackData and
 * count it against the group sizes in mCountryList, so setData must run before the list is bound
 * or filtered.
 */
package com.selretor.phonelive.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selretor.phonelive.R;
import com.selretor.phonelive.entity.response.CountryListResponse;
import com.selretor.phonelive.widget.LetterView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseCountryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, Filterable {

    /**
     * Group titles in setData order, handed to the LetterView; the hot group appears under its
     * single-character key.
     */
    private List<String> mLetters;
    /**
     * The rows being shown: mBackData itself when unfiltered, otherwise the latest filter result.
     */
    private List<CountryListResponse.ListBean> listBeans;
    private LetterView mLetterView;
    private List<CountryListResponse> mCountryList;
    private ArrayMap<String, Integer> arrayMap;
    /**
     * Only a scratch value for the group being added in setData.
     */
    private int baseCount;
    /**
     * The full flattened row list from the last setData; filtering always searches this list, not
     * the current listBeans.
     */
    private List<CountryListResponse.ListBean> mBackData;
    /**
     * For each shown filtered row, its index in mBackData; null whenever listBeans is mBackData.
     */
    private List<Integer> mFilteredPositions;

    private onCountryItemClick onCountryItemClick;

    public void setOnCountryItemClick(ChooseCountryListAdapter.onCountryItemClick onCountryItemClick) {
        this.onCountryItemClick = onCountryItemClick;
    }

    public ChooseCountryListAdapter(LetterView letterView) {
        mLetters = new ArrayList<>();
        mLetterView = letterView;
        arrayMap = new ArrayMap<>();
    }

    /**
     * Flattens each group's entries into listBeans in order. The "热门" group is indexed as "热" at
     * 1. Every other title maps to the position of its group's first row plus one, which the
     * letter index takes one off again; for example, after 2 hot rows, groups of 3 and 5 map to 3
     * and 6. mLetters and arrayMap are not cleared here, so each call adds to them.
     */
    public void setData(List<CountryListResponse> countryListResponseList) {
        mCountryList = countryListResponseList;
        listBeans = new ArrayList<>();
        for (int i = 0; i < mCountryList.size(); i++) {
            if (listBeans != null) {
                CountryListResponse countryListResponse = mCountryList.get(i);
                String title = countryListResponse.getTitle();
                if (TextUtils.equals(title, "热门")) {
                    mLetters.add("热");
                    arrayMap.put("热", 1);
                } else {
                    baseCount = listBeans.size() + 1;
                    mLetters.add(title);
                    arrayMap.put(title, baseCount);
                }
                listBeans.addAll(countryListResponse.getList());
            }
        }
        mLetterView.setLetters(mLetters);

        // This is the same list object as listBeans, and getOriginalPosition and publishResults
        // rely on that identity to tell the unfiltered state.
        mBackData = listBeans;

        notifyDataSetChanged();
    }

    public List<String> getTitleList() {
        // Returns null rather than an empty list when no titles have been added.
        return mLetters.size() > 0 ? mLetters : null;
    }

    public ArrayMap<String, Integer> getArrayMap() {
        return arrayMap;
    }

    @Override
    public long getHeaderId(int position) {
        // Every row of one group gets the same id, the group's index in mCountryList, so one
        // sticky header spans the whole group.
        return getSortType(getOriginalPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.watch_history_item_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header layout's root view must be a TextView for this cast.
        TextView textView = (TextView) holder.itemView;
        textView.setBackgroundColor(textView.getResources().getColor(R.color.common_bg));
        // getSortType counts positions against the group sizes in mCountryList, so a filtered row
        // is first mapped to its position in mBackData.
        textView.setText(mCountryList.get(getSortType(getOriginalPosition(position))).getTitle());
    }

    private int getOriginalPosition(int position) {
        // The position is returned unchanged when unfiltered, and also when it runs past the
        // recorded positions.
        if (listBeans == mBackData || mFilteredPositions == null || position >= mFilteredPositions.size()) {
            return position;
        }
        return mFilteredPositions.get(position);
    }

    /**
     * Walks mBackData once with a single cursor, because filter results keep mBackData's order,
     * and matches each row on area, code and pinyin. For example, mBackData [A, B, C, D] with rows
     * [B, D] gives [1, 3]. A duplicate row takes the next equal entry after the previous match,
     * and a row with no match gets mBackData.size().
     */
    private List<Integer> findBackDataPositions(List<CountryListResponse.ListBean> rows) {
        List<Integer> positions = new ArrayList<>();
        int j = 0;
        for (CountryListResponse.ListBean bean : rows) {
            while (j < mBackData.size() && !(TextUtils.equals(mBackData.get(j).getArea(), bean.getArea())
                    && TextUtils.equals(mBackData.get(j).getCode(), bean.getCode())
                    && TextUtils.equals(mBackData.get(j).getPinyin(), bean.getPinyin()))) {
                j++;
            }
            positions.add(j++);
        }
        return positions;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_country_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

        // Reads from listBeans, so bound rows show the filtered list while a filter is active.
        contentViewHolder.country_name.setText(listBeans.get(position).getArea());
        contentViewHolder.country_code.setText("+" + listBeans.get(position).getCode());
        // The handler reads listBeans at click time, using the position the row was bound with.
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCountryItemClick != null) {
                    onCountryItemClick.onClickListener(listBeans.get(position).getArea(), listBeans.get(position).getCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero before setData, while listBeans is still null.
        return listBeans == null ? 0 : listBeans.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.country_name)
        TextView country_name;
        @BindView(R.id.country_code)
        TextView country_code;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Finds the group holding a flat position by adding group sizes until the running sum passes
     * it. With groups of 2 and 3, positions 0 and 1 give 0 and positions 2 to 4 give 1. A position
     * past the end gives the last group, and an empty mCountryList gives -1.
     */
    public int getSortType(int position) {
        int sort = -1;
        int sum = 0;
        for (int i = 0; i < mCountryList.size(); i++) {
            if (position < sum) {
                break;
            }
            sum += mCountryList.get(i).getList().size();
            sort++;
        }
        return sort;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<CountryListResponse.ListBean> filteredArrList = new ArrayList<>();
                FilterResults results = new FilterResults();
                String charString = constraint.toString();
                if (TextUtils.isEmpty(charString)) {
                    // An empty query yields mBackData itself, which publishResults recognises by
                    // identity so that it drops mFilteredPositions.
                    filteredArrList = mBackData;
                } else {
                    // A row matches when the query is a case-sensitive substring of its area, code
                    // or pinyin; for example, "86" matches any code that contains 86.
                    for (CountryListResponse.ListBean str : mBackData) {
                        if (str.getArea().contains(charString) || str.getCode().contains(charString) || str.getPinyin().contains(charString)) {
                            String area = str.getArea();//中文
                            String code = str.getCode();//编码
                            String pinyin = str.getPinyin();//拼音

                            // Matches are copies holding only area, code and pinyin, so
                            // findBackDataPositions finds them again by those three values rather
                            // than by reference.
                            CountryListResponse.ListBean bean = new CountryListResponse.ListBean();
                            bean.setArea(area);
                            bean.setCode(code);
                            bean.setPinyin(pinyin);
                            filteredArrList.add(bean);
                        }
                    }
                }
                results.values = filteredArrList;
                results.count = filteredArrList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                listBeans = (ArrayList<CountryListResponse.ListBean>) results.values;
                // Runs on the UI thread, and the positions are rebuilt on every filtered publish.
                mFilteredPositions = listBeans == mBackData ? null : findBackDataPositions(listBeans);
                // listBeans is replaced and shown even when nothing matches.
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Receives the area and the code (without the "+") of the tapped row.
     */
    public interface onCountryItemClick {
        void onClickListener(String country, String countryCode);
    }
}
