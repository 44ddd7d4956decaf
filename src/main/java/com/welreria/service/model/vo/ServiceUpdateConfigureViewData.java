package com.welreria.service.model.vo;

import java.util.List;

/**
 * A vehicle configuration (series, market, colour, interior and its material code) and the
 * choices for the field asked about. A value the server leaves out reads as "".
 */
public class ServiceUpdateConfigureViewData {

    private List<String> configList;
    private String dolSeries;
    private String marketName;
    private String colorName;
    private String dolPackageName;
    private String dolModel;

    public List<String> getConfigList() {
        return configList;
    }

    public String getDolSeries() {
        return orEmpty(dolSeries);
    }

    public String getMarketName() {
        return orEmpty(marketName);
    }

    public String getColorName() {
        return orEmpty(colorName);
    }

    /**
     * The interior.
     */
    public String getDolPackageName() {
        return orEmpty(dolPackageName);
    }

    /**
     * The material code.
     */
    public String getDolModel() {
        return orEmpty(dolModel);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
