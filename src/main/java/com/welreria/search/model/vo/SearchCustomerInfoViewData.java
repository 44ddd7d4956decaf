/*
 * One customer-name row in a search list, built by SearchPresenter from a record's name. Its item
 * type starts as ITEM_TYPE, and setItemType can replace it.
 */
package com.welreria.search.model.vo;

/**
 * A customer's name that holds the keyword.
 */
public class SearchCustomerInfoViewData implements ISearchRecordsViewData {

    /**
     * Differs from the other row kinds' values, which run from 30001 to 30005.
     */
    public static final int ITEM_TYPE = 30003;

    private final String name;
    private int itemType = ITEM_TYPE;

    public SearchCustomerInfoViewData(String name) {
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
