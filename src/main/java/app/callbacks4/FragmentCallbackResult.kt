/*
 * Adapts the fragment's onDismiss action to an MNResult that runs it and reports true.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

class FragmentCallbackResult(val fragment: LiveBroadcastFragment) : MNResult<Any?> {
    override fun run(): Any {
        fragment.apply { onDismiss.run() }
        return true
    }
}
