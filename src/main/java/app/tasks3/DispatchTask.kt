package app.tasks3

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.util.Assertions
import com.syrino.android.ui.components.ImageComponent

/**
 * The type value selects which branch run takes and so what target must be: 0 a WorkInitializer, 1
 * a media period, anything else an ImageComponent.
 */
class DispatchTask(@JvmField val target: Any?, @JvmField val type: Int) : Runnable {

    override fun run() {
        when (this.type) {
            0 -> {
                val initializer = this.target as WorkInitializer
                val guard = initializer.d
                // Scheduling runs inside the guard's critical section, so the context load and the
                // schedule calls happen under its lock.
                guard.runCriticalSection(ScheduleContextsTask(initializer))
            }
            1 -> {
                val mediaPeriod = this.target as com.google.android.exoplayer2.source.b
                // Only ask for more loading while the period has not been released.
                if (!mediaPeriod.b0) {
                    // checkNotNull throws if no callback has been set on a period that is still
                    // live.
                    val callback = Assertions.checkNotNull(mediaPeriod.G)
                    callback.onContinueLoadingRequested(mediaPeriod)
                }
            }
            else -> {
                // Every type other than 0 and 1 lands here, so a wrong type fails on this cast.
                val component = this.target as ImageComponent
                component.setScaleTypeCropTop(true)
            }
        }
    }
}
