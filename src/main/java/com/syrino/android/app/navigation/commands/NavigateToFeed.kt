/*
 * Describes a request to open a space's feed, with optional referral, invite and content-type
 * values that all default to null.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/**
 * launchBroadcastSuccess and launchBroadcastError stay on this class, while onSuccess and onError
 * are handed to the base class.
 */
class NavigateToFeed(
    val spaceId: Long,
    val referralToken: String? = null,
    val inviteToken: String? = null,
    val contentType: String? = null,
    onSuccess: MNAction = MNAction {},
    onError: MNConsumer<CommandError>? = null,
    val launchBroadcastSuccess: MNAction? = null,
    val launchBroadcastError: MNConsumer<in CommandError>? = null,
) : NavigationCommand(onSuccess, onError),
    SolmeBexNavigationCommand, NetworkNavigationCommand
{
  override fun shouldBeHandledByMainTab() = true
}
