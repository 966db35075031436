/*
 * Renders a ProductListItemModel into the product list item layout. onInitializeLayout turns off
 * clipping on the parent so the item can draw past its bounds. onPopulateView then moves the
 * model's avatar, titles, description and connector line into the bound views. Each text view is
 * shown or hidden by the model's has-checks before its text is set, so blank values leave no empty
 * text on screen.
 */
package com.syrino.android.features.content.shared

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat
import androidx.core.view.doOnAttach
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProductListItemBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

@StabilityInferred(parameters = 0)
class ProductListItemComponent(model: ProductListItemModel) :
    BaseComponent<ProductListItemComponent, ProductListItemModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentProductListItemBinding.bind(getRootView()) }

    /**
     * The parent must be a ViewGroup or the cast throws. A view not yet attached may have no
     * parent to change, so the clipping change waits for the first attach.
     */
    override fun onInitializeLayout(view: View) {
        // Let the item draw outside the parent's bounds
        if (ViewCompat.isAttachedToWindow(view)) {
            with(view.parent as ViewGroup) {
                clipChildren = false
                clipToPadding = false
            }
        } else {
            view.doOnAttach { attachedView ->
                with(attachedView.parent as ViewGroup) {
                    clipChildren = false
                    clipToPadding = false
                }
            }
        }
    }

    override fun onPopulateView() {
        with(binding) {
            // A blank avatar URL skips both the image load and the update of the purchased badge's
            // visibility.
            if (model.hasAvatar()) {
                avatar.load(model.getAvatarUrl())
                purchasedIcon.visible(model.isAlreadyPurchased())
            }
            contextTitle.visible(model.hasContextTitle())
            if (model.hasContextTitle()) {
                contextTitle.setText(model.getContextTitle())
            }

            mainTitle.visible(model.hasMainTitle())
            if (model.hasMainTitle()) {
                mainTitle.setText(model.getMainTitle())
            }

            description.visible(model.hasDescription())
            if (model.hasDescription()) {
                description.setText(model.getDescription())
            }
            // The connector line follows the model's line flag, which is shown by default and
            // turned off with hideLine.
            connectorLine.visible(model.getHasLine())
        }
    }

    override fun getLayoutResource(): Int = R.layout.component_product_list_item

    override fun onRenderLayout() {}
}
