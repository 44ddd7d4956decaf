/*
 * Preview footer for picking photos: it uses the rw footer layout, flags an original whose file
 * length exceeds LibMediaConstants.PHOTO_MAX_SIZE, and explains the refusal with a short toast.
 */
package com.rm.kit.lib_carchat_media.picker.preview.photo.strategy;

import android.content.Context;

import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.constant.LibMediaConstants;
import com.rm.kit.widget.MGToast;

/**
 * The picker's footer: an original photo may be at most 10 MB.
 */
public class MGPhotoPreviewStrategy extends BaseRWPhotoPreviewStrategy {

    public MGPhotoPreviewStrategy() {
        super(R.layout.lib_carchat_media_layout_preview_rw_footer);
    }

    @Override
    public void showToast(Context context) {
        MGToast.showShortToast(context, context.getString(R.string.lib_carchat_media_picker_original_too_large));
    }

    @Override
    public boolean isImageSizeLimit(long fileLength) {
        // A length equal to the limit still passes; only a larger one is flagged.
        return fileLength > LibMediaConstants.PHOTO_MAX_SIZE;
    }
}
