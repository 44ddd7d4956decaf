package com.welreria.search.model.vo;

/**
 * One agreement found by a search.
 */
public class SearchAgreementListViewData {

    private String agreementNum;
    private String orderNum;
    private int contractState;
    private int state;
    private String customerName;

    public String getAgreementNum() {
        return agreementNum;
    }

    public String getOrderNo() {
        return orderNum;
    }

    /**
     * What the agreement waits for: 1 the order's confirmation, 2 the e-signature, 3 an adviser
     * to be assigned, 4 the signed paper to be uploaded.
     */
    public int getContractState() {
        return contractState;
    }

    /**
     * The agreement's kind, handed back with its e-sign page.
     */
    public int getState() {
        return state;
    }

    public String getCustomerName() {
        return customerName;
    }
}
