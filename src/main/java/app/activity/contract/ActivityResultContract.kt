package app.activity.contract

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent
    
    abstract fun parseResult(resultCode: Int, intent: Intent?): O
    
    open fun getSynchronousResult(context: Context, input: I): Wrapper<O>? = null
    
    /**
     * The wrapper lets a null value of O differ from having no synchronous result.
     */
    class Wrapper<T>(val value: T)
}
