/*
 * ARouter provider contract exposing only the boolean isVoipCalling query.
 */
package com.rm.kit.lib_carchat_media.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CarChatVoipStateService extends IProvider {

    boolean isVoipCalling();
}
