package com.rm.kit.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * A one-shot image request on Glide, built fluently:
 * {@code GlideManager.get(ctx).setScaleType(..).placeholder(..).error(..).isCircle().load(url).into(view)},
 * or {@code GlideManager.get(ctx).load(url).asBitmap()/asFile().downLoad(consumer)}.
 */
public class GlideManager {

    private static final String TAG = "GlideManager";

    private final Context context;
    private ImageView.ScaleType scaleType;
    private int placeholderId;
    private int errorId;
    private boolean circle;
    private boolean sizedToView;
    private Object model;

    private GlideManager(Context context) {
        this.context = context;
    }

    public static GlideManager get(Context context) {
        return new GlideManager(context);
    }

    /** The scale type set on the view and used for the image's transformation. */
    public GlideManager setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public GlideManager placeholder(int resId) {
        this.placeholderId = resId;
        return this;
    }

    public GlideManager error(int resId) {
        this.errorId = resId;
        return this;
    }

    /** Crops the image to a circle. */
    public GlideManager isCircle() {
        this.circle = true;
        return this;
    }

    /**
     * Waits until the view has been laid out and then decodes the image at the view's size, so a
     * list row does not decode a large picture before it knows its slot.
     */
    public GlideManager preLoadQuality() {
        this.sizedToView = true;
        return this;
    }

    /** The image: a URL or path String, a drawable resource id, a File, a Uri or any Glide model. */
    public GlideManager load(Object model) {
        this.model = model;
        return this;
    }

    public void into(final ImageView view) {
        if (view == null) {
            return;
        }
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        if (sizedToView && (view.getWidth() <= 0 || view.getHeight() <= 0)) {
            final ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver current = view.getViewTreeObserver();
                    if (current.isAlive()) {
                        current.removeOnPreDrawListener(this);
                    }
                    startInto(view);
                    return true;
                }
            });
            return;
        }
        startInto(view);
    }

    private void startInto(ImageView view) {
        Context viewContext = view.getContext();
        if (viewContext instanceof Activity && ((Activity) viewContext).isDestroyed()) {
            return;
        }
        RequestOptions options = baseOptions();
        if (sizedToView && view.getWidth() > 0 && view.getHeight() > 0) {
            options = options.override(view.getWidth(), view.getHeight());
        }
        applyModel(Glide.with(view).asDrawable(), model).apply(options).into(view);
    }

    private RequestOptions baseOptions() {
        RequestOptions options = new RequestOptions();
        if (placeholderId != 0) {
            options = options.placeholder(placeholderId);
        }
        if (errorId != 0) {
            options = options.error(errorId);
        }
        if (circle) {
            options = options.circleCrop();
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            options = options.centerCrop();
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            options = options.centerInside();
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            options = options.fitCenter();
        }
        return options;
    }

    private static <R> RequestBuilder<R> applyModel(RequestBuilder<R> builder, Object model) {
        if (model instanceof Integer) {
            return builder.load((Integer) model);
        } else if (model instanceof String) {
            return builder.load((String) model);
        } else if (model instanceof File) {
            return builder.load((File) model);
        } else if (model instanceof Uri) {
            return builder.load((Uri) model);
        }
        return builder.load(model);
    }

    /** Downloads the image and decodes it to a Bitmap. */
    public Download<Bitmap> asBitmap() {
        RequestManager manager = Glide.with(context.getApplicationContext());
        return new Download<>(applyModel(manager.asBitmap(), model).apply(baseOptions()));
    }

    /** Downloads the image into Glide's disk cache and gives its File. */
    public Download<File> asFile() {
        RequestManager manager = Glide.with(context.getApplicationContext());
        return new Download<>(applyModel(manager.asFile(), model));
    }

    /**
     * A download started with downLoad. The consumer runs on the main thread with the result, or
     * with null when the load fails.
     */
    public static final class Download<R> {

        private final RequestBuilder<R> request;

        Download(RequestBuilder<R> request) {
            this.request = request;
        }

        public void downLoad(final Consumer<R> consumer) {
            request.into(new CustomTarget<R>() {
                @Override
                public void onResourceReady(R resource, Transition<? super R> transition) {
                    deliver(consumer, resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    deliver(consumer, null);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }

        private static <R> void deliver(Consumer<R> consumer, R value) {
            if (consumer == null) {
                return;
            }
            try {
                consumer.accept(value);
            } catch (Exception e) {
                Log.e(TAG, "download consumer failed", e);
            }
        }
    }
}
