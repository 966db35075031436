/*
 * Handles the two outcomes of a live broadcast step for one fragment. Kind 0 treats the value as a
 * CommandError and shows it. Any other kind treats the value as meeting data and hands it to the
 * fragment. The argument is untyped, so the caller must pair the kind with the matching value.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch5.DeepLinkPromptAction
import java.io.Serializable

class FragmentConsumer(
        val fragment: LiveBroadcastFragment,
        val kind: Int,
) : MNConsumer<Any?>, Serializable
{
    override fun acceptThrows(t: Any?)
    {
        when (kind) {
            Kind.LIVE_ERROR -> {
                val error = t as CommandError

                // The error dialog receives a DeepLinkPromptAction built with this fragment and 5.
                // The loading dialog is closed only after the dialog is requested.
                DialogUtil.showError(error, DeepLinkPromptAction(fragment, 5))
                LoadingDialog.close()
            }
            else -> {
                val data = t as ChimeMeetingData
                fragment.onChimeMeetingReady(data, false)

                // When the live space is not active, a not-live informer is added and then
                // rendered. Because notLiveInformer() is called for both steps, they act on the
                // same component only if that call returns the same instance.
                if (!fragment.liveBroadcast().liveSpace.isActive)
                {
                    fragment.addInformerComponent(fragment.notLiveInformer())
                    fragment.notLiveInformer().renderAndPopulate()
                }
            }
        }
    }

    object Kind
    {
        const val LIVE_ERROR = 0
    }
}
