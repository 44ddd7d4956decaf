/*
 * One adviser-name row in a search list, built by SearchPresenter from a record's name. Its item
 * type starts as ITEM_TYPE, and setItemType can replace it.
 */
package com.welreria.search.model.vo;

/**
 * An adviser's name that holds the keyword.
 */
public class SearchConsultantInfoViewData implements ISearchRecordsViewData {

    /**
     * Differs from the other row kinds' values, which run from 30001 to 30005.
     */
    public static final int ITEM_TYPE = 30004;

    private final String name;
    private int itemType = ITEM_TYPE;

    public SearchConsultantInfoViewData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void setItemType(int cellType) {
        itemType = cellType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
