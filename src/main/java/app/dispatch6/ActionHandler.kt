/*
 * Bundles several UI callbacks into one serializable MNAction, where mode picks the work and
 * target is cast to the type that mode expects. The caller must pair target and mode correctly, or
 * the cast in runThrows throws ClassCastException. run() hands the handler to ActionDispatcher.run
 * rather than calling the branches itself. Modes 0 to 6 each act on one screen, model or
 * component. Any other mode treats target as an MBDialog and steps back through its child
 * fragments.
 */
package app.dispatch6

import androidx.fragment.app.FragmentManager
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.strategy.PrivateNetworkSignUpFragmentModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.MBDialog
import java.io.Serializable
import org.apache.commons.lang3.StringUtils

/**
 * Holds no state beyond target and mode, and the type of target is checked only when the matching
 * branch casts it.
 */
class ActionHandler(val target:Any, val mode:Int):MNAction, Serializable {
    override fun runThrows() {
        when(mode) {
            0 -> {
                // Only schedules the unlock, while ResultConsumer mode 0 is the path that sets the
                // same kind of debouncer to locked.
                val debouncer = target as MNDebouncer
                debouncer.scheduleUnlock()
            }
            1 -> {
                val me = target as BaseConversationDetailFragment
                me.onNewMessage()
            }
            2 -> {
                val me = target as LiveBroadcastFragment
                me.showReturnViewerConfirmationDialog()
            }
            3 -> {
                val invoking =  target as FileAttachmentComponent
                val fileAttachmentModel = invoking.model as FileAttachmentModel
                // A registered click handler wins, and only without one is the attachment turned
                // into asset data by FileAttachment.asAssetData and downloaded in the background.
                if(fileAttachmentModel.hasClickHandler()) {
                    fileAttachmentModel.signalClick();
                }
                else {
                    AssetHandler.downloadFileInBackground(FileAttachment.asAssetData(fileAttachmentModel.fileAttachment));
                }
            }
            4 -> {
                val me = target as SignInFragmentModel
                me.signInButtonModel.markIdle();
            }
            5 -> {
                val me = target as PrivateNetworkSignUpFragmentModel
                // Current members start the COMPLETION strategy and everyone else starts
                // QUESTIONS; in both cases the navigation history is cleared after the new
                // strategy begins.
                if (User.current().isMember()) {
                    me.beginStrategy(OnboardingStrategy.COMPLETION)
                } else {
                    me.beginStrategy(OnboardingStrategy.QUESTIONS)
                }
                me.strategy.clearNavigationHistory()
            }
            6 -> {
                // Ends the busy state of the add-wallet button, whose model must be a TextModel
                // for this cast to succeed.
                val composite = target as WalletsListComposite
                (composite.addWalletButton.model as TextModel).markBusy(false)
            }
            else -> {
                // Every mode outside 0 to 6, negatives included, lands here.
                val mbDialog = target as MBDialog
                val childFragmentManager: FragmentManager = mbDialog.childFragmentManager
                // With one or no entries on the child back stack the whole dialog is dismissed.
                // Otherwise a non-blank parentTag on the current fragment pops back to that tag,
                // and failing that one entry is popped. For example, with 3 entries and a blank
                // parentTag, only the top entry is removed.
                if (childFragmentManager.backStackEntryCount <= 1) {
                    mbDialog.dismiss(true)
                } else if (mbDialog.currentFragment != null
                        && StringUtils.isNotBlank(mbDialog.currentFragment!!.parentTag)) {
                    mbDialog.popToFragment(mbDialog.currentFragment!!.parentTag)
                } else {
                    childFragmentManager.popBackStack()
                }
            }
        }
    }

    /**
     * Routes through ActionDispatcher.run instead of invoking runThrows directly.
     */
    override fun run() {
        // Shared default run path of MNAction
        ActionDispatcher.run(this)
    }
}
