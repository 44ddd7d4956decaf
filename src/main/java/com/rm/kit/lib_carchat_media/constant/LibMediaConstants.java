/*
 * Holds one shared limit: the image file size cap, 10,485,760 bytes.
 */
package com.rm.kit.lib_carchat_media.constant;

public interface LibMediaConstants {

    /**
     * 图片文件的最大值 10M
     */
    long PHOTO_MAX_SIZE = 1024 * 1024 * 10L;
}
