/*
 * Holds the state of an expandable container: header text or a custom header component, an
 * optional content summary and expansion callbacks. Changing isExpanded raises
 * pendingExpandCollapseAnimation. The flag stays set until signalExpansionEvent clears it and
 * passes the current state to expansionListener, so each real change can be acted on once.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel

open class CollapsibleContainerModel<M> : BaseComponentModel<CollapsibleContainerModel<M>>() {
    var customHeaderComponent: BaseComponent<*, *>? = null

    var contentSummary: String = ""

    var headerText: MNString = MNString.EMPTY

    /**
     * Only a real change raises the animation flag, so setting true while already true leaves both
     * values as they are.
     */
    var isExpanded: Boolean = false
        set(value) {
            if (value != field) {
                pendingExpandCollapseAnimation = true
                field = value
            }
        }

    /**
     * This is read once at construction, when isExpanded is still false, so a new model starts
     * with no pending animation.
     */
    var pendingExpandCollapseAnimation: Boolean = isExpanded
        private set

    var preExpansionListener: MNAction? = null

    var expansionListener: MNBiConsumer<M, Boolean>? = null

    var hasHeaderError: Boolean = false

    var contrastStyle: Int = 1

    fun setHeaderText(@StringRes headerTextResId: Int): CollapsibleContainerModel<M> {
        headerText = MNString.fromStringRes(headerTextResId)
        return this
    }

    fun hasContentSummary(): Boolean {
        // Text made only of whitespace counts as no summary.
        return !contentSummary.isBlank()
    }

    fun collapseAndSetContentSummary(summaryText: String) {
        // This goes through the setter, so collapsing an expanded container raises the animation
        // flag, while an already collapsed one gets no flag.
        isExpanded = false
        contentSummary = summaryText
        markDirty()
    }

    fun clearContentSummary(): M {
        contentSummary = ""
        return this as M
    }

    fun hasCustomHeaderComponent(): Boolean {
        return customHeaderComponent != null
    }

    fun hasPreExpansionListener(): Boolean {
        return preExpansionListener != null
    }

    // Clears the pending animation flag and notifies the expansion listener of the current state.
    fun signalExpansionEvent() {
        pendingExpandCollapseAnimation = false
        expansionListener?.accept(this as M, isExpanded)
    }
}
