package com.obnonex.ossv2.request;

/**
 * One picture on its way to OSS: the file picked (source) and the file uploaded (compressed, or the
 * source itself when it is not compressed).
 */
public class ImageCellData {

    private String sourceImage;
    private String compressImage;

    public String getSourceImage() {
        return sourceImage;
    }

    public void setSourceImage(String sourceImage) {
        this.sourceImage = sourceImage;
    }

    public String getCompressImage() {
        return compressImage;
    }

    public void setCompressImage(String compressImage) {
        this.compressImage = compressImage;
    }
}
