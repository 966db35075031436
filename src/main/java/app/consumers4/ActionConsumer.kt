/*
 * Adapts many screen callbacks to one serializable MNConsumer type: each instance holds a target
 * object and a case number, both fixed at construction. accept passes every input on to
 * ConsumerDispatch.dispatch together with the consumer itself. acceptThrows holds the per-case
 * handlers: each one casts target to the screen, model or function that case expects and casts the
 * payload o to the type it carries. The handlers then update views, start flows or open dialogs on
 * that target.
 */
package app.consumers4

import com.syrino.android.data.json.DiscoveryGroupData
import com.syrino.android.data.json.body.ContactBody
import app.bindings.CallbackAction
import app.builder.MessageBuilder
import app.actions3.ConsumerDispatcher
import app.callbacks.CardClickListener
import app.consumers3.WalletConfirmErrorConsumer
import app.dispatch6.ConsumerDispatch
import app.drawing.PathUtils
import app.dispatch5.DeepLinkActionRunner as ButtonStateCallback
import app.callbacks3.CaseRunnable as LeaveConfirmAction
import app.listeners5.DialogActions
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.PaymentFragment
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer shared by several screens; [caseIndex] selects which handler runs on [target].
 */
class ActionConsumer(
    val target: Any?,
    val caseIndex: Int,
) : MNConsumer<Any?>, Serializable {

    /**
     * Every branch, including else, makes the same call, so caseIndex does not change what accept
     * does; the per-case work is in acceptThrows.
     */
    override fun accept(o: Any?) {
        when (caseIndex) {
            0 -> ConsumerDispatch.dispatch(this, o)
            1 -> ConsumerDispatch.dispatch(this, o)
            2 -> ConsumerDispatch.dispatch(this, o)
            3 -> ConsumerDispatch.dispatch(this, o)
            4 -> ConsumerDispatch.dispatch(this, o)
            5 -> ConsumerDispatch.dispatch(this, o)
            6 -> ConsumerDispatch.dispatch(this, o)
            7 -> ConsumerDispatch.dispatch(this, o)
            8 -> ConsumerDispatch.dispatch(this, o)
            9 -> ConsumerDispatch.dispatch(this, o)
            10 -> ConsumerDispatch.dispatch(this, o)
            11 -> ConsumerDispatch.dispatch(this, o)
            12 -> ConsumerDispatch.dispatch(this, o)
            13 -> ConsumerDispatch.dispatch(this, o)
            14 -> ConsumerDispatch.dispatch(this, o)
            15 -> ConsumerDispatch.dispatch(this, o)
            16 -> ConsumerDispatch.dispatch(this, o)
            17 -> ConsumerDispatch.dispatch(this, o)
            else -> ConsumerDispatch.dispatch(this, o)
        }
    }

    /**
     * All casts here are unchecked, so a target or payload of the wrong type throws
     * ClassCastException, and the method lets it propagate to its caller.
     */
    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        when (caseIndex) {
            // The model's input text is resolved with the component itself as the argument and
            // written into the field.
            0 -> {
                (target as EditComponent).binding.fieldInput.setText((o as EditModel).getInputText().get(target))
            }
            // The same list is stored on both the fragment and the adapter. The loading flag and
            // the refresh spinner are cleared before the data is swapped, and notifyDataSetChanged
            // then redraws the whole list because it was replaced wholesale.
            1 -> {
                val list = (o as ListData<DiscoveryGroupData>).items
                (target as DiscoveryFragment).apply {
                    discoveryGroups = list
                    discoveryAdapter.loading = false
                    recycler.toggleRecyclerRefreshing(false)
                    discoveryAdapter.resultList = list
                    discoveryAdapter.notifyDataSetChanged()
                }
            }
            // The MNAction payload is wrapped in a CallbackAction and passed to FCM
            // initialization, along with a dispatcher bound back to this card.
            2 -> {
                (target as SmallNotificationPromptCard).let { card ->
                    MBApplication.getMainActivity()
                        .initializeFCM(
                            CallbackAction(o as MNAction, 1),
                            ConsumerDispatcher(card, 1),
                        )
                }
            }
            3 -> {
                // with makes the EventInfoComposite companion object the receiver in scope for the
                // declineRsvp call on the target; the payload is ignored.
                with(EventInfoComposite) { (target as EventInfoComposite).declineRsvp() }
            }
            4 -> {
                // Only the target card is used here; o is ignored.
                ContentController.selectCard(target as PollCard).go()
            }
            // canScrollVertically(-1) checks whether the feed can still scroll upward. If it can,
            // the first tap scrolls to the top; a tap while already at the top opens the about
            // popup for the primary space instead.
            5 -> {
                target as GlobalFeedFragment
                if (target.feedComponent.canScrollVertically(-1)) {
                    target.feedComponent.scrollToTop()
                } else {
                    ContentController.selectSpaceForAboutPopup(target.primarySpaceContext).go()
                }
            }
            6 -> {
                // The create-post menu is opened for the fragment's draft post, and the chosen
                // item goes to a CardClickListener bound to the same fragment.
                DialogUtil.showCreatePostMenuDialog(
                    (target as PostFragment).draftPost,
                    (CardClickListener(target, 10) as MNConsumer<Int>),
                )
            }
            7 -> {
                val list = o as ArrayList<ContactBody>
                // An empty contact list shows an info message instead of opening the invite
                // screen; otherwise the fragment's space id and invite text are passed along with
                // the contacts.
                if (list.isEmpty()) {
                    DialogUtil.showInfo(MNString.fromStringRes(R.string.no_contacts_on_device_error))
                } else {
                    InviteContactsFragment.show(
                        (target as InviteFragment).spaceId,
                        target.inviteText,
                        list,
                    )
                }
            }
            // The meeting data and role are stored before isSpeaker is read back from the
            // broadcast. Title setup and camera start run only on the speaker path, while
            // setupSpeakerView and onChimeMeetingReady(data, true) run for both roles.
            8 -> {
                val chimeMeetingData = o as ChimeMeetingData
                val liveBroadcastFragment = target as LiveBroadcastFragment
                liveBroadcastFragment.liveBroadcast().chimeMeetingData = chimeMeetingData
                // The role follows the payload: isSpeaker true gives SPEAKER and false gives
                // VIEWER.
                liveBroadcastFragment.liveBroadcast()
                    .role = (
                        if (chimeMeetingData.isSpeaker)
                            LiveBroadcastRole.SPEAKER
                        else
                            LiveBroadcastRole.VIEWER
                    )
                if (liveBroadcastFragment.liveBroadcast().isSpeaker) {
                    liveBroadcastFragment.onSetupTitle()
                    liveBroadcastFragment.liveBroadcast().initializeCamera()
                }
                liveBroadcastFragment.setupSpeakerView(liveBroadcastFragment.liveBroadcast().isSpeaker)
                liveBroadcastFragment.onChimeMeetingReady(chimeMeetingData, true)
            }
            // The payload is ignored; the notification list jumps back to its first item.
            9 -> {
                (target as NotificationFragment).mRecyclerView.scrollToPosition(0)
            }
            // The bundle comes from the fragment's view model and the plan from the payload, and
            // the two are recorded together in the onboarding credentials.
            10 -> {
                val model: PaymentFragmentModel =
                    (target as PaymentFragment).viewModel as PaymentFragmentModel
                Onboarding.userCredentials.setBundleAndPlan(
                    model.getBundle(),
                    o as PlanData,
                )
            }
            // A true payload hides the terms container's model and false shows it. A null
            // container or model makes the call a no-op, but a null payload fails the Boolean
            // cast.
            11 -> {
                (target as SignUpFragment).let { signUpFrag ->
                    if (o as Boolean) {
                        signUpFrag.termsContainer?.model?.gone()
                    } else {
                        signUpFrag.termsContainer?.model?.show()
                    }
                }
            }
            // Here the target itself is a Kotlin function; it is invoked with no arguments and o
            // is ignored.
            12 -> {
                ((target as () -> Unit))()
            }
            // The click handler is optional, so an entry without one does nothing.
            13 -> {
                (target as PriceBreakdownModel.PriceEntry).priceClickHandler?.run()
            }
            // The button model is marked busy before the payment flow starts, and it is then
            // handed to that flow inside a ButtonStateCallback.
            14 -> {
                val popup = target as ProductListPopup
                val model = o as ButtonGutterModel
                model.markBusy()
                PaymentController.beginPaymentFlow(
                    popup.bundle,
                    popup.planArgument,
                    ButtonStateCallback(model, 6),
                )
            }
            // The error is logged with a fixed prefix and then shown on the profile edit screen.
            15 -> {
                val error = o as CommandError
                Timber.e(PathUtils.appendErrorMessage(error, MessageBuilder.of("Failed to load user data: ")))
                (target as ProfileEditFragment).showCommandError(error)
            }
            // Nothing is left directly here. A confirmation dialog is built whose title includes
            // the space name, with a Cancel gutter and a Leave gutter; the Leave gutter carries a
            // LeaveConfirmAction holding the button model and the fragment.
            16 -> {
                val fragment = target as SpaceManagementFragment
                val model = o as LegacyButtonModel
                val space = fragment.space
                val leaveAction = LeaveConfirmAction(model, fragment, 5)
                val builder = SmallDialog.SmallDialogBuilder()
                builder.withTitle(MNString.fromStringRes(R.string.confirm_leave_group_template, space.name))
                builder.withSubtitle(MNString.fromStringRes(R.string.leave_space_description))
                builder.withGutters(
                    ActionWithTitle(R.string.cancel, DialogActions.CANCEL),
                    ActionWithTitle(R.string.leave, leaveAction),
                )
                builder.show()
            }
            // The analytics event is sent before wallet access begins. The view model then
            // receives the fragment, the action, and an error consumer built from that same
            // action.
            17 -> {
                val fragment = target as ExternalWalletConfirmationFragment
                val action = o as MNAction
                Analytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form",
                )
                (fragment.viewModel as ExternalWalletConfirmationModel)
                    .beginAccess(fragment, action, (WalletConfirmErrorConsumer(action, 2) as MNConsumer<CommandError>))
            }
            else -> {
                (target as ComponentAdapter<*>).postFetchErrorHandler?.accept(o as CommandError?)
                // Any caseIndex outside 0 to 17, including negatives, lands here. The error is
                // forwarded only if a handler is set, and it may be null; isFetchingPrevious is
                // cleared either way.
                target.isFetchingPrevious = false
            }
        }
    }
}
