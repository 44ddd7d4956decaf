package com.rm.kit.widget.charge.dropmenu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.rm.kit.widget.R;

/**
 * One choice of a filter grid: a checkable text whose tag tells which choice it is.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    private final CheckedTextView mTextView;

    public ItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dropmenu_item_filter_text, parent, false));
        mTextView = (CheckedTextView) itemView;
    }

    /**
     * @param index the choice's place in its own list
     */
    public void bind(String text, int index, View.OnClickListener listener) {
        mTextView.setText(text);
        mTextView.setTag(new ItemViewHolderTag(text, index, mTextView));
        mTextView.setOnClickListener(listener);
    }

    /**
     * What a choice's view carries: its text, its place in its list and the view itself.
     */
    public static class ItemViewHolderTag {
        private final String text;
        private final int index;
        private final CheckedTextView textView;

        public ItemViewHolderTag(String text, int index, CheckedTextView textView) {
            this.text = text;
            this.index = index;
            this.textView = textView;
        }

        public String getText() {
            return text;
        }

        public int getIndex() {
            return index;
        }

        public CheckedTextView getTextView() {
            return textView;
        }
    }
}
