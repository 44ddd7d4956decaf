package com.rm.kit.lib_carchat_media.picker.preview.photo.strategy;

import com.rm.kit.lib_carchat_media.picker.entity.Media;

import java.util.ArrayList;

/**
 * A preview footer with its layout and a selection of at most max photos.
 */
public abstract class BasePhotoPreviewStrategy implements PhotoPreviewStrategy {

    private final int layoutId;
    public int max;

    public BasePhotoPreviewStrategy(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getLayout() {
        return layoutId;
    }

    /**
     * A selected photo is deselected; another one is added unless max are selected already. The
     * button then shows the new count.
     */
    @Override
    public boolean onSelectClick(Media media, ArrayList<Media> selectedMedias) {
        if (!selectedMedias.remove(media)) {
            if (selectedMedias.size() >= max) {
                return false;
            }
            selectedMedias.add(media);
        }
        setButtonStyle(selectedMedias.size());
        return true;
    }
}
