/*
 * Forwards a web dialog's completion unchanged to the fragment, passing both the result bundle and
 * any exception to handleResult.
 */
package app.share3

import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.internal.WebDialog

class LoginResultListener : WebDialog.OnCompleteListener {
    constructor(fragment: LoginFragment) {
        this.fragment = fragment
    }

    @JvmField
    val fragment: LoginFragment
    override fun onComplete(str: Bundle?, facebookException: FacebookException?) {
        val loginFragmentPab = LoginFragment.REQUEST_CODE
        fragment.handleResult(str, facebookException)
    }
}
