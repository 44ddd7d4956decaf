/*
 * Loads pictures into image views. Local files go straight to Glide, or to
 * LargeImageView.setImage(File). A remote picture for a LargeImageView, and every progress load,
 * is first fetched into Glide's disk cache with downloadOnly, recorded in
 * GlideCheckImageHasDownloadUtils, then shown from the cached file. For http(s) URLs with
 * progress, a ProgressUrl model is used; a loader registered on the Glide instance fetches it with
 * ProgressFetcher, whose ProgressInputStream posts progress to the listener on the main thread as
 * Glide reads.
 */
package com.rm.kit.lib_carchat_media.picker.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rm.kit.lib_carchat_media.picker.largeimg.LargeImageView;
import com.rm.kit.lib_carchat_media.picker.largeimg.LoadImageListener;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image loading for the media screens, on Glide. A LargeImageView gets the downloaded file and
 * decodes it itself; any other ImageView is filled by Glide. The fromKey arguments name the
 * calling screen; no screen needs a different look, so they do not change the load.
 */
public class GlideUtils {

    private static final int TIMEOUT_MS = 15000;

    /** The Glide instance the progress loader is registered on. */
    private static WeakReference<Glide> registeredOn = new WeakReference<>(null);

    private GlideUtils() {
    }

    /**
     * Shows a local picture file.
     */
    public static void loadImage(Context context, File file, ImageView image, int fromKey) {
        if (!canLoad(context)) {
            return;
        }
        // A LargeImageView decodes the file itself, sized to its width, instead of going through
        // Glide.
        if (image instanceof LargeImageView) {
            ((LargeImageView) image).setImage(file);
        } else if (isGif(file.getName())) {
            // Decided by file name: a name containing .gif is played as an animation.
            Glide.with(context).asGif().load(file).into(image);
        } else {
            Glide.with(context).load(file).into(image);
        }
    }

    /**
     * Shows the picture at the URL as it is (the original).
     */
    public static void showImageBySource(Context context, String url, ImageView image, int fromKey) {
        if (!canLoad(context)) {
            return;
        }
        if (image instanceof LargeImageView) {
            // The picture is downloaded to a file and handed to the LargeImageView; no listener is
            // told.
            download(context, url, url, image, null);
        } else {
            Glide.with(context).load(url).into(image);
        }
    }

    /**
     * Shows the animated GIF at the URL.
     */
    public static void showImageBySourceGif(Context context, String url, ImageView image, int fromKey) {
        if (!canLoad(context)) {
            return;
        }
        // Always asks for a GIF, so the load fails if the data at the URL is not one.
        Glide.with(context).asGif().load(url).into(image);
    }

    /**
     * Downloads the picture at the URL, telling the listener the progress, then shows it.
     */
    public static void showImageWithProgress(Context context, String url, ImageView image,
                                             LoadImageListener listener, int fromKey) {
        showWithProgress(context, url, image, listener);
    }

    /**
     * Downloads the original picture at the URL, telling the listener the progress, then shows it.
     */
    public static void showImageBySourceWithProgress(Context context, String url, ImageView image, int fromKey,
                                                     LoadImageListener listener) {
        showWithProgress(context, url, image, listener);
    }

    private static void showWithProgress(Context context, String url, ImageView image, LoadImageListener listener) {
        if (!canLoad(context)) {
            return;
        }
        // A URL that names an existing local file is shown straight from disk, and the listener
        // gets the file at once, with no progress calls and a null transition.
        if (url != null && new File(url).isFile()) {
            File file = new File(url);
            loadImage(context, file, image, 0);
            listener.onResourceReady(file, null);
            return;
        }
        Object model = url;
        // Only http and https URLs get progress; anything else stays a plain string model, is
        // fetched by Glide's own loaders and makes no progress calls.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            // Registration must come before the ProgressUrl request is made, or Glide would have
            // no loader for that model class.
            registerProgressLoader(context);
            model = new ProgressUrl(url, listener);
        }
        download(context, model, url, image, listener);
    }

    /**
     * Fetches the model into Glide's disk cache, shows the file in the view, then tells the
     * listener.
     */
    private static void download(final Context context, Object model, final String url, final ImageView image,
                                 final LoadImageListener listener) {
        // The target holds no view, so Glide does not link this request to the image view; the
        // request follows the lifecycle of the context passed to Glide.with.
        Glide.with(context).downloadOnly().load(model).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // Recorded before display, so hasCacheImage answers true for this URL from now on,
                // as long as the cached file exists.
                GlideCheckImageHasDownloadUtils.markDownloaded(url, resource);
                if (image instanceof LargeImageView) {
                    ((LargeImageView) image).setImage(resource);
                } else if (canLoad(context)) {
                    // The GIF check uses the URL, because the cached file's name need not keep the
                    // .gif extension.
                    if (url != null && isGif(url)) {
                        Glide.with(context).asGif().load(resource).into(image);
                    } else {
                        // Loads the cached file rather than the URL, so the picture is not fetched
                        // again.
                        Glide.with(context).load(resource).into(image);
                    }
                }
                // The listener hears about the file after the view's load has started, whatever
                // kind of view it is.
                if (listener != null) {
                    listener.onResourceReady(resource, transition);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailed(errorDrawable);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private static boolean isGif(String name) {
        // Matches .gif anywhere and in any case; for example photo.GIF?x=1 counts as a GIF.
        return name.toLowerCase().contains(".gif");
    }

    /** Glide refuses loads for a finished activity. */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * synchronized so that two threads cannot both register. The weak reference holds the Glide
     * instance last registered on, so a rebuilt Glide instance gets the loader again while an old
     * one can still be collected.
     */
    private static synchronized void registerProgressLoader(Context context) {
        Glide glide = Glide.get(context);
        if (registeredOn.get() == glide) {
            return;
        }
        ModelLoaderFactory<ProgressUrl, InputStream> factory = new ModelLoaderFactory<ProgressUrl, InputStream>() {
            @Override
            public ModelLoader<ProgressUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
                return new ProgressUrlLoader();
            }

            @Override
            public void teardown() {
            }
        };
        // prepend puts this factory ahead of any other loader for the ProgressUrl to InputStream
        // pair.
        glide.getRegistry().prepend(ProgressUrl.class, InputStream.class, factory);
        registeredOn = new WeakReference<>(glide);
    }

    /**
     * An http(s) URL whose download reports its progress to a listener. Each load is its own
     * model; the disk cache is keyed by the URL alone, so it is shared with plain loads.
     */
    private static final class ProgressUrl {
        final String url;
        final LoadImageListener listener;

        ProgressUrl(String url, LoadImageListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public String toString() {
            return url;
        }
    }

    private static final class ProgressUrlLoader implements ModelLoader<ProgressUrl, InputStream> {
        @Override
        public LoadData<InputStream> buildLoadData(ProgressUrl model, int width, int height, Options options) {
            // The listener is not part of the key, so two loads of one URL with different
            // listeners find the same cached file.
            return new LoadData<>(new GlideUrl(model.url), new ProgressFetcher(model));
        }

        @Override
        public boolean handles(ProgressUrl model) {
            // Every ProgressUrl is handled by this loader.
            return true;
        }
    }

    /**
     * Fetches the URL with HttpURLConnection and counts the bytes as Glide reads them.
     */
    private static final class ProgressFetcher implements DataFetcher<InputStream> {
        private final ProgressUrl model;
        private HttpURLConnection connection;
        private InputStream stream;

        ProgressFetcher(ProgressUrl model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            try {
                connection = (HttpURLConnection) new URL(model.url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                // Bypasses any installed HTTP response cache, so the count covers the whole
                // download; Glide's disk cache still keeps the result.
                connection.setUseCaches(false);
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    // A non-2xx status becomes Glide's HttpException carrying the status code, and
                    // no stream is opened.
                    callback.onLoadFailed(new HttpException(connection.getResponseMessage(), code));
                    return;
                }
                // getContentLength returns -1 when the server sends no length, and
                // ProgressInputStream turns that into 0.
                stream = new ProgressInputStream(connection.getInputStream(), connection.getContentLength(),
                        model.listener);
                callback.onDataReady(stream);
            } catch (IOException e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // Releases the stream and the connection, each only if it was created, so cleanup
            // after a failed load is harmless.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // Nothing more to release.
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        @Override
        public void cancel() {
            // The read is short-lived; cleanup closes the connection.
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }

    /**
     * Tells the listener, on the main thread, each time another whole percent has arrived.
     */
    private static final class ProgressInputStream extends FilterInputStream {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final long total;
        private final LoadImageListener listener;
        private long read;
        private long lastPercent = -1;

        ProgressInputStream(InputStream in, long total, LoadImageListener listener) {
            super(in);
            // A missing or negative length is stored as 0, which switches counted to kilobyte
            // steps.
            this.total = total > 0 ? total : 0;
            this.listener = listener;
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            // A single-byte read counts as 1, and end of stream passes -1 so that the final report
            // can fire.
            counted(b < 0 ? -1 : 1);
            return b;
        }

        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            int n = super.read(buffer, offset, count);
            counted(n);
            return n;
        }

        private void counted(int n) {
            // The -1 from end of stream adds nothing to the count.
            if (n > 0) {
                read += n;
            }
            // With a known total the step is the whole percent, so 150000 of 300000 bytes gives
            // 50. With no total the step is each whole kilobyte read, and end of stream gives 100.
            // The listener always receives the bytes read and the total, not the percent.
            long percent = total == 0 ? (n < 0 ? 100 : read / 1024) : read * 100 / total;
            // Reads within the same step post nothing, which limits main-thread posts to about one
            // per percent or per kilobyte.
            if (percent == lastPercent) {
                return;
            }
            lastPercent = percent;
            // Copies are taken now because read keeps growing on the loading thread before the
            // post runs.
            final long progress = read;
            final long size = total;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(progress, size);
                }
            });
        }
    }
}
