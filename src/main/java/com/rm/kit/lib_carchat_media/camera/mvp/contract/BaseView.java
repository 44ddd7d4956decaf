/*
 * Error and loading hooks default to no-ops, so views override only what they need.
 */
package com.rm.kit.lib_carchat_media.camera.mvp.contract;

public interface BaseView {

    default void onError() {

    }

    default void showLoading() {

    }

    default void hideLoading() {

    }
}
