package app.carousel.listeners

import android.widget.EditText

/** A view holding a password field whose masking can be toggled. */
interface PasswordEditHolder {
    val passwordField: EditText?

    /** Redraws the field's show/hide state after its masking changed. */
    fun refreshPasswordState()
}
