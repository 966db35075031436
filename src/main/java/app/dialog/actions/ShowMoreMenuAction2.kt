/*
 * Opens a secondary more menu for a card through DialogUtil.showAdditionalMoreMenu once
 * ActionDispatcher runs this action; run only hands the object over. The menu type is passed
 * through unchanged. The dismiss consumer is cast to a MoreMenuResult consumer, a cast that
 * generic erasure leaves unchecked at runtime.
 */
package app.dialog.actions



import timber.log.Timber
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class ShowMoreMenuAction2(
    val card: PostCard,
    val menuType: Int,
    val onDismiss: MNConsumer<Any?>,
    ) : MNAction, Serializable {
    override fun run() {
        ActionDispatcher.dispatch(this)
    }

    override fun runThrows() {
        showMoreMenu(card, menuType, onDismiss)
    }

    private fun showMoreMenu(
        card: PostCard,
        menuType: Int,
        onDismiss: MNConsumer<Any?>
    ) {
        Timber.d("More Selected")
        DialogUtil.showAdditionalMoreMenu(card, menuType, (onDismiss as MNConsumer<MoreMenuResult>))
    }
}
