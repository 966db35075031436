/*
 * Draws a floating action button from its model. Populating sets the button's size and icon.
 * Rendering picks a theme, either the current network's theme or the model's themeContext, and
 * tints the background with that theme's button color. The icon is tinted grey_1 on a light button
 * and white otherwise, so it contrasts with the background. Going gone or shown calls the button's
 * own hide and show.
 */
package com.syrino.android.app.component.floatingactionbutton

import android.content.res.ColorStateList
import android.view.View

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class FloatingActionButtonComponent(model: FloatingActionButtonModel)
    : BaseComponent<FloatingActionButtonComponent, FloatingActionButtonModel>(model) {

    val b by AutoComponentViewBinding(this) {
        ComponentFloatingActionButtonBinding.bind(rootView)
    }

    override fun getLayoutResource(): Int = R.layout.component_floating_action_button

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
        b.floatingActionButton.apply {
            size = model.size
            setImageResource(model.iconId)
        }
    }

    override fun onRenderLayout() {
        val colorTheme = model.colorTheme
        // The when covers both ColorTheme values, so it needs no else branch.
        val theme = when (colorTheme) {
            FloatingActionButtonModel.ColorTheme.NETWORK -> Network.current().theme
            FloatingActionButtonModel.ColorTheme.THEME -> model.themeContext
        }
        val fabBackgroundColor = theme.buttonColor
        val isButtonTextLight = theme.isButtonColorLight

        b.floatingActionButton.apply {
            @Suppress("NewApi")
            backgroundTintList = ColorStateList.valueOf(fabBackgroundColor.get(this))
            supportImageTintList = ColorStateList.valueOf(
                    when {
                        isButtonTextLight -> MNColor.grey_1
                        else -> MNColor.white
                    }.get(this)
            )
        }
    }

    override fun onVisibilityGone() {
        b.floatingActionButton.hide()
    }

    override fun onVisibilityShown() {
        b.floatingActionButton.show()
    }
}
