/*
 * One location row in a search list, built by SearchPresenter from a record's location. Its item
 * type starts as ITEM_TYPE, and setItemType can replace it.
 */
package com.welreria.search.model.vo;

/**
 * A feed location that holds the keyword.
 */
public class SearchLocationInfoViewData implements ISearchRecordsViewData {

    /**
     * Differs from the other row kinds' values, which run from 30001 to 30005.
     */
    public static final int ITEM_TYPE = 30002;

    private final String location;
    private int itemType = ITEM_TYPE;

    public SearchLocationInfoViewData(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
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
