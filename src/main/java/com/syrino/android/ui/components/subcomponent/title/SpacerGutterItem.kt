/*
 * Renders an empty title bar gap whose width comes from the model's widthRes and whose height is
 * title_bar_height. Each render replaces the root view's layout params with new LinearLayout
 * params.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.ui.components.subcomponent.BaseSubComponent

class SpacerGutterItem(
    model: SpacerGutterModel
) : BaseSubComponent<SpacerGutterItem, SpacerGutterModel>(model) {
    override fun getLayoutResource(): Int = R.layout.title_gutter_spacer

    override fun onPopulateView() {}

    override fun onRenderLayout() {
        rootView.layoutParams = LinearLayout.LayoutParams(
            resolveDimen(model.widthRes),
            resolveDimen(R.dimen.title_bar_height)
        )
    }
}
