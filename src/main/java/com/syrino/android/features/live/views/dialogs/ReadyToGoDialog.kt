/*
 * Hosts the ready-to-go step of a live broadcast in a large container dialog, with the broadcast
 * and three callbacks passed through its argument bundle. create serializes them under fixed keys,
 * and the lazy properties read them back with no-op defaults. onCreateInitialContainer hands the
 * broadcast, the dialog's dismiss and the success and error consumers to ReadyToGoFragment.
 */
package com.syrino.android.features.live.views.dialogs

import android.os.Bundle

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.ui.dialogs.LargeContainerDialog
import com.syrino.android.ui.fragments.component.BaseComponentFragment

import java.io.Serializable

class ReadyToGoDialog : LargeContainerDialog() {

    val liveBroadcast by lazy { getArgumentSafe<LiveBroadcast>("live_broadcast", LiveBroadcast.empty()) }

    /**
     * Each lazy read uses the same key as create; an absent entry yields a no-op callback rather
     * than null.
     */
    val onDismiss by lazy { getArgumentSafe<MNAction>("dismiss", MNAction { }) }

    val onSuccess by lazy { getArgumentSafe<MNConsumer<ChimeMeetingData>>("success", MNConsumer { }) }

    val onError by lazy { getArgumentSafe<MNConsumer<CommandError>>("error", MNConsumer { }) }

    override fun onCreateInitialContainer(): BaseComponentFragment = ReadyToGoFragment.create(liveBroadcast, ::dismiss, onSuccess, onError)

    override fun onBackPressed() {
        // A back press closes the dialog through dismiss with onDismiss instead of the default
        // back handling.
        dismiss(onDismiss)
    }

    companion object {
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { }
        ) = ReadyToGoDialog().also { dialog ->
            dialog.arguments = (dialog.arguments ?: Bundle()).apply {
                // Each value is cast to Serializable, so the broadcast and every callback passed
                // in must implement it or the cast throws ClassCastException.
                putSerializable("live_broadcast", liveBroadcast as Serializable)
                putSerializable("dismiss", onDismiss as Serializable)
                putSerializable("success", onSuccess as Serializable)
                putSerializable("error", onError as Serializable)
            }
        }
    }
}
