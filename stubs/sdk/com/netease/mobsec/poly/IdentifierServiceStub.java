/*
 * Small stand-in for the binder glue of the security SDK's identifier service (com.netease.mobsec
 * netmobsecLib, not served here): turns a service binder into an IdentifierService. A binder of this
 * process gives its own object; a remote one is asked by transaction (1 primary id, 2 secondary id),
 * each answering one string.
 */
package com.netease.mobsec.poly;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class IdentifierServiceStub {

    static final String DESCRIPTOR = "com.netease.mobsec.poly.IdentifierService";
    static final int TRANSACTION_PRIMARY_ID = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_SECONDARY_ID = IBinder.FIRST_CALL_TRANSACTION + 1;

    private IdentifierServiceStub() {
    }

    public static IdentifierService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IdentifierService) {
            return (IdentifierService) local;
        }
        return new Proxy(binder);
    }

    private static final class Proxy implements IdentifierService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getPrimaryId() throws RemoteException {
            return call(TRANSACTION_PRIMARY_ID);
        }

        @Override
        public String getSecondaryId() throws RemoteException {
            return call(TRANSACTION_SECONDARY_ID);
        }

        private String call(int code) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(code, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
