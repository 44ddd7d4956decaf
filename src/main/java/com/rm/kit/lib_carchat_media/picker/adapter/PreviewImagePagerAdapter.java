/*
 * Each page is a new ImageView made in instantiateItem and returned as that page's key, so
 * isViewFromObject compares by identity. The pages array holds the views the pager has attached,
 * filled in instantiateItem and emptied in destroyItem, so clearCache reaches only those. The
 * photo list is kept as passed in, so after any change to it the owner must call
 * notifyDataSetChanged.
 */
package com.rm.kit.lib_carchat_media.picker.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rm.kit.lib_carchat_media.constant.LibMediaKeyCodeConstants;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.lib_carchat_media.picker.utils.GlideUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * One page per local photo, fitted to the screen. A tap on a page reports isTouchOver false: the
 * pages have no drag-to-close gesture.
 */
public class PreviewImagePagerAdapter extends PagerAdapter {

    public interface ItemClickListener {
        void onClick(View photo, boolean isTouchOver);
    }

    private final ArrayList<Media> medias;
    /**
     * Keyed by position; it holds only pages between instantiateItem and destroyItem.
     */
    private final SparseArray<ImageView> pages = new SparseArray<>();
    private ItemClickListener itemClickListener;

    public PreviewImagePagerAdapter(ArrayList<Media> medias) {
        this.medias = medias;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set is ignored.
                if (itemClickListener != null) {
                    itemClickListener.onClick(v, false);
                }
            }
        });
        // The page fills the container, so FIT_CENTER scales the whole photo into the full page.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        GlideUtils.loadImage(container.getContext(), new File(medias.get(position).path), image,
                LibMediaKeyCodeConstants.FROM_KEY_MG);
        pages.put(position, image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Removing a position that clearCache has already dropped does nothing.
        pages.remove(position);
    }

    /**
     * Releases the pictures of the pages on screen.
     */
    public void clearCache() {
        for (int i = 0; i < pages.size(); i++) {
            ImageView page = pages.valueAt(i);
            // The request is cleared through the application context instead of the page's
            // Activity; Glide refuses to start from an Activity that is already destroyed, so this
            // also works during teardown.
            Glide.with(page.getContext().getApplicationContext()).clear(page);
        }
        // Pages still attached are no longer tracked after this, so a later clearCache skips them.
        pages.clear();
    }
}
