/*
 * ARouter provider for one-to-one owner chat. It binds from a Uri, unbinds, and shows an unbind
 * dialog using texts and a phone number supplied by the caller.
 */
package com.rm.lib.res.r.provider;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CarChatService extends IProvider {
    /**
     * 与车主进行1v1关联
     */
    void handle1V1Extance(Uri uri, Activity activty);

    /**
     * 与车主进行1v1解绑
     */
    void handle1V1UnBind(Activity activity);

    /**
     * Every string is passed in ready to display, and this interface sets no fallback for a null
     * value.
     */
    void showUnBindReasonDialog(String title, String rationale, String btnCanleText, String positiveText, String phoneNumber, String customertext, Activity activity);


}
