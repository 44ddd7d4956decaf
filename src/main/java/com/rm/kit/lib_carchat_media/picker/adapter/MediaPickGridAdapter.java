/*
 * Binds each photo of the shared photo list to a grid cell and keeps the selection list in pick
 * order, so a photo's index in that list is the number on its badge. The adapter edits the
 * selection list in place and then passes that same list to the listener. When its owner changes
 * either list from outside, it must call notifyDataSetChanged itself.
 */
package com.rm.kit.lib_carchat_media.picker.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.picker.adapter.strategy.MediaPickGridAdapterStrategy;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.widget.MGToast;

import java.util.List;

/**
 * The pick grid over the page's photos and selection (the page's own lists). A tap picks or unpicks
 * a photo; a pick over the strategy's max is refused with its tip.
 */
public class MediaPickGridAdapter extends RecyclerView.Adapter<MediaViewHolder> {

    public interface OnSelectChangeListener {
        void onSelectChange(List<Media> selectedMedias);
    }

    private final List<Media> medias;
    private final List<Media> selectedMedias;
    private final MediaPickGridAdapterStrategy strategy;
    private final OnSelectChangeListener listener;

    public MediaPickGridAdapter(List<Media> medias, List<Media> selectedMedias,
                                MediaPickGridAdapterStrategy strategy, OnSelectChangeListener listener) {
        this.medias = medias;
        this.selectedMedias = selectedMedias;
        this.strategy = strategy;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_carchat_media_item_pick_grid, parent, false);
        return new MediaImageViewHolder(itemView, parent, strategy);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        final Media media = medias.get(position);
        // indexOf gives the badge number: the third photo picked has index 2, and an unpicked
        // photo gets -1, which bind draws as the empty badge.
        holder.bind(media, selectedMedias.indexOf(media));
        // The click listener is set again on every bind and captures this bind's media, so a
        // recycled cell always acts on the photo it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCellClick(v, media);
            }
        });
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    /**
     * The badges of the other picks renumber, so every cell is bound again.
     */
    private void onCellClick(View cell, Media media) {
        // remove returns true only when the photo was already picked, so the tap unpicks it;
        // otherwise the tap is a new pick.
        if (!selectedMedias.remove(media)) {
            // The check uses the size before adding: with a strategy whose limit is size >= max
            // and max 9, the tenth pick sees 9, shows the tip and returns without changing the
            // list or redrawing.
            if (strategy.getSelectMax(selectedMedias.size())) {
                MGToast.showShortToast(cell.getContext(), strategy.getDialogTip());
                return;
            }
            selectedMedias.add(media);
        }
        notifyDataSetChanged();
        // The listener runs after the grid is redrawn and gets the live selection, not a copy.
        listener.onSelectChange(selectedMedias);
    }
}
