/*
 * Suspends while sending a visibility-changed event with false to the fragment's event bus, so it
 * must be called from a coroutine.
 */
package app.activityresult


import com.syrino.android.extensions.eventBus
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.flexspaces.api.SolmeBexConversationVisibilityChangedEvent

suspend fun sendVisibilityChanged(fragment: SolmeBexConversationDetailFragment) {
    fragment.eventBus.send(
        SolmeBexConversationVisibilityChangedEvent(false)
    )
}
