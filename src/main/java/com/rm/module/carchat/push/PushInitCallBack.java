/*
 * Callback pair reporting whether fetching a device id failed or succeeded.
 */
package com.rm.module.carchat.push;

public abstract interface PushInitCallBack
{
  public abstract void getDeviceFailed();

  public abstract void getDeviceSuccess(String deviceId);
}
