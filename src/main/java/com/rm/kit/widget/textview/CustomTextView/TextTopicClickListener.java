/*
 * Callback through which a text view reports a topic click, passing the topic text and its
 * position.
 */
package com.rm.kit.widget.textview.CustomTextView;

import android.view.View;

public interface TextTopicClickListener {

    void onTopicClick(View view, String topic, int position);

}
