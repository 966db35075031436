/*
 * Ignores the EmptyNetworkContext passed in and always returns Network.EMPTY as the OwnableSpace,
 * exposed as a static method.
 */
package app.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.EmptyNetworkContext

@Suppress("UNUSED_PARAMETER")
object EmptyNetworkSpaces {
    @JvmStatic
    @JvmName("emptyNetworkSpace")
    fun emptyNetworkSpace(context: EmptyNetworkContext): OwnableSpace = Network.EMPTY
}
