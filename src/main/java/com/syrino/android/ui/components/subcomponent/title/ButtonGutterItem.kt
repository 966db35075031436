/*
 * Shows a one-button gutter. onRenderLayout applies size, style and enabled state, and
 * onPopulateView sets the icon, text, spinner color and coachmark pulse. Busy state only toggles
 * the button's own spinner.
 */
package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding

class ButtonGutterItem
    : BaseSubComponent<ButtonGutterItem, ButtonGutterModel>
{

    val b by AutoComponentViewBinding(this) {
        TitleGutterButtonBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.title_gutter_button

    constructor(model: ButtonGutterModel) : super(model)

    // The button is re-rendered because its enabled state is applied only in onRenderLayout;
    // without this, it would keep its old look.
    override fun onEnableChanged(enabled: Boolean) {
        super.onEnableChanged(enabled)
        onRenderLayout()
    }

    override fun onRenderLayout() = b.run {
        button.setSize(1)
        button.setButtonFromStyle(model.style, themeContext)
        button.setEnabled(model.isEnabled)
    }

    override fun onPopulateView() = b.run {
        if (model.hasIconRes()) {
            // An explicit icon color wins; otherwise the icon takes the style's text color.
            val iconColor = if (model.hasIconColor) {
                model.iconColor
            } else {
                ButtonStyle.getTextColor(model.style, themeContext)
            }
            button.setIcon(
                model.iconResId,
                iconColor,
                model.iconAlignment,
                model.iconPadding
            )
        } else {
            // The icon is cleared so one from an earlier populate doesn't linger once the model
            // drops it.
            button.clearIcon()
        }

        button.setText(model.text)

        buttonPulse.visible(model.showCoachmark)
        // Update base on the button style
        if (ButtonStyle.getTextColor(model.style, themeContext)
                .get(this@ButtonGutterItem) == MNColor.white.get(this@ButtonGutterItem)
        ) {
            button.setSpinnerColor(0)
        } else {
            button.setSpinnerColor(1)
        }

        if (model.showCoachmark) {
            buttonPulse.start()
        } else {
            buttonPulse.stop()
        }
    }

    override fun onShowSpinner(busy: Boolean) = b.run {
        button.showSpinner(busy)
    }

}
