package com.syrino.android.app.component.fancyspinner

/**
 * The phases of the spinner: idle, spinning, turning into the check mark, and showing it.
 */
enum class FancySpinnerState
{
    NONE,
    SPINNING,
    TRANSITIONING,
    CHECKED
}
