/*
 * Contract for the customisable area of ChatVideoPreviewFragment. It supplies a layout and its
 * binding, then hooks before a URL loads, when playback starts, when an attempted play fails, and
 * when the video ends.
 */
package com.rm.kit.lib_carchat_media.picker.preview.video.strategy;

import com.rm.kit.lib_carchat_media.picker.preview.video.ChatVideoPreviewFragment;

public interface VideoPreviewStrategy {

    /**
     * 获取自定义预览区域布局id
     */
    int getLayout();

    /**
     * 初始化预览区域
     * fragment-ChatVideoPreviewFragment
     */
    void initView(ChatVideoPreviewFragment fragment);

    /**
     * 对播放地址进行加载前拦截停止等
     */
    void videoInit(String videoUrl);

    /**
     * 设置视频开始播放的属性
     */
    void play(String videoUrl);

    /**
     * 视频在管理策略的控制下如果主动播放失败了，是否暂停
     */
    void optionVideoStream(boolean isPlaying);

    /**
     * 当前视频播放完毕
     */
    void videoCompletion();

}
