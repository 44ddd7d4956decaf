package com.welreria.service.model.bo;

import com.welreria.service.model.vo.AgreementListViewData;

/**
 * An agreement from GET /rfriend/order/contract and the Service tab's sections, as the lists show
 * it.
 */
public class ServiceAgreementListResponse extends AgreementListViewData {
}
