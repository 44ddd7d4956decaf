package com.welreria.service.model.bo;

import com.welreria.service.model.vo.ServiceListViewData;

/**
 * A service order from GET /rfriend/order and the Service tab's sections, as the lists show it.
 */
public class ServiceServiceListResponse extends ServiceListViewData {
}
