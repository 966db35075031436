/*
 * One action class runs one of six unrelated steps, chosen by the integer kind, using the two
 * untyped values it was built with. Each branch casts first and second to the types it needs.
 * Those steps are refreshing feed data in a coroutine, fetching event export data behind a loading
 * dialog, sending a draft chat message, marking a table of contents as seen, redrawing an event
 * composite and copying a search term into live-space presence.
 */
package app.events3


import com.syrino.android.data.json.EventExportData
import com.syrino.android.app.callbacks.MNConsumer
import app.bindings.ViewResultConsumer
import app.callbacks8.PanelActionConsumer
import app.dispatch5.TaskAction
import app.events.callbacks.ModelDirtyCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.models.Event
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import kotlinx.coroutines.launch

/**
 * Actions shared by several screens; [kind] selects which one runs on [first] and [second].
 */
class CalendarRunnable(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) : MNAction, Serializable {

    /**
     * A cast throws a ClassCastException when first or second does not have the type the branch
     * for kind expects.
     */
    override fun runThrows() {
        when (kind) {
            0 -> {
                val event = first as UserActivityEvent
                val feedUpdate = second as FeedUpdateData
                // The work is launched in the event's coroutine scope, so runThrows returns before
                // handleFeedUpdate finishes.
                event.scope.launch { handleFeedUpdate(event, feedUpdate) }
            }
            1 -> {
                val subscriptionHandler = first as SubscriptionHandler
                val event = second as Event
                // The dark loading dialog is shown before the export request starts, and the
                // result goes to ViewResultConsumer(event, 0).
                LoadingDialog.showDark()
                NetworkPresenter.getEventExportData(
                    subscriptionHandler, event.id, (ViewResultConsumer(event, 0) as MNConsumer<EventExportData?>), PanelActionConsumer.EXPORT_ERROR
                )
            }
            2 -> {
                val fragment = first as BaseConversationDetailFragment
                val composerModel = second as ComposerBarModel
                fragment.sendDraftMessage(composerModel)
            }
            3 -> {
                val onComplete = first as MNAction
                val fragment = second as TableOfContentsFragment
                // onComplete runs before the membership check, so it runs for members and
                // non-members alike. Only members send the seen update.
                onComplete.run()
                if (fragment.space.isMember) {
                    NetworkPresenter.updateSpaceTableOfContentsSeen(
                        fragment, fragment.space.id, (ViewResultConsumer(fragment, 5) as MNAction), TaskAction.TOC_SEEN_ERROR
                    )
                }
            }
            4 -> {
                val link = first as LinkModel
                val composite = second as EventInfoComposite
                link.markIdle()
                // The link is set idle first, and then the composite is marked dirty with
                // animations turned off, so the change shows without an animation.
                BaseCompositeComponent.doWhileAnimationsDisabled(ModelDirtyCallback(composite))
            }
            else -> {
                val fragment = first as LiveSpaceParticipantsFragment
                val searchBar = second as SearchBarModel
                fragment.liveSpace.participantPresence.searchTerm = searchBar.searchTerm
            }
        }
    }
}
