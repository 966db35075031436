/*
 * Gives a generic view component a height that starts as wrap-content with a zero minimum. It
 * satisfies HeightAdjustableModel by handing both height changes to the setHeightMatchParent and
 * setHeightWrapContent extensions.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import app.layout.setHeightMatchParent
import app.layout.setHeightWrapContent

class ViewComponentModel : BaseComponentModel<ViewComponentModel>(), HeightAdjustableModel {
    override var height: MNDimen = MNDimen.WRAP_CONTENT
    override var minimumHeight: MNDimen = MNDimen.ZERO

    override fun setMatchParentHeight() = setHeightMatchParent()

    override fun setWrapContentHeight() = setHeightWrapContent()
}
