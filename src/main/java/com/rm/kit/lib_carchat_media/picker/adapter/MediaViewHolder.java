package com.rm.kit.lib_carchat_media.picker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.constant.LibMediaKeyCodeConstants;
import com.rm.kit.lib_carchat_media.picker.adapter.strategy.MediaPickGridAdapterStrategy;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.lib_carchat_media.picker.utils.GlideUtils;

import java.io.File;

/**
 * A cell of the pick grid: the thumbnail, the video and GIF marks, and the selection badge. A
 * picked cell's badge is drawn by onBindMask with the cell's place in the selection; an unpicked
 * cell shows the empty badge.
 */
public abstract class MediaViewHolder extends RecyclerView.ViewHolder {

    protected final ViewGroup parent;
    protected final MediaPickGridAdapterStrategy mediaPickGridAdapterStrategy;
    protected ImageView mIvThumb;
    protected View mLVideoInfo;
    protected View mLGifInfo;
    protected TextView mTvSelect;

    public MediaViewHolder(View itemView, ViewGroup parent, MediaPickGridAdapterStrategy mediaPickGridAdapterStrategy) {
        super(itemView);
        this.parent = parent;
        this.mediaPickGridAdapterStrategy = mediaPickGridAdapterStrategy;
        mIvThumb = itemView.findViewById(R.id.iv_thumb);
        mLVideoInfo = itemView.findViewById(R.id.l_video_info);
        mLGifInfo = itemView.findViewById(R.id.l_gif_info);
        mTvSelect = itemView.findViewById(R.id.tv_select);
    }

    /**
     * Shows the media; selectIndex is its place in the selection, -1 when it is not picked.
     */
    public void bind(Media media, int selectIndex) {
        GlideUtils.loadImage(parent.getContext(), new File(media.path), mIvThumb, LibMediaKeyCodeConstants.FROM_KEY_MG);
        onBindData(media);
        if (selectIndex == -1) {
            mTvSelect.setText("");
            mTvSelect.setBackgroundResource(R.drawable.lib_carchat_media_icon_p_unselected);
        } else {
            onBindMask(selectIndex, mediaPickGridAdapterStrategy);
        }
    }

    protected abstract void onBindData(Media media);

    protected abstract void onBindMask(int position, MediaPickGridAdapterStrategy mediaPickGridAdapterStrategy);
}
