/*
 * Builds the sheet entirely in code as a vertical LinearLayout of white text rows on a grey
 * background, so the gaps between rows show through as divider lines. The Builder collects the
 * entries and the listener, and create() hands them to the private constructor. The constructor
 * adds one click handler per row, each holding that row's index, then adds the cancel row. Last,
 * it stretches the window to full width, wraps it to the content height and pins it to the bottom.
 */
package com.rm.kit.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu sheet at the bottom of the screen: one row per menu entry, then a 取消 row. Tapping an
 * entry closes the sheet and reports the entry's index (in addMenu order). Built with Builder;
 * the caller shows it.
 */
public class MgBottomDialog extends Dialog {

    private MgBottomDialog(Context context, List<String> menus, final OnMenuClickListener listener) {
        super(context);
        // The title feature has to be requested before setContentView, which comes later in this
        // constructor; requesting it after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F0F2F5"));
        for (int i = 0; i < menus.size(); i++) {
            // Each listener captures its own final copy of the index, so a tap on the third entry
            // reports 2.
            final int position = i;
            TextView row = createRow(context, menus.get(i));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes before the listener is told; with a null listener, a tap
                    // only closes it.
                    dismiss();
                    if (listener != null) {
                        listener.onMenuClick(v, position);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
            // Entries are 1 px apart, which lets the grey show as a thin line, and the last entry
            // gets 8 dp so the cancel row stands apart. For three entries the margins are 1 px, 1
            // px and 8 dp. With no entries the loop adds nothing, and only the cancel row shows.
            params.bottomMargin = i < menus.size() - 1 ? 1 : dp(context, 8);
            root.addView(row, params);
        }
        TextView cancel = createRow(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // A transparent background and zero decor padding remove the dialog's default frame
            // and inset, so the rows reach the screen edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    private static TextView createRow(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    /**
     * The cast truncates the float from applyDimension: 50 dp at density 2.75 is 137.5 px, which
     * becomes 137.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** Called with the tapped row and its index among the menu entries. */
    public interface OnMenuClickListener {
        void onMenuClick(View view, int position);
    }

    public static class Builder {

        private final Context context;
        private final List<String> menus = new ArrayList<>();
        private OnMenuClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addMenu(String menu) {
            menus.add(menu);
            return this;
        }

        public Builder setOnMenuClickListener(OnMenuClickListener listener) {
            this.listener = listener;
            return this;
        }

        public MgBottomDialog create() {
            // The builder's own list is passed in. The constructor reads it once while adding
            // rows, so an addMenu call after create() does not change that sheet.
            return new MgBottomDialog(context, menus, listener);
        }
    }
}
