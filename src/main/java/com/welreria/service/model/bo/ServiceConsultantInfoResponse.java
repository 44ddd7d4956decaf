package com.welreria.service.model.bo;

import com.welreria.service.model.vo.ServiceUserInfoViewData;

/**
 * A consultant's card, from POST /rfriend/app/user/saicUser.
 */
public class ServiceConsultantInfoResponse extends ServiceUserInfoViewData {
}
