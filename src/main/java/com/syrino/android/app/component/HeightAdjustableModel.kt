/*
 * Contract for models with a height and a minimum height; the default setters change only height,
 * never minimumHeight.
 */
package com.syrino.android.app.component

import com.syrino.android.app.models.dimensions.MNDimen

interface HeightAdjustableModel
{
    var height: MNDimen
    var minimumHeight: MNDimen
    fun setMatchParentHeight() { height = MNDimen.MATCH_PARENT }
    fun setWrapContentHeight() { height = MNDimen.WRAP_CONTENT }
}
