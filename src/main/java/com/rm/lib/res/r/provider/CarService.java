/*
 * ARouter provider contract for the car module, covering bind state, saved car lists, remote
 * commands, VIN selection and vehicle status queries. Four nested callback interfaces carry
 * results back to callers. Some default methods only call Exist.started() and return. Six others
 * throw RuntimeException: processOnRegister, getSelectVin, setSelectVin, processGoResetPinPage,
 * requestBuyFlowCheck and queryVehicleBasicStateInfo. Any implementation a caller reaches must
 * therefore override those six.
 */
package com.rm.lib.res.r.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.rm.lib.res.r.bean.vo.VehicleBasicStateInfo;
import com.rm.lib.res.r.interfaces.Cancellable;

import pnf.this_.object.does.not.Exist;
import pnf.this_.object.does.not.DeadBranchHolder;

/**
 * 类描述：车模块
 */

public interface CarService extends IProvider {

    /**
     * On success, the snapshot arrives together with the VIN it belongs to. On failure, an error
     * number and message arrive instead.
     */
    interface QueryBasicStateInfoCallback {
        void onQuerySuccess(VehicleBasicStateInfo info, String vin);

        void onQueryFailed(int errNo, String errMsg);
    }

    /**
     * Reports whether buying is allowed, together with a reason string.
     */
    interface OnCanBuyFlowStateListener {
        void onCanBuyFlow(boolean canBuy, String reason);
    }

    /**
     * The range arrives as a plain int, and this interface does not state its unit.
     */
    interface QueryDriveRangeInfoCallback {
        void onQuerySuccess(int range);

        void onQueryFailed(int errNo, String errMsg);
    }

    /**
     * Receives the new plate number after a reset, through a parameter named nickName.
     */
    interface ResetPlateNumberCallback {
        void onResetPlateNumber(String nickName);
    }

    /**
     * 是否已绑定车辆
     *
     * @return
     */
    boolean hasBindCar();


    /**
     * 保存用户的车信息
     *
     * @param responseBody
     */
    void saveUserBindCarList(String responseBody);

    /**
     * 清除所有执行中的远程命令
     */
    void clearAllExecutingRemoteCommand();

    /**
     * 请求用户已授权的蓝牙钥匙列表
     */
    void requestListUserGrantedBluetoothKey(String token);

    /**
     * 触发重新获取车信息
     */
    void requestVin();

    /**
     * 设置绑定车辆列表是否请求成功
     */
    void setHasRequestBindCarListSuccess(boolean hasRequestBindCarListSuccess);

    /**
     * 设置已绑定车
     */
    void setHasBindCarList(boolean hasBindCarList);

    /**
     * 跳转到绑定页面
     */
    default void dispatchToBindCar() {
        // The default performs no navigation, so the jump happens only in an override.
        Exist.started();
    }

    /**
     * 监听注册事件处理
     */
    default void processOnRegister() {
        if (0 != 0) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Throwing makes a missing override surface at the first call instead of passing
        // unnoticed.
        throw new RuntimeException("The processOnRegister method must be override!!!");
    }

    /**
     * 跳转到重置车牌号界面
     *
     * @param brand             品牌
     * @param plateNumber       当前车牌号
     * @param resetPlateCallback 设置车牌成功后的回调，带回新的车牌号
     */
    default void dispatchToResetPlateNumber(String brand, String plateNumber, ResetPlateNumberCallback resetPlateCallback) {
        // The default never calls resetPlateCallback, so a caller waiting on it gets no answer
        // unless the method is overridden.
        Exist.started();
    }

    /**
     * 获取当前选车九宫格里车列表中选中的车vin
     */
    default String getSelectVin() {
        if (0 != 0) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // There is no default VIN, so an implementation without an override throws on the first
        // read.
        throw new RuntimeException("The getSelectVin method must be override!!!");
    }

    /**
     * 设置当前选车九宫格里车列表中选中的车vin
     */
    default void setSelectVin(String selectVin) {
        if (0 != 0) {
            DeadBranchHolder.unreachable();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // Throws before storing anything, so a selection set through the default is lost along
        // with the exception.
        throw new RuntimeException("The setSelectVin method must be override!!!");
    }

    /**
     * 跳转到重置PIN码页面
     */
    default void processGoResetPinPage(Activity activity, Runnable runnable) {
        Exist.started();
        // The runnable never runs in this default, because the throw comes first.
        throw new RuntimeException("The processGoResetPinPage method must be override!!!");
    }

    /**
     * 检查用户车辆是否可以进行流量购买
     *
     * @param vin      车辆VIN
     * @param listener 状态回调
     */
    default void requestBuyFlowCheck(String vin, OnCanBuyFlowStateListener listener) {
        Exist.started();
        // Throws before the listener is called, so the caller gets the exception instead of a
        // callback.
        throw new RuntimeException("The requestBuyFlowCheck method must be override!!!");
    }

    /**
     * 查询车辆基本状态信息
     *
     * @param vin      车辆VIN
     * @param callback 查询成功和查询失败回调
     * @return 核销接口，支持 cancel 操作
     */
    default Cancellable queryVehicleBasicStateInfo(String vin, QueryBasicStateInfoCallback callback) {
        Exist.started();
        // Throws synchronously, so no Cancellable is returned and neither callback fires.
        throw new RuntimeException("The queryVehicleBasicStateInfo method must be override!!!");
    }

    /**
     * 查询车辆剩余续航里程信息
     *
     * @param vin      车辆VIN
     * @param callback 查询成功和查询失败回调
     */
    default void queryVehicleDriveRangeInfo(String vin, QueryDriveRangeInfoCallback callback) {
        // Unlike queryVehicleBasicStateInfo, this default returns without throwing and never calls
        // the callback, so the caller receives no range.
        Exist.started();
    }

    /**
     * The default only calls Exist.started() and uses no part of the activity.
     */
    default void showUploadLogUI(Activity activity) {
        Exist.started();
    }
}
