/*
 * Source-only annotation class holding the camera-changed live broadcast event code.
 */
package com.syrino.android.features.live.constants

@Retention(AnnotationRetention.SOURCE)
annotation class LiveBroadcastEvent {

    companion object {
        const val CAMERA_CHANGED = 10
    }
}
