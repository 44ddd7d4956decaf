package com.rm.kit.lib_carchat_media.picker.factory;

import com.rm.kit.lib_carchat_media.picker.preview.photo.strategy.BasePhotoPreviewStrategy;
import com.rm.kit.lib_carchat_media.picker.preview.photo.strategy.MGPhotoPreviewStrategy;
import com.rm.kit.lib_carchat_media.picker.preview.photo.strategy.PhotoPreviewStrategy;

public class PickStrategyFactory {

    private PickStrategyFactory() {
    }

    /**
     * The preview footer picking at most max photos. Every source uses the same footer; the viewer
     * sources hide it.
     */
    public static PhotoPreviewStrategy createPhotoPreviewStrategy(int from, int max) {
        BasePhotoPreviewStrategy strategy = new MGPhotoPreviewStrategy();
        strategy.max = max;
        return strategy;
    }
}
