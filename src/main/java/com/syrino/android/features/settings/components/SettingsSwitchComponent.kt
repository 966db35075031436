/*
 * Builds one settings row that shows a title, an optional description, an optional divider and a
 * switch, all driven by a SettingsSwitchModel. onInitializeLayout registers the switch with
 * attachViewClickListener. onPopulateView copies the model's texts, divider flag and toggled state
 * into the views. onRenderLayout sets the switch tints and moves the row's bottom margin to suit
 * whether a description is shown. onClick flips the model first and then sets the switch from it,
 * so the model stays the single record of the state.
 */
package com.syrino.android.features.settings.components

import android.content.res.ColorStateList
import android.view.View
import com.syrino.android.R
import com.syrino.android.contexts.colorFor
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class SettingsSwitchComponent(model: SettingsSwitchModel) : BaseComponent<SettingsSwitchComponent, SettingsSwitchModel>(model) {

    /**
     * The binding is built from rootView by AutoComponentViewBinding, so it can only be read once
     * the component has a root view.
     */
    val b: ComponentSettingsSwitchBinding by AutoComponentViewBinding(this) {
        ComponentSettingsSwitchBinding.bind(rootView)
    }

    /**
     * Flips the model before the view, so the model is the value that persists; for example,
     * toggled false becomes true and the switch is then set checked.
     */
    override fun onClick() {
        model.setToggled(!model.toggled)
        b.switchButton.isChecked = model.toggled
    }

    override fun onPopulateView() {
        // The title is only written when it is not blank, so a blank title leaves the view's
        // existing text in place.
        if (model.hasTitle()) {
            b.title.setText(model.title)
        }
        b.description.visible(model.hasDescription())
        if (model.hasDescription()) {
            b.description.setText(model.description)
        }
        b.divider.visible(model.showDivider)

        // Re-applies the stored state on every populate, so a recycled or rebuilt view shows the
        // model's value rather than a stale one.
        b.switchButton.isChecked = model.toggled
    }

    override fun onRenderLayout() {
        val root = b.switchButton

        // Colours pair with stateColors by index: the first is used when the switch is checked and
        // the second when it is not, so the thumb stays white either way.
        val colorStateThumb = ColorStateList(
            stateColors,
            intArrayOf(
                colorFor(R.color.white),
                colorFor(R.color.white)
            )
        )

        // The track is color_5 when checked and grey_5 when unchecked.
        val colorStateTrack = ColorStateList(
            stateColors,
            intArrayOf(
                colorFor(R.color.color_5),
                colorFor(R.color.grey_5)
            )
        )

        root.thumbTintList = colorStateThumb
        root.trackTintList = colorStateTrack

        // The 16dp bottom margin goes on the description when there is one, and on the switch
        // layout otherwise; the other view gets 0dp.
        if (model.hasDescription()) {
            b.switchLayout.setMarginsRes(bottom = R.dimen.pixel_0dp)
            b.description.setMarginsRes(bottom = R.dimen.pixel_16dp)
        } else {
            b.switchLayout.setMarginsRes(bottom = R.dimen.pixel_16dp)
            b.description.setMarginsRes(bottom = R.dimen.pixel_0dp)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_settings_switch
    }

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(b.switchButton)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(title: String, description: String = "",toggled : Boolean = false, showDivider : Boolean = true): SettingsSwitchComponent {
            return SettingsSwitchComponent(SettingsSwitchModel()
                .setTitle(title)
                .setDescription(description)
                .setToggled(toggled)
                .setShowDivider(showDivider)
            )
        }

        /**
         * Order matters, because a ColorStateList uses the first entry that matches; the negated
         * attribute means "not checked".
         */
        private val stateColors = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
    }

}
