package com.syrino.android.app.component

/**
 * A model whose view can be sized in width and placed left, center or right in its parent.
 */
interface HorizontallyAdjustableModel : WidthAdjustableModel
{
    var horizontalAnchor: HorizontalAlignment
}
