/*
 * A white filter panel built on LinearLayout: it inflates a layout with a grid, a range seek bar,
 * a close icon and reset and confirm buttons. Callers chain the data setters and then must call
 * build(), which creates the four-column layout manager, the adapter and the seek bar listener.
 * Item taps reach onClick, which keeps one choice among the dot-type labels and a toggled set of
 * other items. Those choices and the bar's position decide whether reset is active. Confirm
 * reports everything to the OnFilterDoneListener; the close icon and reset call that listener
 * without a null check, so it needs setting first.
 */
package com.rm.kit.widget.charge.dropmenu.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.kit.widget.R;
import com.rm.kit.widget.charge.dropmenu.adapter.DoubleGridAdapter;
import com.rm.kit.widget.charge.dropmenu.holder.ItemViewHolder;
import com.rm.kit.widget.charge.dropmenu.interfaces.OnFilterDoneListener;
import com.rm.kit.widget.charge.dropmenu.weiget.RangeSeekBar;
import com.rm.kit.widget.util.WidgetUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BetterDoubleGridView extends LinearLayout implements View.OnClickListener {
    private DoubleGridAdapter doubleGridAdapter;
    private List<String> mBottomGridList;
    private TextView mTopSelectedTextView;
    private TextView mBottomSelectedTextView;
    /**
     * Checked non-dot-type items keyed by their tag index; an entry exists exactly while its view
     * was checked through onClick.
     */
    private HashMap<Integer, ItemViewHolder.ItemViewHolderTag> mCheckedMap = new HashMap<>();
    private OnFilterDoneListener mOnFilterDoneListener;
    /**
     * True once the seek bar indices leave their untouched pair, false again when they return to
     * it.
     */
    private boolean mRsbChanged;
    private List<String> titles;

    RecyclerView recyclerView;

    RangeSeekBar rsb;

    Button btReset;

    Button btConfirm;

    /**
     * Tags whose text equals one of these labels form the single-choice group; every other item is
     * multi-choice.
     */
    String[] mDotType = {"授权4S店", "新能源展厅"};
    List<String> mTopGridData;
    /**
     * True while a dot-type item is selected or mCheckedMap has any entry; together with
     * mRsbChanged it enables reset.
     */
    private boolean mDotServiceSelected;
    /**
     * Filled by clickDone from the selected dot-type view's tag, or set to null when none is
     * selected.
     */
    ItemViewHolder.ItemViewHolderTag top;
    TextView tvDotBusinessHour;

    public BetterDoubleGridView(Context context) {
        this(context, null);
    }

    public BetterDoubleGridView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public BetterDoubleGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public BetterDoubleGridView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        View view = inflate(context, R.layout.dropmenu_merge_filter_double_grid, this);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvDotBusinessHour = view.findViewById(R.id.tv_dot_business_hour);
        rsb = view.findViewById(R.id.rsb);
        btReset = view.findViewById(R.id.bt_reset);
        btConfirm = view.findViewById(R.id.bt_confirm);
        // The close icon is routed through onClick, which checks for this id before treating the
        // view as a grid item.
        view.findViewById(R.id.imageView).setOnClickListener(this);
        // Confirm is wired to its own listener rather than to onClick.
        btConfirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clickDone();
            }
        });
    }

    public BetterDoubleGridView setmTopGridData(List<String> mTopGridData) {
        this.mTopGridData = mTopGridData;
        return this;
    }

    public BetterDoubleGridView setTitleData(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public BetterDoubleGridView setmBottomGridList(List<String> mBottomGridList) {
        this.mBottomGridList = mBottomGridList;
        return this;
    }

    public BetterDoubleGridView build() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Section titles take the full row, grid items one cell
                if (position == 0 || position == mTopGridData.size() + 1) {
                    // Position 0 is the first title, and mTopGridData.size() + 1 is the second
                    // title just after the top items; for example, with 3 top items the second
                    // title sits at position 4.
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        doubleGridAdapter = new DoubleGridAdapter(titles, mTopGridData, mBottomGridList, this);
        recyclerView.setAdapter(doubleGridAdapter);
        rsb.setOnRangeChangedListener((view, min, max, minIndex, maxIndex) -> {
            // 2..18 is the bar's untouched range
            if (minIndex == 2 && maxIndex == 18) {
                mRsbChanged = false;
            } else {
                mRsbChanged = true;
            }
            changeResetBtnStyle();
        });
        return this;
    }

    private void changeResetBtnStyle() {
        // Active state uses dark text and a reset handler; inactive state dims the text and
        // removes the handler, so taps do nothing.
        if (mDotServiceSelected | mRsbChanged) {
            btReset.setTextColor(WidgetUtils.getColor(R.color._4a4a4a));
            btReset.setOnClickListener(view -> reset());
        } else {
            btReset.setTextColor(Color.parseColor("#4c4a4a4a"));
            btReset.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView) {
            mOnFilterDoneListener.onFilterClose();
            return;
        }
        // Any other clicked view is assumed to be a TextView tagged with an ItemViewHolderTag.
        TextView textView = (TextView) v;
        final ItemViewHolder.ItemViewHolderTag tag = (ItemViewHolder
                .ItemViewHolderTag) textView.getTag();
        // Tapping the currently selected view clears that selection instead of reselecting it.
        if (textView == mTopSelectedTextView) {
            textView.setSelected(false);
            mTopSelectedTextView = null;
        } else if (textView == mBottomSelectedTextView) {
            textView.setSelected(false);
            mBottomSelectedTextView = null;
        } else {
            // The label text, not the position, decides the group, so a bottom item with the same
            // text would also act as single choice.
            if (Arrays.asList(mDotType).contains(tag.getText())) {
                if (mTopSelectedTextView != null) {
                    mTopSelectedTextView.setSelected(false);
                }
                mTopSelectedTextView = textView;
                mTopSelectedTextView.setSelected(true);
            } else {
                // Multi-choice items use the checked state of the tag's view, and mCheckedMap
                // mirrors it.
                if (tag.getTextView().isChecked()) {
                    tag.getTextView().setChecked(false);
                    mCheckedMap.remove(tag.getIndex());
                } else {
                    tag.getTextView().setChecked(true);
                    mCheckedMap.put(tag.getIndex(), tag);
                }
            }
        }
        if (mTopSelectedTextView == null && mCheckedMap.isEmpty()) {
            mDotServiceSelected = false;
        } else {
            mDotServiceSelected = true;
        }
        changeResetBtnStyle();
    }


    public BetterDoubleGridView setOnFilterDoneListener(OnFilterDoneListener
                                                                onFilterDoneListener) {
        this.mOnFilterDoneListener = onFilterDoneListener;
        return this;
    }

    public void clickDone() {
        // Starting at -1 means the topIndex + 1 sent later is 0 when nothing is selected, and
        // 1-based otherwise.
        int topIndex = -1;
        String topText = null;
        if (mTopSelectedTextView != null) {
            top = (ItemViewHolder.ItemViewHolderTag) mTopSelectedTextView.getTag();
        } else {
            top = null;
        }
        Set<Integer> set = mCheckedMap.keySet();
        Iterator<Integer> it = set.iterator();
        List<ItemViewHolder.ItemViewHolderTag> tagArrayList = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        // The result is a comma-separated list of 1-based indexes; checked indexes 0 and 3 give
        // "1,4", in HashMap iteration order.
        while (it.hasNext()) {
            tagArrayList.add(mCheckedMap.get(it.next()));
        }
        for (int i = 0; i < tagArrayList.size(); i++) {
            if (i == tagArrayList.size() - 1) {
                sb.append("" + (tagArrayList.get(i).getIndex() + 1));
            } else {
                sb.append((tagArrayList.get(i).getIndex() + 1) + ",");
            }
        }

        if (mOnFilterDoneListener != null) {
            if (top != null) {
                topIndex = top.getIndex();
                topText = top.getText();
            }
            // The seek bar's current values are read at confirm time as the lower and upper
            // bounds.
            mOnFilterDoneListener.onFilterGoResult(2, topIndex + 1, topText, sb.toString(), rsb.getCurrentValue()[0], rsb.getCurrentValue()[1]);
        }
    }

    public void reset() {
        if (mTopSelectedTextView != null) {
            mTopSelectedTextView.setSelected(false);
            mTopSelectedTextView = null;
        }
        Set<Integer> set = mCheckedMap.keySet();
        Iterator<Integer> it = set.iterator();
        // Entries are removed through the iterator so the map can shrink during the loop; an entry
        // whose view is already unchecked stays in the map.
        while (it.hasNext()) {
            ItemViewHolder.ItemViewHolderTag tag = mCheckedMap.get(it.next());
            if (tag.getTextView().isChecked()) {
                tag.getTextView().setChecked(false);
                it.remove();
            }
        }

        // The flags and the reset button are cleared here directly, giving the same inactive state
        // changeResetBtnStyle would set.
        rsb.resetBar();
        btReset.setTextColor(Color.parseColor("#4c4a4a4a"));
        mOnFilterDoneListener.onFilterReset();
        mDotServiceSelected = false;
        mRsbChanged = false;
        btReset.setOnClickListener(null);
    }
}
