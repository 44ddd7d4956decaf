/*
 * Owns two lists, every loaded photo and the current selection in pick order, and gives both to
 * the grid adapter, which edits the selection in place. The MediaPickCompletionListener methods
 * connect to the footer: getMedias exposes the selection, setMediaPickUpdateButtonCallback stores
 * the callback that selection and original-flag changes are pushed through, and pickPreview,
 * pickOriginal and pickCompletion run the preview, original toggle and finish. The preview round
 * trip replaces the selection, and completion passes the selection to the compression strategy,
 * whose callback sets the result and finishes.
 */
package com.rm.kit.lib_carchat_media.picker.album;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.constant.LibMediaKeyCodeConstants;
import com.rm.kit.lib_carchat_media.constant.LibMediaRouterConstants;
import com.rm.kit.lib_carchat_media.picker.MGPicker;
import com.rm.kit.lib_carchat_media.picker.MediaPickCompletionListener;
import com.rm.kit.lib_carchat_media.picker.adapter.MediaPickGridAdapter;
import com.rm.kit.lib_carchat_media.picker.adapter.strategy.MGMediaPickGridAdapterStrategy;
import com.rm.kit.lib_carchat_media.picker.adapter.strategy.MediaPickGridAdapterStrategy;
import com.rm.kit.lib_carchat_media.picker.base.LibMediaBaseActivity;
import com.rm.kit.lib_carchat_media.picker.compress.ImageCompressCallback;
import com.rm.kit.lib_carchat_media.picker.compress.bridge.strategy.ImageCompressStrategy;
import com.rm.kit.lib_carchat_media.picker.compress.bridge.strategy.MGImageCompressStrategy;
import com.rm.kit.lib_carchat_media.picker.data.LoaderMedia;
import com.rm.kit.lib_carchat_media.picker.data.strategy.LoaderPhotoStrategy;
import com.rm.kit.lib_carchat_media.picker.entity.Media;
import com.rm.kit.lib_carchat_media.picker.footer.PickerFooterCompletionFragment;
import com.rm.kit.lib_carchat_media.picker.footer.strategy.MGFooterCompletionStrategy;
import com.rm.kit.lib_carchat_media.picker.preview.photo.ChatPhotoPreviewActivity;
import com.rm.kit.widget.MGToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The album pick of MGPicker: a grid of the device's photos with the footer 预览, 原图 and 完成.
 * 完成 compresses the picks and answers the caller with RESULT_PICKER_IMAGE and "select_result";
 * leaving, or 完成 with nothing picked, answers RESULT_CANCELED.
 */
@Route(path = LibMediaRouterConstants.MediaRoutePath.MEDIA_ACTIVITY_MEDIA_ALBUM_PICK)
public class MediaAlbumPickActivity extends LibMediaBaseActivity implements MediaPickCompletionListener {

    private static final int SPAN_COUNT = 4;

    /**
     * Appended to by the loader's onFinishLoad; the grid is empty until then.
     */
    private final ArrayList<Media> allPhotos = new ArrayList<>();
    /**
     * The same list object is shared with the adapter and handed to the button callback, so it is
     * only ever changed in place (clear and addAll), never reassigned.
     */
    private final ArrayList<Media> selectedPhotos = new ArrayList<>();
    private final MediaPickGridAdapterStrategy strategy =
            new MGMediaPickGridAdapterStrategy(LibMediaKeyCodeConstants.FROM_KEY_PICK_MAX_CARCHAT);
    private MediaPickGridAdapter adapter;
    /**
     * Used without a null check in onSelectChange and pickOriginal, so it must be set before the
     * first tap or preview result.
     */
    private MediaPickUpdateButtonCallback buttonCallback;
    private boolean isOriginal;

    @Override
    protected int setLayoutResourceID() {
        return R.layout.lib_carchat_media_activity_album_pick;
    }

    @Override
    protected void setUpView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView grid = findViewById(R.id.rv_media);
        grid.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        adapter = new MediaPickGridAdapter(allPhotos, selectedPhotos, strategy, new MediaPickGridAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(List<Media> selectedMedias) {
                buttonCallback.selectMediasCallback(selectedMedias);
            }
        });
        grid.setAdapter(adapter);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.footer, PickerFooterCompletionFragment.newInstance(new MGFooterCompletionStrategy(strategy.getMax())))
                .commit();
        getLoaderManager().initLoader(1, null,
                new LoaderMedia(new LoaderPhotoStrategy(), this, new LoaderMedia.LoaderCallbacks() {
                    @Override
                    public void onFinishLoad(List<Media> medias) {
                        allPhotos.addAll(medias);
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public List<Media> getMedias() {
        return selectedPhotos;
    }

    @Override
    public void setMediaPickUpdateButtonCallback(MediaPickUpdateButtonCallback mediaPickUpdateButtonCallback) {
        buttonCallback = mediaPickUpdateButtonCallback;
    }

    /**
     * Opens the preview over the grid's photos with the selection; it answers in onActivityResult.
     */
    @Override
    public void pickPreview() {
        // The selection goes as a JSON string while all photos go as parcelables; the preview
        // sends its selection back as JSON under "selects", read in onActivityResult.
        ARouter.getInstance().build(LibMediaRouterConstants.MediaRoutePath.MEDIA_ACTIVITY_PREVIEW_PHOTO)
                .withInt("from", 1)
                .withParcelableArrayList("allPhotos", allPhotos)
                .withString("selectedMedias", new Gson().toJson(selectedPhotos))
                .withInt(LibMediaKeyCodeConstants.FROM_KEY_PICK_MAX, strategy.getMax())
                .withBoolean("mIsOriginal", isOriginal)
                .navigation(this, LibMediaKeyCodeConstants.REQUEST_PREVIEW);
    }

    /**
     * The original is refused while a pick is over the strategy's size limit.
     */
    @Override
    public void pickOriginal(boolean isOriginal) {
        // Example: turning the original on while one pick is over the limit shows the toast and
        // forces the flag to false.
        if (isOriginal && isOverSizeLimit()) {
            MGToast.showShortToast(this, getString(R.string.lib_carchat_media_picker_original_too_large));
            isOriginal = false;
        }
        this.isOriginal = isOriginal;
        // The callback is told every time, even when the flag is refused, so the footer shows the
        // flag actually kept.
        buttonCallback.originalChangeCallback(isOriginal);
    }

    /**
     * Originals are kept only while no pick is over the size limit; otherwise every pick is
     * compressed.
     */
    @Override
    public void pickCompletion() {
        // Nothing is compressed for an empty selection.
        if (selectedPhotos.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ImageCompressStrategy compressStrategy = new MGImageCompressStrategy();
        compressStrategy.setLifecycleOwner(this);
        compressStrategy.setData(selectedPhotos);
        // The limit is checked again because the selection may have changed since the original was
        // turned on: original on with every pick under the limit passes true, and any pick over it
        // passes false.
        compressStrategy.compress(getApplication(), isOriginal && !isOverSizeLimit(), new ImageCompressCallback() {
            @Override
            public void preCompress() {
            }

            @Override
            public void complete(ArrayList<Media> mediaAfterCompress) {
                // MGImageCompressStrategy calls complete only while this activity is not
                // destroyed, so no result is set after it is gone.
                Intent result = new Intent();
                result.putParcelableArrayListExtra(MGPicker.EXTRA_SELECT_RESULT, mediaAfterCompress);
                setResult(LibMediaKeyCodeConstants.RESULT_PICKER_IMAGE, result);
                finish();
            }
        });
    }

    /**
     * With the chat strategy a pick is over when its size is above PHOTO_MAX_SIZE; an empty
     * selection is never over.
     */
    private boolean isOverSizeLimit() {
        for (Media media : selectedPhotos) {
            if (strategy.isImageSizeLimit(media.size)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The preview's back (1990) and 完成 (1991) both hand back the selection and the original flag;
     * 完成 then completes the pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a missing Intent, or any other result code such as RESULT_CANCELED
        // leave the selection and flag unchanged.
        if (requestCode != LibMediaKeyCodeConstants.REQUEST_PREVIEW || data == null
                || (resultCode != ChatPhotoPreviewActivity.RESULT_UPDATE_CODE
                && resultCode != ChatPhotoPreviewActivity.RESULT_SEND_CODE)) {
            return;
        }
        // Gson builds new Media objects, so from here the selection holds copies rather than the
        // objects in allPhotos, and the grid's indexOf matches them through Media.equals.
        ArrayList<Media> selects = new Gson().fromJson(data.getStringExtra("selects"),
                new TypeToken<ArrayList<Media>>() {
                }.getType());
        // Refilled in place so the adapter and footer keep seeing the same list.
        selectedPhotos.clear();
        selectedPhotos.addAll(selects);
        adapter.notifyDataSetChanged();
        buttonCallback.selectMediasCallback(selectedPhotos);
        // Passing the flag through pickOriginal checks it against the size limit again and shows
        // it on the footer.
        pickOriginal(data.getBooleanExtra("mIsOriginal", false));
        // For 完成 the restored selection is completed at once, so an empty one answers
        // RESULT_CANCELED.
        if (resultCode == ChatPhotoPreviewActivity.RESULT_SEND_CODE) {
            pickCompletion();
        }
    }
}
