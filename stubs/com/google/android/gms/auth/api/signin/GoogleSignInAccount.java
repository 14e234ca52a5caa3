// Stand-in for Play services' GoogleSignInAccount (sign-in stand-in): the signed-in account the
// stand-in hands out, with its id, e-mail and ID token.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

public class GoogleSignInAccount implements Parcelable {

    private final String id;
    private final String email;
    private final String displayName;
    private final String idToken;
    /** Seconds since the epoch after which the ID token counts as expired. */
    private final long expirationTimeSecs;

    /**
     * Unlike Play services, where an account comes only from a sign-in result, this stub lets any
     * caller build one directly from these five values.
     */
    public GoogleSignInAccount(String id, String email, String displayName, String idToken, long expirationTimeSecs) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
        this.expirationTimeSecs = expirationTimeSecs;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public Account getAccount() {
        return email == null ? null : new Account(email, "com.google");
    }

    public boolean isExpired() {
        return System.currentTimeMillis() / 1000L >= expirationTimeSecs - 300L;
    }

    long getExpirationTimeSecs() {
        return expirationTimeSecs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(email);
        dest.writeString(displayName);
        dest.writeString(idToken);
        dest.writeLong(expirationTimeSecs);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
