/*
 * Maps a Token from an RxJava chain to the result of a0_2.c, called with the stored Context and
 * the token's token1 field.
 */
package login;

import android.content.Context;

import androidx.activity.a0_2;

import com.talvobex.speaking.biz.account.api.AccountApiProvider;
import com.solvilix.biz.account.user.sdk.v3bay.Token;

import rx.functions.Func1;

public class TokenFunction implements Func1 {

    public final Context context;

    public TokenFunction(AccountApiProvider accountApi, Context context) {
        this.context = context;
    }

    @Override
    public Object call(Object tokenObj) {
        // A non-Token item fails this cast, and a null item fails on the field read below.
        Token token = (Token) tokenObj;
        return a0_2.c(context, token.token1);
    }

}
