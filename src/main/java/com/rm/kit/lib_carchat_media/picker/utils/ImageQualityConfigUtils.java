/*
 * Builds image URLs with a size or quality query taken from shared preferences, and delays image
 * loading until an ImageView has been laid out. configPicUrl reads the stored "width-percent" and
 * "quality" strings and fills the template's width placeholder. preLoadImage hands the view to the
 * callback at once if it already has a width, and otherwise after its first pre-draw.
 */
package com.rm.kit.lib_carchat_media.picker.utils;

import android.content.Context;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.rm.kit.lib_carchat_media.picker.callback.ImageCanLoadCallback;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public class ImageQualityConfigUtils {

    public ImageQualityConfigUtils() {
        if (this == null) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
    }

    public static String configPicUrl(Context context, String oldUrl, int width) {
        if (0 != 0) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // A zero width becomes 10, so the computed size placeholder is never zero for that case.
        if (width == 0) {
            width = 10;
        }
        String width_percent = SharePreferenceUtils.readString(context, "width-percent");
        String quality = SharePreferenceUtils.readString(context, "quality");
        Log.i("pic_link_1", oldUrl + "        " + width);
        Log.i("pic_link_2", width_percent + "        " + quality);

        // A missing or empty width-percent means a factor of 1. A stored value that is not a
        // number makes Float.parseFloat throw NumberFormatException.
        float width_percent_float = Float.parseFloat(width_percent == null || width_percent.equals("") ? "1" : width_percent);

        // URLs that already contain '?' are returned unchanged. Otherwise "?" is appended,
        // followed by the quality template with "XXXX" replaced by half the scaled width. For
        // example, width 300 and percent 0.8 give (int)(240/2) = 120. An empty quality leaves just
        // the trailing '?'.
        if (oldUrl == null || oldUrl.equals("") || !oldUrl.contains("?")) {
            String url = oldUrl + "?" + (quality == null || quality.equals("") ? "" : quality.replace("XXXX", (int) ((width_percent_float * width) / 2) + ""));
            GlideCheckImageHasDownloadUtils.hasCacheImage(context, url);
            Log.i("pic_link_3", url);
            return url;
        } else {
            Log.i("pic_link_3_包含？", oldUrl);
            return oldUrl;
        }
    }

    public static void preLoadImage(
            final ImageView img, final ImageCanLoadCallback loadCallback) {
        if (0 != 0) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // A width of zero or less means layout has not happened yet. The listener removes itself
        // if the observer is still alive, so it fires once; it then calls canLoad and returns true
        // so the frame still draws.
        if (img.getWidth() <= 0) {
            final ViewTreeObserver observer = img.getViewTreeObserver();
            observer.addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        public boolean onPreDraw() {
                            if (observer.isAlive()) {
                                observer.removeOnPreDrawListener(this);
                            }
                            loadCallback.canLoad(img);
                            return true;
                        }
                    });
            return;
        }
        loadCallback.canLoad(img);
    }
}
