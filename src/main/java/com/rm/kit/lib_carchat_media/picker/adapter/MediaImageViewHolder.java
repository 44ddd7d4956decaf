/*
 * Binds grid cells for still images on top of MediaViewHolder. It hides the video info row, shows
 * the GIF badge only for .gif files, and fills the select badge with the pick order plus the
 * strategy's icon and colour.
 */
package com.rm.kit.lib_carchat_media.picker.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.rm.kit.lib_carchat_media.picker.adapter.strategy.MediaPickGridAdapterStrategy;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.lib_carchat_media.picker.utils.LibCarChatMediaUtils;

public class MediaImageViewHolder extends MediaViewHolder {


    public MediaImageViewHolder(View itemView, final ViewGroup parent, final MediaPickGridAdapterStrategy mediaPickGridAdapterStrategy) {
        super(itemView, parent, mediaPickGridAdapterStrategy);
    }

    @Override
    protected void onBindData(Media media) {
        LibCarChatMediaUtils.hide(mLVideoInfo);

        // The match ignores case, so .GIF also counts. INVISIBLE rather than GONE keeps the
        // badge's space in the layout.
        mLGifInfo.setVisibility((".gif".equalsIgnoreCase(media.extension)) ? View.VISIBLE : View.INVISIBLE);

    }


    @Override
    protected void onBindMask(int position, MediaPickGridAdapterStrategy mediaPickGridAdapterStrategy) {
        // The label is position plus one, so position 0 shows 1.
        mTvSelect.setText((position + 1) + "");
        mTvSelect.setBackgroundResource(mediaPickGridAdapterStrategy.getSelectIcon());
        mTvSelect.setTextColor(mediaPickGridAdapterStrategy.getSelectTextColor());
    }
}
