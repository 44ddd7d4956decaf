/*
 * Maps one flat run of positions onto two groups. Position 0 is the first title, then come the
 * topData choices, then the second title at topData.size() + 1, then the bottomData choices.
 * getItemViewType, onBindViewHolder and getItemCount all assume this layout, so a change to one
 * must be made in all three. A choice row is bound with its index inside its own list, not with
 * its adapter position.
 */
package com.rm.kit.widget.charge.dropmenu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rm.kit.widget.R;
import com.rm.kit.widget.charge.dropmenu.holder.ItemViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Two titled groups of choices in one grid: the first title, the top choices, the second title,
 * the bottom choices.
 */
public class DoubleGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    private final List<String> titles;
    private final List<String> topData;
    private final List<String> bottomData;
    private final View.OnClickListener itemClickListener;

    /**
     * @param titles            the two group titles; a missing one shows empty
     * @param itemClickListener gets the tap on each choice
     */
    public DoubleGridAdapter(List<String> titles, List<String> topData, List<String> bottomData,
                             View.OnClickListener itemClickListener) {
        // Null lists become empty ones so the size arithmetic below stays valid; with both data
        // lists empty, the grid still shows its two titles.
        this.titles = titles == null ? Collections.<String>emptyList() : titles;
        this.topData = topData == null ? Collections.<String>emptyList() : topData;
        this.bottomData = bottomData == null ? Collections.<String>emptyList() : bottomData;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 top choices: 0 is a title, 1 to 3 are top choices, 4 is a title, and 5 onward are
        // bottom choices.
        return position == 0 || position == topData.size() + 1 ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dropmenu_item_filter_title, parent, false));
        }
        return new ItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            // Only positions 0 and topData.size() + 1 get a TitleViewHolder, so any title position
            // other than 0 is the second title.
            int titleIndex = position == 0 ? 0 : 1;
            ((TitleViewHolder) holder).title.setText(titleIndex < titles.size() ? titles.get(titleIndex) : "");
        } else if (position <= topData.size()) {
            // Skips the first title: position 1 is top choice 0.
            int index = position - 1;
            ((ItemViewHolder) holder).bind(topData.get(index), index, itemClickListener);
        } else {
            // Subtracts the top choices and both titles: with 3 top choices, position 5 becomes
            // bottom index 0.
            int index = position - topData.size() - 2;
            ((ItemViewHolder) holder).bind(bottomData.get(index), index, itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return topData.size() + bottomData.size() + 2;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TitleViewHolder(View itemView) {
            super(itemView);
            // The title layout's root view must itself be a TextView, or this cast throws.
            title = (TextView) itemView;
        }
    }
}
