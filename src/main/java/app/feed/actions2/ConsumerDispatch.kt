/*
 * Dispatches a two-argument callback by kind: kind 0 refreshes a global feed fragment through
 * App.refresh, and any other kind toggles touch interception on a SolmeBexCollectionFragment's
 * recycler component. The fragment is stored as FullComponentFragment and cast in each branch, so
 * kind must match the fragment's real class or the cast throws ClassCastException.
 */
package app.feed.actions2

import app.bindings.ResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class ConsumerDispatch(
    val fragment: FullComponentFragment,
    val kind: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun accept(arg1: Any?, arg2: Any?) {
        when (kind) {
            // arg1 must be an MNAction and arg2 a Boolean consumer; both are wrapped in a
            // ResultConsumer and passed with four fixed flags.
            0 -> App.refresh(
                fragment as GlobalFeedFragment,
                (ResultConsumer(arg1 as MNAction, arg2 as MNConsumer<Boolean>) as MNConsumer<Boolean>),
                false,
                true,
                true,
                true
            )
            else -> (fragment as SolmeBexCollectionFragment).recyclerComponent.toggleTouchIntercept(arg2 as Boolean)
        }
    }
}
