/*
 * Callback that receives either the list of ShareData entries available for sharing or an error
 * message.
 */
package com.rm.lib.share.manager.callback;

import com.rm.lib.share.manager.build.ShareData;

import java.util.List;

public interface ICanShareListener {
    void canShare(List<ShareData> shareDatas);
    void errorShare(String msg);
}
