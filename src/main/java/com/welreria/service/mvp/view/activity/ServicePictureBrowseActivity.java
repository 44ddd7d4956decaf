package com.welreria.service.mvp.view.activity;

import com.rm.kit.lib_carchat_media.preview.activity.PreviewWithDeleteActivity;

/**
 * The plate audit's picture viewer: the media kit's viewer in remote mode, opened with ISLOCAL
 * false, PREVIEW_IAMGE_POSITION and the URL list under PREVIEW_IMAGE_MEDIA_SOURCE.
 */
public class ServicePictureBrowseActivity extends PreviewWithDeleteActivity {
}
