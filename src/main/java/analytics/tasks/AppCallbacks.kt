/*
 * One class implements several callback interfaces, and the companion holds three separate shared
 * instances so each registration site passes its own object. b starts
 * StartSprinkleStateTask.tertiaryInstance off-thread, c drives a view's alpha from an animator,
 * and onComplete only logs the task outcome.
 */
package analytics.tasks

import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import app.share3.EventUtils
import app.crash.CrashShield
import callbacks.Callback
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FeatureManager
import com.google.android.material.internal.h_2
import tasks.CompletionListener
import tasks.PendingTask

class AppCallbacks : FeatureManager.a_2, Callback, h_2.a_2, CompletionListener {
           /**
            * Does nothing when disabled. When enabled, it skips the work while ModelManager is
            * shielded, and any throw from scheduling is reported instead of propagated.
            */
           override fun b(enabled: Boolean) {
               if (enabled) {
                   if (!CrashShield.isShielded(ModelManager::class.java)) {
                       try {
                           EventUtils.runAsync(
                               StartSprinkleStateTask.tertiaryInstance)
                       } catch (e: Throwable) {
                           CrashShield.reportCrash(e, ModelManager::class.java)
                       }
                   }
               }
           }
           override fun c(animation: ValueAnimator, view: View) {
               // The animator must yield Float values, or this cast throws ClassCastException.
               val alpha = animation.getAnimatedValue() as Float
               view.setAlpha(alpha)

           }

           override fun onComplete(task: PendingTask) {
               if (task.isSuccessful()) {
                   Log . d ( "GooglePlayMarketComment" , "review complete success" )
               }else{
                   Log.d("GooglePlayMarketComment","review complete fail")
               }
           }

           companion object {
               @JvmField
               val primaryInstance = AppCallbacks()

               @JvmField
               val secondaryInstance = AppCallbacks()

               @JvmField
               val tertiaryInstance = AppCallbacks()
           }
       }
