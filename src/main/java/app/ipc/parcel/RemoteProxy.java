/*
 * Client-side Binder helper: newRequestParcel starts a request carrying the interface token, and
 * transactRequest sends it and recycles both parcels. Callers write their arguments between the
 * two calls and must not use data afterward, because it is recycled.
 */
package app.ipc.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final void transactRequest(int transactionCode, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(transactionCode, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Runs even when transact or readException throws; flag 0 makes the call two-way and
            // synchronous.
            data.recycle();
            reply.recycle();
        }
    }
}
