/*
 * Server-side Binder stub that attaches itself as the local interface under a descriptor and
 * routes incoming transactions by mode. The no-argument constructor sets mode 1 with the in-app
 * review callback descriptor. The other constructor sets mode 0 with a descriptor the caller
 * gives.
 */
package app.ipc.parcel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ReviewCallbackStub extends Binder implements IInterface {

    /**
     * 0 routes transactions to dispatchCallback; any other value, here only 1, routes them to
     * dispatchDefault.
     */
    public final int mode;

    public ReviewCallbackStub() {
        this.mode = 1;
        this.attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
    }

    public ReviewCallbackStub(String descriptor) {
        this.mode = 0;
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }


    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (mode) {
            case 0:
                // Codes above 16777215 go to Binder's own onTransact first; if it returns false
                // they still reach dispatch, without the interface check.
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    // Codes at or below the bound must carry this stub's interface token;
                    // enforceInterface throws SecurityException when the token in data does not
                    // match.
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return dispatchCallback(code, data, reply, flags);
            default:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                return dispatchDefault(code, data, reply, flags);
        }
    }

    public boolean dispatchCallback(int transactionCode, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    public boolean dispatchDefault(int transactionCode, Parcel data, Parcel reply, int flags) {
        throw null;
    }
}
