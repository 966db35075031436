/*
 * Holds one of several unrelated callbacks as two untyped slots plus a kind number, and
 * acceptThrows casts first, second and the incoming value to the types that kind expects. The
 * kinds cover event data loading, poll answerer selection, RSVP tab refreshes, collection reloads,
 * sign-up email errors, profile edit results, card updates and camera permission results. A wrong
 * pairing of kind and argument types surfaces only as a ClassCastException when the callback
 * fires.
 */
package app.callbacks3



import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.app.callbacks.MNOptional
import actions.ActionWrapper
import android.content.Intent
import billing.CardUpdateCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.billing.UpdateCardFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogHelper
import consumers.ConsumerWrapper
import app.dispatch6.ConsumerDispatch
import java.io.Serializable
import app.lambdas.ActionRunner
import app.lambdas.CallbackDispatcher

// The meaning of first and second depends on kind.
class EventInstanceCallback(
        val first: Any?,
        val second: Any?,
        val kind: Int,
    ) : MNConsumer<Any?>, Serializable {

    /**
     * Stores resultHandler as first and dialog as second, the reverse of the parameter order, with
     * kind 8; any kind outside 0 to 7 reaches the else branch.
     */
    constructor(dialog: SmallDialog, resultHandler: MNConsumer<Any?>) : this(resultHandler, dialog, 8)

    override fun accept(t: Any?) = ConsumerDispatch.acceptSafely(this, t)

    override fun acceptThrows(t: Any?) {
        when (kind) {
            0 -> {
                val onError = first as MNConsumer<Any?>
                val error = second as CommandError
                // The space fetch error is only logged; onError receives the earlier error held in
                // second.
                val spaceError = t as CommandError
                Timber.w("Payment Resolution Failed: Space Fetch Failed: $spaceError")
                MNCallback.safeInvoke(onError, error)
            }
            1 -> {
                val event = first as Event
                val onSuccess = second as MNAction
                val t = t as EventData
                // The event is updated before onSuccess runs, so the success action sees the new
                // data.
                event.setupEventData(t)
                onSuccess.run()
            }
            2 -> {
                val model = first as PublicAnswerersList
                val member = second as MemberData
                val t = t as MemberListComponent
                // Clears the old row before marking the new one: with A selected and B tapped, A
                // is notified, then B is set and notified. Tapping A again notifies only A.
                if (model.selectedMember != member) {
                    model.notifyItemChanged(model.selectedMember)
                }

                model.selectedMember = member
                model.notifyItemChanged(member)
            }
            3 -> {
                val refreshedInstanceType = first as String
                val presenter = second as RsvpMembersFragment
                val t = t as String
                // Refreshes every RSVP tab except the one that was just refreshed; for "maybe",
                // the tabs "yes", "no" and "none" are updated. A value matching none of the four
                // updates all of them.
                listOf(
                    "yes",
                    "maybe",
                    "no",
                    "none"
                ).filterNot {
                    it == refreshedInstanceType
                }.forEach {
                    presenter.updateTabInstance(t, it)
                }
            }
            4 -> {
                val collectionListComponent = first as RecyclerComponent
                val fragment = second as SolmeBexCollectionFragment
                val t = t as RecyclerModel
                // Turns the refresh indicator on only when the component is not already
                // refreshing.
                if (!collectionListComponent.isRecyclerRefreshing) {
                    fragment.recyclerComponent.toggleRecyclerRefreshing(true)
                }
                fragment.adapter.forceRefresh(
                    ActionRunner(fragment, 7),
                    (CallbackDispatcher(fragment, 8) as MNConsumer<CommandError>))
            }
            5 -> {
                val presenter = first as NetworkJoinSignUpFragmentModel
                val resetButton = second as MNAction
                val t = t as CommandError
                val footerModel = presenter.footerModel
                // The footer model may be null, in which case the button reset is skipped here.
                footerModel?.markNextButtonIdle()

                val emailModel = presenter.emailModel
                emailModel.setHasError(true)

                val message = t.message
                if (message != null) {
                    emailModel.setLeftMessageText(MNString.fromString(message))
                } else {
                    emailModel.setLeftMessageText(MNString.fromStringRes(R.string.error_auth_failure))
                }

                // The property is marked changed after the text is set, so the update carries the
                // final message.
                emailModel.markPropertyChanged("LEFT_MESSAGE")

                resetButton.run()
            }
            6 -> {
                val fragment = first as ProfileEditFragment
                val onProfileReady = second as MNAction?
                val data = t as Intent
                // A missing "save" extra counts as false and discards the pending edits on the
                // current user.
                when (data.getBooleanExtra("save", false)) {
                    true -> fragment.saveChanges(ActionWrapper(onProfileReady, 2))
                    false -> {
                        User.current().clearChanges()
                        MNCallback.safeInvoke(onProfileReady)
                    }
                }
            }
            7 -> {
                val fragment = first as UpdateCardFragment
                val utils = second as ButtonGutterModel
                val t = t as CustomerData
                // The same CardUpdateCallback is passed as the refresh's completion and, wrapped
                // in ConsumerWrapper, as its error consumer.
                val onComplete = CardUpdateCallback(utils, fragment, t, 0)
                User.current().refresh(
                        fragment,
                        onComplete,
                        (ConsumerWrapper(onComplete, 2) as MNConsumer<CommandError>?))
            }
            else -> {
                val dialog = second as SmallDialog
                val cameraSuccess = first as MNConsumer<Any?>
                val t = t as Boolean
                // t is the camera permission result: false shows the denied dialog, true opens the
                // camera for video recording.
                if (!t) {
                    DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                } else {
                    Timber.d("Launching camera to record a video")
                    ExternalServiceHelper.openCameraToRecordVideo(dialog, (cameraSuccess as MNConsumer<MNOptional<LocalFileInfo>>))
                }
            }
        }
    }
}
