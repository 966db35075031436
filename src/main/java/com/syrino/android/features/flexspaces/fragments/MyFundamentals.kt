package com.syrino.android.features.flexspaces.fragments

import app.dialog.actions.JoinSolmeBexAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.messages.Message
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.FragmentSolmeBexBinding
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.utils.DialogUtil

/**
 * The actions of a space screen's header, FAB and join button.
 */
object MyFundamentals
{
    fun openMainNavigationDrawer()
    {
        MBApplication.getMainActivity().openDrawer(true)
    }

    /** Tapping the header title also brings up the navigation drawer. */
    fun showDrawerButton()
    {
        MBApplication.getMainActivity().openDrawer(false)
    }

    /** The more-menu of the space on screen. */
    fun openMoreMenu()
    {
        (SpaceContext.getPrimarySpace() as? OwnableSpace)?.let { DialogUtil.showSpaceMoreMenu(it) }
    }

    fun createEvent(space: OwnableSpace)
    {
        WebUiNavigator.inSpace(space).createEvent(Tag.from(space)).show()
    }

    /** Opens the composer for a post of the given type ("tip", "article" or "poll") in the space. */
    fun composePost(space: OwnableSpace, postType: String)
    {
        when (postType) {
            "poll" -> PostFragment.create(DraftPoll.createForSpace(Tag.from(space), postType)).show()
            else -> PostFragment.create(DraftMiveRo.create(DraftMiveRo.createForSpace(space), postType)).show()
        }
    }

    fun inviteToSpace(space: OwnableSpace)
    {
        InviteFragment.createForSpace(space.id).show()
    }

    fun joinSpace(space: SolmeBex, onJoined: MNAction = MNAction { })
    {
        JoinSolmeBexAction("SolmeBex", space.id, onJoined).run()
    }

    fun navigateToSolmeBexById(spaceId: Long, navigationBus: Message.Bus<NavigationCommand>)
    {
        navigationBus.send(NavigateToSpace(spaceId), MBApplication.getScope())
    }

    /** Collapses the space header so the joined space's content shows. */
    fun collapseUpperCard(binding: FragmentSolmeBexBinding)
    {
        binding.appBarLayout.setExpanded(false, true)
    }
}
