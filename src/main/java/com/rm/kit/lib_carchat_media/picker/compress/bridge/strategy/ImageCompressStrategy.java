/*
 * Defines a pluggable image compressor: the media list and a lifecycle owner come in through
 * setters, and compress takes the application, an origin flag and a callback for the outcome.
 */
package com.rm.kit.lib_carchat_media.picker.compress.bridge.strategy;

import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;

import com.rm.kit.lib_carchat_media.picker.compress.ImageCompressCallback;
import com.rm.kit.lib_carchat_media.picker.entity.Media;

import java.util.ArrayList;

public interface ImageCompressStrategy {

    void setLifecycleOwner(LifecycleOwner lifecycleOwner);

    void setData(ArrayList<Media> data);

    void compress(Application app, boolean isOrigin, ImageCompressCallback callback);
}
