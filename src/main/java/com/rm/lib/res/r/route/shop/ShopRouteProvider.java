/*
 * ARouter provider contract that gives two shop route paths, one for initialization and one for
 * the home page.
 */
package com.rm.lib.res.r.route.shop;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShopRouteProvider extends IProvider {

    String getShopInitPath();

    String getShopHomePagePath();

}
