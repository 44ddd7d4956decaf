package com.welreria.service.model.vo;

/**
 * One picture of the agreement upload grid: its local path (the add slot holds the add icon's
 * id), whether it is uploading, whether its upload failed, and the URL it was uploaded to.
 */
public class ServiceUploadAgreementViewData {

    public String path;
    public boolean uploadProgress;
    public boolean uploadState;
    public String url;

    public ServiceUploadAgreementViewData(String path) {
        this.path = path;
    }
}
