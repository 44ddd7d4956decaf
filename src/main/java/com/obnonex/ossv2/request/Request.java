package com.obnonex.ossv2.request;

import android.text.TextUtils;

import com.obnonex.ossv2.util.OssFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What OssUploadUtils is asked to do: upload files under a folder of the bucket (each object named
 * by OssFileUtils.getFileName), or download one object to a local path.
 */
public class Request {

    private final List<File> files;
    private final boolean compress;
    private final String folder;
    private final String downloadObjectKey;
    private final String downloadPath;

    private Request(List<File> files, boolean compress, String folder, String downloadObjectKey, String downloadPath) {
        this.files = files;
        this.compress = compress;
        this.folder = folder;
        this.downloadObjectKey = downloadObjectKey;
        this.downloadPath = downloadPath;
    }

    /**
     * Uploads files into folder ("" for the bucket's root); compress: pictures other than gifs are
     * compressed first.
     */
    public static Request upload(String folder, List<File> files, boolean compress) {
        return new Request(Collections.unmodifiableList(new ArrayList<>(files)), compress, folder, null, null);
    }

    /**
     * Downloads the object objectKey into the file downloadPath.
     */
    public static Request download(String objectKey, String downloadPath) {
        return new Request(null, false, null, objectKey, downloadPath);
    }

    public List<File> getFiles() {
        return files;
    }

    public boolean isCompress() {
        return compress;
    }

    /**
     * The object key of the file at compressPath: the folder, then a new unique name keeping the
     * file's extension.
     */
    public String getUploadObjectKey(String compressPath) {
        String name = OssFileUtils.getFileName(new File(compressPath));
        return TextUtils.isEmpty(folder) ? name : folder + "/" + name;
    }

    public String getDownloadObjectKey() {
        return downloadObjectKey;
    }

    public String getDownloadPath() {
        return downloadPath;
    }
}
