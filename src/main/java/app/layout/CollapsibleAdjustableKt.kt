/*
 * Adds collapse helpers to CollapsibleAdjustableModel; toggleCollapsed defaults its argument to
 * the negation of the current isCollapsed.
 */
package app.layout

import com.syrino.android.app.component.CollapsibleAdjustableModel

fun CollapsibleAdjustableModel.setCollapsed(isCollapsed: Boolean) {
    this.setCollapsed(isCollapsed)
}

fun CollapsibleAdjustableModel.toggleCollapsed(isCollapsed: Boolean = !this.isCollapsed) {
    this.toggleCollapsed(isCollapsed)
}
