/*
 * Holds the display state for camera controls: the shutter state and whether the picker and flip
 * buttons appear, all read-only outside and changed through setters that return the model for
 * chaining.
 */
package com.syrino.android.features.camera.components

import androidx.annotation.IntDef
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class CameraControlModel : BaseComponentModel<CameraControlModel>() {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ShutterState.PICTURE, ShutterState.VIDEO, ShutterState.RECORDING, ShutterState.PROCESSING)
    annotation class ShutterState {
        companion object {
            const val PICTURE = 0
            const val VIDEO = 1
            const val RECORDING = 2
            const val PROCESSING = 3
        }
    }

    @ShutterState
    var shutterState: Int = ShutterState.PICTURE
        private set
    var showPicker: Boolean = true
        private set
    var showFlip: Boolean = true
        private set

    fun setShowFlip(show: Boolean): CameraControlModel {
        showFlip = show
        return this
    }

    fun setShowPicker(show: Boolean): CameraControlModel {
        showPicker = show
        return this
    }

    /**
     * Any Int is stored as given, and the control component shows its spinner only for PROCESSING.
     */
    fun setShutterState(state: Int): CameraControlModel {
        shutterState = state
        return this
    }
}
