/*
 * Shows the three RSVP buttons ("yes", "maybe", "no") and forwards taps to one listener along with
 * the option string. The button styles are recomputed on each populate from EventRSVPModel. That
 * model is the only state the buttons read.
 */
package com.syrino.android.features.feed.components.events

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.databinding.ComponentEventRsvpBinding
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class EventRSVPComponent(model: EventRSVPModel) : BaseComponent<EventRSVPComponent, EventRSVPModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentEventRsvpBinding.bind(rootView) }
    var rsvpClickListener: MNBiConsumer<EventRSVPComponent, String>? = null

    /**
     * Selection and dimming combine into four styles. For example, a saved "yes" with RSVP not
     * allowed gives FILL_GREY_5. "no" is never dimmed, so when selected it gets FILL_GREY_4, and
     * otherwise OUTLINE_G4.
     */
    private fun styleForOption(option: String): Int {
        val isSelected = option == model.savedResponse
        val shouldDim = option.isEqualAny("yes", "maybe") && model.shouldDimGoingMaybeOptions
        return when {
            isSelected && shouldDim -> ButtonStyle.FILL_GREY_5
            isSelected -> ButtonStyle.FILL_GREY_4
            shouldDim -> ButtonStyle.OUTLINE_G5
            else -> ButtonStyle.OUTLINE_G4
        }
    }

    /**
     * Every button starts in the plain outline style until onPopulateView applies the real one.
     * The listener is read at tap time, so one set after layout still receives taps, and with none
     * set a tap does nothing.
     */
    override fun onInitializeLayout(view: View) {
        binding.rsvpYesButton.apply {
            setButtonFromStyle(ButtonStyle.OUTLINE_G4)
            setSize(1)
            setOnClickListener { rsvpClickListener?.accept(this@EventRSVPComponent, "yes") }
        }

        binding.rsvpMaybeButton.apply {
            setButtonFromStyle(ButtonStyle.OUTLINE_G4)
            setSize(1)
            setOnClickListener { rsvpClickListener?.accept(this@EventRSVPComponent, "maybe") }
        }

        binding.rsvpNoButton.apply {
            setButtonFromStyle(ButtonStyle.OUTLINE_G4)
            setSize(1)
            setOnClickListener { rsvpClickListener?.accept(this@EventRSVPComponent, "no") }
        }
    }

    /**
     * Each populate restyles all three buttons, so a change in savedResponse or dimming shows up
     * without rebuilding the layout.
     */
    override fun onPopulateView() {
        binding.rsvpYesButton.setButtonFromStyle(styleForOption("yes"))
        binding.rsvpMaybeButton.setButtonFromStyle(styleForOption("maybe"))
        binding.rsvpNoButton.setButtonFromStyle(styleForOption("no"))
    }

    fun setOnRsvpClickListener(listener: MNBiConsumer<EventRSVPComponent, String>): EventRSVPComponent {
        this.rsvpClickListener = listener
        return this
    }

    override fun onRenderLayout() {}

    override fun getLayoutResource(): Int {
        return R.layout.component_event_rsvp
    }
}
