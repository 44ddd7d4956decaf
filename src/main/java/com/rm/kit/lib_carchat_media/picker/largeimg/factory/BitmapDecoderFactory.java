/*
 * Produces a BitmapRegionDecoder on demand, which may throw IOException, and reports information
 * about the image as an int array.
 */
package com.rm.kit.lib_carchat_media.picker.largeimg.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {

    BitmapRegionDecoder made() throws IOException;

    int[] getImageInfo();
}
