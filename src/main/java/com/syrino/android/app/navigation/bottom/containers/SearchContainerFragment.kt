/*
 * Search tab container: seeds its child stack with SearchFragment, and its SearchNavigation
 * annotation makes it show matching queued fragments on resume.
 */
package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.bottomtabs.api.SearchNavigation
import com.syrino.android.features.search.screens.SearchFragment

@NavigationType(SearchNavigation::class)
class SearchContainerFragment : ContainerFragment() {

    private val initialFragment = InitialFragment(SearchFragment())

    override fun getInitialFragment() = initialFragment

}
