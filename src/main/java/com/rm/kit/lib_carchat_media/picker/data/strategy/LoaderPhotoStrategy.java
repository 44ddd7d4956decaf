/*
 * Supplies the columns, filter and row mapping for a photo query: a loader builds its cursor from
 * getProjection and getSelection, then passes that cursor to processData, which turns each row
 * into a Media marked as an image.
 */
package com.rm.kit.lib_carchat_media.picker.data.strategy;

import android.database.Cursor;
import android.provider.MediaStore;

import com.rm.kit.lib_carchat_media.picker.entity.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's photos that have content, one Media each.
 */
public class LoaderPhotoStrategy implements LoaderStrategy {

    @Override
    public String[] getProjection() {
        // Every column that processData reads must be listed here, because getColumnIndexOrThrow
        // throws IllegalArgumentException for a column the cursor lacks.
        return new String[]{
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.SIZE
        };
    }

    @Override
    public String getSelection() {
        // Rows whose size is 0 are left out; the filter has no ? placeholders, so the query passes
        // no selection arguments.
        return MediaStore.MediaColumns.SIZE + " > 0";
    }

    /**
     * Reads every row; the cursor stays open, as it belongs to the loader. Media.time holds the
     * date added in seconds.
     */
    @Override
    public List<Media> processData(Cursor cursor) {
        List<Media> medias = new ArrayList<>(cursor.getCount());
        // Rewinds before reading, so a cursor that was read before is still read from its first
        // row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            medias.add(new Media(
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)),
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)),
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
                    0));
        }
        return medias;
    }
}
