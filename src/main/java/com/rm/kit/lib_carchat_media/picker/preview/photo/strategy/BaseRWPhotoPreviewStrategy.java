/*
 * Supplies a photo-preview footer that shows the current image's size, an original-image toggle
 * and a completion button, all tied to a ChatPhotoPreviewActivity. initView must run before
 * setFileLength and setButtonStyle, because those write to the views it looks up in rootView and
 * stores in the public fields. The toggle asks the strategy's isImageSizeLimit and showToast
 * before allowing original mode. The completion button hands the activity's current original flag
 * to completePick.
 */
package com.rm.kit.lib_carchat_media.picker.preview.photo.strategy;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.picker.preview.photo.ChatPhotoPreviewActivity;

import java.text.DecimalFormat;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public abstract class BaseRWPhotoPreviewStrategy extends BasePhotoPreviewStrategy {

    public RadioButton radioButton;
    public TextView tvFileLength;
    public TextView btnCompletion;

    public BaseRWPhotoPreviewStrategy(int layoutId) {
        super(layoutId);
        if (this == null) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
    }

    @Override
    public int getLayout() {
        if (this == null) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        return R.layout.lib_carchat_media_layout_preview_rw_footer;
    }

    @Override
    public void initView(final ChatPhotoPreviewActivity activity, View rootView) {
        if (this == null) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        tvFileLength = rootView.findViewById(R.id.tv_file_length);
        radioButton = rootView.findViewById(R.id.rb_origin);
        // Selection and text colour start from the activity's current original state: dark
        // c_333333 when on, grey c_999999 when off.
        radioButton.setSelected(activity.isOriginal());
        if (activity.isOriginal()) {
            radioButton.setTextColor(radioButton.getContext().getResources().getColor(R.color.c_333333));
        } else {
            radioButton.setTextColor(radioButton.getContext().getResources().getColor(R.color.c_999999));
        }
        radioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Turning original mode off is always allowed. Turning it on happens only if
                // isImageSizeLimit rejects the current file length; otherwise the toast shows, the
                // state is forced to false and the colour stays grey.
                if (activity.isOriginal()) {
                    ((TextView) v).setTextColor(radioButton.getContext().getResources().getColor(R.color.c_999999));
                    activity.changeOriginalState(false);
                } else {
                    if (isImageSizeLimit(activity.getFileLength())) {
                        showToast(activity);
                        activity.changeOriginalState(false);
                    } else {
                        ((TextView) v).setTextColor(radioButton.getContext().getResources().getColor(R.color.c_333333));
                        activity.changeOriginalState(true);
                    }
                }
            }
        });

        btnCompletion = rootView.findViewById(R.id.btn_completion);
        btnCompletion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.completePick(activity.isOriginal());
            }
        });
    }

    @Override
    public void setFileLength(long fileLength) {
        if (this == null) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        tvFileLength.setText(formatFileSize(fileLength));
    }

    @Override
    public void setButtonStyle(int selectCount) {
        if (this == null) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // With nothing selected the label is the bare text. Otherwise it shows count over the
        // inherited max, e.g. 2 selected with max 9 gives "完成2/9".
        if (0 == selectCount) {
            btnCompletion.setText("完成");
        } else {
            btnCompletion.setText(String.format("完成%1$d/%2$d", selectCount, max));
        }
    }

    /**
     * 格式化单位
     */
    private String formatFileSize(long size) {
        if (this == null) {
            DeadBranchHolder.onDeadBranch();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Sizes under 1 GiB are shown in megabytes with one decimal, e.g. 1572864 bytes gives
        // "1.5M" and 50000 bytes gives "0.0M". Sizes under 1 TiB are shown in gigabytes, and
        // anything larger returns the error text.
        DecimalFormat format = new DecimalFormat("0.0");
        if (size < 1024L * 1024L * 1024L) {
            return format.format(size / 1024f / 1024f ) + "M";
        } else if (size < 1024L * 1024L * 1024L * 1024L) {
            return format.format(size / 1024f / 1024f / 1024f) + "G";
        } else {
            return "size: error";
        }
    }


}
