/*
 * Each function passes its arguments unchanged to the SpaceContext overload of the same name and
 * returns that result; JvmName gives each overload its own Java method name.
 */
package app.navigation

import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.ui.fragments.MBFragment

/**
 * Static pass-throughs to [SpaceContext].
 */
@Suppress("UNUSED_PARAMETER")
object SpaceContextAccess {

    @JvmStatic
    @JvmName("getPrimarySpace")
    fun getPrimarySpace(): OwnableSpace = SpaceContext.getPrimarySpace()

    @JvmStatic
    @JvmName("getPrimarySpaceFor")
    fun getPrimarySpaceFor(fragment: MBFragment?): OwnableSpace =
        SpaceContext.getPrimarySpace(fragment)

    /**
     * The flag is passed through exactly as given, and its meaning is defined by SpaceContext.
     */
    @JvmStatic
    @JvmName("getPrimarySpaceForFlag")
    fun getPrimarySpaceForFlag(fragment: MBFragment?, flag: Boolean): OwnableSpace =
        SpaceContext.getPrimarySpace(fragment, flag)

    @JvmStatic
    @JvmName("getSecondarySpace")
    fun getSecondarySpace(): NonOwnableSpace = SpaceContext.getSecondarySpace()

    /**
     * Unlike the primary-space functions, this one requires a non-null fragment.
     */
    @JvmStatic
    @JvmName("getSecondarySpaceFor")
    fun getSecondarySpaceFor(fragment: MBFragment): NonOwnableSpace =
        SpaceContext.getSecondarySpace(fragment)

    /**
     * Takes a space id, while the next function runs the same check on a Space object.
     */
    @JvmStatic
    @JvmName("isSpaceInContextById")
    fun isSpaceInContextById(id: Long): Boolean = SpaceContext.isSpaceInContext(id)

    @JvmStatic
    @JvmName("isSpaceInContext")
    fun isSpaceInContext(space: Space): Boolean = SpaceContext.isSpaceInContext(space)
}
