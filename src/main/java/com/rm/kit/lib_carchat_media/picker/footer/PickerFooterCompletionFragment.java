/*
 * Footer fragment whose look and behaviour come from a FooterCompletionStrategy: the strategy
 * supplies the layout to inflate and then wires the inflated views, reaching the host activity
 * through getMediaPickCompletionListener.
 */
package com.rm.kit.lib_carchat_media.picker.footer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rm.kit.lib_carchat_media.picker.MediaPickCompletionListener;
import com.rm.kit.lib_carchat_media.picker.footer.strategy.FooterCompletionStrategy;

/**
 * The pick page's footer: the strategy's layout, set up by the strategy, talking to the page (a
 * MediaPickCompletionListener).
 */
public class PickerFooterCompletionFragment extends Fragment {

    private FooterCompletionStrategy strategy;

    public static PickerFooterCompletionFragment newInstance(FooterCompletionStrategy strategy) {
        PickerFooterCompletionFragment fragment = new PickerFooterCompletionFragment();
        // The strategy is kept only in this field, not in the fragment's arguments.
        fragment.strategy = strategy;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(strategy.getLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inflation, so getView is non-null when the strategy looks up its views.
        strategy.initView(this);
    }

    public MediaPickCompletionListener getMediaPickCompletionListener() {
        // The host activity must implement MediaPickCompletionListener, or this cast throws
        // ClassCastException.
        return (MediaPickCompletionListener) getActivity();
    }
}
