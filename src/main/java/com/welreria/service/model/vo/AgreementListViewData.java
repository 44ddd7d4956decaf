package com.welreria.service.model.vo;

/**
 * One agreement. contractState is the step it waits for: 1 the order's confirmation, 2 the
 * e-sign, 3 a consultant's assignment, 4 the upload of the signed agreement.
 */
public class AgreementListViewData implements IMultiItemViewData {

    private String agreementNum;
    private String orderNum;
    private String customerName;
    private int contractState;
    private int state;
    private int itemType;

    public String getAgreementNum() {
        return agreementNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getContractState() {
        return contractState;
    }

    /**
     * The sign type passed on with the e-sign request.
     */
    public int getState() {
        return state;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
