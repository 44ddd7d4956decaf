package com.rm.kit.widget.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row click callback of RecyclerMultiItemTypeAdapter with the adapter's whole list.
 *
 * @param <T> the type of the item argument (the adapter passes its data list)
 */
public interface OnItemClickListener<T> {

    /**
     * @param item       the adapter's data list
     * @param position   the clicked row's index in that list
     * @param holder     the clicked row's holder
     * @param view       the row view
     * @param nestedView the clicked child view registered with addOnClickListener, or null when
     *                   the row itself was clicked
     */
    void onItemClick(T item, int position, RecyclerView.ViewHolder holder, View view, View nestedView);
}
