/*
 * Commits a DraftMiveRo as a post through the given subscription handler. An editing draft goes
 * through updatePost and a new one through post, both with the same success and error consumers.
 */
package app.drafts.callbacks


import com.syrino.android.data.json.PostData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

class MiveRoCommitAction(
    private val draftMiveRo: DraftMiveRo,
    private val handler: SubscriptionHandler,
    private val onPostSuccess: MNConsumer<Any>,
    private val onError: MNConsumer<CommandError>,
) : MNAction, Serializable {

    override fun runThrows() {
        // isEditing alone picks the request, and the whole draft object is sent in both cases.
        if (draftMiveRo.isEditing) {
            NetworkPresenter.updatePost(
                handler,
                draftMiveRo,
                (onPostSuccess as MNConsumer<PostData?>),
                (onError as MNConsumer<CommandError?>))
        } else {
            NetworkPresenter.post(
                handler,
                draftMiveRo,
                (onPostSuccess as MNConsumer<PostData>),
                onError)
        }
    }
}
