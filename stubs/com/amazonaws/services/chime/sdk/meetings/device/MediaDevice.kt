// Stand-in for the Amazon Chime SDK (amazon-chime-sdk-android), not served by any registry: an audio or video device.
package com.amazonaws.services.chime.sdk.meetings.device

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

data class MediaDevice @JvmOverloads constructor(
    val label: String,
    val type: MediaDeviceType,
    val id: String? = null
) {
    override fun toString(): String = label

    companion object {
        // The device's cameras, labelled by the way they face.
        @JvmStatic
        fun listVideoDevices(cameraManager: CameraManager): List<MediaDevice> =
            cameraManager.cameraIdList.map { id ->
                val facing = try {
                    cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)
                } catch (e: Exception) {
                    null
                }
                val type = when (facing) {
                    CameraCharacteristics.LENS_FACING_FRONT -> MediaDeviceType.VIDEO_FRONT_CAMERA
                    CameraCharacteristics.LENS_FACING_BACK -> MediaDeviceType.VIDEO_BACK_CAMERA
                    CameraCharacteristics.LENS_FACING_EXTERNAL -> MediaDeviceType.VIDEO_EXTERNAL_CAMERA
                    else -> MediaDeviceType.OTHER
                }
                val label = when (type) {
                    MediaDeviceType.VIDEO_FRONT_CAMERA -> "$id (front)"
                    MediaDeviceType.VIDEO_BACK_CAMERA -> "$id (back)"
                    MediaDeviceType.VIDEO_EXTERNAL_CAMERA -> "$id (external)"
                    else -> id
                }
                MediaDevice(label, type, id)
            }
    }
}
