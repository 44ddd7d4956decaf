package com.rm.kit.lib_carchat_media.picker.largeimg;

/**
 * Holds the callbacks of a large-image load.
 */
public final class BlockImageLoader {

    private BlockImageLoader() {
    }

    /**
     * Told, on the main thread, about each large-image load: the original size once it is known,
     * then either the finished picture or the failure.
     */
    public interface OnImageLoadListener {

        void onLoadImageSize(int imageWidth, int imageHeight);

        void onBlockImageLoadFinished();

        void onLoadFail(Exception e);
    }
}
