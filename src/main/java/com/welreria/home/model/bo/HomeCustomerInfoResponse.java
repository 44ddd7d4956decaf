package com.welreria.home.model.bo;

import com.welreria.home.model.vo.HomeCustomerInfoViewData;

/**
 * The customer's profile, from POST /rfriend/app/customer/info (sex "1" is male), as the About
 * page shows it.
 */
public class HomeCustomerInfoResponse extends HomeCustomerInfoViewData {
}
