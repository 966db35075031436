/*
 * Wraps a target object and an integer kind as a serializable MNAction, so one class can stand for
 * many parameterless callbacks. run passes the wrapper itself to ActionDispatcher.dispatch.
 * runThrows holds the kind-specific behavior: it casts target to the type that kind expects and
 * calls one or a few methods on it. Kind and target must be paired correctly at construction,
 * because a mismatched target makes the cast in runThrows throw ClassCastException.
 */
package app.dispatch5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.screens.CoverPhotoDialog
import com.syrino.android.features.web3.models.json.TokenGateData
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ActionDispatcher
import java.io.Serializable
import media.MediaChooserHandler
import app.callbacks.wrappers.ActionRunnable as PrivacyCallback
class ActionWrapper(target: Any, kind: Int) : MNAction, Serializable {
    /**
     * Selects the branch of runThrows. Values 0 to 10 have their own branches, and any other
     * value, including a negative one, casts target to MNConsumer<Boolean> and passes it true.
     */
    @JvmField
    val kind: Int
    /**
     * Receiver of the action. Its runtime type must match the type that the branch for kind casts
     * it to.
     */
    @JvmField
    val target: Any

    /**
     * Every branch, else included, passes this wrapper to ActionDispatcher.dispatch, so kind does
     * not change what run does.
     */
    override fun run() {
        when (kind) {
            0 -> ActionDispatcher.dispatch(this)
            1 -> ActionDispatcher.dispatch(this)
            2 -> ActionDispatcher.dispatch(this)
            3 -> ActionDispatcher.dispatch(this)
            4 -> ActionDispatcher.dispatch(this)
            5 -> ActionDispatcher.dispatch(this)
            6 -> ActionDispatcher.dispatch(this)
            7 -> ActionDispatcher.dispatch(this)
            8 -> ActionDispatcher.dispatch(this)
            9 -> ActionDispatcher.dispatch(this)
            10 -> ActionDispatcher.dispatch(this)
            else -> ActionDispatcher.dispatch(this)
        }
    }

    override fun runThrows() {
        when (kind) {
            0 -> (target as DeepLinkContext).signalSuccess()
            1 -> {
                val component = target as ComposerToolbarComponent
                val onRemoveAttachment = (component.model as ComposerToolbarComponentModel).onRemoveAttachment
                if (onRemoveAttachment != null) {
                    onRemoveAttachment.run()
                }
                DialogUtil.showMediaChooserDialog(arrayOf("*/*"), MediaChooserHandler(component, 0))
                AppUtil.hideKeyboard()
            }
            2 -> (target as CourseContentFragment).loadChildren()
            3 -> (target as LegacyCheerBarComponent).onCheerClicked()
            4 -> (target as PostNavigationBuilder).onSuccess()
            // Starts article creation in the fragment's primary space context and shows it.
            5 -> WebUiNavigator.inSpace((target as SolmeBexFragment).primarySpaceContext)
                    .createArticle()
                    .show()
            6 -> (target as LiveBroadcastFragment).pendingAction().run()
            7 -> {
                val model = target as SignUpFragmentModel
                // Hands the signup model to both callbacks of the strict privacy check, tagged
                // with kinds 5 and 8.
                Onboarding.checkStrictPrivacy(StrictPrivacyCallback(model, 5), PrivacyCallback(model, 8))
            }
            8 -> AppUtil.launchBrowser((target as TokenGateData).tokenExternalUrl)
            9 -> (target as InternalPlanAboutFragment).addBottomSpacer()
            // Dismisses the cover photo dialog before closing the shared loading dialog.
            10 -> {
                (target as CoverPhotoDialog).dismiss()
                LoadingDialog.close()
            }
            else -> (target as MNConsumer<Boolean>).accept(true)
        }
    }

    init {
        // Both fields are vals without initializers, so they must be assigned here from the
        // constructor parameters.
        this.target = target
        this.kind = kind
    }
}
