/*
 * Supplies one photo-result variant: a layout resource ID and code that sets up the given
 * fragment's views.
 */
package com.rm.kit.lib_carchat_media.camera.fragment.photo.strategy;

import com.rm.kit.lib_carchat_media.camera.fragment.photo.CarChatTakePhotoCompletionFragment;

public interface TakePhotoCompletionStrategy {
    void initView(CarChatTakePhotoCompletionFragment fragment);
    //根据不同类型，加载不同的布局
    int getLayout();
}
