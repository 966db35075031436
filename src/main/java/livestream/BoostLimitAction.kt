package livestream


import timber.log.Timber
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

/**
 * The host hit the boost limit and chose upgrade or help: the broadcast screen is left first, so
 * the page that opens next is not covered by it. Returns true to let that navigation go on.
 */
class BoostLimitAction(
    @JvmField val fragment: LiveBroadcastFragment
) : MNResult<Boolean> {

    override fun run(): Boolean {
        Timber.d("Boost limit reached; leaving the broadcast before upgrade navigation")
        if (fragment.isAdded) {
            FragmentNavigator.handleBackPressed()
        }
        return true
    }
}
