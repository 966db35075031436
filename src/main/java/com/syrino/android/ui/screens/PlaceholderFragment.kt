/*
 * Fills the screen with either a centered text label or a white spinner, picked by a type stored
 * in the bundle by one of the two factories. onSetupComponents builds the body from that type, and
 * for the spinner type onResume passes the fragment to a consumer that was also stored in the
 * bundle. Each argument is read lazily once, with SPINNER, a fixed label and a no-op consumer as
 * the fallbacks.
 */
package com.syrino.android.ui.screens

import android.os.Bundle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

/**
 * A fragment with either a white spinner or some text. A spinner placeholder will call the passed
 * consumer in the arguments of the bundle whenever it is resumed.
 */
class PlaceholderFragment : FullComponentFragment(), DisableSpaceContext {

    enum class PlaceholderType {
        LABEL, SPINNER
    }

    //region Bundle Arguments
    val type by lazy { getArgumentSafe(PLACEHOLDER_TYPE_ARG, PlaceholderType.SPINNER) }
    val label by lazy { getArgumentSafe(LABEL_ARG, "No label provided!") }
    /**
     * The fallback consumer does nothing, so a spinner without a stored action just spins.
     */
    private val spinnerAction by lazy { getArgumentSafe(SPINNER_ACTION, MNConsumer<PlaceholderFragment> { }) }
    //endregion

    override fun shouldUnselectDrawerOnPause() = false

    override fun onResume() {
        super.onResume()
        if (type == PlaceholderType.SPINNER) {
            // Runs on every resume, not only the first, so one fragment may invoke the consumer
            // many times.
            spinnerAction.accept(this)
        }
    }

    override fun onSetupComponents() {
        if (type == PlaceholderType.LABEL) {
            withBodyCenterGravity()
            // The label is centered vertically through the body gravity and horizontally through
            // its own alignment.
            addBodyComponent(TextComponent.create(label, 2097184)
                .apply { setHorizontalAlignment(HorizontalAlignmentStyle.CENTER) })
        } else if (type == PlaceholderType.SPINNER) {
            addBodyComponent(
                PlaceholderComponent.whiteSpinnerPlaceholder()
            )
        }
    }

    /**
     * Body scrolling is turned off for both placeholder types.
     */
    override fun canBodyScroll(): Boolean = false


    //region Static Accessors
    companion object {
        private const val PLACEHOLDER_TYPE_ARG = "type"
        private const val LABEL_ARG = "label"
        private const val SPINNER_ACTION = "spinner_Action"

        fun createWithLabel(label: String) = PlaceholderFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                val args = LinkedHashMap<String, Any>()
                args[PLACEHOLDER_TYPE_ARG] = PlaceholderType.LABEL
                // The label is a String, so it passes the Serializable cast below.
                args[LABEL_ARG] = label
                for ((key, value) in args) {
                    putSerializable(key, value as Serializable)
                }
            }
        }

        fun createWithSpinner(onResumeAction: MNConsumer<PlaceholderFragment>) = PlaceholderFragment().apply {
            arguments = (arguments ?: Bundle()).apply {
                val args = LinkedHashMap<String, Any>()
                args[PLACEHOLDER_TYPE_ARG] = PlaceholderType.SPINNER
                // The consumer goes into the bundle as a Serializable, so the cast throws
                // ClassCastException unless the passed MNConsumer is serializable.
                args[SPINNER_ACTION] = onResumeAction
                for ((key, value) in args) {
                    putSerializable(key, value as Serializable)
                }
            }
        }
    }
    //endregion
}
