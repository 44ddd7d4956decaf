/*
 * Lets each caller plug its own rules into the picker grid: video checks, the selection cap and
 * its dialog text, the look of the select badge, and an image size limit.
 */
package com.rm.kit.lib_carchat_media.picker.adapter.strategy;

import android.content.Context;

import com.rm.kit.lib_carchat_media.picker.entity.Media;

public interface MediaPickGridAdapterStrategy {


    /**
     * 检查选中视频是否不合理合规
     */
    boolean checkVideo(Context context, Media media);


    /**
     * 当前选中item是否超出最大值
     *
     * @param currentIndex 当前视图下标
     */
    boolean getSelectMax(int currentIndex);


    /**
     * 选中Icon资源
     */
    int getSelectIcon();


    int getSelectTextColor();


    /**
     * 弹窗Tip
     */
    String getDialogTip();


    boolean isImageSizeLimit(long size);

    /**
     * 最大数
     */
    int getMax();
}
