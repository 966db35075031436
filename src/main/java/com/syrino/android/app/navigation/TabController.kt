package com.syrino.android.app.navigation

import com.syrino.android.features.profile.screens.ProfileFragment

/**
 * Opens screens from places that have no navigation of their own (lists, dialogs).
 */
object TabController
{
    /** Shows the profile of the member with this user id. */
    @JvmStatic
    fun openProfile(userId: Long)
    {
        FragmentNavigator.showFragment(ProfileFragment.createForUser(userId))
    }
}
