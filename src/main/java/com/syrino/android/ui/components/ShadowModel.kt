/*
 * Holds the shadow height as an MNDimen, set through chainable setters from either a raw dimension
 * or a dimension resource id.
 */
package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ShadowModel : BaseComponentModel <TextModel>()
{
    /**
     * Stays MNDimen.ZERO until a setter runs, and the private setter leaves the two chainable
     * methods as the only writers.
     */
    var height: MNDimen = MNDimen.ZERO
        private set

    fun setHeight (@Dimension height: Int): ShadowModel
    {
        this.height = MNDimen.fromDimension (height)
        return this
    }

    fun setHeightRes (@DimenRes heightRes: Int): ShadowModel
    {
        height = MNDimen.fromDimensionRes (heightRes)
        return this
    }
}
