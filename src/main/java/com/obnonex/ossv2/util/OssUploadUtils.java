/*
 * Holds one shared OSS client and the parameters it was built from. init must run before download
 * or upload, because both hand mOSS and mOssParameter straight to their tasks. upload sends the
 * request's files through OssFileUtils and flatMaps each resulting ImageCellData into its own
 * OssUploadTask, with the object key derived from the compressed path.
 */
package com.obnonex.ossv2.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.obnonex.ossv2.bean.OssParameter;
import com.obnonex.ossv2.bean.OssStatus;
import com.obnonex.ossv2.request.Request;
import com.obnonex.ossv2.task.OssDownloadTask;
import com.obnonex.ossv2.task.OssUploadTask;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OssUploadUtils {

    private static OssUploadUtils instance;
    private OSSClient mOSS;
    private OssParameter mOssParameter;

    /**
     * The instance is made on the first call; every later call returns that same object.
     */
    public static OssUploadUtils getInstance() {
        if (instance == null) {
            instance = new OssUploadUtils();
        }
        return instance;
    }

    /**
     * 初始化 oss
     *
     * @param context 上下文
     */
    private void initOss(Context context) {
        // The client signs with STS credentials: access key id, secret and security token, all
        // taken from the stored parameters.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mOssParameter.getAccessKeyId(), mOssParameter.getAccessKeySecret(), mOssParameter.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        // 15000 ms gives a 15 second connection and socket timeout; at most 5 requests run at once
        // and a failed request is retried up to 2 times.
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        mOSS = new OSSClient(context, mOssParameter.getEndpoint(), credentialProvider, conf);
    }

    /**
     * 初始化oss
     *
     * @param context       上下文
     * @param ossParameter bean
     */
    public OssUploadUtils init(Context context, OssParameter ossParameter) {
        //这个参数为null
        if (mOssParameter == null) {
            mOssParameter = ossParameter;
            initOss(context);
            //类不相等
        } else if (!(mOssParameter.equals(ossParameter))) {
            mOssParameter = ossParameter;
            initOss(context);
        }
        return this;
    }


    /**
     * 获取图片url
     *
     * @param objectKey objectKey
     * @return String
     */
    private String getImageUrl(String objectKey) {
        return "http://" + mOssParameter.getBucketName() + "." + mOssParameter.getEndpoint() + "/" + objectKey;
    }


    public Observable<OssStatus> download(Request request) {
        return new OssDownloadTask(mOSS, mOssParameter, request.getDownloadObjectKey(), request.getDownloadPath()).asObservable();
    }

    /**
     * 上传方法
     *
     * @param context 上下文
     * @param request Request类，包含objectKey等
     * @return Observable<OssStatus>
     */
    public Observable<OssStatus> upload(Context context, Request request) {
        //多文件上传压缩
        if (request.getFiles() != null && request.getFiles().size() > 1) {
            List<File> filesList = new ArrayList<>();
            filesList.addAll(request.getFiles());
            // flatMap merges the uploads, so statuses from different files may arrive interleaved
            // rather than in list order.
            return OssFileUtils.zipImages(context, filesList, request.isCompress()).flatMap(imageCellData
                    -> new OssUploadTask(mOSS, mOssParameter, request.getUploadObjectKey(imageCellData.getCompressImage()), imageCellData).asObservable());
        } else {
            //单文件上传压缩
            return OssFileUtils.zipImage(context, request.getFiles().get(0), request.isCompress())
                    .flatMap(imageCellData -> new OssUploadTask(mOSS, mOssParameter, request.getUploadObjectKey(imageCellData.getCompressImage()), imageCellData).asObservable());
        }


    }


}
