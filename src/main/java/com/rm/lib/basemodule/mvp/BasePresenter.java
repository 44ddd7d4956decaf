package com.rm.lib.basemodule.mvp;

/*-----------------------------介绍：MVP 模式中的 P 层，即 Presenter 层 ---------------------------*/
public interface BasePresenter<V extends BaseView> {

    /*
        将 V 绑定到 P
     */
    void onSubscribe(V v);

    /*
        解除 V 与 P 的绑定
     */
    void onUnSubscribe();

}
