package com.rm.lib.basemodule.mvp;

import com.rm.lib.basemodule.model.http.data.BaseRFriendResponse;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * A presenter whose backend calls end with its view: results reach the view only while it is
 * subscribed.
 */
public abstract class BaseRxPresenter<V extends BaseView> implements BasePresenter<V> {

    protected V view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onSubscribe(V v) {
        view = v;
    }

    @Override
    public void onUnSubscribe() {
        disposables.clear();
        view = null;
    }

    /** Keeps work that ends when the view goes. */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Runs the call: a success goes to onSuccess, a refusal or a network failure to onFailure with
     * its message.
     */
    protected <T> void request(Observable<BaseRFriendResponse<T>> call, Consumer<BaseRFriendResponse<T>> onSuccess,
                               Consumer<String> onFailure) {
        disposables.add(call.subscribe(response -> {
            if (view == null) {
                return;
            }
            if (response.isSuccess()) {
                onSuccess.accept(response);
            } else {
                onFailure.accept(response.getMsg());
            }
        }, error -> {
            if (view != null) {
                onFailure.accept(error.getMessage());
            }
        }));
    }
}
