/*
 * Declares a POST to the check-in coin award path whose JSON body carries one channel string;
 * @Keep preserves the field name used for serialization.
 */
package com.solvilix.biz.web.handler.recreatepatch;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AwardCoinsApi {

    @POST("/uc/checkin/award/coins")
    Observable<JsonElement> awardCoins(@Body AwardCoinsBody body);

    @Keep
    class AwardCoinsBody {

        public String channel;
    }
}
