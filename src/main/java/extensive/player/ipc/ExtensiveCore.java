/*
 * Defines the binder contract for a playback core. A caller in another process gets a proxy from
 * asInterface. Each proxy method writes the interface token and its arguments into a Parcel and
 * sends a numbered two-way transaction. The stub's onTransact checks the token, reads the
 * arguments in the same order, calls the local implementation and writes the result back. Each
 * proxy method's code must match its switch case. For the player binder and the speed code, the
 * stub casts itself to ExtensiveCoreImpl and reads its fields directly. Listener binders are
 * passed across so the core side can call them back.
 */
package extensive.player.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreImpl;
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreListener;
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreState;

/**
 * None of these methods declares RemoteException, so the proxy turns transport failures into
 * unchecked throws through rethrow instead of forcing callers to catch them.
 */
public interface ExtensiveCore extends IInterface {

    void unregisterPlaybackListener(ExtensiveCoreListener listener);

    int getCurrentIndex();
    void setPlaybackMode(int mode);
    ExtensiveCoreState getState();
    void seekTo(int index);
    ExtensivePlayerRemote getPlayer();
    void setPlaybackSpeed(int speed);
    int getProgress();
    void registerPlaybackListener(ExtensiveCoreListener listener);


    /**
     * Server-side base: a subclass supplies the methods, and the Binder machinery hands each
     * incoming call to onTransact on a binder thread.
     */
    public abstract static class ExtensiveCoreStub extends Binder implements ExtensiveCore {

        /**
         * Passed as the flags of every transact, which makes each call a two-way call that blocks
         * until the reply parcel is filled.
         */
        public static final int NO_FLAGS = 0;

        public ExtensiveCoreStub() {
            // Registers this object under the descriptor so that queryLocalInterface on the same
            // binder returns it, which is how asInterface skips the proxy for in-process callers.
            attachInterface(this, "com.talvobex.speaking.biz.extensive.core.ExtensiveCore");
        }

        /**
         * A null binder gives null. In the same process the local stub is returned, otherwise a
         * proxy.
         */
        public static ExtensiveCore asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface iInterface =
                    binder.queryLocalInterface("com.talvobex.speaking.biz.extensive.core.ExtensiveCore");
            // A local interface registered under the descriptor but of some other type fails this
            // check and is wrapped in a proxy instead.
            if (iInterface instanceof ExtensiveCore) {
                return (ExtensiveCore) iInterface;
            }
            return new ExtensiveCoreProxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Must equal the token every proxy method writes; enforceInterface in each case throws
            // SecurityException when the incoming token differs.
            String descriptor = "com.talvobex.speaking.biz.extensive.core.ExtensiveCore";
            switch (code) {
                // Answers the framework's descriptor query, and does so without any token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    data.enforceInterface(descriptor);
                    // The binder comes from the implementation's player field, so this case needs
                    // the stub to be an ExtensiveCoreImpl, and the cast throws ClassCastException
                    // otherwise; the proxy's getPlayer reads it back with readStrongBinder.
                    IBinder _result = ((ExtensiveCoreImpl) this).player;
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                }

                case 2: {
                    data.enforceInterface(descriptor);
                    ExtensiveCoreState _result = this.getState();
                    reply.writeNoException();
                    // The 1 is the non-null marker that the proxy's getState checks before
                    // unparceling, and the flag 1 passed to writeToParcel marks a return value.
                    reply.writeInt(1);
                    _result.writeToParcel(reply, 1);
                    return true;
                }

                case 3: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    this.seekTo(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case 4: {
                    data.enforceInterface(descriptor);
                    int _result = this.getProgress();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case 5: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    this.setPlaybackMode(_arg0);
                    reply.writeNoException();
                    return true;
                }


                case 6: {
                    data.enforceInterface(descriptor);
                    // The speed is read straight from the implementation's player as its int code
                    // rather than through an interface method; no proxy method here sends code 6.
                    int _result = ((ExtensiveCoreImpl) this).player.speed.getCode();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case 7: {
                    data.enforceInterface(descriptor);
                    int _arg0 = data.readInt();
                    this.setPlaybackSpeed(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case 8: {
                    data.enforceInterface(descriptor);
                    int _result = this.getCurrentIndex();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case 9: {
                    data.enforceInterface(descriptor);
                    // The incoming binder is turned back into a listener through the listener
                    // type's own asInterface before it reaches the implementation.
                    ExtensiveCoreListener _arg0 = ExtensiveCoreListener.Stub.asInterface(data.readStrongBinder());
                    this.registerPlaybackListener(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case 10: {
                    data.enforceInterface(descriptor);
                    ExtensiveCoreListener _arg0 = ExtensiveCoreListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterPlaybackListener(_arg0);
                    reply.writeNoException();
                    return true;
                }

            }

            // Any other code goes to Binder's default handling, which returns false for codes it
            // does not know.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side view of a remote core: every method blocks on a synchronous transaction and
         * recycles both parcels in finally, whether the call returns or throws.
         */
        public static class ExtensiveCoreProxy implements ExtensiveCore {

            /**
             * The binder given to asInterface; asBinder returns it so that the proxy can be passed
             * back across binder or compared.
             */
            public IBinder remote;

            public ExtensiveCoreProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void unregisterPlaybackListener(ExtensiveCoreListener listener) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensiveCore");
                    // The cast means only listeners built on ExtensiveCoreListener.Stub can be
                    // sent; any other listener type throws ClassCastException before the
                    // transaction starts.
                    data.writeStrongBinder((ExtensiveCoreListener.Stub) listener);
                    boolean _status = this.remote.transact(10, data, reply, NO_FLAGS);
                    // Rethrows on this side any exception the stub reported in the reply header,
                    // for example the SecurityException from a token mismatch.
                    reply.readException();
                } catch (RemoteException e) {
                    // The interface methods declare no checked exceptions, so the RemoteException
                    // from transact leaves the method unchecked.
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCurrentIndex() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensiveCore");
                    boolean _status = this.remote.transact(8, data, reply, NO_FLAGS);
                    reply.readException();
                    // The int is read only after readException, because the stub writes the
                    // no-exception header ahead of the result.
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void setPlaybackMode(int mode) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensiveCore");
                    data.writeInt(mode);
                    boolean _status = this.remote.transact(5, data, reply, NO_FLAGS);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public ExtensiveCoreState getState() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ExtensiveCoreState _result;
                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensiveCore");
                    boolean _status = this.remote.transact(2, data, reply, NO_FLAGS);
                    reply.readException();
                    // The stub writes a 1 marker ahead of the state; a 0 marker gives null, and
                    // nothing further is read.
                    if (0 != reply.readInt()) {
                        _result = ExtensiveCoreState.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public void seekTo(int index) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensiveCore");
                    data.writeInt(index);
                    boolean _status = this.remote.transact(3, data, reply, NO_FLAGS);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public ExtensivePlayerRemote getPlayer() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                ExtensivePlayerRemote _result;
                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensiveCore");
                    boolean _status = this.remote.transact(1, data, reply, NO_FLAGS);
                    reply.readException();
                    // A null binder in the reply gives a null player without any lookup.
                    IBinder binder = reply.readStrongBinder();
                    if (binder == null) {
                        _result = null;
                    } else {
                        // Uses the player's own descriptor, not this interface's, so a player
                        // living in this process is returned as is and a remote one is wrapped in
                        // the player proxy.
                        IInterface iface = binder.queryLocalInterface("com.talvobex.speaking.biz.extensive.core.ExtensivePlayer");
                        if (iface != null && iface instanceof ExtensivePlayerRemote) {
                            _result = (ExtensivePlayerRemote) iface;
                        } else {
                            _result = new ExtensivePlayerRemote.ExtensivePlayerStub.ExtensivePlayerProxy(binder);
                        }
                    }
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public void setPlaybackSpeed(int speed) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensiveCore");
                    // The speed travels as a raw int code, the same form that case 6 reads back
                    // through getCode.
                    data.writeInt(speed);
                    boolean _status = this.remote.transact(7, data, reply, NO_FLAGS);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getProgress() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensiveCore");
                    boolean _status = this.remote.transact(4, data, reply, NO_FLAGS);
                    reply.readException();
                    return reply.readInt();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerPlaybackListener(ExtensiveCoreListener listener) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.talvobex.speaking.biz.extensive.core.ExtensiveCore");
                    data.writeStrongBinder((ExtensiveCoreListener.Stub) listener);
                    boolean _status = this.remote.transact(9, data, reply, NO_FLAGS);
                    reply.readException();
                } catch (RemoteException e) {
                    throw rethrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // T is inferred as RuntimeException at each call site, so the compiler accepts the
                // throw, while at runtime the original RemoteException is thrown unchanged. The
                // RuntimeException return type exists only so that callers can write throw
                // rethrow(e) and satisfy the compiler's check that the method returns or throws.
                throw (T) thrown;
            }
        }
    }
}
