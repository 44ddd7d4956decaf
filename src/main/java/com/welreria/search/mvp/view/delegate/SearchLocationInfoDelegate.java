/*
 * Fills the shared section layout with feed locations. It claims items whose search type is
 * TYPE_LOCATION and titles the section "场景".
 */
package com.welreria.search.mvp.view.delegate;

import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchInfoListViewData;
import com.welreria.search.model.vo.SearchLocationInfoViewData;

/**
 * The section of feed locations.
 */
public class SearchLocationInfoDelegate extends SearchInfoSectionDelegate {

    public SearchLocationInfoDelegate(String focus) {
        super(focus, SearchInfoListViewData.TYPE_LOCATION, "场景");
    }

    @Override
    protected String valueOf(ISearchRecordsViewData record) {
        // The cast expects every record in a location section to be a SearchLocationInfoViewData.
        return ((SearchLocationInfoViewData) record).getLocation();
    }
}
