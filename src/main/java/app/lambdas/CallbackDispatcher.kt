/*
 * Routes one consumer callback to one of fourteen behaviours: each instance holds a target and an
 * integer kind, and acceptThrows casts the target, and usually the source, to the types that kind
 * expects before acting on them. Kinds 0 to 12 have their own branches, and any other value,
 * negatives included, runs the edit-field setup branch. The kind and the argument types must
 * match, or a cast fails inside acceptThrows.
 */
package app.lambdas

import android.text.InputFilter

import app.actions.ActionCallback
import app.consumers4.SwitchConsumer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkRouter
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.ViewImageDialog

import java.io.Serializable

import timber.log.Timber

// One consumer class for several callbacks; kind picks the body that runs on target.
class CallbackDispatcher(
    private val target: Any,
    private val kind: Int
) : MNConsumer<Any?>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(source: Any?) {
        when (kind) {
            0 -> {
                SpaceManagementFragment.create(source as SolmeBex).show()
                (target as NavigateToSpaceManagementSettings).onSuccess.run()
            }
            1 -> (target as DeepLinkContext).signalError(source as CommandError)
            2 -> (target as CameraFragment).cameraComponent.trigger()
            3 -> {
                target as ButtonGutterModel
                source as CommandError
                // Failure path: the busy flag is cleared before the error message is logged.
                target.markBusy(false)
                Timber.e("Could not fetch existing member conversation: ${source.message}")
            }
            4 -> (target as CommentComponent).model.signalReplyClick()
            // Builds both callbacks for FCM setup: an ActionCallback of kind 0 around the incoming
            // action, and a SwitchConsumer of kind 6 over the same target, cast so it takes
            // CommandError.
            5 -> MBApplication.getMainActivity().initializeFCM(
                ActionCallback(source as MNAction, 0),
                (SwitchConsumer(target, 6) as MNConsumer<CommandError>)
            )
            6 -> {
                target as EventInfoComposite
                ViewImageDialog.createUsingUrl(target.event.headerImageUrl).show()
            }
            7 -> {
                target as PostFragment
                val mention = source as MemberMention
                target.composerComponent.addMentionWithSpace(mention)
                target.composerToolbarComponent.toggleMentions(false)
            }
            8 -> {
                target as SolmeBexCollectionFragment
                source as CommandError
                target.recyclerComponent.toggleRecyclerRefreshing(false)
            }
            9 -> WebUiNavigator
                .inSpace((target as InviteFragment).space)
                .invite("requests")
                .show()
            10 -> {
                target as LiveBroadcastFragment
                source as CommandError
                // If speakerView is null, only the loading dialog is closed; LoadingDialog.close()
                // runs either way.
                target.speakerView?.markIdle()
                LoadingDialog.close()
            }
            11 -> {
                val model = source as ButtonModel
                // The button turns busy before sign-out starts, and the same model goes to a
                // SwitchConsumer of kind 11, cast to serve as the Boolean completion callback.
                model.markBusy()
                App.signOut(target as SubscriptionHandler, (SwitchConsumer(model, 11) as MNConsumer<Boolean>))
            }
            12 -> {
                target as ProfileEditFragment
                source as CommandError
                Timber.e("Failed to refresh current user: ${source.message}")
                target.showCommandError(source)
            }
            else -> {
                // Fallback for every kind not listed: configures the component's text field from
                // its own input style and IME options, then from the model's limit and enabled
                // flag.
                target as LegacyEditComponent
                source as LegacyEditModel
                target.inputEditText.inputType = target.inputStyle
                target.inputEditText.imeOptions = target.imeOptions
                // filters is replaced in both cases, so a limit left by an earlier model never
                // survives; for example, inputLimit 140 installs one LengthFilter that caps input
                // at 140 characters, while no limit installs an empty array.
                if (source.hasInputLimit) {
                    target.inputEditText.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(source.inputLimit)
                    )
                } else {
                    target.inputEditText.filters = arrayOf<InputFilter>()
                }
                // setTextIsSelectable also sets focusability, and the next line sets the same
                // value, so a disabled model leaves the field neither selectable nor focusable.
                target.inputEditText.setTextIsSelectable(source.isEnabled)
                target.inputEditText.isFocusable = source.isEnabled
            }
        }
    }
}
