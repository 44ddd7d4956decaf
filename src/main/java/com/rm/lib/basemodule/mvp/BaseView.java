package com.rm.lib.basemodule.mvp;

import com.rm.kit.app.IViewDelegate;

/*-----------------------------介绍：MVP 模式中的 V 层，即 View 层 ---------------------------*/
public interface BaseView extends IViewDelegate {

}
