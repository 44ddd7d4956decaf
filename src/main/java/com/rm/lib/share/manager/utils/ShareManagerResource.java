/*
 * Builds one share-dialog entry from a ShareData. The constructor resolves the platform's label
 * string, icon and text colour once, and the getters then hand those fixed values to the dialog.
 * The ShareData's platform name picks the label and icon in labelAndIcon, and any name not matched
 * there gets the clipboard label and copy icon.
 */
package com.rm.lib.share.manager.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.rm.lib.res.r.R;
import com.rm.lib.share.imodel.sdk.model.ISharerModel;
import com.rm.lib.share.manager.build.ShareData;

/**
 * One entry of the share dialog: a platform's answer to a share, with its name and icon.
 */
public class ShareManagerResource implements IShareManagerResource {

    private static final int TEXT_SIZE_SP = 12;

    private final ShareData shareData;
    private final String content;
    private final int icon;
    private final int textColor;

    public ShareManagerResource(Context context, ShareData shareData) {
        this.shareData = shareData;
        // Index 0 is the string id and index 1 the drawable id. The context resolves the string
        // here, so content stays the text of the locale in force at construction.
        int[] labelAndIcon = labelAndIcon(shareData.getPlatform());
        this.content = context.getString(labelAndIcon[0]);
        this.icon = labelAndIcon[1];
        this.textColor = ContextCompat.getColor(context, R.color.share_color_text);
    }

    /**
     * Maps a platform model name to a label string id and an icon drawable id. A switch on a
     * String throws NullPointerException when platform is null, so the ShareData must carry a
     * platform.
     */
    private static int[] labelAndIcon(String platform) {
        switch (platform) {
            case ISharerModel.MODEL_WECHAT:
                return new int[]{R.string.share_str_wechat, R.drawable.share_ic_wechat};
            case ISharerModel.MODEL_WECHAT_MOMENT:
                return new int[]{R.string.share_str_wechat_moment, R.drawable.share_ic_wechat_moment};
            case ISharerModel.MODEL_QQ:
                return new int[]{R.string.share_str_qq, R.drawable.share_ic_qq};
            case ISharerModel.MODEL_QZONE:
                return new int[]{R.string.share_str_qzone, R.drawable.share_ic_qzone};
            case ISharerModel.MODEL_WEIBO:
                return new int[]{R.string.share_str_weibo, R.drawable.share_ic_weibo};
            case ISharerModel.MODEL_SMS:
                return new int[]{R.string.share_str_sms, R.drawable.share_ic_sms};
            case ISharerModel.MODEL_EMAIL:
                return new int[]{R.string.share_str_email, R.drawable.share_ic_email};
            // Covers MODEL_CLIP and every unmatched name alike, so an unknown platform still shows
            // as the copy entry.
            default:
                return new int[]{R.string.share_str_clip, R.drawable.res_ic_copy};
        }
    }

    @Override
    public ShareData getShareData() {
        return shareData;
    }

    /** The model name of the platform. */
    @Override
    public String getName() {
        return shareData.getPlatform();
    }

    @Override
    public int getTextSize() {
        // The same 12 for every entry; ShareDialog applies such a size with
        // TypedValue.COMPLEX_UNIT_SP.
        return TEXT_SIZE_SP;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    /** The text under the icon. */
    @Override
    public String getContent() {
        return content;
    }

    /** The icon's drawable id. */
    @Override
    public Object getImageResource() {
        // Boxed to an Integer drawable id, not a Drawable or a URL, for the image loader to
        // resolve.
        return icon;
    }
}
