/*
 * Notifications tab container: seeds its child stack with NotificationFragment, and its
 * NotificationNavigation annotation routes matching queued fragments here when it resumes.
 */
package com.syrino.android.app.navigation.bottom.containers

import com.syrino.android.features.bottomtabs.api.NavigationType
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.features.notifications.screens.NotificationFragment

@NavigationType(NotificationNavigation::class)
class NotificationContainerFragment : ContainerFragment() {

    private val initialFragment = InitialFragment(NotificationFragment())

    override fun getInitialFragment() = initialFragment

}
