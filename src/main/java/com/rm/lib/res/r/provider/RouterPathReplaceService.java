/*
 * Supplies router path redirects as a string-to-string map.
 */
package com.rm.lib.res.r.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface RouterPathReplaceService extends IProvider {
    Map<String, String> getRedirectRouterPath();
}
