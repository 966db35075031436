/*
 * Reacts to one incoming value by running one of seventeen handlers, picked by caseIndex, against
 * a stored target. acceptThrows casts the target and the item to the types that the chosen case
 * needs and then acts. The actions include reporting an error, updating an adapter or feed,
 * starting a purchase, sending analytics before opening email, and forwarding an animation value.
 * Indices 0 to 15 each have their own pairing, and any other index treats the target as a
 * BaseComponent and the item as an Int. Several cases chain onward by wrapping the target in
 * another indexed callback, such as ActionTask, ActionRunnable or ProfileActionConsumer.
 */
package app.dispatch5

import android.os.Bundle

import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.VideoTranscodingFinishedData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.camera.components.CameraModel
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.data.Card
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.adapters.MNAdapter
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

import app.drawing.ParameterChecker
import app.callbacks3.SwitchAction
import app.actions2.SettingsConsumer
import app.actions3.ActionRunnable
import app.consumers3.ProfileActionConsumer
import app.callbacks3.SwitchAction as ActionTask

import java.io.Serializable

import timber.log.Timber

class CaseConsumer(
    val target: Any,
    val caseIndex: Int
) :
    MNConsumer<Any?>,
    Serializable {


    /**
     * item is nullable, but every case except 15 casts it to a non-null type, so a null item fails
     * those casts.
     */
    override fun acceptThrows(item: Any?) {
        when (caseIndex) {

            0 -> {
                val context = target as DeepLinkContext
                val e = item as CommandError
                // The escaped dollar sign makes the second argument the literal text $context, not
                // an interpolated value; the error is passed twice.
                ParameterChecker.checkAndSignalError(context, "\$context", e, "error", e)
            }

            1 -> {
                val cameraF = target as CameraFragment
                val cameraComp = item as CameraComponent
                // The bitmap is read from the component's CameraModel, and !! throws if no bitmap
                // has been captured yet.
                val bitmap = (cameraComp.model as CameraModel).bitmap!!
                cameraF.showCapturedBitmap(bitmap);
            }

            2 -> {
                val memberListComp = target as MemberListComponent
                val e = item as CommandError
                e.message
                // The list is rendered and populated before expandPending is cleared.
                memberListComp.renderAndPopulate()
                memberListComp.expandPending = false
            }

            3 -> {
                val commentComp = target as CommentComponent
                val m = item as AttributionModel
                (commentComp.model as CommentModel).signalAttributionClick()
            }

            4 -> {
                val promptSetContainer = target as ProfilePromptSetContainerComponent
                val i = item as Int
                // Once the adapter is empty, the whole prompt card is removed from the feed;
                // otherwise only row i is removed. For example, item 2 with prompts left calls
                // notifyItemRemoved(2).
                if (promptSetContainer.promptAdapter.itemCount == 0) {
                    Feed.removeCard(promptSetContainer.model.cardModel)
                } else {
                    promptSetContainer.promptAdapter.notifyItemRemoved(i)
                }
            }

            5 -> {
                val postF = target as PostFragment
                val data = item as Bundle
                val value = data.get("Key::video_transcoding_finished_data")
                // A missing key or a value of another type yields null, and then the draft post is
                // left untouched.
                val transcodingData = if (value is VideoTranscodingFinishedData) value else null
                if (transcodingData != null) {
                    postF.draftPost.updateAssetStatusByRealtimeEvent(transcodingData)
                }
            }

            6 -> {
                val solmeBexPusherEvent = target as SolmeBexPusherEventListener
                val solmeBex = item as SolmeBex
                // The user refresh runs with the listener's handler. On success it chains to
                // ActionTask case 2, which carries the received SolmeBex, and errors go to the
                // shared errorLogger.
                solmeBexPusherEvent.user.refresh(
                    solmeBexPusherEvent.mainActivityHandler,
                    ActionTask(solmeBexPusherEvent, solmeBex, 2),
                    (SettingsConsumer.errorLogger as MNConsumer<CommandError>?)
                );
            }

            7 -> {
                val inviteFragment = target as InviteFragment
                val n = item as NavigationButtonModel
                // The analytics event is sent before the email app opens, tagged with the
                // fragment's spaceId.
                Analytics.sendSpaceEvent(
                    "clicked email from invite screen",
                    "click",
                    "button",
                    "invite_email",
                    inviteFragment.spaceId
                )
                // The body comes from buildInviteMessage(true), and the subject comes from a
                // string template filled with the space name. Both are resolved against the
                // fragment.
                ExternalServiceHelper.openEmailApp(
                    inviteFragment.buildInviteMessage(true).get(inviteFragment),
                    MNString.fromStringRes(R.string.ambassador_email_subject_template, inviteFragment.space.name)
                        .get(inviteFragment)
                );
            }

            8 -> {
                val videoDialog = target as VideoDialog
                val s = item as String
                // The error dialog is shown with ActionRunnable case 6, which is built on the
                // video dialog.
                DialogUtil.showError(s, ActionRunnable(videoDialog, 6))
            }

            9 -> {
                val membersAdapter = target as SpaceMembersListFragment.RecyclerViewAdapter
                // The cast to ListData is unchecked, and only its items are passed on.
                val list = item as ListData<Nothing>
                membersAdapter.onFetchSuccess(list.items)
            }

            10 -> {
                val paymentConfirmFragment = target as PaymentConfirmFragment
                val planData = item as PlanData
                Timber.d("Confirm Button Clicked from Driver");
                val targetPlan = paymentConfirmFragment.selectedPlan
                // The keyboard is hidden and focus cleared before any purchase step begins.
                AppUtil.hideKeyboard();
                AppUtil.clearCurrentFocus();
                // The card form is locked only when the selected plan is paid.
                if (targetPlan.isPaid) {
                    paymentConfirmFragment.paymentSelector.setCardFormReadOnly(true);
                }
                Timber.d("Beginning Purchase Process...");
                // The busy indicator turns on here, and !! throws if no price breakdown driver is
                // set.
                paymentConfirmFragment.priceBreakdownDriver!!.toggleBusy(true);
                // A new card is built only when the plan is not isNotPaid and no saved card is
                // selected. A paid plan with newly typed card details goes through
                // buildAndValidateCard; a plan with a saved card goes straight to purchase with
                // null.
                if (!targetPlan.isNotPaid && !paymentConfirmFragment.paymentSelector.model.savedCardSelected()) {
                    val cardData = PaymentController.buildAndValidateCard(
                        paymentConfirmFragment.paymentSelector,
                        paymentConfirmFragment
                    )
                    // When validation yields null, the busy state and the form lock are both
                    // undone, so the form becomes editable again.
                    if (cardData.isNotNull()) {
                        paymentConfirmFragment.purchaseBundle(cardData);
                    } else {
                        paymentConfirmFragment.priceBreakdownDriver!!.toggleBusy(false);
                        paymentConfirmFragment.paymentSelector.setCardFormReadOnly(false);
                    }
                } else {
                    Timber.d("Payment method already saved or not required. Executing purchase...");
                    // The typed null resolves the call against a Card? parameter and means that no
                    // new card data is sent.
                    paymentConfirmFragment.purchaseBundle(null as Card?);
                }
            }

            11 -> {
                // target is the list that collects links. Components without a resolved link add
                // nothing, so the list can hold fewer entries than the components it is given.
                val links = target as MutableList<Any?>
                val linkEditComponent = item as LinkEditComponent
                if ((linkEditComponent.model as LinkEditModel).hasResolvedLink) {
                    links.add((linkEditComponent.model as LinkEditModel).resolvedLink)
                }
            }

            12 -> {
                val searchSegmentF = target as SearchSegmentFragment
                val textGutterModel = item as TextGutterModel
                // The list view is scrolled back to its top.
                searchSegmentF.mListView.scrollTo(0, 0)
            }

            13 -> {
                val settingsEditComp = target as SettingsEditComponent
                val changed = item as Boolean
                // Only true turns the edit state on; false leaves the current state as it is.
                if (changed) {
                    settingsEditComp.updateEditState(true)
                }
            }

            14 -> {
                val settingsLeaveF = target as SettingsLeaveFragment
                val legacyButtonModel = item as LegacyButtonModel
                // The button stays busy until leaving the network finishes, when case 8 of
                // ActionTask is passed through case 3 of ProfileActionConsumer.
                legacyButtonModel.markBusy()
                // The fully qualified name is needed because ActionTask in this file is an import
                // alias for SwitchAction.
                val idleAction = app.consumers4.ActionTask(legacyButtonModel, 8)
                App.leaveNetwork(settingsLeaveF, (ProfileActionConsumer(idleAction, 3) as MNConsumer<Boolean>))
            }

            15 -> {
                val mNAdapter = target as MNAdapter<*, *>
                // isLoading is cleared before the listener's onLoadSuccess receives the item
                // unchanged, which may be null.
                mNAdapter.isLoading = false;
                (mNAdapter.loadListener as InfiniteLoadingProvider<Any?>).onLoadSuccess(item);
            }

            else -> {
                val baseComponent = target as BaseComponent<*, *>
                // The value is forwarded only when a root view exists and no animation is playing;
                // otherwise it is dropped, and the Int cast is never reached.
                if (baseComponent.hasRootView() && !baseComponent.model.isAnimationPlaying) {
                    baseComponent.onAnimationChanged((item as Int))
                }
            }

        }
    }

}
