/*
 * Returns true whenever the container's current child fragment is anything other than a
 * GlobalFeedFragment, including when it is null.
 */
package app.lambdas

import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment

class GlobalFeedNotShowing(
    private val container: MainContainerFragment
) : () -> Boolean {
    override fun invoke(): Boolean =
        container.currentChildFragment !is GlobalFeedFragment
}
