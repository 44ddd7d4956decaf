/*
 * Fills the shared section layout with advisers' names. It claims items whose search type is
 * TYPE_CONSULTANT and titles the section "员工名".
 */
package com.welreria.search.mvp.view.delegate;

import com.welreria.search.model.vo.ISearchRecordsViewData;
import com.welreria.search.model.vo.SearchConsultantInfoViewData;
import com.welreria.search.model.vo.SearchInfoListViewData;

/**
 * The section of advisers' names.
 */
public class SearchConsultantInfoDelegate extends SearchInfoSectionDelegate {

    public SearchConsultantInfoDelegate(String focus) {
        super(focus, SearchInfoListViewData.TYPE_CONSULTANT, "员工名");
    }

    @Override
    protected String valueOf(ISearchRecordsViewData record) {
        // The cast expects every record in a consultant section to be a
        // SearchConsultantInfoViewData.
        return ((SearchConsultantInfoViewData) record).getName();
    }
}
