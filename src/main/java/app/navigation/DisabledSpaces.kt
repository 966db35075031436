/*
 * Ignores the DisableSpaceContext it receives and always answers with OwnableSpace.EMPTY, exposed
 * as a static method.
 */
package app.navigation

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext

@Suppress("UNUSED_PARAMETER")
object DisabledSpaces {
    @JvmStatic
    @JvmName("disabledSpace")
    fun disabledSpace(context: DisableSpaceContext): OwnableSpace = OwnableSpace.EMPTY
}
