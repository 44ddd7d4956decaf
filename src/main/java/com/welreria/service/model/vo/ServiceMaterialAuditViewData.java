package com.welreria.service.model.vo;

/**
 * The licence plate audit: the plate's picture and its review status (0 to 3, as the purchase
 * materials).
 */
public class ServiceMaterialAuditViewData {

    private String licensePlateUrl;
    private int licensePlateStatus;

    public String getLicensePlateUrl() {
        return licensePlateUrl;
    }

    public int getLicensePlateStatus() {
        return licensePlateStatus;
    }
}
