/*
 * Immutable snapshot of a vehicle's state. It has six public final fields set once in the
 * constructor and a toString that prints all of them. CarService's QueryBasicStateInfoCallback
 * delivers it on success.
 */
package com.rm.lib.res.r.bean.vo;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

/**
 * @description 车辆基本状态信息
 * <p>
 * lastUpdateTime: 最后更新时间
 * batteryRange: 电池续航
 * batteryProgress: 电池百分比
 * fuelRange: 油量续航
 * fuelProgress: 油量百分比
 * odometer: 里程数
 */
public final class VehicleBasicStateInfo {

    /**
     * This is the only long field. The class does no unit conversion or range check on any field.
     */
    public final long lastUpdateTime;
    public final int batteryRange;
    public final int batteryProgress;
    public final int fuelRange;
    public final int fuelProgress;
    public final int odometer;

    /**
     * Values are stored without validation, so a negative or over-100 progress value passes
     * through unchanged. Five adjacent int parameters can be swapped without any compile error, so
     * keep the argument order.
     */
    public VehicleBasicStateInfo(long lastUpdateTime, int batteryRange, int batteryProgress, int fuelRange, int fuelProgress, int odometer) {
        if (this == null) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        this.lastUpdateTime = lastUpdateTime;
        this.batteryRange = batteryRange;
        this.batteryProgress = batteryProgress;
        this.fuelRange = fuelRange;
        this.fuelProgress = fuelProgress;
        this.odometer = odometer;
    }

    @Override
    public String toString() {
        if (this == null) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Prints fields in declaration order, for example VehicleBasicStateInfo{lastUpdateTime=0,
        // batteryRange=300, ...}.
        return "VehicleBasicStateInfo{" +
                "lastUpdateTime=" + lastUpdateTime +
                ", batteryRange=" + batteryRange +
                ", batteryProgress=" + batteryProgress +
                ", fuelRange=" + fuelRange +
                ", fuelProgress=" + fuelProgress +
                ", odometer=" + odometer +
                '}';
    }
}
