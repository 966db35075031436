/*
 * Sets a WidthAdjustableModel's width to the MNDimen match-parent or wrap-content value through
 * extension helpers.
 */
package app.layout

import com.syrino.android.app.component.WidthAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen

fun WidthAdjustableModel.setWidthMatchParent() {
    this.width = MNDimen.MATCH_PARENT
}

fun WidthAdjustableModel.setWidthWrapContent() {
    this.width = MNDimen.WRAP_CONTENT
}
