package com.rm.kit.lib_carchat_media.picker.compress.bridge.strategy;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.rm.kit.lib_carchat_media.picker.compress.ImageCompressCallback;
import com.rm.kit.lib_carchat_media.picker.compress.bridge.engin.Engine;
import com.rm.kit.lib_carchat_media.picker.compress.bridge.engin.LowCompressEngine;
import com.rm.kit.lib_carchat_media.picker.compress.bridge.engin.LuBanCompressEngine;
import com.rm.kit.lib_carchat_media.picker.entity.Media;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Compresses the picked pictures off the main thread: the original ones only when they are 20 MB
 * or more (LowCompressEngine), the others always (LuBanCompressEngine). The callback gets the
 * list with each path replaced by the compressed file's, on the main thread, unless the lifecycle
 * owner is destroyed by then.
 */
public class MGImageCompressStrategy implements ImageCompressStrategy {

    /** LowCompressEngine's first decode factor. */
    private static final int LOW_COMPRESS_SAMPLE_SIZE = 2;

    private LifecycleOwner lifecycleOwner;
    private final ArrayList<Media> data = new ArrayList<>();

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public void setData(ArrayList<Media> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    @Override
    public void compress(Application app, boolean isOrigin, ImageCompressCallback callback) {
        callback.preCompress();
        final ArrayList<Media> source = new ArrayList<>(data);
        Observable.fromCallable(() -> compressAll(app, isOrigin, source))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // if compressing fails as a whole, every picture keeps its own file
                .subscribe(result -> deliver(callback, result), error -> deliver(callback, source));
    }

    private void deliver(ImageCompressCallback callback, ArrayList<Media> result) {
        if (lifecycleOwner == null
                || lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            callback.complete(result);
        }
    }

    /**
     * A picture that can't be compressed keeps its own file.
     */
    private static ArrayList<Media> compressAll(Application app, boolean isOrigin, ArrayList<Media> source) {
        ArrayList<Media> result = new ArrayList<>();
        for (Media media : source) {
            // LowCompressEngine raises its factor as it goes, so each picture gets its own.
            Engine engine = isOrigin ? new LowCompressEngine(LOW_COMPRESS_SAMPLE_SIZE) : new LuBanCompressEngine();
            String path;
            try {
                path = engine.compress(app, media.path);
            } catch (Exception e) {
                path = media.path;
            }
            if (path == null || path.equals(media.path)) {
                result.add(media);
                continue;
            }
            File file = new File(path);
            result.add(new Media(path, file.getName(), media.time, media.mediaType, file.length(), media.id, media.duration));
        }
        return result;
    }
}
