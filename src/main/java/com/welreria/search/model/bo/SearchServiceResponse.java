package com.welreria.search.model.bo;

import com.welreria.search.model.vo.SearchServiceListViewData;

/**
 * A service order from GET /rfriend/order, as the list shows it.
 */
public class SearchServiceResponse extends SearchServiceListViewData {
}
