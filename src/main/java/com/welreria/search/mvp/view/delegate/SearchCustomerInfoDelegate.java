/*
 * Fills the shared section layout with customers' names. It claims items whose search type is
 * TYPE_CUSTOMER and titles the section "客户名".
 */
package com.welreria.search.mvp.view.delegate;

import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchCustomerInfoViewData;
import com.welreria.search.model.vo.SearchInfoListViewData;

/**
 * The section of customers' names.
 */
public class SearchCustomerInfoDelegate extends SearchInfoSectionDelegate {

    public SearchCustomerInfoDelegate(String focus) {
        super(focus, SearchInfoListViewData.TYPE_CUSTOMER, "客户名");
    }

    @Override
    protected String valueOf(ISearchRecordsViewData record) {
        // The cast expects every record in a customer section to be a SearchCustomerInfoViewData.
        return ((SearchCustomerInfoViewData) record).getName();
    }
}
