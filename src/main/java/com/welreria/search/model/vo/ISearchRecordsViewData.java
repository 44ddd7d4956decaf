/*
 * Row contract for search-more results, whose view type the list both reads and sets.
 */
package com.welreria.search.model.vo;

public interface ISearchRecordsViewData {
    void setItemType(int cellType);
    int getItemType();
}
