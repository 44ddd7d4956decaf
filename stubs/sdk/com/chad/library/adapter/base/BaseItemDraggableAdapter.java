/*
 * Small stand-in for the BaseRecyclerViewAdapterHelper 2.x library (com.chad.library.adapter.base),
 * which is not served here. Only the members the app calls, written from its callers: the app
 * uses this adapter only through its constructor, so it adds nothing to BaseQuickAdapter (no
 * drag or swipe is turned on anywhere).
 */
package com.chad.library.adapter.base;

import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
