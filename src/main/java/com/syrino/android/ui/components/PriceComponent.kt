/*
 * Wraps a PriceView and feeds it the PriceModel's price tile model. setStyle and
 * setHorizontalAlignment only write into that tile model, so their effect appears at the next
 * onPopulateView, which hands the whole tile model and its amount font weight to the view.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPriceBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.HorizontalAlignableComponent
import com.syrino.android.ui.views.PriceView

/**
 * Shows a plan's price tile. Style 0 is the small size, style 1 the large one.
 */
class PriceComponent(model: PriceModel) :
    BaseComponent<PriceComponent, PriceModel>(model),
    HorizontalAlignableComponent<PriceComponent> {

    /**
     * Bound lazily from rootView on first use.
     */
    val b: ComponentPriceBinding by lazy { ComponentPriceBinding.bind(rootView) }

    /**
     * Kept only so callers can read the last style set; rendering goes by the tile model's text
     * size.
     */
    var style: Int = 0
        private set

    override fun getLayoutResource(): Int = R.layout.component_price

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        // The font weight is applied separately after populateFromModel.
        b.priceView.populateFromModel(model.priceTileModel)
        b.priceView.setAmountFontWeight(model.priceTileModel.amountFontWeight)
    }

    override fun onRenderLayout() {}

    fun setStyle(style: Int): PriceComponent {
        this.style = style
        // Only 1 selects LARGE; 0 and any other value fall back to SMALL.
        model.priceTileModel.textSize = if (style == 1) PriceView.Size.LARGE else PriceView.Size.SMALL
        return this
    }

    override fun setHorizontalAlignment(alignment: Int): PriceComponent {
        // One alignment is copied to all four text parts of the tile, so they cannot be aligned
        // differently through this call.
        model.priceTileModel.apply {
            startingAtTextHorizontalAlignment = alignment
            tokenRequiredTextHorizontalAlignment = alignment
            priceAmountHorizontalAlignment = alignment
            bottomLabelHorizontalAlignment = alignment
        }
        return this
    }
}
