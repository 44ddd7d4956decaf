package com.welreria.service.model.vo;

import java.util.List;

/**
 * One section of the Service tab: its tag ("服务单" for the orders) and its rows.
 */
public class AgreementAndServiceViewData {

    private final String tag;
    private final List<IMultiItemViewData> list;

    public AgreementAndServiceViewData(String tag, List<IMultiItemViewData> list) {
        this.tag = tag;
        this.list = list;
    }

    public String getTag() {
        return tag;
    }

    public List<IMultiItemViewData> getList() {
        return list;
    }
}
