/*
 * Runs one of two tasks by kind: recording startup trace metrics on an AppStartTrace, or starting
 * link resolution for a composer draft.
 */
package app.runnables

import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.syrino.android.features.content.shared.ComposerBarComponent
import startup.NavigationAction
import app.ui.callbacks.SwitchAction

/** Shared runnable; [kind] selects what is run on [target]. */
class ComposerRunnable(
      val target: Any?,
      val kind: Int
) : Runnable {
   override fun run() {
      when (kind) {
         1 -> (target as AppStartTrace).let { t ->
            if (t.C == null) {
               // The null check on C makes this body run once, because later runs see C already
               // set and do nothing.
               val appApplicationOnCreateTime = AppStartTrace.a()
               t.C = t.s!!.getTime()
               // Two subtraces share one start time; one duration comes from getDurationMicros and
               // the other from getDurationUptimeMicros, both measured up to C.
               val preDraw = TraceMetric.newBuilder().setName("_experiment_preDraw")
                     .setClientStartTimeUs(appApplicationOnCreateTime.getMicros())
                     .setDurationUs(appApplicationOnCreateTime.getDurationMicros(t.C))
               t.u!!.addSubtraces(preDraw!!.build())
               val preDrawUt = TraceMetric.newBuilder()
               preDrawUt.setName("_experiment_preDraw_uptimeMillis")
                     .setClientStartTimeUs(appApplicationOnCreateTime.getMicros())
                     .setDurationUs(appApplicationOnCreateTime.getDurationUptimeMicros(t.C))
               t.u!!.addSubtraces(preDrawUt.build())
               if (t.b()) {
                  AppStartTrace.H.execute(NavigationAction(t, 3))
                  if (t.q) {
                     t.unregisterActivityLifecycleCallbacks()
                  }
               }
            }
         }
         else -> (target as ComposerBarComponent).let { t ->
            t.setUploading(true)
            // The uploading state is set before resolveLink is called, and SwitchAction(t, 2) is
            // passed to it as its callback.
            t.model!!.draft!!.resolveLink(t.getSubscriptionContext(), SwitchAction(t, 2))
         }
      }
   }
}
