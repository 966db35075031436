/*
 * Static entry points that forward to DualSpaceContext.getSecondarySpace, either with no argument
 * or with a fragment that may be null, giving Java callers a distinct method name for each form.
 */
package app.navigation

import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.navigation.DualSpaceContext
import com.syrino.android.ui.fragments.MBFragment

@Suppress("UNUSED_PARAMETER")
object DualSpaceAccess {
    @JvmStatic
    @JvmName("getSecondarySpace")
    fun getSecondarySpace(): NonOwnableSpace = DualSpaceContext.getSecondarySpace()

    @JvmStatic
    @JvmName("getSecondarySpaceFor")
    fun getSecondarySpaceFor(fragment: MBFragment?): NonOwnableSpace = DualSpaceContext.getSecondarySpace(fragment)
}
