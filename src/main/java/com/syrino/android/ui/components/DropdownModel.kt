/*
 * Holds a dropdown's entries, selection, texts and style, which DropdownComponent reads when it
 * populates and renders. The setters return the model so calls can be chained, and a selection is
 * only accepted if it is one of the entries, so entries must be filled first.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class DropdownModel<T> : BaseComponentModel<DropdownModel<T>>() {
    val entries: MutableList<T> = arrayListOf()

    // Only an item contained in the entries can be selected
    var selectedItem: T? = null
        set(value) {
            // A value not found in entries, and also null, stores null. For example, with entries
            // [A, B], setting C leaves no selection.
            field = if (!entries.contains(value)) {
                null
            } else {
                value
            }
        }

    var selectedItemListener: MNConsumer<T>? = null
        private set

    var headerText: MNString = MNString.EMPTY

    var hintText: MNString = MNString.EMPTY

    var errorText: MNString = MNString.EMPTY

    /**
     * The component treats 3 and 1 as distinct styles and any other value as its default look.
     */
    var style: Int = 1

    fun setSelectedItemConditional(responder: MNResponder<Boolean, T>) = apply {
        // Picks the first entry the responder accepts. If no entry matches, the existing selection
        // is left unchanged.
        entries.firstOrNull { responder.accept(it) }?.let { selectedItem = it }
    }

    fun setErrorText(@StringRes errorTextResId: Int) = apply { errorText = MNString.fromStringRes(errorTextResId) }

    fun setHeaderText(@StringRes headerTextResId: Int) = apply { headerText = MNString.fromStringRes(headerTextResId) }

    fun setHintText(@StringRes hintTextResId: Int) = apply { hintText = MNString.fromStringRes(hintTextResId) }

    fun setErrorText(string: String) = apply { errorText = MNString.fromString(string) }

    fun setHeaderText(string: String) = apply { headerText = MNString.fromString(string) }

    fun setHintText(string: String) = apply { hintText = MNString.fromString(string) }

    fun clearErrorText() = apply { errorText = MNString.EMPTY }

    fun setOnSelectedItemListener(listener: MNConsumer<T>) = apply { selectedItemListener = listener }

    fun clearSelectedItem() = apply { selectedItem = null }

    /**
     * Blank text counts as absent, and the same holds for hasHintText.
     */
    fun hasErrorText() = errorText.isNotBlank()

    fun hasHintText() = hintText.isNotBlank()

    fun hasSelectedItem() = selectedItem != null
}
