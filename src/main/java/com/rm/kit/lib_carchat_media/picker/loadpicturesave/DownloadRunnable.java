/*
 * Saves a picture by queuing the parent's URL with the system DownloadManager. The file goes into
 * the public Pictures directory under a name built from the current time in milliseconds with a
 * .jpg suffix. The transfer itself is done by the system service, and run returns as soon as the
 * request is queued.
 */
package com.rm.kit.lib_carchat_media.picker.loadpicturesave;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

/**
 * 异步任务保存图片
 */
class DownloadRunnable implements Runnable {

    /**
     * Supplies the URL to fetch and the context used to reach the download service; both are read
     * only when run executes.
     */
    final ImageDownloadUtils parent;

    DownloadRunnable(ImageDownloadUtils parent) {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this == null) {
            DeadBranchHolder.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        //1.创建下载请求对象
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(parent.url));
        //2.设置下载文件保存的路径和文件名
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, System.currentTimeMillis() + ".jpg");

        //3.在系统下载管理界面中显示该下载
        request.setVisibleInDownloadsUi(true);
        // The service is looked up through the parent's context. enqueue hands the request to the
        // system and returns an id, which is not kept here.
        DownloadManager dm = (DownloadManager) parent.context.getSystemService(Context.DOWNLOAD_SERVICE);
        //4.将下载请求放入队列中
        dm.enqueue(request);
    }
}
