/*
 * One camera capture state: focus at a touch point, pause, retry, switch mode or lens, capture,
 * and receive the device rotation in degrees.
 */
package com.rm.kit.lib_carchat_media.camera.state;

import android.graphics.Point;
import android.view.MotionEvent;

public interface TakeState {
    void doFocus(Point point, MotionEvent event);

    void onPause();

    void retryCamera();

    void switchMode();

    void take();

    void switchFaceCamera();

    void setDegrees(float degrees);
}
