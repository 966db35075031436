package com.syrino.android.features.welcomechecklist.models.data

import androidx.databinding.BaseObservable
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.welcomechecklist.models.json.body.WelcomeChecklistItemBody
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber
import java.io.Serializable

/**
 * One item of the welcome checklist. Checking it off is sent to the server, which answers with the
 * checklist's new totals.
 */
class WelcomeChecklistItem(val data: WelcomeChecklistItemData) : BaseObservable(), Serializable
{
    companion object
    {
        /** Property id sent when the item is checked or unchecked. */
        const val PROPERTY_COMPLETED = 1
    }

    val id: String
        get() = data.id

    val dataId: Long
        get() = data.anyId

    val dataType: String
        get() = data.targetableType

    var completed: Boolean
        get() = data.completed
        set(value) = updateProgress(null, value)

    /** Checks the item off (or not) here and on the server, whose new totals update the checklist. */
    fun updateProgress(handler: SubscriptionHandler?, completed: Boolean)
    {
        if (data.completed == completed) return
        updateCompleted(completed)
        NetworkPresenter.updateWelcomeChecklistItemProgress(
            handler,
            WelcomeChecklistItemBody.create(this, completed),
            { update -> update?.let { Network.current().welcomeChecklist.updateProgress(it.totalCount, it.totalCompletedCount) } },
            { error ->
                Timber.w("Updating welcome checklist item $id failed: ${error?.message}")
                if (data.completed == completed) updateCompleted(!completed)
            }
        )
    }

    /** Changes the state locally only, as when the server reports it. */
    fun updateCompleted(completed: Boolean)
    {
        data.completed = completed
        notifyPropertyChanged(PROPERTY_COMPLETED)
    }
}
