package events

import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.presenters.utils.RxUtil

/** Checks for live events without waiting on the outcome. */
fun Event<out Any?>.checkForLiveEvents(bypassThrottle: Boolean = false) =
    checkForLiveEvents(bypassThrottle, RxUtil.emptyAction, RxUtil.getEmptyConsumer())
