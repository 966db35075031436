/*
 * Holds the space whose theme styles the see-more button, and setSpace returns the model so calls
 * chain.
 */
package com.syrino.android.features.content.shared

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.todo_base.BaseComponentModel

@StabilityInferred(parameters = 0)
class ProductListItemSeeMoreModel : BaseComponentModel<ProductListItemSeeMoreModel>() {

    /**
     * A default space means getSpace has a value to return even before setSpace is called.
     */
    private var space: OwnableSpace = Network.intermediate(true)

    fun getSpace(): OwnableSpace = space

    fun setSpace(space: OwnableSpace): ProductListItemSeeMoreModel {
        this.space = space
        return this
    }
}
