// Stand-in for Play services' GoogleSignInOptions (sign-in stand-in): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * Holds what a sign-in asks for. Unlike Play services, its Builder has only the copy constructor,
 * so new options always start from DEFAULT_SIGN_IN or another instance.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN =
            new GoogleSignInOptions(new ArrayList<>(java.util.Collections.singletonList(new Scope("profile"))),
                    null, false, null, false);

    private final ArrayList<Scope> scopes;
    private final Account account;
    private final boolean idTokenRequested;
    private final String serverClientId;
    private final boolean serverAuthCodeRequested;

    GoogleSignInOptions(ArrayList<Scope> scopes, Account account, boolean idTokenRequested, String serverClientId,
            boolean serverAuthCodeRequested) {
        this.scopes = scopes;
        this.account = account;
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
        this.serverAuthCodeRequested = serverAuthCodeRequested;
    }

    public ArrayList<Scope> getScopes() {
        return new ArrayList<>(scopes);
    }

    public Account getAccount() {
        return account;
    }

    public boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    public String getServerClientId() {
        return serverClientId;
    }

    public boolean isServerAuthCodeRequested() {
        return serverAuthCodeRequested;
    }

    public static final class Builder {
        private final ArrayList<Scope> scopes;
        private Account account;
        private boolean idTokenRequested;
        private String serverClientId;
        private boolean serverAuthCodeRequested;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<>(options.scopes);
            account = options.account;
            idTokenRequested = options.idTokenRequested;
            serverClientId = options.serverClientId;
            serverAuthCodeRequested = options.serverAuthCodeRequested;
        }

        /**
         * Takes any id, including null or a second, different one, without the checks the Play
         * services builder makes.
         */
        public Builder requestIdToken(String serverClientId) {
            this.idTokenRequested = true;
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            Scope email = new Scope("email");
            if (!scopes.contains(email)) {
                scopes.add(email);
            }
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, account, idTokenRequested, serverClientId, serverAuthCodeRequested);
        }
    }
}
