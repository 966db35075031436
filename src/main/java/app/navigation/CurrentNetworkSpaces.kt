package app.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.CurrentNetworkContext

@Suppress("UNUSED_PARAMETER")
object CurrentNetworkSpaces {
    /**
     * The context argument is never read; the space always comes from Network.current().
     */
    @JvmStatic
    @JvmName("current")
    fun current(context: CurrentNetworkContext): OwnableSpace = Network.current()

    /** Same as [current]: the primary space of a screen in the current network. */
    @JvmStatic
    fun primarySpaceOf(context: CurrentNetworkContext): OwnableSpace = Network.current()
}
