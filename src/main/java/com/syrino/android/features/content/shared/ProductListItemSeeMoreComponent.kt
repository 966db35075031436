/*
 * Styles a "see more" button from the theme of the model's space. It binds no data, so only
 * onRenderLayout does any work.
 */
package com.syrino.android.features.content.shared

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

@StabilityInferred(parameters = 0)
class ProductListItemSeeMoreComponent(
    model: ProductListItemSeeMoreModel
) : BaseComponent<ProductListItemSeeMoreComponent, ProductListItemSeeMoreModel>(model) {

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {
        val theme = model.getSpace().theme
        // The layout root must be a CustomTextView or this cast throws. The text takes the theme's
        // button color for white backgrounds, and the outline is a 1dp stroke in the theme's
        // button color.
        val view = rootView as CustomTextView
        view.setTextColor(theme.buttonTextOnWhiteBackground)
        ColorPainter.paintBackgroundStroke(view, R.dimen.pixel_1dp, theme.buttonColor)
    }

    override fun getLayoutResource(): Int = R.layout.component_product_list_item_see_more
}
