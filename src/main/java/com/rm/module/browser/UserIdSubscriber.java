/*
 * Turns the backend's answer, or a stream error, into a JSON reply on the page's handler. On
 * success the reply carries the response data as userId; otherwise it is a failure with a message.
 */
package com.rm.module.browser;

import com.blankj.utilcode.util.GsonUtils;
import com.rm.kit.webview.CompletionHandler;
import com.rm.module.browser.data.bo.BaseBrowserResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Answers a page's getUserId with the encrypted id the backend gives, or a failure.
 */
final class UserIdSubscriber implements Observer<BaseBrowserResponse<String>> {

    private final CompletionHandler<String> handler;

    UserIdSubscriber(CompletionHandler<String> handler) {
        this.handler = handler;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseBrowserResponse<String> response) {
        Map<String, Object> data = new HashMap<>();
        // A null response counts as a failure, the same as a response the backend marks
        // unsuccessful.
        if (response != null && response.isSuccess()) {
            data.put("success", true);
            data.put("message", "请求成功");
            data.put("userId", response.getData());
        } else {
            data.put("success", false);
            // The backend's own message is used when there is one, and the fixed failure text
            // otherwise.
            data.put("message", response != null && response.getMsg() != null ? response.getMsg() : "请求失败");
        }
        handler.complete(GsonUtils.toJson(data));
    }

    @Override
    public void onError(Throwable e) {
        // Network or parse errors get the same failure reply, so the page still receives an
        // answer.
        Map<String, Object> data = new HashMap<>();
        data.put("success", false);
        data.put("message", "请求失败");
        handler.complete(GsonUtils.toJson(data));
    }

    @Override
    public void onComplete() {
    }
}
