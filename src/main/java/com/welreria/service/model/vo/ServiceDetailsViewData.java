/*
 * One mutable row type covers both kinds of row in a multi-item list, and itemType decides which
 * fields count. TYPE_INFO rows use the order and customer fields, and TYPE_MATERIAL rows use index
 * and name, with the other set left at null or 0. Every value is set through setters, so a row
 * starts empty and whoever builds it must set itemType together with the fields for that kind.
 */
package com.welreria.service.model.vo;

/**
 * One row of the service details: the order's details (TYPE_INFO, the first row) or one of its
 * material sections (TYPE_MATERIAL), whose index is the tab it opens on the materials page.
 */
public class ServiceDetailsViewData implements IMultiItemViewData {

    /**
     * getItemType returns one of these values so the list can tell the rows apart; a new kind of
     * row needs a new value distinct from these two.
     */
    public static final int TYPE_INFO = 0;
    public static final int TYPE_MATERIAL = 1;

    /**
     * Defaults to 0, which equals TYPE_INFO, so a row whose type is never set reads as the order's
     * details row.
     */
    private int itemType;
    /**
     * Is also 0 on the info row, which looks like a valid tab, so check itemType before reading
     * it.
     */
    private int index;
    private String name;
    private String orderNum;
    private String userId;
    private String customerName;
    /**
     * Holds the value the details reply calls customerMobile; likewise remark here matches remarks
     * there.
     */
    private String customerPhone;
    private String openId;
    private String carSeries;
    private String materialCode;
    private String changeConfigRecord;
    private String remark;

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The section's name.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getChangeConfigRecord() {
        return changeConfigRecord;
    }

    public void setChangeConfigRecord(String changeConfigRecord) {
        this.changeConfigRecord = changeConfigRecord;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
