/*
 * Keeps at most one Firebase Performance trace per name in a shared map: starting a name replaces
 * its entry with a freshly started trace, and stopping ends that trace and clears the entry.
 */
package com.syrino.android.app.utils

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object FirebaseUtils {
  private val traces = mutableMapOf<String, Trace?>()

  @Retention(AnnotationRetention.SOURCE)
  annotation class MeasureType {
    companion object {
      const val APP_LAUNCH_TIME = "app_launch_time"
    }
  }

  fun startMonitor(@MeasureType type: String) {
    // cancelMonitor only drops the map entry without calling stop on the trace it held.
    cancelMonitor(type)
    traces[type] = Firebase.performance.newTrace(type)
    traces[type]?.start()
  }

  fun stopMonitor(@MeasureType type: String) {
    traces[type]?.stop()
    traces[type] = null
  }

  fun cancelMonitor(@MeasureType type: String) {
    traces[type] = null
  }
}
