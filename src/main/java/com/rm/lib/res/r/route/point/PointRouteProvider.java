/*
 * ARouter provider contract that supplies one route path, for the point home page.
 */
package com.rm.lib.res.r.route.point;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PointRouteProvider extends IProvider {

    String getPointHomePagePath();
}
