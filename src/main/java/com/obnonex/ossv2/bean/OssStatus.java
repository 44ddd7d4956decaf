package com.obnonex.ossv2.bean;

/**
 * State of one OSS transfer as its task emits it: started, progress (0 to 1), success with the
 * object's key and URL, or error; sourceFilePath is the local file it is about.
 */
public class OssStatus {

    public enum Status {
        onStart, onProgress, onSuccess, onError
    }

    public Status status;
    private float progress;
    private String objectKey;
    private String url;
    private String sourceFilePath;

    public OssStatus(Status status, float progress) {
        this.status = status;
        this.progress = progress;
    }

    public void update(Status status, float progress) {
        this.status = status;
        this.progress = progress;
    }

    /**
     * The transfer of objectKey succeeded; url is where the object is served.
     */
    public void update(String objectKey, String url) {
        this.status = Status.onSuccess;
        this.progress = 1f;
        this.objectKey = objectKey;
        this.url = url;
    }

    public void setSourceFilePath(String sourceFilePath) {
        this.sourceFilePath = sourceFilePath;
    }

    public Status getStatus() {
        return status;
    }

    public float getProgress() {
        return progress;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceFilePath() {
        return sourceFilePath;
    }
}
