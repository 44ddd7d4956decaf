package com.welreria.service.model.vo;

/**
 * One service order as the lists show it: the order, its customer, car series, remark and
 * configuration change. roleCode "003" means the row's user (userId) is the customer; any other
 * role, a consultant.
 */
public class ServiceListViewData implements IMultiItemViewData {

    private String orderNum;
    private int contractStatus;
    private String roleCode;
    private String userId;
    private String materialCode;
    private String customerName;
    private String customerAvatar;
    private String carSeries;
    private String orderTime;
    private String remarks;
    private String changeConfigRecord;
    private int itemType;

    public String getOrderNum() {
        return orderNum;
    }

    /**
     * 0 while the order's agreement is not uploaded yet, 1 once it is.
     */
    public int getContractStatus() {
        return contractStatus;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAvatar() {
        return customerAvatar;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getChangeConfigRecord() {
        return changeConfigRecord;
    }

    public void setChangeConfigRecord(String changeConfigRecord) {
        this.changeConfigRecord = changeConfigRecord;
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
