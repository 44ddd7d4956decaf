/*
 * Shows one picture from a URL list in a zoomable PhotoView on a black background. newInstance
 * stores the index and the whole list in the arguments, and onCreateView builds the view in code.
 * onViewCreated then picks the URL and hands it to GlideUtils.
 */
package com.rm.kit.lib_carchat_media.preview.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.rm.kit.lib_carchat_media.picker.utils.GlideUtils;

import java.util.ArrayList;

/**
 * One page of the multi-image viewer: the picture at its index in the URL list.
 */
public class ImageScanFragment extends Fragment {

    private static final String KEY_INDEX = "index";
    private static final String KEY_URLS = "urls";

    /**
     * Each page gets the full list, so the arguments carry every URL even though only one is
     * shown.
     */
    public static ImageScanFragment newInstance(int index, ArrayList<String> urls) {
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        args.putStringArrayList(KEY_URLS, urls);
        ImageScanFragment fragment = new ImageScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(inflater.getContext());
        photoView.setBackgroundColor(Color.BLACK);
        return photoView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int index = getArguments().getInt(KEY_INDEX);
        ArrayList<String> urls = getArguments().getStringArrayList(KEY_URLS);
        // A missing list or an index outside it, e.g. index 3 with two URLs, leaves the page black
        // instead of throwing.
        if (urls == null || index < 0 || index >= urls.size()) {
            return;
        }
        String url = urls.get(index);
        // The match ignores case and looks anywhere in the URL, so both photo.GIF and a.gif?x=1
        // take the gif call.
        if (url.toLowerCase().contains(".gif")) {
            GlideUtils.showImageBySourceGif(getActivity(), url, (PhotoView) view, 0);
        } else {
            GlideUtils.showImageBySource(getActivity(), url, (PhotoView) view, 0);
        }
    }
}
