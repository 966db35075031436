/*
 * Adds a secondary, non-ownable space to a SpaceContext. The companion reads it from a given
 * fragment or the current one, and falls back to NonOwnableSpace.EMPTY for a null or
 * non-implementing fragment.
 */
package com.syrino.android.app.navigation

import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.ui.fragments.MBFragment
import kotlin.jvm.JvmStatic

interface DualSpaceContext : SpaceContext
{
    val secondarySpaceContext: NonOwnableSpace

    companion object
    {
        @JvmStatic
        fun getSecondarySpace(): NonOwnableSpace = getSecondarySpace(FragmentNavigator.getCurrentFragment())

        @JvmStatic
        fun getSecondarySpace(fragment: MBFragment?): NonOwnableSpace
        {
            return (fragment as? DualSpaceContext)?.secondarySpaceContext ?: NonOwnableSpace.EMPTY
        }
    }
}
