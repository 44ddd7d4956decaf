/*
 * Unlike the other contracts, exposes one void method and no route strings.
 */
package com.rm.lib.res.r.route.pickupcar;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PickupCarRProvider extends IProvider {
    void goPickCarActivity();
}
