/*
 * Serializable consumer whose behavior is chosen by mode, with three untyped slots cast
 * differently in each branch. Mode 0 processes a page of upcoming event instances, updating space
 * indicators and paging onward; mode 1 moves onboarding into payment recovery; mode 2 runs a
 * debounced subscription toggle; any other mode unregisters a busy handler and then runs a
 * callback. accept routes every mode to ConsumerDispatch.dispatch, and the branch logic sits in
 * acceptThrows.
 */
package callbacks


import timber.log.Timber
import app.profile.callbacks2.SubscriptionToggleAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.data.UserCredentials
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo_base.BaseComponent
import app.dispatch6.ConsumerDispatch
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The slots must hold the types the chosen mode casts them to, or acceptThrows fails with
 * ClassCastException; value is read only in mode 0.
 */
class SwitchConsumer(val first: Any?, val second: Any?, val third: Any?, val mode: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Argument order differs from slot order: onRemoved goes to second and handler to third,
     * matching the casts in the fallback branch that mode 3 selects.
     */
    constructor(item: BaseComponent<*, *>, handler: Ref.ObjectRef<*>, onRemoved: MNAction) : this(item, onRemoved, handler, 3)

    override fun acceptThrows(value: Any?) {
        when (mode) {
            0 -> {
                // cursor is the paging position this page was requested with; null marks the first
                // page.
                val cursor = first as String?
                val onSuccess = second as MNAction
                val onError = third as MNConsumer<CommandError>
                val data = value as ListData<*>
                if (!data.isEmpty()) {
                    // Events starting within the TTL update their space's indicator; the first later one ends the scan
                    for (item in data.items as Iterable<EventInstanceData>) {
                        val event = Event(item.event)
                        val current = System.currentTimeMillis()
                        val startTime = event.eventStart.toInstant().toEpochMilli()
                        // TTL minutes converted to milliseconds, e.g. 30 minutes gives 1,800,000.
                        val eventIndicatorThreshold =
                            AppConfig.eventIndicatorFetchTimeToLiveMinutes.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
                        val epochTimeDiff = TimeWizard.epochTimeDifference(
                            1L, current, startTime, false
                        )
                        if (epochTimeDiff < eventIndicatorThreshold) {
                            // seenLiveEventIds is keyed by space tag id, so a space's indicator is
                            // set only while its id is absent from that set, even if several of
                            // its events qualify.
                            if (!IndicatorsRepository.seenLiveEventIds.contains(event.spaceTag.id)) {
                                IndicatorsRepository.seenLiveEventIds.add(event.spaceTag.id)
                                IndicatorsRepository.updateIndicator(event.spaceTag.id, false, EventIndicatorsCopier(event))
                            }
                            continue
                        }
                        // An event outside the TTL ends processing with success and no further
                        // fetch; later items in this page are not checked.
                        onSuccess.run()
                        return
                    }

                    // The whole page was within the TTL, so continue with the next page
                    IndicatorsRepository.fetchUpcomingEvents(
                        onSuccess, onError, (data.items.last() as EventInstanceData).index
                    )
                    // Returning here keeps onSuccess from running now; it is passed to the next
                    // fetch together with onError and the last item's index as the cursor.
                    return
                }

                // An empty first page resets every indicator's upcomingEvent to Event.EMPTY; an
                // empty later page leaves the indicators as they are.
                if (cursor == null) {
                    IndicatorsRepository.indicatorsBySpaceId.apply {
                        values.forEach {
                            this[it.spaceId] = it.copy(upcomingEvent = Event.EMPTY)
                        }
                    }
                }

                // Runs for any empty page, whether or not a reset happened.
                onSuccess.run()
            }
            1 -> {
                // value is ignored; the steps clear the stored temporary card, restart the payment
                // model in PAYMENT_RECOVERY and hide the footer's action button.
                Timber.d("Card saved. Starting reselection flow...")

                (first as UserCredentials).clearTemporaryCardId()
                (second as PaymentFragmentModel).beginStrategy(OnboardingStrategy.PAYMENT_RECOVERY)
                (third as OnboardingFooterModel).isActionButtonShown = false
            }
            // A new MNDebouncer wraps the toggle action, and the resulting action runs at once;
            // value is ignored.
            2 ->
                MNDebouncer().debouncedAction(
                    SubscriptionToggleAction(
                        first as AccountManagementFragmentModel,
                        second as ButtonModel,
                        third as SubscriptionHandler
                    )
                ).run()
            else -> {
                (first as BaseComponent<*, *>).apply {
                    // The handler is held in a Ref.ObjectRef; a null element raises
                    // UninitializedPropertyAccessException, as reading an unset lateinit would, so
                    // neither the removal nor second runs.
                    model.removeOnBusyHandler(
                        ((third as Ref.ObjectRef<*>).element
                            ?: throw UninitializedPropertyAccessException("lateinit property handler has not been initialized"))
                            as MNConsumer<Boolean>
                    )
                }

                (second as MNAction).run()
            }
        }
    }

    /**
     * Every mode takes the same path, handing this consumer and the value to
     * ConsumerDispatch.dispatch.
     */
    override fun accept(value: Any?) = when (mode) {
        0 -> ConsumerDispatch.dispatch(this, value)
        1 -> ConsumerDispatch.dispatch(this, value)
        2 -> ConsumerDispatch.dispatch(this, value)
        else -> ConsumerDispatch.dispatch(this, value)
    }
}
