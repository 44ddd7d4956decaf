/*
 * Gives list rows an int type that can be read and changed, so rows of several kinds can share one
 * list.
 */
package com.welreria.service.model.vo;

public interface IMultiItemViewData {

    int getItemType();

    void setItemType(int itemType);

}
