package com.rm.kit.widget.recycleradapter;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One row type of a RecyclerMultiItemTypeAdapter. The adapter gives each item to the first
 * delegate whose convert returns non-null for it, and binds the row with that delegate.
 *
 * @param <T> the item type this delegate binds
 */
public abstract class ItemViewDelegate<T> {

    /** The layout inflated for rows of this type. */
    public abstract int getItemViewLayoutId();

    /** The item as this delegate's type, or null when the item is not for this delegate. */
    protected abstract T convert(Object item);

    /** Binds a whole row. */
    public abstract void recyclerConvert(BaseViewHolder holder, T data);

    /**
     * Binds a row changed with a payload (notifyItemChanged(position, payload)). The default binds
     * the whole row; a delegate may refresh only what the payload stands for.
     */
    public void refreshPartial(BaseViewHolder holder, T data) {
        recyclerConvert(holder, data);
    }
}
