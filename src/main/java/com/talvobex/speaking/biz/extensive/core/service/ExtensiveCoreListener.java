/*
 * Binder callback through which a lesson update is pushed and a playback position is read back,
 * possibly across processes. Stub is the receiving end: onTransact checks the interface token,
 * unmarshals arguments, calls the implementation and writes the reply. Proxy is the calling end
 * and writes the same layout in the same order: the token, a 1 or 0 null marker, then the lesson.
 * It reads an exception header before any result. Both ends must agree on DESCRIPTOR and the
 * transaction codes.
 */
package com.talvobex.speaking.biz.extensive.core.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.talvobex.speaking.biz.extensive.api.UserLesson;

public interface ExtensiveCoreListener extends IInterface {
  void onLessonUpdated(UserLesson lesson) throws RemoteException;
  long getPosition() throws RemoteException;

  abstract class Stub extends Binder implements ExtensiveCoreListener {

    public static final int DEFAULT_FLAGS = 0;

    public Stub() {
      // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
      // object itself.
      this.attachInterface(this, DESCRIPTOR);
    }

    public static ExtensiveCoreListener asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      } else {
        // A binder living in this process yields the Stub directly, so calls skip parceling; any
        // other binder is wrapped in a Proxy.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        return (ExtensiveCoreListener)((iin != null && iin instanceof ExtensiveCoreListener) ? (ExtensiveCoreListener)iin : new Stub.Proxy(binder));
      }
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onLessonUpdated: {
          data.enforceInterface(DESCRIPTOR);
          UserLesson lesson;
          // 0 means the caller passed null; otherwise a lesson follows, matching the marker the
          // Proxy writes.
          if (data.readInt() != 0) {
            lesson = (UserLesson)UserLesson.CREATOR.createFromParcel(data);
          } else {
            lesson = null;
          }

          this.onLessonUpdated(lesson);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getPosition: {
          data.enforceInterface(DESCRIPTOR);
          long position = this.getPosition();
          // The no-exception header must come before the long, since the Proxy reads them in that
          // order.
          reply.writeNoException();
          reply.writeLong(position);
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    public IBinder asBinder() {
      return this;
    }

    public static class Proxy implements ExtensiveCoreListener {

      public Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void onLessonUpdated(UserLesson lesson) throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if (lesson != null) {
            data.writeInt(1);
            lesson.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // Flags 0 make the call synchronous, so reply is filled by the time transact returns.
          if (!mRemote.transact(Stub.TRANSACTION_onLessonUpdated, data, reply, 0)) {
            int flags = Stub.DEFAULT_FLAGS;
          }
          reply.readException();
        } finally {
          // Both pooled parcels are returned in finally, even when transact or readException
          // throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public long getPosition() throws RemoteException {
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          if (!mRemote.transact(Stub.TRANSACTION_getPosition, data, reply, 0)) {
            int flags = Stub.DEFAULT_FLAGS;
          }
          reply.readException();
          return reply.readLong();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public final IBinder mRemote;

    }

    public static final String DESCRIPTOR = "com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreListener";
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION; changing them changes which method the remote
     * side dispatches.
     */
    public static final int TRANSACTION_onLessonUpdated = (IBinder.FIRST_CALL_TRANSACTION + 0);
    public static final int TRANSACTION_getPosition = (IBinder.FIRST_CALL_TRANSACTION + 1);
  }
}
