/*
 * Small stand-in for the BaseRecyclerViewAdapterHelper 2.x library (com.chad.library.adapter.base),
 * which is not served here. Only the members the app calls, written from its callers: a
 * RecyclerView adapter over a data list with item and child click listeners and a load-more
 * footer. Data rows sit at their list index; the footer row, when shown, comes after them.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = "BaseQuickAdapter";

    /** View type of the load-more footer row. */
    public static final int LOADING_VIEW = 0x10000111;

    private static final int LOAD_MORE_IDLE = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_FAIL = 2;
    private static final int LOAD_MORE_END = 3;

    protected List<T> mData;
    protected int mLayoutResId;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private RecyclerView mRecyclerView;
    private int mLoadMoreState = LOAD_MORE_IDLE;
    private boolean mLoadMoreEndGone;
    private Handler mMainHandler;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter() {
        this(0, null);
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    /**
     * Binds a data row that was changed with a payload (notifyItemChanged(position, payload)).
     * The default is a full bind; subclasses may refresh only a part.
     */
    protected void convertPayloads(K helper, T item, List<Object> payloads) {
        // The library's default body for payload binds is empty, so a payload change there leaves
        // the row as it was unless a subclass overrides this; this stub instead runs a full
        // convert.
        convert(helper, item);
    }

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    /** The item at a data position, or null outside the list. */
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Replaces the list and resets the load-more state, so a new first page may load more. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreState = LOAD_MORE_IDLE;
        mLoadMoreEndGone = false;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        boolean footerBefore = isFooterShown();
        mData.add(data);
        notifyInsertedRange(mData.size() - 1, 1, footerBefore);
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null) {
            return;
        }
        boolean footerBefore = isFooterShown();
        int start = mData.size();
        mData.addAll(newData);
        notifyInsertedRange(start, newData.size(), footerBefore);
    }

    public void addData(int position, Collection<? extends T> newData) {
        if (newData == null) {
            return;
        }
        boolean footerBefore = isFooterShown();
        int start = Math.max(0, Math.min(position, mData.size()));
        mData.addAll(start, newData);
        notifyInsertedRange(start, newData.size(), footerBefore);
    }

    private void notifyInsertedRange(int start, int count, boolean footerBefore) {
        if (footerBefore != isFooterShown()) {
            notifyDataSetChanged();
        } else if (count > 0) {
            notifyItemRangeInserted(start, count);
        }
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /** A click on a data row. */
    protected void onItemViewClick(K holder, View view, int position) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, view, position);
        }
    }

    /** A click on a child view that the row registered with addOnClickListener. */
    protected void onItemChildViewClick(K holder, View view, int position) {
        if (mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    @SuppressWarnings("unchecked")
    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
            return;
        }
        onItemChildViewClick((K) holder, view, position);
    }

    // ---- load more ----

    /**
     * Turns load-more on. When the footer row after the last item is bound and more may come,
     * the listener is called once; the next call waits for loadMoreComplete or loadMoreFail plus
     * a tap on the footer. loadMoreEnd stops further calls until setNewData.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        spanFooterOverGrid(recyclerView);
        mLoadMoreState = LOAD_MORE_IDLE;
        mLoadMoreEndGone = false;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        changeLoadMoreState(LOAD_MORE_IDLE, false);
    }

    public void loadMoreFail() {
        changeLoadMoreState(LOAD_MORE_FAIL, false);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** Ends load-more; with gone the footer row is removed, otherwise it says there is no more. */
    public void loadMoreEnd(boolean gone) {
        changeLoadMoreState(LOAD_MORE_END, gone);
    }

    private void changeLoadMoreState(int state, boolean endGone) {
        if (mLoadMoreListener == null) {
            mLoadMoreState = state;
            mLoadMoreEndGone = endGone;
            return;
        }
        boolean before = isFooterShown();
        mLoadMoreState = state;
        mLoadMoreEndGone = endGone;
        boolean after = isFooterShown();
        int footerPosition = mData.size();
        if (before && after) {
            notifyItemChanged(footerPosition);
        } else if (before) {
            notifyItemRemoved(footerPosition);
        } else if (after) {
            notifyItemInserted(footerPosition);
        }
    }

    private boolean isFooterShown() {
        if (mLoadMoreListener == null || mData.isEmpty()) {
            return false;
        }
        return !(mLoadMoreState == LOAD_MORE_END && mLoadMoreEndGone);
    }

    private boolean isFooterPosition(int position) {
        return isFooterShown() && position == mData.size();
    }

    private void requestLoadMore() {
        if (mLoadMoreState != LOAD_MORE_IDLE || mLoadMoreListener == null) {
            return;
        }
        mLoadMoreState = LOAD_MORE_LOADING;
        // Called after the current layout pass, so the listener may change the data at once.
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreState == LOAD_MORE_LOADING && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            }
        };
        if (mRecyclerView != null) {
            mRecyclerView.post(call);
        } else {
            if (mMainHandler == null) {
                mMainHandler = new Handler(Looper.getMainLooper());
            }
            mMainHandler.post(call);
        }
    }

    /**
     * The load-more footer here is a plain layout with one centred text view, built in code. The
     * library instead inflates its load-more view's layout, which shows a progress indicator while
     * loading and has separate views for the failed and ended states.
     */
    private View createFooterView(ViewGroup parent) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                parent.getResources().getDisplayMetrics());
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        TextView text = new TextView(parent.getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(0xFF999999);
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreState == LOAD_MORE_FAIL) {
                    mLoadMoreState = LOAD_MORE_IDLE;
                    notifyItemChanged(mData.size());
                }
            }
        });
        return layout;
    }

    private void bindFooter(K holder) {
        if (mLoadMoreState == LOAD_MORE_IDLE) {
            requestLoadMore();
        }
        TextView text = (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
        switch (mLoadMoreState) {
            case LOAD_MORE_FAIL:
                text.setText("加载失败，点击重试");
                break;
            case LOAD_MORE_END:
                text.setText("没有更多了");
                break;
            default:
                text.setText("加载中…");
                break;
        }
    }

    private void spanFooterOverGrid(ViewGroup parent) {
        if (!(parent instanceof RecyclerView)) {
            return;
        }
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            if (old instanceof FooterSpanLookup) {
                return;
            }
            grid.setSpanSizeLookup(new FooterSpanLookup(this, grid, old));
        }
    }

    /** Gives the footer row the whole width of a grid; other rows keep their span. */
    private static final class FooterSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final RecyclerView.Adapter adapter;
        private final GridLayoutManager grid;
        private final GridLayoutManager.SpanSizeLookup old;

        FooterSpanLookup(RecyclerView.Adapter adapter, GridLayoutManager grid,
                GridLayoutManager.SpanSizeLookup old) {
            this.adapter = adapter;
            this.grid = grid;
            this.old = old;
        }

        @Override
        public int getSpanSize(int position) {
            if (adapter.getItemViewType(position) == LOADING_VIEW) {
                return grid.getSpanCount();
            }
            return old == null ? 1 : old.getSpanSize(position);
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return mData.size() + (isFooterShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    /** View type of a data row; one type unless a subclass says otherwise. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == LOADING_VIEW) {
            spanFooterOverGrid(parent);
            K footer = createBaseViewHolder(createFooterView(parent));
            footer.attachAdapter(this);
            return footer;
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.attachAdapter(this);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= mData.size()) {
                    return;
                }
                onItemViewClick(holder, v, position);
            }
        });
        return holder;
    }

    /** Creates a data row holder from the layout given to the constructor. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // This stub always builds a plain BaseViewHolder and casts it to K. A subclass whose K is
        // its own BaseViewHolder subclass will fail with a ClassCastException when the holder is
        // used as K. The library instead finds that class through reflection and creates an
        // instance of it.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == LOADING_VIEW) {
            bindFooter(holder);
            return;
        }
        convert(holder, getItem(position));
    }

    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty() || holder.getItemViewType() == LOADING_VIEW) {
            onBindViewHolder(holder, position);
            return;
        }
        convertPayloads(holder, getItem(position), payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        spanFooterOverGrid(recyclerView);
    }

    // ---- callbacks ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
