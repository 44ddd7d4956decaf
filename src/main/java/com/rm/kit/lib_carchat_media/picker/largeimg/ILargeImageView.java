/*
 * Contract for a view that shows large images. An image can come from a region-decoder factory, a
 * resource id, a drawable or a bitmap. The view reports the image's original size, its current
 * scale and whether loading has finished, and it holds one BlockImageLoader listener that is told
 * about image loading.
 */
package com.rm.kit.lib_carchat_media.picker.largeimg;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.rm.kit.lib_carchat_media.picker.largeimg.factory.BitmapDecoderFactory;

public interface ILargeImageView {
    /**
     * 设置一个图片解码器，当因为手势操作需要加载新的block的时候，需要基于该解码器进行解码
     */
    void setImage(BitmapDecoderFactory bitmapDecoderFactory);

    void setImage(BitmapDecoderFactory bitmapDecoderFactory, Drawable placeHolderDrawable);

    void setImage(int resid);

    void setImage(Drawable drawable);

    void setImage(Bitmap bitmap);

    /**
     * 图片的原始大小
     */
    int getImageWidth();

    int getImageHeight();

    void setScale(float scale);

    /**
     * 目前已经加载的区域缩放比例
     */
    float getScale();

    /**
     * 是否已经完全加载，即是否已经完全切入或者已经不再需要更多切片
     */
    boolean hasLoad();

    void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener onImageLoadListener);

    BlockImageLoader.OnImageLoadListener getOnImageLoadListener();

    void setImageDrawable(Drawable drawable);
}
