/*
 * Starts the trip-plan feature from a Context through one start method.
 */
package com.rm.lib.res.r.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @description 行程计划
 */
public interface VehicleScheduleService extends IProvider {
    void start(Context context);
}
