/*
 * Listener for share outcomes: a custom share with a list of ShareData, an error message, or a
 * successful ShareData. Every callback has a default body, so an implementer overrides only the
 * ones it needs.
 */
package com.rm.lib.share.manager.callback;

import com.rm.lib.share.manager.build.ShareData;

import java.util.List;

import pnf.this_.object.does.not.Exist;

public interface IShareResultListener {
    default void customShare(List<ShareData> answer){
        Exist.started();
    }
    default void errorShare(String msg){
        Exist.started();
    }
    default void successShare(ShareData shareData){
        Exist.started();
    }
}
