/*
 * Common contract for the image compressors: take a source path and return the path of the output
 * file.
 */
package com.rm.kit.lib_carchat_media.picker.compress.bridge.engin;

import android.app.Application;

public interface Engine {
    /**
     * @param fromFile    压缩文件
     * @return 返回值是压缩成功的文件，如果是文件不存在或者其他的返回来的是压缩之前的图片，压缩失败
     */
    String compress(Application application, String fromFile) throws Exception;

}
