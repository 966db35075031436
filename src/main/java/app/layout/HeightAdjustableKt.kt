/*
 * Sets a HeightAdjustableModel's height to the MNDimen match-parent or wrap-content value, with a
 * plain-function form for match-parent.
 */
package app.layout

import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.dimensions.MNDimen

fun HeightAdjustableModel.setHeightMatchParent() {
    this.height = MNDimen.MATCH_PARENT
}

fun HeightAdjustableModel.setHeightWrapContent() {
    this.height = MNDimen.WRAP_CONTENT
}

/**
 * This function and the extension above both compile to a static method taking one
 * HeightAdjustableModel, so their JVM names must differ.
 */
@JvmName("setHeightMatchParentOf")
fun setHeightMatchParent(model: HeightAdjustableModel) {
    model.setHeightMatchParent()
}
