/*
 * Opens the live-broadcast screen as an immersive dialog whose argument bundle carries a
 * serialized LiveBroadcast under "live_broadcast". Companion factories build that bundle for a
 * normal join, a caster or a viewer. show(LiveSpace) first resolves the parent space, from cache
 * or through a fetch. The instance show() then asks for camera and microphone permissions before
 * opening for non-speakers who join as attendees or in multispeaker mode. The takeover prompt's
 * choices lead back into the same factories.
 */
package com.syrino.android.features.live.views.dialogs

import com.syrino.android.app.callbacks.MNAction
import android.os.Bundle

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.permission.DevicePermissionHandler.Permission.CAMERA
import com.syrino.android.presenters.permission.DevicePermissionHandler.Permission.RECORD_AUDIO
import com.syrino.android.ui.dialogs.ImmersiveContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import com.syrino.android.ui.utils.DialogUtil

import spaces.fetchSpaceIfNeeded

import java.io.Serializable

class LiveBroadcastDialog : ImmersiveContainerDialog() {

    /**
     * Read lazily on first access, so the arguments must be set before show() or
     * onCreateInitialContainer runs; a missing entry falls back to LiveBroadcast.empty().
     */
    val liveBroadcast : LiveBroadcast by lazy { getArgumentSafe ("live_broadcast", LiveBroadcast.empty ()) }

    override fun show() {
        // Speakers open with no permission check, and so do non-speakers in a single-speaker
        // broadcast that does not join attendees. For example isSpeaker=false with
        // shouldJoinAsAttendees=true goes on to the camera and audio check.
        if (liveBroadcast.isSpeaker || (!liveBroadcast.shouldJoinAsAttendees && !liveBroadcast.isMultispeaker)) {
            super.show()
        } else if (!DevicePermissionHandler.hasPermissions(CAMERA, RECORD_AUDIO)) {
            // Without both permissions a prompt appears instead. Cancel does nothing and leaves
            // the dialog unopened, while the view-permissions action opens it through
            // super.show().
            SmallDialog.SmallDialogBuilder(SmallDialog())
                .withTitle(R.string.live_permissions_title)
                .withSubtitle(R.string.live_permissions_message)
                .withCancelIfGutterEmpty(false)
                .withGutters(
                    ActionWithTitle(MNString.fromStringRes(R.string.cancel).withUpperCase(), MNAction { }, false, 511),
                    ActionWithTitle(MNString.fromStringRes(R.string.view_permissions).withUpperCase(), { super.show() }, false, 510),
                )
                .show()
        } else {
            // Both permissions are held, so the dialog opens straight away.
            super.show()
        }
    }

    /**
     * The fragment gets this::show, which dispatches to the overriding show above, so a show
     * triggered from the fragment runs the permission check again.
     */
    override fun onCreateInitialContainer(): BaseComponentFragment = LiveBroadcastFragment.create(liveBroadcast, this::show)

    /** The base show, past the permission prompt (its "view permissions" action). */
    fun showPastPermissionPrompt() = super.show()

    companion object {
        // Static entry to the base show for callers that hold only the dialog instance; it skips
        // the permission prompt.
        @JvmStatic
        fun superShow(dialog: LiveBroadcastDialog) = dialog.showPastPermissionPrompt()

        @JvmStatic
        fun show(liveSpace: LiveSpace) {
            // Builds and shows the dialog once the parent is known; the parent is cast to
            // OwnableSpace, so a space of another type throws ClassCastException.
            val onParentLoaded = MNConsumer<Space> { parentSpace ->
                create(liveSpace, parentSpace as OwnableSpace).show()
            }
            // Looks up the parent by the live space's parent tag id; isValid decides between using
            // it directly and fetching it.
            val space = OwnableSpace.get(liveSpace.parentTag.id)
            if (space.isValid) {
                onParentLoaded.accept(space)
            } else {
                // The parent space is not cached yet, so load it first
                LoadingDialog.showDark()
                // A failed fetch opens no broadcast: the loading dialog closes and the error shows.
                OwnableSpace.fetchSpaceIfNeeded(
                    FragmentNavigator.getCurrentFragment(),
                    liveSpace.parentTag.id,
                    { loaded -> onParentLoaded.accept(loaded) },
                    { LoadingDialog.close(); DialogUtil.showError(it) }
                )
            }
        }

        @JvmStatic
        fun create(liveSpace: LiveSpace, parentSpace: OwnableSpace) = LiveBroadcastDialog().also { dialog ->
            dialog.arguments = (dialog.arguments ?: Bundle()).apply {
                putSerializable("live_broadcast", LiveBroadcast.create(liveSpace, parentSpace) as Serializable)
            }
        }

        // Builds a speaker broadcast from the parent space alone, without a live space attached.
        @JvmStatic
        fun createForCaster(parentSpace: OwnableSpace) = LiveBroadcastDialog().also { dialog ->
            dialog.arguments = (dialog.arguments ?: Bundle()).apply {
                putSerializable("live_broadcast", LiveBroadcast.createForSpeaker(parentSpace) as Serializable)
            }
        }

        @JvmStatic
        fun createForViewer(liveSpace: LiveSpace, parentSpace: OwnableSpace) = LiveBroadcastDialog().also { dialog ->
            dialog.arguments = (dialog.arguments ?: Bundle()).apply {
                putSerializable("live_broadcast", LiveBroadcast.createForViewer(liveSpace, parentSpace) as Serializable)
            }
        }

        // Same speaker broadcast as the overload above, but the given live space is set on it
        // before serialization; the takeover prompt uses this one.
        @JvmStatic
        fun createForCaster(liveSpace: LiveSpace, parentSpace: OwnableSpace) = LiveBroadcastDialog().also { dialog ->
            dialog.arguments = (dialog.arguments ?: Bundle()).apply {
                putSerializable("live_broadcast", LiveBroadcast.createForSpeaker(parentSpace).also {
                    it.liveSpace = liveSpace
                } as Serializable)
            }
        }

        @JvmStatic
        fun showTakeoverRejoinLivestreamDialog(space: LiveSpace, spaceToJoin: OwnableSpace) = SmallDialog.SmallDialogBuilder(SmallDialog())
            .withCancelIfGutterEmpty(false)
            .also {
                // With multispeaker enabled the user picks between joining as speaker and joining
                // as viewer; otherwise the prompt offers switching the livestream.
                if (Network.current().isFeatureFlagEnabled(FeatureFlag.MULTISPEAKER)) {
                    it.withTitle(R.string.multi_speaker_takeover_rejoin_live_title)
                        .withSubtitle(R.string.multi_speaker_takeover_rejoin_live_message)
                        .addAction(ActionWithTitle(MNString.fromStringRes(R.string.join_speaker).withUpperCase(), { createForCaster(space, spaceToJoin).show() }, false, 510))
                        .addAction(ActionWithTitle(MNString.fromStringRes(R.string.join_viewer).withUpperCase(), { createForViewer(space, spaceToJoin).show() }, false, 511))
                } else {
                    it.withTitle(R.string.single_speaker_takeover_rejoin_live_title)
                        .withSubtitle(R.string.single_speaker_takeover_rejoin_live_message)
                        .addAction(ActionWithTitle(MNString.fromStringRes(R.string.switch_livestream).withUpperCase(), { createForCaster(space, spaceToJoin).show() }, false, 510))

                    // The second action depends on the attendee flag: when it is enabled the
                    // action is a plain "no" that does nothing, otherwise it joins as viewer.
                    if (Network.current().isAnyFeatureFlagEnabled(FeatureFlag.LIVE_SPACE_ATTENDEES)) {
                        it.addAction(ActionWithTitle(MNString.fromStringRes(R.string.no).withUpperCase(), MNAction { }, false, 511))
                    } else {
                        it.addAction(ActionWithTitle(MNString.fromStringRes(R.string.join_viewer).withUpperCase(), { createForViewer(space, spaceToJoin).show() }, false, 511))
                    }
                }
            }
            .show()
    }
}
