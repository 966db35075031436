/*
 * Holds the state a ProgressBarComponent reads: the tick schedule, the colours and the current
 * progress. Only tickHandler and currentProgress report changes through markPropertyChanged, using
 * the keys the component switches on, so colour changes take effect only at the next render.
 */
package com.syrino.android.features.media.progress

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ProgressBarModel(
) : BaseComponentModel<ProgressBarComponent>() {
    companion object {
        const val TICK_HANDLER_PROPERTY = "tick_handler"
        const val CURRENT_PROGRESS_PROPERTY = "current_progress"
    }

    // region Properties
    var tickHandler: Pair<Long, MNAction>? = null
        set(value) {
            field = value
            markPropertyChanged(TICK_HANDLER_PROPERTY)
        }

    var backgroundColor: MNColor = MNColor.EMPTY

    var progressColor: MNColor = MNColor.color_26

    /**
     * Starts at -1, so isFinished stays false until a value of 100 or more is set.
     */
    var currentProgress = -1
        set(value) {
            field = value
            markPropertyChanged(CURRENT_PROGRESS_PROPERTY)
        }

    /**
     * False for the default MNColor.EMPTY, which makes the component use its drawable instead of
     * tinting the background.
     */
    val hasBackgroundColor: Boolean get() = backgroundColor.isNotEmpty()

    /** The progress reached 100. */
    val isFinished: Boolean get() = currentProgress >= 100
    // endregion Properties
}
