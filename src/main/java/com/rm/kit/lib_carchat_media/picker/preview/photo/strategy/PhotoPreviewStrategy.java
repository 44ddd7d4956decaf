/*
 * Contract for a pluggable photo-preview footer. getLayout names the layout, initView binds it to
 * the activity and its root view, and setFileLength and setButtonStyle then refresh it as the
 * image or selection count changes. isImageSizeLimit and showToast gate original-image mode, and
 * onSelectClick toggles a media item in the selected list and reports whether the list changed.
 */
package com.rm.kit.lib_carchat_media.picker.preview.photo.strategy;

import android.content.Context;
import android.view.View;

import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.lib_carchat_media.picker.preview.photo.ChatPhotoPreviewActivity;

import java.util.ArrayList;

public interface PhotoPreviewStrategy {

    /**
     * 获取自定义预览区域布局id
     */
    int getLayout();

    /**
     * 初始化预览区域
     * activity-ChatPhotoPreviewActivity
     * rootView- 自定义布局区域
     */
    void initView(ChatPhotoPreviewActivity activity, View rootView);

    /**
     * 设置当前图片大小
     */
    void setFileLength(long fileLength);

    /**
     * 设置按钮状态
     */
    void setButtonStyle(int selectCount);

    /**
     * 超出限制大小弹出提示
     */
    void showToast(Context context);

    /**
     * 判断图片大小是否支持原图
     */
    boolean isImageSizeLimit(long fileLength);

    /**
     * 选中或取消选中，选择有变化时返回true
     */
    boolean onSelectClick(Media media, ArrayList<Media> selectedMedias);

}
