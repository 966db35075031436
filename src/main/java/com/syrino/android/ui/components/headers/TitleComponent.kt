/*
 * Renders a title bar with three gutters (left, center, right), each built from the model's item
 * list. Every gutter model is mapped to a sub-component, inflated into the matching layout group
 * and tracked in a `ComponentGroup`. `onRenderLayout` rebuilds all three gutters and then applies
 * the corner style, background colour and elevation; `onPopulateView` afterwards populates the
 * tracked sub-components. The `attachToFragment` overloads choose whether the bar lives in the
 * fragment or in `FullScreenContainerDialog`, and all of them render at the end. The fade and
 * wobble helpers find items by model id across the three groups and do nothing until the layout is
 * initialized.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.BaseGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.SpacerGutterItem
import com.syrino.android.ui.components.subcomponent.title.SpacerGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.ComponentGroup
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.SelfBalancingTitleLayout
import timber.log.Timber

@StabilityInferred(parameters = 0)
class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model) {
  override fun getLayoutResource() = R.layout.component_title

  override fun onInitializeLayout(view: View) {
  }

  /**
   * Each gutter clears both its tracking group and its view group before rebuilding, so a repeated
   * render does not duplicate items; clearing only one side would leave the two out of step.
   */
  override fun onRenderLayout() {
    leftComponents.clear()
    layout.leftGroup.removeAllViews()
    for (gutterModel in model.getLeftItems()) {
      addGutterItem(layout.leftGroup, leftComponents, gutterModel)
    }

    centerComponents.clear()
    layout.middleGroup.removeAllViews()
    for (gutterModel in model.getCenterItems()) {
      addGutterItem(layout.middleGroup, centerComponents, gutterModel)
    }

    rightComponents.clear()
    layout.rightGroup.removeAllViews()
    for (gutterModel in model.getRightItems()) {
      addGutterItem(layout.rightGroup, rightComponents, gutterModel)
    }

    // Corner style 1 gives a rounded-top drawable and 0 removes the background; any other value
    // only logs and leaves the current background.
    when (model.cornerStyle) {
      1 -> {
        rootView.setBackgroundResource(R.drawable.rounded_top_rectangle_10dp_fill)
      }
      0 -> {
        rootView.background = null
      }
      else -> Timber.w("Unrecognized Corner Style: ${model.cornerStyle}")
    }

    // Colour codes map to fixed colours (0 to 3), theme colours (100 and 101) or the custom colour
    // (both 200 and 201). Code 999 also uses the header colour, but `addGutterItem` skips colour
    // alignment for it; an unknown code logs and paints nothing.
    when (model.colorStyle) {
      0 -> {
        applyBackgroundColor(MNColor.white)
      }
      1 -> {
        applyBackgroundColor(MNColor.grey_2)
      }
      2 -> {
        applyBackgroundColor(MNColor.grey_1_alpha50)
      }
      3 -> {
        applyBackgroundColor(MNColor.color_19)
      }
      100 -> {
        applyBackgroundColor(model.themeContext.headerColor)
      }
      101 -> {
        applyBackgroundColor(model.themeContext.buttonColor)
      }
      200,
      201 -> {
        applyBackgroundColor(model.customBackgroundColor)
      }
      999 -> {
        applyBackgroundColor(model.themeContext.headerColor)
      }
      else -> Timber.w("Unrecognized Color Style: ${model.colorStyle}")
    }

    // Elevation follows `hasShadow`, with its size taken from the `pixel_6dp` dimension.
    ViewHelper.toggleElevation(model.hasShadow, R.dimen.pixel_6dp, rootView)
  }

  override fun onPopulateView() {
    // The gutters are populated left, center, right; `onRenderLayout` must fill the groups first
    // or nothing is populated here.
    leftComponents.renderAndPopulate()
    centerComponents.renderAndPopulate()
    rightComponents.renderAndPopulate()
  }

  /**
   * These hold the sub-components now shown in each gutter; `findComponent` and `onPopulateView`
   * work only through them.
   */
  private val leftComponents = ComponentGroup()
  private val centerComponents = ComponentGroup()
  private val rightComponents = ComponentGroup()


  // *******************************************************************************************
  // Just about everything above this line relates to standard Component initialization
  // *******************************************************************************************


  private fun applyBackgroundColor(color: MNColor) {
    // With corner style 1 the colour goes through `ColorPainter` onto the rounded drawable set
    // earlier; with 0 the background becomes a plain colour. With any other corner style no colour
    // is applied.
    when (model.cornerStyle) {
      1 -> ColorPainter.paintBackground(rootView, color)
      0 -> rootView.setBackgroundColor(color)
    }
  }

  fun attachToFragment(fragment: MBFragment, containerView: View): TitleComponent {
    // With popup navigation while the dialog is showing, the fragment's container is hidden and
    // the bar is handed to the dialog; otherwise the container is shown and the root view is
    // inflated into it. Both paths then render and populate.
    if (fragment.isPopupNavigation() && FullScreenContainerDialog.isShowing()) {
      containerView.gone()
      FullScreenContainerDialog.attachTitleComponent(this, fragment)
    } else {
      containerView.visible()
      attachRootView(containerView, fragment.layoutInflater)
    }

    renderAndPopulate()
    return this
  }

  private fun attachGutterView(component: BaseSubComponent<*, *>, model: BaseGutterModel<*>, view: View) {
    // A `view` that is not a `ViewGroup` throws `ClassCastException`, which `addGutterItem` does
    // not catch.
    val gutterContainer: ViewGroup = view as ViewGroup
    val gutterView: View = component.createView(inflater, gutterContainer, mSavedInstanceState)
    // Android throws if `addView` gets a view that already has a parent, so any earlier parent is
    // detached first.
    gutterView.parent?.let {
      (it as ViewGroup).removeView(gutterView)
    }
    gutterContainer.addView(gutterView)
    component.renderAndPopulate()

    // We have individual control over margins
    gutterView.setMargins(
        ContextResolver.dimenFor(this, model.leftMarginRes),
        0,
        ContextResolver.dimenFor(this, model.rightMarginRes),
        0
    )
  }

  private fun findComponent(id: String): BaseSubComponent<*, *>? {
    // The search runs left, then center, then right, and the first match wins, so an id repeated
    // in a later gutter is never found; it returns null when nothing matches.
    var component = leftComponents.toList().firstOrNull { it.model.id == id }
    if (component == null) {
      component = centerComponents.toList().firstOrNull { it.model.id == id }
      if (component == null) {
        component = rightComponents.toList().firstOrNull { it.model.id == id }
      }
    }
    return component as BaseSubComponent<*, *>?
  }

  /**
   * Convenience function for adding Gutter items to the appropriate gutter spot
   */
  private fun addGutterItem(view: View, group: ComponentGroup, model: BaseGutterModel<*>) {
    // For colour style 999 the gutter model keeps its own colours; for every other style it is
    // aligned to the bar's style and theme.
    if (this.model.colorStyle != 999) {
      model.alignColors(this.model.colorStyle, this.model.themeContext)
    }

    // An unsupported model type throws in `createGutterItem`; the exception is logged here, so
    // that item is skipped and the remaining items still render.
    try {
      val component = createGutterItem(model)
      attachGutterView(component, model, view)
      group += component
    } catch (ex: IllegalArgumentException) {
      Timber.w(ex)
    }
  }

  /**
   * Convenience method for creating a gutter item
   */
  @Throws(IllegalArgumentException::class)
  private fun createGutterItem(model: BaseGutterModel<*>): BaseSubComponent<*, *> {
    // Each supported gutter model type maps to exactly one sub-component class.
    return when (model) {
      is AvatarGutterModel -> AvatarGutterItem(model)
      is BadgeGutterModel -> BadgeGutterItem(model)
      is ButtonGutterModel -> ButtonGutterItem(model)
      is IconGutterModel -> IconGutterItem(model)
      is TextGutterModel -> TextGutterItem(model)
      is SpacerGutterModel -> SpacerGutterItem(model)
      is ToggleGutterModel -> ToggleGutterItem(model)
      is PersonGutterModel -> PersonGutterItem(model)
      else -> throw IllegalArgumentException("Unknown Gutter Model Type: ${model::class.java.simpleName}")
    }
  }

  fun fadeItemIn(itemId: String): TitleComponent {
    // Before the layout is initialized this is a no-op, but it still returns `this` so call chains
    // continue.
    if (isLayoutInitialized) {
      findComponent(itemId)?.fadeItemIn()
    }
    return this
  }

  fun fadeItemInSetup(itemId: String): TitleComponent {
    if (isLayoutInitialized) {
      // An unknown id passes null to `AnimationHelper.fadeInSetup`.
      val itemToFadeIn: BaseSubComponent<*, *>? = findComponent(itemId)
      AnimationHelper.fadeInSetup(itemToFadeIn?.rootView)
    }
    return this
  }

  fun fadeItemOut(itemId: String): TitleComponent {
    if (isLayoutInitialized) {
      findComponent(itemId)?.fadeItemOut()
    }
    return this
  }

  /**
   * Returns false if the layout is not initialized, no item has this id, or the item is not faded
   * out.
   */
  fun isItemFadedOut(itemId: String) = isLayoutInitialized && findComponent(itemId)?.model?.isFadedOut == true
  /**
   * Depends on a gutter item whose model id is exactly "ID:Title".
   */
  fun isTitleFadedOut() = isItemFadedOut("ID:Title")

  fun wobbleItem(itemId: String): TitleComponent {
    if (isLayoutInitialized) {
      findComponent(itemId)?.rootView?.let { itemToWobble ->
        AnimationHelper.zoomWobbleView(itemToWobble)
      }
    }
    return this
  }

  fun attachToFragment(fragment: FullComponentFragment): TitleComponent {
    if (fragment.isPopupNavigation() && FullScreenContainerDialog.isShowing()) {
      // Here the header is removed from the fragment's own header area rather than hidden, before
      // the dialog takes the bar.
      fragment.removeHeaderComponent(this)

      FullScreenContainerDialog.attachTitleComponent(this, fragment)
    } else {
      fragment.addHeaderComponent(this)
    }

    renderAndPopulate()
    return this
  }

  fun attachToFragment(fragment: DynamicComponentFragment): TitleComponent {
    // For popup navigation, any title already held by the dialog instance is removed, if an
    // instance exists; in every case the bar is then added to the fragment's header.
    if (fragment.isPopupNavigation()) {
      FullScreenContainerDialog.instance?.removeTitleComponent()
    }

    fragment.addHeaderComponent(this)
    renderAndPopulate()
    return this
  }

  /**
   * The cast throws if the inflated root view is not a `SelfBalancingTitleLayout`.
   */
  val layout: SelfBalancingTitleLayout get() = rootView as SelfBalancingTitleLayout
}
