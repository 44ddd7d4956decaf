/*
 * ARouter provider contract with a boolean isVoipCalling query and methods sending photo or video
 * messages by two paths.
 */
package com.rm.kit.lib_carchat_media.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CarChatPickUtilsService extends IProvider {

    boolean isVoipCalling();

    void sendMsgWithPhoto(String path, String path2);

    void sendMsgWithVideo(String path, String path2, int time);
}
