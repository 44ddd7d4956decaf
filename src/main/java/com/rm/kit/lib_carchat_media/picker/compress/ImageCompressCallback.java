/*
 * Reports both ends of compression: just before it starts, and with the resulting media list.
 */
package com.rm.kit.lib_carchat_media.picker.compress;

import com.rm.kit.lib_carchat_media.picker.entity.Media;

import java.util.ArrayList;

public interface ImageCompressCallback {


    void preCompress();


    void complete(ArrayList<Media> mediaAfterCompress);


}
