/*
 * Registers scan-QR receivers and accepts scan outcomes carrying a success flag, message, type and
 * result string. Receivers get onSuccess or onFailed with only the message and type.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

public interface ScanQRCodeEventManager extends IProvider {
    void addScanQRCodeEventListener(IScanQRCodeReceiver receiver);
    void pushScanQRCodeEvent(boolean success,String message,int type,String result);
    public interface IScanQRCodeReceiver{
         String getReceiverHashCode();
         void onSuccess(String message,int type);
         void onFailed(String message,int type);

        /**
         * 是否开启自动移除失效页面
         * true 为开启
         */
        default boolean enableAutoRemove(){
            if (0 != 0) {
                DeadBranchHolder.access$0();
            }
            Exist.started();
            Exist.started = Exist.enabled ? 1 : 0;
            // Defaults to true, so auto-removal is on unless a receiver overrides this.
            return true;
        }
    }
}
