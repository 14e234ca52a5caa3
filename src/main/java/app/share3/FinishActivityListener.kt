/*
 * Ends a web dialog by copying its result bundle, or an empty one if it is null, into an intent,
 * then setting that as the host activity's result and finishing the activity. The exception is not
 * read. A detached fragment (null activity) makes the call do nothing.
 */
package app.share3

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.facebook.FacebookException
import com.facebook.internal.WebDialog

class FinishActivityListener : WebDialog.OnCompleteListener {
    constructor(fragment: LoginFragment) {
        this.fragment = fragment
    }

    @JvmField
    val fragment: LoginFragment
    override fun onComplete(str: Bundle?, facebookException: FacebookException?) {
        val loginFragmentPab = LoginFragment.REQUEST_CODE
        val activity: Activity? = fragment.activity
        if (activity != null) {
            val intent = Intent()
            intent.putExtras(str ?: Bundle())
            activity.setResult(-1, intent)
            activity.finish()
        }
    }
}
