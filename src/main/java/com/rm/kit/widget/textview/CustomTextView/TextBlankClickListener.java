/*
 * Callback contract through which a text view reports a click on a blank area and a long click.
 */
package com.rm.kit.widget.textview.CustomTextView;

import android.view.View;

public interface TextBlankClickListener {

    void onBlankClick(View view);

    void onLongClick(View view);
}
