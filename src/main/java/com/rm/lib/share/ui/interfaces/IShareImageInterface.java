/*
 * Pluggable loader that puts a share's image into an ImageView, whatever object type the image
 * source is.
 */
package com.rm.lib.share.ui.interfaces;

import android.content.Context;
import android.widget.ImageView;

public interface IShareImageInterface {
    void loadImage(Context context, Object share, ImageView imageView);
}
