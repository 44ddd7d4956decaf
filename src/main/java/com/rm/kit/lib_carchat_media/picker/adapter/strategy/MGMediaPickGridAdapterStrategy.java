package com.rm.kit.lib_carchat_media.picker.adapter.strategy;

import android.content.Context;
import android.graphics.Color;

import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.constant.LibMediaConstants;
import com.rm.kit.lib_carchat_media.picker.entity.Media;

/**
 * The chat's pick: at most max photos, a blue numbered badge, and originals of at most 10 MB.
 */
public class MGMediaPickGridAdapterStrategy implements MediaPickGridAdapterStrategy {

    private final int max;

    public MGMediaPickGridAdapterStrategy(int max) {
        this.max = max;
    }

    /**
     * The grid shows photos only, so no pick is a wrong video.
     */
    @Override
    public boolean checkVideo(Context context, Media media) {
        return false;
    }

    @Override
    public boolean getSelectMax(int currentIndex) {
        return currentIndex >= max;
    }

    @Override
    public int getSelectIcon() {
        return R.drawable.lib_carchat_media_shape_r_item_index_selected;
    }

    @Override
    public int getSelectTextColor() {
        return Color.WHITE;
    }

    @Override
    public String getDialogTip() {
        return String.format("最多只能选择%d张图片", max);
    }

    @Override
    public boolean isImageSizeLimit(long size) {
        return size > LibMediaConstants.PHOTO_MAX_SIZE;
    }

    @Override
    public int getMax() {
        return max;
    }
}
