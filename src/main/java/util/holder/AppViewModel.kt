package util.holder

import androidx.lifecycle.ViewModel

/**
 * Open so the app's view models can share one common base.
 */
open class AppViewModel : ViewModel()
