/*
 * Wires the footer's three controls to the pick page. Preview, original and completion taps are
 * passed on to the MediaPickCompletionListener, and a callback registered with the page keeps the
 * counts and the original box in step with the selection. The labels are set once from the page's
 * current selection and again on each update.
 */
package com.rm.kit.lib_carchat_media.picker.footer.strategy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.picker.MediaPickCompletionListener;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.lib_carchat_media.picker.footer.PickerFooterCompletionFragment;

import java.util.List;

/**
 * The chat pick's footer: 预览, 原图 and 完成, the counts following the page's selection.
 */
public class MGFooterCompletionStrategy implements FooterCompletionStrategy {

    /**
     * The most photos that can be picked, shown as the second number of the completion label.
     */
    private final int max;

    public MGFooterCompletionStrategy(int max) {
        this.max = max;
    }

    @Override
    public int getLayout() {
        return R.layout.lib_carchat_media_layout_picker_footer;
    }

    @Override
    public void initView(PickerFooterCompletionFragment fragment) {
        // Needs the fragment's view to exist, so this is only called from onViewCreated.
        View rootView = fragment.getView();
        final MediaPickCompletionListener listener = fragment.getMediaPickCompletionListener();
        final TextView tvPreview = rootView.findViewById(R.id.tv_preview);
        final CheckBox cbOriginal = rootView.findViewById(R.id.cb_original);
        final TextView btnCompletion = rootView.findViewById(R.id.btn_completion);
        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.pickPreview();
            }
        });
        // The page may refuse the original and answers through originalChangeCallback.
        cbOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when this runs, so isChecked is the new state the
                // user asks for.
                listener.pickOriginal(cbOriginal.isChecked());
            }
        });
        btnCompletion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.pickCompletion();
            }
        });
        // Registering here lets the page push each change of selection and of the original setting
        // back to these views.
        listener.setMediaPickUpdateButtonCallback(new MediaPickCompletionListener.MediaPickUpdateButtonCallback() {
            @Override
            public void selectMediasCallback(List<Media> media) {
                setCounts(tvPreview, btnCompletion, media.size());
            }

            @Override
            public void originalChangeCallback(boolean isChecked) {
                cbOriginal.setChecked(isChecked);
            }
        });
        // Sets the labels at once from the selection the page already holds, before any callback
        // arrives.
        setCounts(tvPreview, btnCompletion, listener.getMedias().size());
    }

    /**
     * With nothing picked the buttons read 预览 and 完成, otherwise e.g. 预览(2) and 完成2/10.
     */
    private void setCounts(TextView tvPreview, TextView btnCompletion, int selectCount) {
        if (selectCount == 0) {
            tvPreview.setText("预览");
            btnCompletion.setText("完成");
        } else {
            tvPreview.setText(String.format("预览(%d)", selectCount));
            btnCompletion.setText(String.format("完成%1$d/%2$d", selectCount, max));
        }
    }
}
