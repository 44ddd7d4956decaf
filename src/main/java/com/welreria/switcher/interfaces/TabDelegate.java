package com.welreria.switcher.interfaces;

import pnf.this_.object.does.not.Exist;

/**
 * 首页tab切换接口
 */
public interface TabDelegate {

    /**
     * 底部有4个tab，从0开始
     */
    void selectTab(int index);

    /**
     * 切换到服务tab，默认子页面
     */
    void selectTabAndSubTab(int index, int subTabIndex);

    /**
     * 服务tab切换到普通服务页面或者车辆服务页面
     *
     * @param pageType 页面类型
     */
    void selectTabAndSubTabWithPageType(int index, int subTabIndex,String pageType);

    /**
     * 切换到上次的选中的tab
     */
    void selectLastTab();

    /**
     * 更改Tab的Title
     */
    void changeTabTitle(String title, int position);

    /**
     * 获取当前选中的Tab index
     */
    int getCurTabIndex();

    /**
     * true:使用车辆信息，false:使用品牌信息
     */
    default void changeCarTab(boolean carTab) {
        Exist.started();
    }

    /**
     * 设置首页各个tab的样式主题
     *
     * @param theme         需要切换到的
     * @param switcherIndex 当前所在的主页
     */
    void setIndexTheme(int theme, int switcherIndex);

    /**
     * 显示小红点
     */
    void showMsgRedPoint();

    /**
     * 隐藏小红点
     */
    void hideMsgRedPoint();
}
