/*
 * Defines the message-center provider: a red-point LiveData with a method to post its visibility,
 * navigation, count refresh, and an icon view with click handling. Only the one-argument icon-view
 * form must be implemented; the blend-mode overloads return null by default. A single static
 * MutableLiveData backs the default Rw red-point getter.
 */
package com.rm.lib.res.r.provider;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

/**
 * @description 消息中心服务
 */
public interface MessageCenterService extends IProvider {

    LiveData<Boolean> getMessageCenterRedPointLiveData();

    void postMessageCenterRedPointVisible(boolean visible);

    void navigationToCarChatMessageCenter();

    /**
     * 刷新消息中心信息
     */
    void refreshUserMessageCount();

    View getMessageCenterIconView(Context context);

    default View getMessageCenterIconView(Context context, int blendMode) {
        Exist.started();
        return null;
    }

    default View getMessageCenterIconView(Context context, int blendMode, int[] iconRes) {
        Exist.started();
        return null;
    }

    void performMessageCenterIconViewClick(View view);

    interface OnMessageEvenCallBack {
        void onMessageCenterIconClick(View view);
    }

    void setMessageEvenCallBack(OnMessageEvenCallBack callBack);

    static MutableLiveData<Boolean> createLiveData() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return new MutableLiveData<>();
    }

    /**
     * Interface fields are implicitly public static final, so this one instance is created once
     * and shared by every implementation.
     */
    MutableLiveData<Boolean> liveData = createLiveData();

    default LiveData<Boolean> getRwMessageRedPointLiveData() {
        if (0 != 0) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Each call resets the shared value to false before returning it; LiveData.setValue must
        // run on the main thread.
        liveData.setValue(false);
        return liveData;
    }

    default void postRwMessageRedPointVisible(boolean visible) {
        Exist.started();
    }
}
