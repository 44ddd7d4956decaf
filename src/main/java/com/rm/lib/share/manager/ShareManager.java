package com.rm.lib.share.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.rm.lib.share.imodel.sdk.interfaces.IShareListener;
import com.rm.lib.share.imodel.sdk.model.ISharerModel;
import com.rm.lib.share.manager.build.ShareData;
import com.rm.lib.share.manager.callback.ICanShareListener;
import com.rm.lib.share.manager.callback.IShareResultListener;
import com.rm.lib.share.manager.share.ShareImplements;
import com.rm.lib.share.manager.utils.ShareManagerResource;
import com.rm.lib.share.ui.dialog.ShareDialog;
import com.rm.lib.webview.ISupportWebViewContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares from a page: ShareImplements prepares each platform's fields, a dialog offers the
 * platforms that can share, and the chosen one shares. The result listener hears successShare
 * with the chosen platform's ShareData, or errorShare once: a missing field (as
 * "KEY - value is null"), a platform that failed or was cancelled, or the dialog cancelled.
 * Call share on the main thread.
 */
public class ShareManager implements ICanShareListener, IShareListener {

    private final ISupportWebViewContainer container;
    private IShareResultListener shareResultListener;

    private ShareImplements shareImplements;
    private ShareDialog dialog;
    private ShareData chosen;
    /** The current share has reported its result (or the page is gone). */
    private boolean finished = true;

    public ShareManager(ISupportWebViewContainer container) {
        this.container = container;
        container.subscribeDestroyEvent(this::release);
    }

    public void setShareResultListener(IShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
    }

    /**
     * Shares the data. A link share (one with a URL) also offers copying the link.
     */
    public void share(ShareData shareData) {
        release();
        finished = false;
        chosen = null;
        if (shareData != null && !TextUtils.isEmpty(shareData.getUrl()) && shareData.getPlatformList() != null
                && !shareData.getPlatformList().contains(ISharerModel.MODEL_CLIP)) {
            List<String> platforms = new ArrayList<>(shareData.getPlatformList());
            platforms.add(ISharerModel.MODEL_CLIP);
            shareData.setPlatformList(platforms);
        }
        shareImplements = new ShareImplements(container.getAppActivity(), this);
        shareImplements.shareTo(shareData);
    }

    @Override
    public void canShare(List<ShareData> shareDatas) {
        if (finished) {
            return;
        }
        if (shareDatas == null || shareDatas.isEmpty()) {
            errorShare("nothing to share");
            return;
        }
        Activity activity = container.getAppActivity();
        if (activity == null || activity.isFinishing()) {
            release();
            return;
        }
        List<ShareManagerResource> items = new ArrayList<>();
        for (ShareData shareData : shareDatas) {
            items.add(new ShareManagerResource(activity, shareData));
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new ShareDialog(activity, items,
                (context, image, imageView) -> imageView.setImageResource((Integer) image),
                index -> {
                    chosen = items.get(index).getShareData();
                    chosen.getDoShare().share(activity, this);
                });
        dialog.setOnCancelListener(d -> errorShare("share canceled"));
        dialog.show();
    }

    @Override
    public void errorShare(String msg) {
        if (finished) {
            return;
        }
        finish();
        if (shareResultListener != null) {
            shareResultListener.errorShare(msg);
        }
    }

    @Override
    public void success() {
        if (finished) {
            return;
        }
        ShareData shareData = chosen;
        finish();
        if (shareResultListener != null) {
            shareResultListener.successShare(shareData);
        }
    }

    @Override
    public void fail() {
        errorShare((chosen != null ? chosen.getPlatform() : "") + " - share failed");
    }

    @Override
    public void cancel() {
        errorShare((chosen != null ? chosen.getPlatform() : "") + " - share canceled");
    }

    private void finish() {
        finished = true;
        if (shareImplements != null) {
            shareImplements.destroy();
            shareImplements = null;
        }
    }

    /** Ends the current share without a result: closes the dialog and stops the preparation. */
    private void release() {
        finish();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
