/*
 * Renders a SwitchModel as a title beside a plain switch, a two-text toggle button, or neither.
 * Taps on either control or on the title flip the model's flag and notify its handler, and this
 * replaces the root view's click listener. onPopulateView copies texts and checked state, and
 * onRenderLayout applies tints, visibility and title style. onShowSpinner swaps the title and the
 * active control for a spinner.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.View
import com.syrino.android.R
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper

class SwitchComponent(model: SwitchModel) : BaseComponent<SwitchComponent, SwitchModel>(model)
{
    override fun getLayoutResource(): Int = R.layout.component_switch

    private val binding by AutoComponentViewBinding(this) {ComponentSwitchBinding.bind(rootView)}

    /**
     * Flips the flag before signalling, so the handler gets the new state: false becomes true and
     * accept(model, true) is called.
     */
    override fun onClick()
    {
        model.setToggled(!model.isToggled())
        model.signalToggleClick()
    }

    override fun onInitializeLayout(view: View)
    {
        detachRootViewClickListener()
        attachViewClickListener(binding.switchButton, binding.toggleButton)
        // The title calls onClick directly with no debounce, so tapping the text toggles just as
        // the controls do.
        binding.text.setOnClickListenerNoDebounce {onClick()}
    }

    override fun onPopulateView()
    {
        binding.text.setText(model.title)
        // Texts are copied only when both are non-blank; otherwise the toggle button keeps
        // whatever texts it already had.
        if (model.hasToggleText())
        {
            binding.toggleButton.setOnText(model.toggledOnText)
            binding.toggleButton.setOffText(model.toggledOffText)
        }
        binding.switchButton.isChecked = model.isToggled()
        binding.toggleButton.setToggle(model.isToggled())

        if (model.hasClickableLinks()) binding.text.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onRenderLayout()
    {
        // checkedStates pairs index 0 with checked and index 1 with unchecked, so the thumb is
        // white either way and the track is color_5 when checked and grey_5 when not.
        binding.switchButton.thumbTintList = ColorStateList(
            checkedStates,
            intArrayOf(
                ContextResolver.colorFor(this, R.color.white),
                ContextResolver.colorFor(this, R.color.white)
            )
        )
        binding.switchButton.trackTintList = ColorStateList(
            checkedStates,
            intArrayOf(
                ContextResolver.colorFor(this, R.color.color_5),
                ContextResolver.colorFor(this, R.color.grey_5)
            )
        )

        // hideToggle wins over toggle text; with both texts set the toggle button shows, otherwise
        // the plain switch does.
        if (model.hideToggle)
        {
            binding.switchButton.gone()
            binding.toggleButton.gone()
        }
        else if (model.hasToggleText())
        {
            binding.switchButton.gone()
            binding.toggleButton.visible()
        }
        else
        {
            binding.toggleButton.gone()
            binding.switchButton.visible()
        }

        when (model.titleStyle)
        {
            SwitchModel.TitleStyle.REGULAR -> binding.text.setTextAppearance(R.style.TextStyle4_Grey5_Regular)
            SwitchModel.TitleStyle.MEDIUM -> binding.text.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
            SwitchModel.TitleStyle.LARGE -> binding.text.setTextAppearance(R.style.TextStyle2_Grey1_Bold)
            SwitchModel.TitleStyle.LARGE_DARK -> binding.text.setTextAppearance(R.style.TextStyle2_White_Bold)
        }
    }

    override fun onShowSpinner(showSpinner: Boolean)
    {
        super.onShowSpinner(showSpinner)
        binding.spinner.visible(showSpinner)
        binding.text.visible(!showSpinner)
        // The control is picked by the same rule as onRenderLayout and stays hidden when
        // hideToggle is set.
        val view = if (model.hasToggleText()) binding.toggleButton else binding.switchButton
        view.visible(!showSpinner && !model.hideToggle)
    }

    /**
     * Before layout initialization both coordinates return Int.MIN_VALUE instead of a screen
     * position, so callers must treat that value as unknown.
     */
    val toggleXCenterOnScreen: Int get() = if (isLayoutInitialized) ViewHelper.getViewXCenterOnScreen(binding.switchLayout) else Int.MIN_VALUE

    val toggleXOnScreen: Int get() = if (isLayoutInitialized) ViewHelper.getViewXOnScreen(binding.switchLayout) else Int.MIN_VALUE

    companion object 
    {
        private val checkedStates: Array<IntArray> = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
    }
}
