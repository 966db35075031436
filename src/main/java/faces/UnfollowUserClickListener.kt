/*
 * Starts an unfollow request for one member when clicked, showing a dark loading dialog first.
 * Success and error results are both routed back to the same face list adapter, through
 * ViewUpdateAction and IndexedConsumer.
 */
package faces


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch6.ViewUpdateAction
import consumers.IndexedConsumer

internal class UnfollowUserClickListener(
    private val faceExplorer: FaceExplorerComponent,
    private val member: MemberData,
    private val adapter: FaceExplorerComponent.HorizontalFaceListAdapter,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The dialog is shown before the request starts, so it covers the whole network call.
        LoadingDialog.showDark()
        NetworkPresenter.unFollowUser(
            faceExplorer,
            member.id,
            ViewUpdateAction(adapter, 4),
            (IndexedConsumer(adapter, 5) as MNConsumer<CommandError?>)
        )
    }
}
