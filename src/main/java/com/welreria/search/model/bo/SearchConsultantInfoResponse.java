package com.welreria.search.model.bo;

import com.welreria.search.model.vo.SearchConsultantDetailsInfoViewData;

/**
 * The sales adviser's card, from POST /rfriend/app/user/saicUser, as the card shows it.
 */
public class SearchConsultantInfoResponse extends SearchConsultantDetailsInfoViewData {
}
