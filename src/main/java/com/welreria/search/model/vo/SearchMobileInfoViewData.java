/*
 * One mobile-number row in a search list, built by SearchPresenter from a record's mobile. Its
 * item type starts as ITEM_TYPE, and setItemType can replace it.
 */
package com.welreria.search.model.vo;

/**
 * A customer's mobile number that holds the keyword.
 */
public class SearchMobileInfoViewData implements ISearchRecordsViewData {

    /**
     * Differs from the other row kinds' values, which run from 30001 to 30005.
     */
    public static final int ITEM_TYPE = 30001;

    private final String mobile;
    private int itemType = ITEM_TYPE;

    public SearchMobileInfoViewData(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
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
