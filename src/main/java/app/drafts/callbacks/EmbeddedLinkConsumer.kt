/*
 * Completes link resolution successfully. It stores the resolved link data on the draft, clears
 * resolvingLink and then runs onComplete.
 */
package app.drafts.callbacks


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.features.content.shared.data.BaseDraft
import java.io.Serializable

class EmbeddedLinkConsumer(
    private val draft: BaseDraft,
    private val onComplete: MNAction,
) : MNBiConsumer<String, EmbeddedLinkData>, Serializable {
    override fun accept(t: String?, u: EmbeddedLinkData?) {
        Timber.d("Resolved Embedded Link!")

        // u must be non-null, because the cast throws on null before the flag below is cleared.
        draft.embeddedLinkData = u as EmbeddedLinkData
        draft.resolvingLink = false
        MNCallback.safeInvoke(onComplete)
    }
}
