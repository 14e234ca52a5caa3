package com.solvilix.biz.web.handler.auth.api;

import androidx.annotation.Keep;

import com.google.renamedgson.JsonElement;

import rl.o_2;

import sl.d_2;

public interface IAuth {

    @o_2("/bayuser/auth/google/callback")
    d_2<JsonElement> loginWithGoogle(@rl.a_2 GoogleAuthBody body);

    @Keep
    class GoogleAuthBody {
        public String oauthCode;
        public int isSolvilixApp;
        public String appName;
    }

    @o_2("/bayuser/auth/apple/callback")
    d_2<JsonElement> loginWithApple(@rl.a_2 AppleAuthBody body);

    @Keep
    class AppleAuthBody {
        public String oauthCode;
        public int isSolvilixApp;
        public String appName;
        public AppleExtraData extraData;
    }

    @Keep
    class AppleExtraData {
        public String identityToken;
    }
}
