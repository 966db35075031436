// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: audio device change callback.
package com.amazonaws.services.chime.sdk.meetings.device

interface DeviceChangeObserver {
    fun onAudioDeviceChanged(freshAudioDeviceList: List<MediaDevice>) {}
}
