package com.syrino.android.features.feed.components.events

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class EventInfoModel : BaseComponentModel<EventInfoModel>() {

    var onStateChanged: MNConsumer<EventInfoModel>? = null

    var onSeeAllClick: MNAction? = null
    var isDetailMode = false

    /**
     * The default card wraps empty FeedData so the property is never null before a real card is
     * set.
     */
    var eventCardModel: EventCard = EventCard(FeedData())
        set(value) {
            field = value
            setThemeContext(value.contextTheme)
        }

    fun signalSeeAllClicked() {
        onSeeAllClick?.run()
    }

    /**
     * Returns this so the signal can be chained after setters.
     */
    fun signalStateChanged(): EventInfoModel {
        MNCallback.safeInvoke(onStateChanged, this)
        return this
    }
}
