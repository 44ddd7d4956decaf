/*
 * Callback that reports how many bytes have been read out of the total.
 */
package com.rm.kit.imageloader;

public interface ProgressListener {
    void onProgress(long bytesRead, long totalBytes);
}
