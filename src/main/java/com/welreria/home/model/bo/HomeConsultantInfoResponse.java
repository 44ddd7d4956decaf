package com.welreria.home.model.bo;

import com.welreria.home.model.vo.HomeConsultantInfoViewData;

/**
 * The sales adviser's card, from POST /rfriend/app/user/saicUser, as the card shows it.
 */
public class HomeConsultantInfoResponse extends HomeConsultantInfoViewData {
}
