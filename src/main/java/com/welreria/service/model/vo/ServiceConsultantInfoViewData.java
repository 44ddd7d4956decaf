package com.welreria.service.model.vo;

/**
 * A consultant who may be assigned to an order, and whether the list has them picked.
 */
public class ServiceConsultantInfoViewData {

    private String saicId;
    private String name;
    private String avatar;
    private String position;
    private transient boolean select;

    public String getSaicId() {
        return saicId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPosition() {
        return position;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
