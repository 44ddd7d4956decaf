package com.welreria.service.model.bo;

import com.welreria.service.model.vo.ServiceUpdateConfigureViewData;

/**
 * A configuration and the choices asked about, from POST
 * /rfriend/app/vehicleConfig/vehicleConfigList.
 */
public class ServiceUpdateConfigureResponse extends ServiceUpdateConfigureViewData {
}
