/*
 * Configures a media query with a projection and a selection, then turns the rows of the resulting
 * cursor into a list of Media objects.
 */
package com.rm.kit.lib_carchat_media.picker.data.strategy;

import android.database.Cursor;

import com.rm.kit.lib_carchat_media.picker.entity.Media;

import java.util.List;

/**
 * 将加载器配置好，把数据回传出来
 */
public interface LoaderStrategy {

    String[] getProjection();

    String getSelection();

    List<Media> processData(Cursor cursor);
}
