/*
 * Maps each transition to an Int animation code through an exhaustive when, so adding a constant
 * forces a new branch.
 */
package com.syrino.android.app.navigation

/**
 * Fragment transition animations
 */
enum class ScreenTransition
{
    REPLACE, REPLACE_FADE, FORWARD, BACKWARD;

    val animation: Int
        get() = when (this) {
            REPLACE -> 0
            REPLACE_FADE -> 4
            FORWARD -> 1
            BACKWARD -> 2
        }
}
