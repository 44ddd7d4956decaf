/*
 * Wraps one asynchronous OSS GetObject in an Rx stream. The constructor starts the request at once
 * and registers the task as both the progress and the completion callback. The SDK callbacks push
 * new OssStatus values into a BehaviorSubject. asObservable hands them to the main thread until a
 * terminal status. Success is emitted only after the object's bytes are fully written to the
 * download path.
 */
package com.obnonex.ossv2.task;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.obnonex.ossv2.bean.OssParameter;
import com.obnonex.ossv2.bean.OssStatus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * oss异步下载任务包装,rx模式封装oss: the mirror of OssUploadTask. Gets one object and writes it to
 * the download path; emits progress, then success (object key, URL, the local path) once the file
 * is written, or error.
 */
public class OssDownloadTask implements OSSProgressCallback<GetObjectRequest>, OSSCompletedCallback<GetObjectRequest, GetObjectResult> {

    /**
     * A BehaviorSubject replays its latest status to each new subscriber, so subscribing after
     * callbacks have begun still shows the current state.
     */
    private BehaviorSubject<OssStatus> subject;

    private OssStatus status;

    private GetObjectRequest get;

    private String mDomainName;

    private String downloadPath;

    /**
     * Starts at 0, so the first progress callback always passes the 500 ms check.
     */
    private long throttleTime;

    public OssDownloadTask(OSSClient client, OssParameter parameter, String objectKey, String downloadPath) {
        subject = BehaviorSubject.create();
        status = new OssStatus(OssStatus.Status.onStart, 0);
        mDomainName = parameter.getDomainName();
        this.downloadPath = downloadPath;
        get = new GetObjectRequest(parameter.getBucketName(), objectKey);
        get.setProgressListener(this);
        // The request starts inside the constructor, so callbacks can fire before anyone
        // subscribes.
        client.asyncGetObject(get, this);
    }

    /**
     * 进度回调, at most every 500 ms
     */
    @Override
    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
        long elapsed = System.currentTimeMillis() - throttleTime;
        if (elapsed > 500) {
            // Example: 2048 of 8192 bytes gives 0.25. A total of zero or less (an unknown size)
            // gives 0 rather than a float division by zero.
            float per = totalSize <= 0 ? 0 : currentSize / (float) totalSize;
            // each emission is its own object, since the main thread reads it later
            status = new OssStatus(OssStatus.Status.onProgress, per);
            subject.onNext(status);
            throttleTime = System.currentTimeMillis();
        }
    }

    /**
     * 下载完成回调: the object's content is written to the download path before success is told.
     */
    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        File file = new File(downloadPath);
        try {
            // The content is copied on the SDK's callback thread, before any success is emitted.
            write(result.getObjectContent(), file);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes whatever part of the file was written, so a failed copy leaves no truncated
            // file at the path.
            file.delete();
            status = new OssStatus(OssStatus.Status.onError, 0);
            status.setSourceFilePath(downloadPath);
            subject.onNext(status);
            return;
        }
        String objectKey = request.getObjectKey();
        status = new OssStatus(OssStatus.Status.onSuccess, 1f);
        // For key "img/a.png" the URL becomes domainName + "/img/a.png".
        status.update(objectKey, mDomainName + "/" + objectKey);
        status.setSourceFilePath(downloadPath);
        subject.onNext(status);
    }

    /**
     * 下载失败回调
     */
    @Override
    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // An error is emitted whether the client exception, the service exception or both are set.
        if (serviceException != null) {
            serviceException.printStackTrace();
        }
        // 客户端异常，例如网络异常等。
        if (clientException != null) {
            clientException.printStackTrace();
        }
        status = new OssStatus(OssStatus.Status.onError, 0);
        status.setSourceFilePath(downloadPath);
        subject.onNext(status);
    }

    private static void write(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        // Missing parent directories are created. An IOException is raised only when they still do
        // not exist after mkdirs.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // try-with-resources closes both the object stream and the file, even when a read or write
        // throws.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * 下载状态流，到终态为止，在主线程回调
     */
    public Observable<OssStatus> asObservable() {
        // takeUntil passes on the status that OssUploadTask.isTerminal accepts and then completes.
        // observeOn moves delivery off the SDK thread.
        return subject.takeUntil(OssUploadTask::isTerminal).observeOn(AndroidSchedulers.mainThread());
    }
}
