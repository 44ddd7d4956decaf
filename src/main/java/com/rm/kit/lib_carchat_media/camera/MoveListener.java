/*
 * Callbacks for movement in four directions: top, bottom, left and right.
 */
package com.rm.kit.lib_carchat_media.camera;

public interface MoveListener {
    void moveToTop();

    void moveToBottom();

    void moveToLeft();

    void moveToRight();
}
