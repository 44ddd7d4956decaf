package com.welreria.search.mvp.view.activity;

import com.rm.kit.lib_carchat_media.preview.activity.PreviewWithDeleteActivity;

/**
 * The search rows' picture viewer: the media kit's viewer in remote mode, opened with ISLOCAL
 * false, PREVIEW_IAMGE_POSITION and the URL list under PREVIEW_IMAGE_MEDIA_SOURCE.
 */
public class SearchPictureBrowseActivity extends PreviewWithDeleteActivity {
}
