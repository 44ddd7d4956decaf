package com.rm.kit.lib_carchat_media.picker.largeimg;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Follows an image download: progress while the bytes arrive, then the downloaded file or the
 * failure. All calls come on the main thread.
 */
public abstract class LoadImageListener {

    /**
     * @param progress bytes received so far
     * @param total    the full size in bytes, or 0 when the server does not say
     */
    public abstract void onProgress(long progress, long total);

    public abstract void onResourceReady(File resource, Transition<? super File> transition);

    public void onLoadFailed(Drawable errorDrawable) {
    }
}
