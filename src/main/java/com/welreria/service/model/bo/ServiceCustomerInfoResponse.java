package com.welreria.service.model.bo;

import com.welreria.service.model.vo.ServiceUserInfoViewData;

/**
 * A customer's profile, from POST /rfriend/app/customer/info.
 */
public class ServiceCustomerInfoResponse extends ServiceUserInfoViewData {
}
