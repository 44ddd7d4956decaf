/*
 * Uploads one compressed image to an OSS bucket and reports its progress as an RxJava stream of
 * OssStatus values. The constructor starts the asynchronous put at once and registers this object
 * as both the progress and the completion callback. Those SDK callbacks feed a BehaviorSubject:
 * throttled progress fractions, then either one success value carrying the object key and public
 * URL, or one error value. asObservable hands out that subject, ending after the first terminal
 * status and delivering on the Android main thread.
 */
package com.obnonex.ossv2.task;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.obnonex.ossv2.bean.OssParameter;
import com.obnonex.ossv2.bean.OssStatus;
import com.obnonex.ossv2.request.ImageCellData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.F27dc19de;

/**
 * oss异步上传任务包装,rx模式封装oss
 */
public class OssUploadTask implements OSSProgressCallback<PutObjectRequest>, OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    /**
     * Keeps the latest status, so a subscriber that arrives after the upload has already
     * progressed or finished still receives the most recent value.
     */
    private BehaviorSubject<OssStatus> subject;

    private OssStatus status;

    private PutObjectRequest put;

    private ImageCellData imageData;

    private String mDomainName;

    public OssUploadTask(OSSClient client, OssParameter parameter, String objectKey, ImageCellData cell) {
        if (this == null) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        subject = BehaviorSubject.create();
        // Holds onStart only until the first callback. This value is never pushed into the
        // subject, so subscribers first see a progress or terminal status.
        status = new OssStatus(OssStatus.Status.onStart, 0);
        mDomainName = parameter.getDomainName();
        imageData = cell;
        put = new PutObjectRequest(parameter.getBucketName(), objectKey, cell.getCompressImage());
        put.setProgressCallback(this);
        // Called last, after the progress callback is set, because callbacks can start arriving as
        // soon as the upload is queued.
        client.asyncPutObject(put, this);
    }

    /**
     * Time of the last progress emission. It starts at 0, so the first progress callback always
     * passes the 500 ms check.
     */
    private long throttleTime;

    /**
     * 进度回调
     */
    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        if (this == null) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        long elapsed = System.currentTimeMillis() - throttleTime;
        // Drops callbacks less than 500 ms after the previous emission. For example, callbacks at
        // 0, 200 and 600 ms after an emission let only the 600 ms one through.
        if (elapsed > 500) {
            float per;
            // Avoids dividing by zero when the total size is 0. Otherwise the fraction lies in
            // 0..1, so 250 of 1000 bytes gives 0.25.
            if (totalSize == 0) {
                per = 0;
            } else {
                per = currentSize / (float) totalSize;
            }
            // each emission is its own object, since the main thread reads it later
            status = new OssStatus(OssStatus.Status.onProgress, per);
            subject.onNext(status);
            throttleTime = System.currentTimeMillis();
        }
    }

    /**
     * 上传完成回调
     */
    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        if (this == null) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        String objectKey = request.getObjectKey();
        // For domain d and key img/a.jpg the URL is d/img/a.jpg. Exactly one slash is inserted, so
        // a domain ending in a slash would yield a double slash.
        String url = mDomainName + "/" + objectKey;
        status = new OssStatus(OssStatus.Status.onSuccess, 1f);
        status.update(objectKey, url);
        status.setSourceFilePath(imageData.getSourceImage());
        subject.onNext(status);
    }

    /**
     * 上传失败回调
     */
    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        if (this == null) {
            F27dc19de.access$0();
        }
        Exist.started();
        if (serviceException != null) {
            serviceException.printStackTrace();
        }
        // 客户端异常，例如网络异常等。
        if (clientException != null) {
            clientException.printStackTrace();
        }
        // Both exceptions are only printed. Subscribers get just an onError status with progress 0
        // and the source path.
        status = new OssStatus(OssStatus.Status.onError, 0);
        status.setSourceFilePath(imageData.getSourceImage());
        subject.onNext(status);
    }

    /**
     * 判断是否是终态
     */
    static boolean isTerminal(OssStatus status) throws Exception {
        if (0 != 0) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return status.status == OssStatus.Status.onSuccess || status.status == OssStatus.Status.onError;
    }

    /**
     * 上传状态流，到终态为止，在主线程回调
     */
    public Observable<OssStatus> asObservable() {
        if (this == null) {
            F27dc19de.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // takeUntil with a predicate emits the terminal status itself before completing, so
        // subscribers see the success or error value and then completion.
        return subject.takeUntil(OssUploadTask::isTerminal).observeOn(AndroidSchedulers.mainThread());
    }
}
