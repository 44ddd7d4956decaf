package com.rm.kit.lib_carchat_media.picker.data;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.rm.kit.lib_carchat_media.picker.data.strategy.LoaderStrategy;
import com.rm.kit.lib_carchat_media.picker.entity.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the device's photos, newest first, off the main thread, with the columns and selection of
 * the strategy.
 */
public class LoaderMedia implements LoaderManager.LoaderCallbacks<Cursor> {

    public interface LoaderCallbacks {
        void onFinishLoad(List<Media> medias);
    }

    private final LoaderStrategy strategy;
    private final Context context;
    private final LoaderCallbacks callbacks;
    private boolean delivered;

    public LoaderMedia(LoaderStrategy strategy, Context context, LoaderCallbacks callbacks) {
        this.strategy = strategy;
        this.context = context;
        this.callbacks = callbacks;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                strategy.getProjection(), strategy.getSelection(), null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
    }

    /**
     * Delivers the first load only: the loader loads again whenever the media store changes, and
     * the receiver adds what it gets to its list.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        if (delivered) {
            return;
        }
        delivered = true;
        callbacks.onFinishLoad(data == null ? new ArrayList<Media>() : strategy.processData(data));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
