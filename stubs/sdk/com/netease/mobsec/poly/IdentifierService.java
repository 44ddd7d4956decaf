/*
 * Small stand-in for the security SDK's device identifier service interface (com.netease.mobsec
 * netmobsecLib, not served here), with the two ids DeviceInfo reads.
 */
package com.netease.mobsec.poly;

import android.os.RemoteException;

public interface IdentifierService {

    String getPrimaryId() throws RemoteException;

    String getSecondaryId() throws RemoteException;
}
