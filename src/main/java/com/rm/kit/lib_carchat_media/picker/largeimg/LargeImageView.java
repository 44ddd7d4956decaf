/*
 * Shows a picture in an ImageView, either given whole (resource, drawable, bitmap) and shown at
 * once, or read through a BitmapDecoderFactory on a shared background thread. Each background load
 * takes a fresh loadToken; its results are posted to the main thread and dropped if another image
 * was set in the meantime. The listener hears the original size first, then the finished bitmap or
 * the failure, and getImageWidth, getImageHeight and hasLoad report what the last load found.
 * Zooming scales the whole view.
 */
package com.rm.kit.lib_carchat_media.picker.largeimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.rm.kit.lib_carchat_media.picker.largeimg.factory.BitmapDecoderFactory;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows a picture that may be far bigger than the screen. The picture is decoded off the main
 * thread through a region decoder, sampled down to no more than twice the view (or screen) width
 * and MAX_SIDE pixels a side, and shown fitted to the view.
 */
public class LargeImageView extends ImageView implements ILargeImageView {

    /** The largest bitmap side that is safe to draw. */
    private static final int MAX_SIDE = 4096;

    /**
     * One daemon thread shared by all instances runs decodes in order, so a burst of images
     * decodes one at a time and the thread never keeps the process alive.
     */
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "LargeImageView-decode");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Decodes run on DECODER, but view state and listeners must be touched on the main thread, so
     * every result goes through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BlockImageLoader.OnImageLoadListener onImageLoadListener;
    private int imageWidth;
    private int imageHeight;
    private float scale = 1f;
    private boolean loaded;
    /** Bumped by each new image, so a decode that finishes late is dropped. */
    private int loadToken;

    public LargeImageView(Context context) {
        this(context, null);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Shows the picture stored in the file.
     */
    public void setImage(File file) {
        setImage(new FileBitmapDecoderFactory(file));
    }

    @Override
    public void setImage(BitmapDecoderFactory bitmapDecoderFactory) {
        setImage(bitmapDecoderFactory, null);
    }

    @Override
    public void setImage(final BitmapDecoderFactory bitmapDecoderFactory, Drawable placeHolderDrawable) {
        // Taking a new token first makes any decode still queued or running for an earlier image
        // discard its results.
        final int token = ++loadToken;
        loaded = false;
        imageWidth = 0;
        imageHeight = 0;
        // The placeholder, or nothing when it is null, replaces the previous picture while the new
        // one decodes.
        super.setImageDrawable(placeHolderDrawable);
        // getWidth is 0 before the first layout, so the screen width sets a floor; on a
        // 1080-pixel-wide screen the target is at least 1080.
        final int targetWidth = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
        DECODER.execute(new Runnable() {
            @Override
            public void run() {
                decode(bitmapDecoderFactory, targetWidth, token);
            }
        });
    }

    private void decode(BitmapDecoderFactory factory, int targetWidth, final int token) {
        BitmapRegionDecoder decoder = null;
        try {
            int[] info = factory.getImageInfo();
            final int width = info[0];
            final int height = info[1];
            // A width or height of 0 or less means the bounds could not be read, and that is
            // turned into a failure.
            if (width <= 0 || height <= 0) {
                throw new IOException("not a picture");
            }
            // The size is reported before the long decode, so a listener can prepare for the
            // picture while it is still loading.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (token != loadToken) {
                        return;
                    }
                    imageWidth = width;
                    imageHeight = height;
                    if (onImageLoadListener != null) {
                        onImageLoadListener.onLoadImageSize(width, height);
                    }
                }
            });
            int sample = 1;
            // Finds the smallest power of two that brings the width within twice the target and
            // both sides within MAX_SIDE. For an 8000 by 6000 picture and a 1080 target, 8000 and
            // 4000 exceed 2160 but 2000 does not, and 2000 by 1500 fits 4096, so sample is 4.
            while (width / sample > targetWidth * 2 || width / sample > MAX_SIDE || height / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            final Bitmap bitmap;
            if (factory instanceof FileBitmapDecoderFactory) {
                // The whole picture is shown, so a file is decoded whole.
                bitmap = BitmapFactory.decodeFile(((FileBitmapDecoderFactory) factory).file.getAbsolutePath(), options);
            } else {
                decoder = factory.made();
                // The region is the whole picture, so the region decoder gives the same sampled
                // result as a whole-file decode.
                bitmap = decoder.decodeRegion(new Rect(0, 0, width, height), options);
            }
            // Decoding returns null instead of throwing for data it cannot read, so that case
            // becomes a failure here.
            if (bitmap == null) {
                throw new IOException("the picture could not be decoded");
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An older decode that finishes after a newer image was set stops here, so it
                    // neither replaces the picture nor tells the listener.
                    if (token != loadToken) {
                        return;
                    }
                    LargeImageView.super.setImageBitmap(bitmap);
                    // loaded turns true only once the bitmap is in place, so hasLoad never reports
                    // a picture that is not showing.
                    loaded = true;
                    if (onImageLoadListener != null) {
                        onImageLoadListener.onBlockImageLoadFinished();
                    }
                }
            });
        } catch (final Exception e) {
            // Any exception from reading bounds, creating the decoder or decoding ends up here and
            // is reported once, unless a newer image was set.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (token == loadToken && onImageLoadListener != null) {
                        onImageLoadListener.onLoadFail(e);
                    }
                }
            });
        } finally {
            // Only the region-decoder path creates a decoder; it is released whether decoding
            // succeeded or failed.
            if (decoder != null) {
                decoder.recycle();
            }
        }
    }

    @Override
    public void setImage(int resid) {
        // Bumping the token discards any decode still under way, so it cannot later replace this
        // picture.
        loadToken++;
        super.setImageResource(resid);
        showDirect();
    }

    @Override
    public void setImage(Drawable drawable) {
        loadToken++;
        super.setImageDrawable(drawable);
        showDirect();
    }

    @Override
    public void setImage(Bitmap bitmap) {
        loadToken++;
        super.setImageBitmap(bitmap);
        showDirect();
    }

    /** A picture given whole is loaded at once; its size is the drawable's. */
    private void showDirect() {
        Drawable drawable = getDrawable();
        // A null drawable gives a size of 0 by 0; a drawable with no intrinsic size reports -1, as
        // Android returns it.
        imageWidth = drawable == null ? 0 : drawable.getIntrinsicWidth();
        imageHeight = drawable == null ? 0 : drawable.getIntrinsicHeight();
        loaded = true;
        // Unlike a background load, the listener is called at once on the caller's thread and
        // hears both the size and the finish together.
        if (onImageLoadListener != null) {
            onImageLoadListener.onLoadImageSize(imageWidth, imageHeight);
            onImageLoadListener.onBlockImageLoadFinished();
        }
    }

    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public void setScale(float scale) {
        // Scales the whole view around its pivot instead of the image matrix, so the view's layout
        // size stays the same.
        this.scale = scale;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public float getScale() {
        return scale;
    }

    @Override
    public boolean hasLoad() {
        return loaded;
    }

    @Override
    public void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener onImageLoadListener) {
        this.onImageLoadListener = onImageLoadListener;
    }

    @Override
    public BlockImageLoader.OnImageLoadListener getOnImageLoadListener() {
        return onImageLoadListener;
    }

    /**
     * Decodes a picture file.
     */
    private static final class FileBitmapDecoderFactory implements BitmapDecoderFactory {

        private final File file;

        FileBitmapDecoderFactory(File file) {
            this.file = file;
        }

        @Override
        public BitmapRegionDecoder made() throws IOException {
            return BitmapRegionDecoder.newInstance(file.getAbsolutePath(), false);
        }

        @Override
        public int[] getImageInfo() {
            // Reads only the header bounds, so no pixels are allocated; if the file cannot be read
            // the bounds are not positive, which decode treats as a failure.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            return new int[]{options.outWidth, options.outHeight};
        }
    }
}
