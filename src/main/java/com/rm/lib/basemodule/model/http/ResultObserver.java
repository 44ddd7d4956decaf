package com.rm.lib.basemodule.model.http;

import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observes a backend call: a success hands on its data, a refusal or a network failure its message.
 */
public abstract class ResultObserver<T> implements Observer<BaseRFriendResponse<T>> {

    protected abstract void onResult(T data);

    protected abstract void onFailure(String message);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseRFriendResponse<T> response) {
        if (response.isSuccess()) {
            onResult(response.getData());
        } else {
            onFailure(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
