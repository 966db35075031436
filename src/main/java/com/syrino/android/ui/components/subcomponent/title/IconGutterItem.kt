/*
 * Renders an IconGutterModel into the title_gutter_icon layout, with an icon, a pulsing coachmark,
 * an indicator that is either a count badge or a dot, and a spinner. onPopulateView sets
 * visibility and indicator shape, onRenderLayout applies background, padding and colors, and
 * onShowSpinner swaps the content for the spinner. Every visibility choice uses showIndicator,
 * which is computed once when the item is built.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding

class IconGutterItem(
    model: IconGutterModel
) : BaseSubComponent<IconGutterItem, IconGutterModel>(model) {
    override fun getLayoutResource(): Int = R.layout.title_gutter_icon

    private val b by AutoComponentViewBinding(this) { TitleGutterIconBinding.bind(rootView) }
    /**
     * The coachmark wins: when showCoachmark is true the indicator stays hidden even if
     * indicatorShown is set.
     */
    private val showIndicator = model.indicatorShown && !model.showCoachmark

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)

        val indicator = b.iconIndicator
        indicator.setInnerColorStyle(2)
    }

    @SuppressLint("RtlHardcoded")
    override fun onPopulateView() = with(b) {
        val iconImage = iconImage
        iconImage.setImageResource(model.iconResId)
        // The icon is hidden only when a count badge replaces it. For example, indicatorCount 3
        // with the indicator shown hides the image, while a shown indicator with count 0 keeps it
        // as a dot over the icon.
        iconImage.visible(!(showIndicator && model.hasIndicatorCount()))

        val pulseView = iconPulse
        pulseView.visible(model.showCoachmark)
        // The pulse is started or stopped on every populate, so it follows the current coachmark
        // flag.
        if (model.showCoachmark)
            pulseView.start()
        else
            pulseView.stop()

        val indicatorContainer = iconIndicatorContainer
        if (showIndicator) {
            indicatorContainer.visible()

            val indicator = iconIndicator

            if (model.hasIndicatorCount()) {
                indicator.setSize(0)
                indicator.setStyle(1)
                indicator.setCount(model.indicatorCount)
                indicatorContainer.setLayoutParamsGravity(Gravity.CENTER)
                indicatorContainer.setMargins(0,0,0,0)
                indicatorContainer.setBackgroundResource(R.drawable.rounded_rectangle_2dp_fill)
                indicatorContainer.paintBackground(R.color.white)
            } else {
                // The dot is pinned to the top right with an 8dp top margin and no container
                // background. The count branch resets gravity, margins and background itself, so
                // each branch has to set all three.
                indicator.setSize(3)
                indicator.setStyle(0)
                indicator.paintBackground(R.color.white)
                //Align the indicator to the top right corner
                indicatorContainer.setLayoutParamsGravity(Gravity.RIGHT)
                indicatorContainer.setMargins(0, resolveDimen(R.dimen.pixel_8dp),0,0)
                indicatorContainer.background = null
            }
        }
        else
        {
            indicatorContainer.gone()
        }
    }

    override fun onRenderLayout() = with(b) {
        if (model.getHasBackground()) {
            iconBackground.setBackgroundResource(model.backgroundResId)
            iconBackground.alterAllPaddingRes(model.paddingRes)
            if (model.backgroundColor.isNotEmpty())
                iconBackground.paintBackground(model.backgroundColor)
        } else {
            iconBackground.background = null
        }

        iconImage.paintColor(model.iconColor)
        // The spinner color follows the isIconColorLight flag that IconGutterModel stores along
        // with the icon color.
        if(model.isIconColorLight) iconSpinner.setColor(0)
        else iconSpinner.setColor(1)

        iconIndicator.setThemeContext(themeContext)
    }

    override fun onShowSpinner(show: Boolean) = with(b) {
        iconSpinner.visible(show)
        // Uses the same rules as onPopulateView, so hiding the spinner restores the icon, pulse
        // and indicator states.
        iconImage.visible(!show && !(showIndicator && model.hasIndicatorCount()))
        iconPulse.visible(!show && model.showCoachmark)
        iconIndicatorContainer.visible(!show && showIndicator)
    }
}
