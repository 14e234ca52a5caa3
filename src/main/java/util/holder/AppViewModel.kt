package util.holder

import androidx.lifecycle.o0_2

/**
 * Open so the app's view models can share one common base.
 */
open class AppViewModel : o0_2()
