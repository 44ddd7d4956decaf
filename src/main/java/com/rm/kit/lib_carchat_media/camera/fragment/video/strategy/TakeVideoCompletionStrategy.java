/*
 * Like the photo variant, supplies a layout and view setup for the video-result fragment, plus a
 * hook that runs when that fragment detaches.
 */
package com.rm.kit.lib_carchat_media.camera.fragment.video.strategy;

import com.rm.kit.lib_carchat_media.camera.fragment.video.CarChatTakeVideoCompletionFragment;

public interface TakeVideoCompletionStrategy {
    void initView(CarChatTakeVideoCompletionFragment fragment);
    //根据不同类型，加载不同的布局
    int getLayout();


    void onDetach();
}
