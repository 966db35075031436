/*
 * Holds the spacer width as a dimension resource, zero width by default, set through the chainable
 * setWidthRes.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import com.syrino.android.R

class SpacerGutterModel : BaseGutterModel<SpacerGutterModel>()
{
    @DimenRes
    var widthRes = R.dimen.pixel_0dp
        private set

    fun setWidthRes(@DimenRes dimenId: Int): SpacerGutterModel =
        apply { widthRes = dimenId }
}
