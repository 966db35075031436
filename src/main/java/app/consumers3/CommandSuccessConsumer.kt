/*
 * Runs one of ten behaviours on a received value, chosen by caseIndex, with firstArg and secondArg
 * cast to whatever types that case expects. The possible behaviours are resetting a command,
 * storing event data, checking a fetched token, updating a conversation header, restoring a
 * placeholder after an error, building attendee avatars, opening an event link, refreshing a feed,
 * reporting a media refetch failure, or starting a plan-info flow. accept sends every value
 * through ConsumerDispatch.acceptSafely, and acceptThrows holds the work for each case.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MobileAccessToken
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ConsumerDispatch
import app.dispatch6.ViewUpdateAction
import consumers.IndexedConsumer
import app.errors.ErrorMessages
import app.builder.TextBuilder as StringBuilders
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer whose behaviour is selected by [caseIndex], acting on [firstArg] and [secondArg].
 */
class CommandSuccessConsumer : MNConsumer<Any?>, Serializable {
    /**
     * Meaning depends on caseIndex, because each branch of acceptThrows casts firstArg and
     * secondArg to its own types. A wrong type for the chosen case therefore fails with a
     * ClassCastException only when a value arrives, not at construction.
     */
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?
    @JvmField
    val caseIndex: Int

    /**
     * General form: the caller picks caseIndex and must supply arguments that match the casts of
     * that branch, since nothing is checked here.
     */
    constructor(firstArg: Any?, secondArg: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Token-fetch form fixed to case 2. The success consumer goes into secondArg and the error
     * consumer into firstArg, which is the order case 2 reads them back.
     */
    constructor(successConsumer: MNConsumer<Any?>, errorConsumer: MNConsumer<Any?>) : super() {
        caseIndex = 2
        secondArg = successConsumer
        firstArg = errorConsumer
    }

    @Throws(Throwable::class)
    override fun acceptThrows(`object`: Any?) {
        // Values 0 to 8 select their own branch, and any other index, such as 9 or -1, falls to
        // the else branch.
        when (caseIndex) {
            0 -> {
                val command = firstArg as Command<*>
                val invalidateConsumer = secondArg as MNConsumer<Any?>
                // The command is marked inactive and its disposable dropped before the invalidate
                // consumer runs, so that consumer sees the command already finished.
                command.active = false
                command.disposable = null
                invalidateConsumer.accept(`object`)
            }
            1 -> {
                val event = firstArg as Event
                val successAction = secondArg as MNAction
                // The value must be an EventInstanceData, and it is converted and stored on the
                // event before the success action fires.
                event.setData(EventData.createFromInstance(`object` as EventInstanceData))
                successAction.run()
            }
            2 -> {
                val successConsumer = secondArg as MNConsumer<Any?>
                val errorConsumer = firstArg as MNConsumer<Any?>
                val mobileAccessToken = `object` as MobileAccessToken
                // A successful fetch with an empty token becomes a bad-response error, so the
                // success consumer only ever receives a non-empty token string.
                if (mobileAccessToken.isNotEmpty()) {
                    Timber.d("Fetched MUAT")
                    MNCallback.safeInvoke(successConsumer, mobileAccessToken.tokenString)
                } else {
                    Timber.e("Fetch was successful but server returned an empty token!")
                    MNCallback.safeInvoke(errorConsumer, CommandError.badResponse())
                }
            }
            3 -> {
                val fragment = firstArg as ConversationListFragment
                val model = secondArg as TitleModel
                fragment.updateHeaderVisibility(true)
                model.toggleSecondaryRightInvisible()
            }
            4 -> {
                val fragment = firstArg as TableOfContentsFragment
                val placeholder = secondArg as PlaceholderComponent
                val error = `object` as CommandError
                // The fragment's composite goes back into the body and the placeholder is reset
                // before the error dialog is shown.
                fragment.addBodyComponent(fragment.composite)
                fragment.resetPlaceholder(placeholder)
                DialogUtil.showError(error)
            }
            5 -> {
                val composite = firstArg as EventComposite
                val curEvent = secondArg as Event
                val attendees = `object` as List<MemberData>
                // An empty attendee list still yields one avatar, for the event creator, while
                // three attendees give three avatars in list order.
                if (attendees.isEmpty()) {
                    composite.rsvpAttendees = LegacySimpleIndexablePageableModel(listOf(Avatar.createForPerson(curEvent.creator)))
                } else {
                    composite.rsvpAttendees = LegacySimpleIndexablePageableModel(attendees.map { attendee ->
                        Avatar.createForPerson(attendee)
                    })
                }
                composite.lastInstanceIndex = curEvent.currentInstance.index
                composite.onPopulateView()
            }
            6 -> {
                val composite = firstArg as EventInfoComposite
                val successAction = secondArg as MNAction
                val hasMessages = `object` as Boolean
                // Only a false result opens the event's external link, and the success action runs
                // in both cases.
                if (!hasMessages) {
                    AppUtil.launchBrowser(composite.event.eventPass.externalEventLink)
                }
                successAction.run()
            }
            7 -> {
                val recyclerComponent = firstArg as RecyclerComponent
                val composite = secondArg as FeedComposite
                // The indicator is switched on only if the first argument's recycler is not
                // already refreshing. The composite's adapter is then forced to refresh with
                // index-7 callbacks built around the composite.
                if (!recyclerComponent.isRecyclerRefreshing) {
                    composite.recyclerComponent.toggleRecyclerRefreshing(true)
                }
                composite.componentAdapter.forceRefresh(ViewUpdateAction(composite, 7),
                        (IndexedConsumer(composite, 7) as MNConsumer<CommandError>))
            }
            8 -> {
                val proxy = firstArg as ExoPlayerProxy
                val errorHandler = secondArg as MNAction
                Timber.e(ErrorMessages.appendErrorMessage(`object` as CommandError, StringBuilders.create("Could not refetch media: ")))
                // The error is logged with a prefix first, then the proxy gets status 900, then
                // the error handler runs.
                proxy.updateStatusState(900)
                errorHandler.run()
            }
            else -> {
                // Fallback branch: marks the item's model busy, then launches the plan-info flow
                // for the purchase's bundle id with a ViewUpdateAction at index 12 for the holder.
                val holder = firstArg as SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
                val purchase = secondArg as SettingsPurchase
                val model = holder.component.model
                model.markBusy()
                PaymentController.launchPlanInfo(purchase.getBundleId(), ViewUpdateAction(holder, 12))
            }
        }
    }

    /**
     * Every case index takes the same path, handing this consumer and the value to
     * ConsumerDispatch.acceptSafely.
     */
    override fun accept(`object`: Any?) {
        when (caseIndex) {
            0 -> ConsumerDispatch.acceptSafely(this, `object`)
            1 -> ConsumerDispatch.acceptSafely(this, `object`)
            2 -> ConsumerDispatch.acceptSafely(this, `object`)
            3 -> ConsumerDispatch.acceptSafely(this, `object`)
            4 -> ConsumerDispatch.acceptSafely(this, `object`)
            5 -> ConsumerDispatch.acceptSafely(this, `object`)
            6 -> ConsumerDispatch.acceptSafely(this, `object`)
            7 -> ConsumerDispatch.acceptSafely(this, `object`)
            8 -> ConsumerDispatch.acceptSafely(this, `object`)
            else -> ConsumerDispatch.acceptSafely(this, `object`)
        }
    }
}
