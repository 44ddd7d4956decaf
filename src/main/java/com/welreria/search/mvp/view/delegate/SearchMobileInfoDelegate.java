/*
 * Fills the shared section layout with mobile numbers. It claims items whose search type is
 * TYPE_MOBILE and titles the section "手机号".
 */
package com.welreria.search.mvp.view.delegate;

import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchInfoListViewData;
import com.welreria.search.model.vo.SearchMobileInfoViewData;

/**
 * The section of customers' mobile numbers.
 */
public class SearchMobileInfoDelegate extends SearchInfoSectionDelegate {

    public SearchMobileInfoDelegate(String focus) {
        super(focus, SearchInfoListViewData.TYPE_MOBILE, "手机号");
    }

    @Override
    protected String valueOf(ISearchRecordsViewData record) {
        // The cast expects every record in a mobile section to be a SearchMobileInfoViewData.
        return ((SearchMobileInfoViewData) record).getMobile();
    }
}
