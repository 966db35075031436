/*
 * Contract for models with a width and a minimum width; the default setters change only width,
 * never minimumWidth.
 */
package com.syrino.android.app.component

import com.syrino.android.app.models.dimensions.MNDimen

interface WidthAdjustableModel
{
    var width: MNDimen
    var minimumWidth: MNDimen
    fun setMatchParentWidth() { width = MNDimen.MATCH_PARENT }
    fun setWrapContentWidth() { width = MNDimen.WRAP_CONTENT }
}
