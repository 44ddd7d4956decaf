package com.welreria.service.model.bo;

import com.welreria.service.model.vo.ServiceConsultantInfoViewData;

/**
 * A consultant who may be assigned, from GET /rfriend/deliver/contract/getAssignment.
 */
public class ServiceConsultantResponse extends ServiceConsultantInfoViewData {
}
