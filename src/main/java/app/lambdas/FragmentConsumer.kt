/*
 * Hands a placeholder fragment to the owning container's ensureSolmeBexCollections, building a new
 * DeferredTask for the sticky destination and a new RunActionConsumer on each call. The same
 * errorAction is given to both of them.
 */
package app.lambdas


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.ui.screens.PlaceholderFragment
import java.io.Serializable

class FragmentConsumer(
    @JvmField val owner: MainContainerFragment,
    @JvmField val destination: StickyNavigationDestination,
    @JvmField val errorAction: MNAction
) : MNConsumer<PlaceholderFragment>, Serializable {

    override fun acceptThrows(fragment: PlaceholderFragment) {
        owner.ensureSolmeBexCollections(
            fragment,
            DeferredTask(destination, errorAction, 0),
            (RunActionConsumer(errorAction, 0) as MNConsumer<CommandError>)
        )
    }
}
