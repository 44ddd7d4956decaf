/*
 * Read-only holder for an order's charge list, filled from a response body because it has getters
 * only. It carries the order number plus the owner's and contact's identity and address details as
 * plain strings, which it neither checks nor formats.
 */
package com.welreria.service.model.vo;

/**
 * The charge list of an order.
 */
public class ServiceMaterialChargeViewData {

    private String orderNo;
    private String ownerName;
    private String linkman;
    private String contactPhone;
    private String identityCard;
    private String detailedAddress;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }
}
