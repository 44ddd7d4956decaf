package com.welreria.search.model.vo;

/**
 * One service order found by a search.
 */
public class SearchServiceListViewData {

    private String orderNum;
    private int contractStatus;
    private String customerName;
    private String carSeries;
    private String orderTime;

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * 0 while the order's agreement is not uploaded yet, 1 once it is.
     */
    public int getContractStatus() {
        return contractStatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public String getOrderTime() {
        return orderTime;
    }
}
