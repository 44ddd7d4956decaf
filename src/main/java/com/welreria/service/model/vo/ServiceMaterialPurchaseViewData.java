package com.welreria.service.model.vo;

import java.util.List;

/**
 * The purchase materials of an order: their review status (0 not submitted, 1 under review,
 * 2 passed, 3 not passed) and the files, each passed ("Y") or not ("N", with a note).
 */
public class ServiceMaterialPurchaseViewData {

    private int rfStatus;
    private String driverLicensePersons;
    private List<SwapExaminationFiles> swapExaminationFiles;

    public int getRfStatus() {
        return rfStatus;
    }

    public String getDriverLicensePersons() {
        return driverLicensePersons;
    }

    public List<SwapExaminationFiles> getSwapExaminationFiles() {
        return swapExaminationFiles;
    }

    public static class SwapExaminationFiles {

        private String photoId;
        private String examinationFileName;
        private String examinationFileType;
        private String examinationFileChineseName;
        private String examinationFile;
        private String examinationStatus;
        private String note;
        private transient boolean showRemind;

        public String getPhotoId() {
            return photoId;
        }

        public String getExaminationFileName() {
            return examinationFileName;
        }

        public String getExaminationFileType() {
            return examinationFileType;
        }

        public String getExaminationFileChineseName() {
            return examinationFileChineseName;
        }

        /**
         * The file's URL.
         */
        public String getExaminationFile() {
            return examinationFile;
        }

        public String getExaminationStatus() {
            return examinationStatus;
        }

        public void setExaminationStatus(String examinationStatus) {
            this.examinationStatus = examinationStatus;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        /**
         * Whether the row asks for a cause: marked "N" without one when submitting.
         */
        public boolean isShowRemind() {
            return showRemind;
        }

        public void setShowRemind(boolean showRemind) {
            this.showRemind = showRemind;
        }
    }
}
