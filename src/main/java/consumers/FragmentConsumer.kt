package consumers

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** Failure of joining a live broadcast as a viewer (kind 7). */
class FragmentConsumer(@JvmField val fragment: LiveBroadcastFragment, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 7: joining as a viewer failed.
        fragment.joinCallback.accept(value as CommandError)
        LoadingDialog.close()
    }
}
