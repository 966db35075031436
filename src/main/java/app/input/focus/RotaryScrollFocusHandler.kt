/*
 * RotaryScrollFocusHandler adapts a rotary-scroll callback into a handler for any focus-aware
 * event and passes the callback's boolean result through.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.input.focus

import androidx.compose.ui.input.focus.FocusAwareEvent
import androidx.compose.ui.input.rotary.RotaryScrollEvent

class RotaryScrollFocusHandler(val callback: (RotaryScrollEvent) -> Boolean) : (FocusAwareEvent) -> Boolean {
    override operator fun invoke(event: FocusAwareEvent): Boolean {
        if (event !is RotaryScrollEvent) {
            // Any other event type throws IllegalStateException, so the callback sees rotary
            // events only.
            error("FocusAwareEvent is dispatched to the wrong FocusAwareParent.")
        }
        return callback(event)
    }
}
