/*
 * Renders a ButtonModel into the component_button layout through a view binding built from the
 * root view. Style values (colors, text appearance, size, spinner color, stroke and corner radius)
 * are applied in onRenderLayout. Icon and text content are applied in onPopulateView. Both read
 * the same model but set different button properties. onInitializeLayout runs the style pass and
 * sets the enabled state, enable changes re-run the style pass, and spinner display goes straight
 * to the button.
 */
package com.syrino.android.app.component.button

import android.view.View
import com.syrino.android.R
import com.syrino.android.contexts.dimenFor
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ButtonComponent(
  private val model: ButtonModel
) : BaseComponent<ButtonComponent, ButtonModel>(model) {
  override fun getLayoutResource(): Int =
    R.layout.component_button

  /**
   * The binding comes from rootView, so it can be used only once the layout exists;
   * onEnableChanged checks hasRootView before touching it.
   */
  val binding by AutoComponentViewBinding(this) { ComponentButtonBinding.bind(rootView) }

  override fun onPopulateView() {
    with(binding.button) {
      // Icon
      if (model.hasIcon)
        setIcon(
          model.iconResId,
          model.componentStyle.computeIconColor(themeContext),
          model.horizontalAnchor,
          model.componentStyle.iconTextPadding
        )
      else
        clearIcon()

      // Text
      if (model.isHtmlText)
        setHtmlText(model.buttonText)
      else
        setText(model.buttonText)
    }
  }

  override fun onInitializeLayout(view: View) {
    onRenderLayout()
    binding.button.isEnabled = model.isEnabled
  }

  override fun onRenderLayout() {
    binding.button.apply {
      // Common Style Features
      setBackgroundColor(model.componentStyle.computeBackgroundColor(themeContext))
      setTextAppearance(model.componentStyle.textStyleResId)
      setTextColor(model.componentStyle.computeTextColor(themeContext))
      setTextAllCaps(model.componentStyle.textIsAllCaps)

      // Custom Button Style Features
      setSize(model.componentStyle.buttonSize)
      setIconSize(model.componentStyle.iconSize)
      setSpinnerColor(model.componentStyle.computeSpinnerColor(themeContext))

      // A stroke color that reports itself empty removes any existing stroke instead of drawing
      // one.
      model.componentStyle.computeStrokeColor(themeContext).let { strokeColor ->
        if (strokeColor.isNotEmpty())
          setDefaultStroke(strokeColor)
        else
          removeStroke()
      }

      setCornerRadius(dimenFor(model.componentStyle.cornerRadius))

      // Button Features
      isEnabled = model.isEnabled
    }
  }

  override fun onEnableChanged(enabled: Boolean) {
    super.onEnableChanged(enabled)

    // Without a root view there is nothing to restyle, so the enabled change is only passed to the
    // base class.
    if (hasRootView()) onRenderLayout()
  }

  override fun onShowSpinner(busy: Boolean) = binding.button.showSpinner(busy)
}
