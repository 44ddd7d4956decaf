package com.welreria.search.model.vo;

/**
 * Items that carry their own view type, set and read back through these two methods.
 */
public interface IMultiItemViewData {
    /** 设置 Item 的类型 */
    void setItemType(int itemType);

    /** 获取 Item 的类型 */
    int getItemType();
}
