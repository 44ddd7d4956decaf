package com.rm.kit.widget.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are bound by registered ItemViewDelegates. Each item goes to the
 * first delegate (in the order added) whose convert accepts it; the delegate's index is the view
 * type. A row changed with a payload runs the delegate's refreshPartial instead of a full bind.
 * Clicks go to the BaseQuickAdapter listeners and to this adapter's own listeners.
 *
 * @param <T> the item type of the list
 */
public class RecyclerMultiItemTypeAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /** View type of an item that no delegate accepts; it gets an empty row. */
    private static final int TYPE_UNKNOWN = 0x10000222;

    private final List<ItemViewDelegate> delegates = new ArrayList<>();
    private OnItemClickListener rowClickListener;
    private com.rm.kit.widget.recycleradapter.OnItemClickListener<List<T>> listClickListener;

    public RecyclerMultiItemTypeAdapter() {
        super();
    }

    /** Registers a row type. Earlier delegates win when several accept an item. */
    public void addItemType(ItemViewDelegate<?> delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
    }

    /**
     * Listener called with the RecyclerView, the clicked view (the row, or the child view that the
     * row registered with addOnClickListener), the holder and the position.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        rowClickListener = listener;
    }

    /** Listener called with the whole data list, the position, the holder, the row and the child. */
    public void setOnItemClickListener(com.rm.kit.widget.recycleradapter.OnItemClickListener<List<T>> listener) {
        listClickListener = listener;
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).convert(item) != null) {
                return i;
            }
        }
        return TYPE_UNKNOWN;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0 || viewType >= delegates.size()) {
            View empty = new View(parent.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            return createBaseViewHolder(empty);
        }
        int layoutId = delegates.get(viewType).getItemViewLayoutId();
        return createBaseViewHolder(mLayoutInflater.inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        ItemViewDelegate delegate = delegateOf(helper);
        if (delegate == null) {
            return;
        }
        Object data = delegate.convert(item);
        if (data != null) {
            delegate.recyclerConvert(helper, data);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convertPayloads(BaseViewHolder helper, T item, List<Object> payloads) {
        ItemViewDelegate delegate = delegateOf(helper);
        if (delegate == null) {
            return;
        }
        Object data = delegate.convert(item);
        if (data != null) {
            delegate.refreshPartial(helper, data);
        }
    }

    private ItemViewDelegate delegateOf(BaseViewHolder holder) {
        int type = holder.getItemViewType();
        if (type < 0 || type >= delegates.size()) {
            return null;
        }
        return delegates.get(type);
    }

    @Override
    protected void onItemViewClick(BaseViewHolder holder, View view, int position) {
        super.onItemViewClick(holder, view, position);
        if (rowClickListener != null) {
            rowClickListener.onItemClick(parentOf(holder), view, holder, position);
        }
        if (listClickListener != null) {
            listClickListener.onItemClick(getData(), position, holder, holder.itemView, null);
        }
    }

    @Override
    protected void onItemChildViewClick(BaseViewHolder holder, View view, int position) {
        super.onItemChildViewClick(holder, view, position);
        if (rowClickListener != null) {
            rowClickListener.onItemClick(parentOf(holder), view, holder, position);
        }
        if (listClickListener != null) {
            listClickListener.onItemClick(getData(), position, holder, holder.itemView, view);
        }
    }

    private static ViewGroup parentOf(RecyclerView.ViewHolder holder) {
        return holder.itemView.getParent() instanceof ViewGroup ? (ViewGroup) holder.itemView.getParent() : null;
    }

    /**
     * Row click callback with the RecyclerView as parent. view is the row, or the child view the
     * row registered with addOnClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, RecyclerView.ViewHolder holder, int position);
    }
}
