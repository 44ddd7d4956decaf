/*
 * A single callback, retryTake, that requests another capture attempt.
 */
package com.rm.kit.lib_carchat_media.camera;

public interface MediaCameraCompletionListener {

    void retryTake();
}
