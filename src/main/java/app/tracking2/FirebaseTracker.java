/*
 * Sends analytics events to Firebase Analytics. createEvent hands out a FirebaseEvent, reusing one
 * from a shared pool of 16 when possible. Callers add parameters through b, which copies each
 * value into a Bundle with the matching typed put. Then c logs the event under its name, drops the
 * bundle and returns the object to the pool. The alias calls set or clear the Firebase user id.
 */
package app.tracking2;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.play_billing.y2_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class FirebaseTracker extends Tracker {

    /**
     * Static, so every FirebaseTracker instance shares the same pooled events.
     */
    public static final BoundedPool<FirebaseEvent> POOL = new BoundedPool<>(16);

    public final Context context;

    public FirebaseTracker(Context context) {
        // Holding the application context rather than the caller's keeps this long-lived tracker,
        // and the pooled events that copy this reference, from retaining an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public y2_2 createEvent(String event) {
        @Nullable
        FirebaseEvent firebaseEvent = POOL.acquire();
        if (firebaseEvent == null) {
            // A reused event keeps the context it was built with and only gets the new name in the
            // inherited field a. Its bundle is already null from the previous c call.
            firebaseEvent = new FirebaseEvent(context, event);
        } else {
            firebaseEvent.a = event;
        }
        return firebaseEvent;
    }

    @Override
    public void flush2() {

    }

    /**
     * One Firebase event being built: parameters gather in bundle until c sends them and recycles
     * the object.
     */
    public static class FirebaseEvent extends y2_2 {

        public final Context context;

        @Nullable
        public Bundle bundle;

        public FirebaseEvent(Context context, String event) {
            super(event);
            this.context = context;
        }

        @Override
        public void b(String key, Object value) {
            // The bundle is created on the first parameter, so an event without parameters is
            // logged with a null bundle.
            if (bundle == null)
                bundle = new Bundle();

            // A null value is stored as a null string so the key is still present. The checks run
            // top to bottom and the first match wins: String is matched before CharSequence, and
            // ArrayList is accepted as a Parcelable list before other List types are rejected.
            if (value == null)
                bundle.putString(key, null);
            else if (value instanceof Boolean)
                bundle.putBoolean(key, (boolean) value);
            else if (value instanceof Integer)
                bundle.putInt(key, (int) value);
            else if (value instanceof Long)
                bundle.putLong(key, (long) value);
            else if (value instanceof Double)
                bundle.putDouble(key, (double) value);
            else if (value instanceof String)
                bundle.putString(key, (String) value);
            else if (value instanceof Byte)
                bundle.putByte(key, (byte) value);
            else if (value instanceof Character)
                bundle.putChar(key, (char) value);
            else if (value instanceof Short)
                bundle.putShort(key, (short) value);
            else if (value instanceof Float)
                bundle.putFloat(key, (float) value);
            else if (value instanceof CharSequence)
                bundle.putCharSequence(key, (CharSequence) value);
            else if (value instanceof Parcelable)
                bundle.putParcelable(key, (Parcelable) value);
            else if (value instanceof Size)
                bundle.putSize(key, (Size) value);
            else if (value instanceof SizeF)
                bundle.putSizeF(key, (SizeF) value);
            else if (value instanceof Parcelable[])
                bundle.putParcelableArray(key, (Parcelable[]) value);
            else if (value instanceof ArrayList)
                bundle.putParcelableArrayList(key, (ArrayList<Parcelable>) value);
            else if (value instanceof List)
                throw new IllegalArgumentException("Unsupported type " + value.getClass());
            else if (value instanceof SparseArray)
                bundle.putSparseParcelableArray(key, (SparseArray<Parcelable>) value);
            else if (value instanceof Serializable)
                bundle.putSerializable(key, (Serializable) value);
            else if (value instanceof byte[])
                bundle.putByteArray(key, (byte[]) value);
            else if (value instanceof short[])
                bundle.putShortArray(key, (short[]) value);
            else if (value instanceof char[])
                bundle.putCharArray(key, (char[]) value);
            else if (value instanceof float[])
                bundle.putFloatArray(key, (float[]) value);
            else if (value instanceof CharSequence[])
                bundle.putCharSequenceArray(key, (CharSequence[]) value);
            else if (value instanceof Bundle)
                bundle.putBundle(key, (Bundle) value);
            else if (value instanceof Binder)
                bundle.putBinder(key, (Binder) value);
            else if (value instanceof IBinder)
                throw new IllegalArgumentException("Unsupported type " + value.getClass());
            else if (value instanceof boolean[])
                bundle.putBooleanArray(key, (boolean[]) value);
            else if (value instanceof int[])
                bundle.putIntArray(key, (int[]) value);
            else if (value instanceof long[])
                bundle.putLongArray(key, (long[]) value);
            else if (value instanceof double[])
                bundle.putDoubleArray(key, (double[]) value);
            else if (value instanceof String[])
                bundle.putStringArray(key, (String[]) value);
            else {
                // Any type not matched above, such as a plain Object, ends here with its class in
                // the message. Lists other than ArrayList, and IBinder values that are not Binder,
                // are rejected the same way in earlier branches.
                throw new IllegalArgumentException("Unsupported type " + value.getClass());
            }
        }

        @Override
        public void c() {
            try {
                // Errors from logEvent are caught and logged, so the event is still cleared and
                // pooled when logging fails.
                FirebaseAnalytics.getInstance(context).logEvent((String) a, bundle);
            } catch (Throwable err) {
                Logger.instance.exception("FirebaseTracker", err);
            }

            // release all
            bundle = null;
            // After release the caller must stop using this event, since a later createEvent may
            // hand out the same object under a new name.
            POOL.release(this);
        }
    }

    @Override
    public void setAlias(String userId) {
        // Each call looks up the FirebaseAnalytics instance for the stored application context.
        FirebaseAnalytics.getInstance(context).setUserId(userId);
    }

    @Override
    public void clearAlias() {
        // The same call as setAlias but with a null user id, then a reset from a second lookup.
        FirebaseAnalytics.getInstance(context).setUserId(null);

        FirebaseAnalytics.getInstance(context).resetAnalyticsData();
    }
}
