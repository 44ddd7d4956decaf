/*
 * Builds the review submission through setters only, with no getters, so the object is only
 * written out as a request body. It carries the order number and one SwapSingleParamList entry for
 * each reviewed file. Each entry pairs a file's identity (name, type, URL, photo id) with its
 * verdict and note, plus the driver licence persons value.
 */
package com.welreria.service.model.dto;

import java.util.List;

/**
 * Body of POST /rfriend/app/swapExamination/updateApprovalData: every purchase file of the order
 * with its review result (rfStatus "Y" or "N", note "A" or "B" for a file not passed).
 */
public class ServiceUpdatePurchaseRequest {

    private String orderNo;
    private List<SwapSingleParamList> swapSingleParamList;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSwapSingleParamList(List<SwapSingleParamList> swapSingleParamList) {
        this.swapSingleParamList = swapSingleParamList;
    }

    /**
     * Despite the name, each instance is one file's entry; swapSingleParamList is the list of
     * them.
     */
    public static class SwapSingleParamList {

        private String examinationFileName;
        private String examinationFileType;
        private String multipartFileUrl;
        private String note;
        private String photoId;
        /**
         * The verdict goes here as "Y" or "N", while the purchase view data keeps each file's
         * verdict in examinationStatus.
         */
        private String rfStatus;
        private String driverLicensePersons;

        public void setExaminationFileName(String examinationFileName) {
            this.examinationFileName = examinationFileName;
        }

        public void setExaminationFileType(String examinationFileType) {
            this.examinationFileType = examinationFileType;
        }

        public void setMultipartFileUrl(String multipartFileUrl) {
            this.multipartFileUrl = multipartFileUrl;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public void setRfStatus(String rfStatus) {
            this.rfStatus = rfStatus;
        }

        public void setDriverLicensePersons(String driverLicensePersons) {
            this.driverLicensePersons = driverLicensePersons;
        }
    }
}
