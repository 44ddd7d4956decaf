/*
 * Callback told when an image view is about to load its image.
 */
package com.rm.kit.lib_carchat_media.picker.callback;

import android.widget.ImageView;

public interface ImageCanLoadCallback {


    /**
     * 加载的时候
     *
     * @param imageView 是否加载此图片
     */
    void canLoad(ImageView imageView);

}
