/*
 * Holds the media choices for joining a broadcast and reports camera picks to a handler.
 */
package com.syrino.android.features.live.components

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class LiveBroadcastMediaSetupModel : BaseComponentModel<LiveBroadcastMediaSetupModel>() {
    var availableCameras: List<MediaDevice> = emptyList()
    /**
     * availableCameras is still empty when this runs, so the selection starts null and is not
     * refreshed when the list is set later. The setter forwards only non-null values, and only to
     * whatever handler is set at that moment.
     */
    var selectedCamera: MediaDevice? = availableCameras.firstOrNull()
        set(value) {
            field = value
            value?.let { onCameraSelectedHandler?.accept(value) }
        }

    val hasAudioPermission: Boolean
        get() = DevicePermissionHandler.hasPermission(DevicePermissionHandler.Permission.RECORD_AUDIO)

    var onCameraSelectedHandler: MNConsumer<MediaDevice>? = null

    /** Whether the speaker joins with the microphone and the camera on, and which microphone. */
    var playAudio: Boolean = true
    var playVideo: Boolean = true
    var selectedMicrophone: MediaDevice? = null
}
