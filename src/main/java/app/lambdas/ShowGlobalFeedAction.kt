/*
 * Creates a new GlobalFeedFragment on every call, shows it in the container, and returns that
 * instance.
 */
package app.lambdas

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment

class ShowGlobalFeedAction(val container: MainContainerFragment) : Function0<GlobalFeedFragment> {
    override fun invoke(): GlobalFeedFragment {
        val globalFeedFragment = GlobalFeedFragment.create()
        container.showFragment(globalFeedFragment)
        return globalFeedFragment
    }
}
