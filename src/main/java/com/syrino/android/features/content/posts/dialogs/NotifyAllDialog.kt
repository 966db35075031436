/*
 * Shows a small dialog with two actions, titled from the notify_members strings, with a badge
 * showing a count loaded from the network for one space. createForSpace stores the space and a
 * Boolean callback in the argument bundle. The lazy properties read them back, with defaults.
 * onCreateInitialContainer wraps the callback in two actions and passes them, with the space, to
 * the inner fragment. That fragment puts its title, subtitle and actions into its own arguments.
 * It then shows the badge as busy until the count request finishes.
 */
package com.syrino.android.features.content.posts.dialogs

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.BadgeWithCountComponent
import com.syrino.android.ui.components.BadgeWithCountModel
import com.syrino.android.ui.dialogs.SmallContainerDialog
import com.syrino.android.ui.dialogs.SmallDialogFragment
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable

class NotifyAllDialog : SmallContainerDialog()
{
    companion object
    {
        @JvmStatic
        fun createForSpace(space: Tag, onDismiss: MNConsumer<Boolean>): NotifyAllDialog
        {
            val dialog = NotifyAllDialog()
            // Reuses any existing arguments bundle so earlier keys survive; otherwise starts a new
            // one.
            val args = dialog.arguments ?: Bundle()
            mapOf<String, Any>(
                "space" to space,
                "onDismiss" to onDismiss
            ).forEach { (key, value) -> args.putSerializable(key, value as Serializable) }
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Read on first access; if the key is absent, falls back to Tag.create().
     */
    private val space by lazy { getArgumentSafe("space", Tag.create()) }
    /**
     * Defaults to a no-op consumer, so the actions still work when no callback was stored.
     */
    val onDismiss by lazy { getArgumentSafe<MNConsumer<Boolean>>("onDismiss", MNConsumer { }) }

    override fun onCreateInitialContainer(): BaseComponentFragment
    {
        val dismissActions = mutableListOf<ActionWithTitle>()

        // Actions keep this order: the first reports false, the second true.
        dismissActions.add(ActionWithTitle(R.string.dont_notify) { onDismiss.accept(false) })

        dismissActions.add(ActionWithTitle(R.string.notify) { onDismiss.accept(true) })

        val view = NotifyAllFragment(space, dismissActions)

        return view
    }

    class NotifyAllFragment(private val space: Tag, private val dismissActions: List<ActionWithTitle>) : SmallDialogFragment()
    {
        init
        {
            // Runs during construction, so title, subtitle and the action list sit in arguments
            // from the start.
            val args = arguments ?: Bundle()
            mapOf<String, Any>(
                "title" to MNString.fromStringRes(R.string.notify_members_title),
                "subtitle" to MNString.fromStringRes(R.string.notify_members_subtitle),
                "gutter_actions" to (dismissActions as Serializable)
            ).forEach { (key, value) -> args.putSerializable(key, value as Serializable) }
            arguments = args
        }

        val badge: BadgeWithCountComponent = run {
            val spaceType = space.toSpaceType()
            // A "Network" space gets a fixed title; any other type fills a template with the silo
            // name for that type.
            val badgeTitle = if (spaceType == "Network")
            {
                (MNString.fromStringRes(R.string.sent_today_in_network))
            }
            else
            {
                (MNString.fromStringRes(R.string.sent_today_in_group_template, Network.current().getSiloName(spaceType)))
            }
            BadgeWithCountComponent(BadgeWithCountModel().setTitle(badgeTitle))
        }

        override fun onSetupComponents()
        {
            super.onSetupComponents()

            // Index 0 places the badge before the other body components.
            addBodyComponent(0, badge)
            // Busy is cleared on both success and error, but only success sets the count and marks
            // the model dirty for redraw.
            badge.model.markBusy()
            NetworkPresenter.getNotifyAllCount(this, Network.current().id, space.id, { count ->
                badge.model.markBusy(false)
                badge.model.setCount(count.count).markDirty()
            }, { badge.model.markBusy(false) })
        }
    }
}
