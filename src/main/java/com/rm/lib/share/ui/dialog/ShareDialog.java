/*
 * Builds the bottom share sheet in the constructor. One inflated item per resource goes into the
 * platforms row, with its icon loaded by the given IShareImageInterface and its label styled by
 * the resource's size and colour. Each item's click dismisses the dialog and passes its list index
 * to the IDialogItemClickListener, so indexes match the items list. The window is then made white,
 * bottom-aligned and full width.
 */
package com.rm.lib.share.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rm.lib.res.r.R;
import com.rm.lib.share.ui.interfaces.IDialogItemClickListener;
import com.rm.lib.share.ui.interfaces.IShareImageInterface;
import com.rm.lib.share.ui.resource.ISharerResource;

import java.util.List;

/**
 * The choice of platforms, at the bottom of the screen: one icon and name each, in a row that
 * scrolls, and a cancel line. A tap closes the dialog and gives the entry's index; cancel, back
 * and a tap outside cancel the dialog.
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context, List<? extends ISharerResource> items,
                       IShareImageInterface imageLoader, IDialogItemClickListener listener) {
        super(context);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog);

        LinearLayout platforms = findViewById(R.id.share_ll_platforms);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < items.size(); i++) {
            ISharerResource item = items.get(i);
            // Inflating against the row with attachToRoot false gives the item the row's layout
            // params without adding it; addView below adds it.
            View view = inflater.inflate(R.layout.share_item_platform, platforms, false);
            imageLoader.loadImage(context, item.getImageResource(), view.findViewById(R.id.share_iv_icon));
            TextView name = view.findViewById(R.id.share_tv_name);
            name.setText(item.getContent());
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            name.setTextColor(item.getTextColor());
            // Effectively final copy of i for the lambda, since i itself changes on each pass.
            final int index = i;
            view.setOnClickListener(v -> {
                // Dismiss runs before the callback, so whatever the listener opens starts with
                // this dialog already closing.
                dismiss();
                listener.itemClick(index);
            });
            platforms.addView(view);
        }
        findViewById(R.id.share_tv_cancel).setOnClickListener(v -> cancel());

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            // Full width lets the sheet span the screen, and wrap-content height keeps it only as
            // tall as its rows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
