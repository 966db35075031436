/*
 * Lets a screen declare the space it belongs to, and offers static lookups that resolve the space
 * for a fragment, by default the one FragmentNavigator reports as current. Secondary-space lookups
 * pass straight to DualSpaceContext. The isSpaceInContext checks compare ids against the resolved
 * primary space.
 */
package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.ui.fragments.MBFragment
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

interface SpaceContext
{
    val primarySpaceContext: OwnableSpace

    companion object
    {
        @JvmStatic
        @JvmOverloads
        fun getPrimarySpace(fragment: MBFragment? = FragmentNavigator.getCurrentFragment(),
                          fallbackToNetwork: Boolean = true): OwnableSpace
        {
            // The default arguments are evaluated on each call. A fragment that is null or not a
            // SpaceContext falls back to Network.current(), or to OwnableSpace.EMPTY when
            // fallbackToNetwork is false.
            return (fragment as? SpaceContext)?.primarySpaceContext ?:
                if (fallbackToNetwork){
                    Network.current()
                } else
                    OwnableSpace.EMPTY
        }

        @JvmStatic
        fun getSecondarySpace(): NonOwnableSpace = DualSpaceContext.getSecondarySpace()

        @JvmStatic
        fun getSecondarySpace(fragment: MBFragment): NonOwnableSpace {
            return DualSpaceContext.getSecondarySpace(fragment)
        }

        // Uses both defaults, so the current fragment, with the network as fallback, decides the
        // match.
        @JvmStatic
        fun isSpaceInContext(space: Space): Boolean = getPrimarySpace().id == space.id

        @JvmStatic
        fun isSpaceInContext(spaceId: Long): Boolean = getPrimarySpace().id == spaceId
    }
}
