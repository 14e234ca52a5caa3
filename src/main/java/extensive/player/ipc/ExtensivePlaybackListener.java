/*
 * Defines the binder contract for playback callbacks delivered to a listener. The proxy turns each
 * event into a numbered two-way transaction, and the stub's onTransact reads the arguments in the
 * same order and calls the local handler. On the wire, lessons are a 0 or 1 presence marker
 * followed by the parcelable body, booleans are ints, and progress is two longs. The callback
 * methods declare RemoteException, so a failed delivery reaches the sender. getPosition instead
 * hides it behind rethrow. The stub answers the position query by casting itself to
 * PlaybackCallback.
 */
package extensive.player.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.talvobex.speaking.biz.extensive.api.UserLesson;

import playback.PlaybackCallback;

public interface ExtensivePlaybackListener extends IInterface {

    void onPlayingChanged(boolean isPlaying) throws RemoteException;
    void onCompleted() throws RemoteException;
    void onProgress(long position, long duration) throws RemoteException;
    void onLessonChanged(UserLesson lesson) throws RemoteException;
    /**
     * The only method here that returns data, and the only one that declares no checked
     * RemoteException.
     */
    long getPosition();
    void onStatusChanged(String status) throws RemoteException;
    void onLessonPrepared(UserLesson lesson) throws RemoteException;


    public abstract static class ExtensivePlaybackListenerStub extends Binder implements ExtensivePlaybackListener {

        /**
         * Zero flags make every callback a blocking call, so the sender waits until the receiver's
         * handler returns.
         */
        public static final int NO_FLAGS = 0;

        public ExtensivePlaybackListenerStub() {
            // Registers this object under the listener descriptor so that asInterface finds it
            // locally instead of wrapping it in a proxy.
            attachInterface(this, "com.talvobex.speaking.biz.extensive.core.ExtensivePlaybackListener");
        }

        /**
         * A null binder gives null, a local listener registered under the descriptor is returned
         * as is, and any other binder is wrapped in a proxy.
         */
        public static ExtensivePlaybackListener asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iInterface =
                    binder.queryLocalInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlaybackListener");
            if (iInterface != null && iInterface instanceof ExtensivePlaybackListener) {
                return (ExtensivePlaybackListener) iInterface;
            }
            return new ExtensivePlaybackListenerProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Must equal the token the proxy writes; enforceInterface in each case throws
            // SecurityException on a mismatch.
            String descriptor = "com.talvobex.speaking.biz.extensive.core.ExtensivePlaybackListener";
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }


                case 1: {
                    data.enforceInterface(descriptor);
                    UserLesson _arg0;
                    // A 0 marker means the sender passed null, and no lesson body follows it in
                    // the parcel.
                    if ((0 != data.readInt())) {
                        _arg0 = UserLesson.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onLessonChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case 2: {
                    data.enforceInterface(descriptor);
                    // A status the sender wrote as null is read back as null.
                    String _arg0 = data.readString();
                    this.onStatusChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case 3: {
                    data.enforceInterface(descriptor);
                    // Position is read before duration, the order the proxy's onProgress writes
                    // them.
                    long _arg0 = data.readLong();
                    long _arg1 = data.readLong();
                    this.onProgress(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }

                case 4: {
                    data.enforceInterface(descriptor);
                    this.onCompleted();
                    reply.writeNoException();
                    return true;
                }

                case 5: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    // Any non-zero int counts as true, although the proxy only ever sends 1 or 0.
                    _arg0 = 0 != data.readInt();
                    this.onPlayingChanged(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case 6: {
                    data.enforceInterface(descriptor);
                    UserLesson _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = UserLesson.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onLessonPrepared(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case 7: {
                    data.enforceInterface(descriptor);
                    // The arguments are read and ignored.
                    data.readInt();
                    data.readInt();
                    data.readFloat();
                    reply.writeNoException();
                    return true;
                }

                case 8: {
                    data.enforceInterface(descriptor);
                    // The answer comes from the position field, so this case needs the stub to be
                    // a PlaybackCallback, and the cast throws ClassCastException otherwise.
                    long _result = ((PlaybackCallback) this).position;
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
            }

            // Unknown codes fall back to Binder's default handling, which returns false for codes
            // it does not recognize.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Sender-side view of a remote listener: every method blocks on the transaction and
         * recycles both parcels in finally, even when the call throws.
         */
        public static class ExtensivePlaybackListenerProxy implements ExtensivePlaybackListener {

            public IBinder remote;

            public ExtensivePlaybackListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onPlayingChanged(boolean isPlaying) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlaybackListener");
                    // Encodes the flag as 1 or 0, which case 5 decodes with a non-zero test.
                    data.writeInt(isPlaying ? 1 : 0);
                    boolean _status = this.remote.transact(5, data, reply, NO_FLAGS);
                    // With no catch, a RemoteException, such as DeadObjectException when the
                    // receiver's process is gone, propagates to the caller, as the method
                    // declares.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCompleted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlaybackListener");
                    boolean _status = this.remote.transact(4, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onProgress(long position, long duration) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlaybackListener");
                    _data.writeLong(position);
                    _data.writeLong(duration);
                    boolean _status = this.remote.transact(3, _data, _reply, NO_FLAGS);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLessonChanged(UserLesson lesson) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlaybackListener");
                    // A null lesson is sent as the 0 marker alone, which case 1 decodes back to
                    // null.
                    if (lesson != null) {
                        data.writeInt(1);
                        // Flag 0 marks an argument write, unlike the return-value flag used for
                        // results.
                        lesson.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = this.remote.transact(1, data, reply, NO_FLAGS);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


            @Override
            public long getPosition() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlaybackListener");
                    boolean _status = this.remote.transact(8, data, reply, NO_FLAGS);
                    reply.readException();
                    // The long is read only after readException, since the stub writes the
                    // no-exception header ahead of the position.
                    return reply.readLong();
                } catch (RemoteException e) {
                    // getPosition declares no checked exception, so rethrow lets the
                    // RemoteException escape unchecked.
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onStatusChanged(String status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlaybackListener");
                    data.writeString(status);
                    boolean _status = this.remote.transact(2, data, reply, NO_FLAGS);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onLessonPrepared(UserLesson lesson) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensivePlaybackListener");
                    // Uses the same presence-marker encoding as onLessonChanged, but under code 6,
                    // so case 6 calls onLessonPrepared.
                    if (lesson != null) {
                        data.writeInt(1);
                        lesson.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    boolean _status = this.remote.transact(6, data, reply, NO_FLAGS);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // At runtime this throws the original exception unchanged. The RuntimeException
                // return type only lets the call site be written as throw rethrow(e), which
                // satisfies the compiler's check that the method returns or throws.
                throw (T) thrown;
            }
        }
    }

}
