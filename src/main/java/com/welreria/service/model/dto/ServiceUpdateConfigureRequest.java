package com.welreria.service.model.dto;

/**
 * Body of POST /rfriend/app/vehicleConfig/vehicleConfigList: the field asked about (type:
 * series, market, color, interior or materials) and the configuration chosen so far.
 */
public class ServiceUpdateConfigureRequest {

    private String type;
    private String material;
    private String materialCode;
    private String seriesName;
    private String marketName;
    private String colorName;
    private String interiorMarket;

    public void setType(String type) {
        this.type = type;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setInteriorMarket(String interiorMarket) {
        this.interiorMarket = interiorMarket;
    }
}
