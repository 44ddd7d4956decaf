package com.welreria.search.model.bo;

import com.welreria.search.model.vo.SearchAgreementListViewData;

/**
 * An agreement from GET /rfriend/order/contract, as the list shows it.
 */
public class SearchAgreementResponse extends SearchAgreementListViewData {
}
