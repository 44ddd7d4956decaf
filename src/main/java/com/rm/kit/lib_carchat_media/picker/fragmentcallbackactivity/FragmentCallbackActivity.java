package com.rm.kit.lib_carchat_media.picker.fragmentcallbackactivity;

/**
 * 这是Fragment和Activity通信的接口，Fragment向浏览界面通信。
 */

public interface FragmentCallbackActivity {

    /**
     * Fragment所在的浏览界面会重写这个事件，否则无返回结果
     */
    void  onCallBack();
}
