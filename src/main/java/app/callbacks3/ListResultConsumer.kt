/*
 * Routes a network result by kind to the wrapped callback. Kind 0 turns a CommandError into an
 * AppSessionResult, and kind 1 maps a post list to feed cards. Kind 2 logs a failed bundle fetch
 * and answers with an empty list, and other kinds forward an IconGutterModel. Inputs are cast
 * unchecked against the kind.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import app.errors.ErrorMessages
import java.io.Serializable

class ListResultConsumer(@JvmField val callback: MNConsumer<Any>, @JvmField val kind: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(it: Any) {
        when (kind) {
            0 -> {
                val error = it as CommandError
                val status = error.status
                // Statuses 401, 403 and 498 lead to invalidSession. Any other status, for example
                // 500, is reported as a general failure that carries the error.
                if (status == 401 || status == 403 || status == 498) {
                    Timber.w("Saved user session could not be restored for activation HTTP ${error.status}.")

                    MNCallback.safeInvoke(callback, AppSessionResult.invalidSession())
                } else {
                    Timber.w(
                        ErrorMessages.withError(
                            error,
                            StringBuilder("Failed to fetch the network for activation: ")
                        )
                    )

                    MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(error))
                }
            }
            1 -> {
                // Each PostData becomes one FeedCard, in the same order as the list items.
                callback.accept(
                    (it as ListData<PostData>).items
                        .map { data -> FeedCard.createFromPostData(data) }
                )
            }
            2 -> {
                Timber.w(ErrorMessages.withError(it as CommandError, StringBuilder("Could not obtain bundle list: ")))

                // The failure does not reach the caller: it receives an empty list instead of the
                // error.
                callback.accept(ArrayList<Any>())
            }
            else -> {
                MNCallback.safeInvoke(callback, it as IconGutterModel)
            }
        }
    }
}
