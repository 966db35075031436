/*
 * Holds the settings that LiveBroadcastLoadingComponent reads: the loading mode, the rotating
 * messages, their timings, the countdown length, the end message and the finish callback.
 */
package com.syrino.android.features.live.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.time.Duration
import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class LiveBroadcastLoadingModel : BaseComponentModel<LiveBroadcastLoadingModel>() {

    @Retention(AnnotationRetention.SOURCE)
    annotation class LoadingMode {
        companion object {
            const val INFINITE = 0
            const val COUNTDOWN = 1
        }
    }

    var onLoadingFinishes: MNAction? = null
    var loadingMode: Int = LoadingMode.INFINITE
    var endMessage: String = String.empty()
    /**
     * Read once when the component is built, so it must be set before then.
     */
    var countDownSeconds: Long = 3
    var messageFrequencyMillis: Long = Duration.secondsToMilliseconds(AppConfig.getCountdownInternalSeconds())
    /**
     * Copies the interval at construction, and later changes to messageFrequencyMillis leave it
     * unchanged.
     */
    var endMessageMillis = messageFrequencyMillis
    var messagesList: List<String> = ArrayList()
}
