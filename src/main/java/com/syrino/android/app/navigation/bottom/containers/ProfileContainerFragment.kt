/*
 * Profile tab container: MemberFeedFragment.create() runs when the container is constructed,
 * seeding the stack; the ProfileNavigation annotation selects which pending fragments it shows.
 */
package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.feed.screens.MemberFeedFragment

@NavigationType(ProfileNavigation::class)
class ProfileContainerFragment : ContainerFragment() {

    private val initialFragment = InitialFragment(MemberFeedFragment.create())

    override fun getInitialFragment() = initialFragment

}
