/*
 * Describes a request to open the space identified by spaceId. It carries optional tokens,
 * feature, destination and tab names, plus open-mode and back-stack flags.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

class NavigateToSpace @JvmOverloads constructor(
    val spaceId: Long,
    val referralToken: String? = null,
    val inviteToken: String? = null,
    val selectedFeature: String? = null,
    showSpinner: Boolean = false,
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError>? = null,
    val openMode: app.navigation.SpaceOpenMode = app.navigation.SpaceOpenMode.DEFAULT,
    val clearBackStack: Boolean = false,
    val destination: String? = null,
    val initialTab: String? = null,
    // Joins the space first when the user is not a member yet.
    val shouldJoinDirectly: Boolean = false,
) : NavigationCommand(onSuccess, onError, showSpinner),
    SolmeBexNavigationCommand
{
  override fun shouldBeHandledByMainTab() = true
}
