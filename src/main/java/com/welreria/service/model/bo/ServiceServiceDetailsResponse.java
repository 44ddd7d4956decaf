/*
 * Holds an order's detail reply in read-only fields. The class has getters but no setters or
 * constructor, so the values come only from the response body. The nested Material entries give
 * each material section's tab index and name. ServiceDetailsViewData holds the same values, but
 * under different names for the phone (customerMobile there is customerPhone) and the remark
 * (remarks there is remark).
 */
package com.welreria.service.model.bo;

import java.util.List;

/**
 * An order's details (GET /rfriend/deliver/order/detail): the order, its customer, and its
 * material sections.
 */
public class ServiceServiceDetailsResponse {

    private String orderNum;
    private String userId;
    private String customerName;
    private String customerMobile;
    private String openId;
    private String carSeries;
    private String materialCode;
    private String changeConfigRecord;
    private String remarks;
    /**
     * getMaterials hands back this list itself and not a copy, so any change to the returned list
     * changes this response.
     */
    private List<Material> materials;

    public String getOrderNum() {
        return orderNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getOpenId() {
        return openId;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getChangeConfigRecord() {
        return changeConfigRecord;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    /**
     * A material section: its tab on the materials page and its name.
     */
    public static class Material {

        /**
         * Stays 0 when the body leaves it out, the same value as the first tab.
         */
        private int index;
        private String name;

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }
    }
}
