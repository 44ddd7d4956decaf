package com.rm.kit.lib_carchat_media.camera.activity.strategy;

/**
 * 视频于照片进行拍照策略
 */
public interface Camera2Strategy {
    /**
     * 获得时间限制
     */
    int addTimeRestrict();

}
