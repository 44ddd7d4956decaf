/*
 * Declares the picker's selection contract: calls for completion, the original toggle and preview,
 * a getter for the chosen media, and a registered callback that reports selection and original
 * changes back.
 */
package com.rm.kit.lib_carchat_media.picker;

import com.rm.kit.lib_carchat_media.picker.entity.Media;

import java.util.List;

public interface MediaPickCompletionListener {


    void pickCompletion();


    void pickOriginal(boolean isOriginal);


    List<Media> getMedias();


    void pickPreview();

    /**
     * 对于图片选中删除修改button，还有confirm button数据源还有处理
     */
    void setMediaPickUpdateButtonCallback(MediaPickUpdateButtonCallback mediaPickUpdateButtonCallback);

    interface MediaPickUpdateButtonCallback {

        void selectMediasCallback(List<Media> media);

        void originalChangeCallback(boolean isChecked);

    }

}
