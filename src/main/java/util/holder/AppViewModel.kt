package util.holder

import android.content.Context
import androidx.lifecycle.ViewModel

/**
 * Open so the app's view models can share one common base.
 */
open class AppViewModel : ViewModel() {
    /** Called by BaseMvvmActivity with the application context once the model is created. */
    open fun init(context: Context) {}
}
