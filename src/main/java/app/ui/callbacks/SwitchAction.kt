/*
 * Runs one of eight no-argument UI actions, chosen by kind, against target cast to the type each
 * branch expects. As with DispatchAction, run only passes the instance to
 * ActionDispatcher.dispatch, and runThrows holds the per-kind steps. A target of the wrong type
 * fails at its cast. The branches cover composer attachments, spacing in the face explorer layout,
 * dialog dismissal and billing.
 */
package app.ui.callbacks


import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import android.content.Intent
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.ViewHelper
import java.io.Serializable
import kotlin.math.abs
import app.lambdas.BillingConsumer
import app.ui.callbacks3.FilePickResultConsumer
import app.dispatch6.ActionDispatcher

class SwitchAction(
        val target: Any,
        val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        // Kinds 0 to 6 each have a branch; any other value saves the card and dismisses the
        // dialog.
        when(kind) {
            0 -> descend(target)
            1 -> clip(target)
            2 -> invoke(target)
            3 -> adjustTitleSpacing(target)
            4 -> markButtonIdle(target)
            5 -> ship(target)
            6 -> fetchCustomerData(target)
            else -> saveCardAndDismiss(target)
        }

    }

    private fun descend(target: Any) =
            (target as ComposerComponent).removeAttachment()

    /**
     * Runs onRemoveAttachment, if set, before opening a picker for any openable file of any MIME
     * type. The result handler is registered under the fresh request code before the activity
     * starts, so the result can be matched to it. With no FullScreenContainerDialog instance no
     * picker opens, though the removal callback has already run.
     */
    private fun clip(target: Any) {
        val composerToolbarComponent = target as ComposerToolbarComponent
        composerToolbarComponent.model.onRemoveAttachment?.run()
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        val requestCode = IdFactory.generateActivityResultRequestCode()
        FullScreenContainerDialog.getInstance()?.let {
            it.setActivityResultHandler((FilePickResultConsumer(
                    requestCode, it, composerToolbarComponent) as MNTriConsumer<Int, Int, Intent>)
            )
            it.startActivityForResult(intent, requestCode)
        }
    }

    private fun invoke(target: Any) =
        (target as ComposerBarComponent).apply {
            setUploading(false)
            updateCommitState()
        }

    // Moves the avatars down, or the title up, so the two don't overlap
    private fun adjustTitleSpacing(target: Any) {
        val faceExplorer = target as FaceExplorerComponent
        val lp = faceExplorer.binding.faceTitleTextview.layoutParams as ViewGroup.MarginLayoutParams

        // The title's bottom includes its bottom margin. The avatars' top is the smallest top of
        // the first three avatar views, with a null view counting as 0.
        val titleBottom = faceExplorer.binding.faceTitleTextview.bottom + lp.bottomMargin

        val avatarTop = minOf(faceExplorer.avatarViews[0]?.top?.toFloat() ?: 0f,
                faceExplorer.avatarViews[1]?.top?.toFloat() ?: 0f,
                faceExplorer.avatarViews[2]?.top?.toFloat() ?: 0f)
                .toInt()

        // Example: a title bottom of 120 plus a margin of 8 gives 128, and avatar tops of 100, 110
        // and 130 give 100. The adjustment is then -28, so each visible avatar's margin grows by
        // 28. A value of zero or more grows the title's margin instead.
        val adjustment = avatarTop - titleBottom
        if (adjustment < 0) {
            faceExplorer.avatarViews.forEach {
                if (ViewHelper.isViewVisible(it)) {
                    if (it != null) {
                        ViewHelper.incrementMargins(it, null, null, abs(adjustment), null)
                    }
                    it?.requestLayout()
                }
            }
        }
        else {
            ViewHelper.incrementMargins(faceExplorer.binding.faceTitleTextview, null, null, adjustment, null)
            faceExplorer.binding.faceTitleTextview.requestLayout()
        }
    }

    private fun markButtonIdle(target: Any) =
        (target as LegacyButtonModel).markIdle()

    private fun ship(target: Any) =
        (target as LiveBroadcastDialog).dialog?.dismiss()

    /**
     * Passes target, wrapped in BillingConsumer with kind 3, as the callback for the customer data
     * fetch.
     */
    private fun fetchCustomerData(target: Any) {
        PaymentController.fetchCustomerData((BillingConsumer(target as MNAction, 3) as MNConsumer<CustomerData?>))
    }

    /**
     * The return intent carrying Key::save_card set to true is set before dismiss, so it is in
     * place when the dialog closes.
     */
    private fun saveCardAndDismiss(target: Any) {
        with(target as SmallDialog) {
            setReturnIntent(Intent().putExtra("Key::save_card", true))
            dismiss()
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
