/*
 * Adds access to the backing ShareData to the display resource of one share entry.
 */
package com.rm.lib.share.manager.utils;

import com.rm.lib.share.manager.build.ShareData;
import com.rm.lib.share.ui.resource.ISharerResource;

public interface IShareManagerResource extends ISharerResource {
    ShareData getShareData();
}
