/*
 * Holds the search bar's style, flags, current term and hint, and passes events on to optional
 * listeners. The hint setters return the model so calls can be chained. create builds a model with
 * a chosen style and defaults for everything else. Each signal method only runs its listener if
 * one is set.
 */
package com.syrino.android.app.component.searchbar

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.style.DarkSearchBarStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class SearchBarModel : BaseComponentModel<SearchBarModel>() {
    var style: SearchBarComponentStyle = DarkSearchBarStyle()
    var showBackArrow: Boolean = false
    var showBackArrowWhileEmpty: Boolean = false
    var showWithFocus: Boolean = false
    var searchTerm: String = ""
    var onNewSearchTermListener: MNAction? = null
    var searchHint: MNString = MNString.EMPTY

    /**
     * The term is stored before the listener runs, so a listener that reads searchTerm sees the
     * new value.
     */
    fun signalNewSearchTerm(term: String) {
        this.searchTerm = term
        onNewSearchTermListener?.run()
    }

    fun setSearchHint(searchHint: String): SearchBarModel {
        this.searchHint = searchHint.toMNString()
        return this
    }

    fun setSearchHint(@StringRes searchHintResId: Int): SearchBarModel {
        this.searchHint = MNString.fromStringRes(searchHintResId)
        return this
    }

    /**
     * Uses isNotEmpty, so a term of only spaces counts here, though the component's populate step
     * treats it as blank.
     */
    val hasSearchTerm: Boolean
        get() = searchTerm.isNotEmpty()

    companion object {
        fun create(style: SearchBarComponentStyle): SearchBarModel {
            val model = SearchBarModel()
            model.style = style
            return model
        }
    }

    var onBackArrowClickListener: MNAction? = null

    fun signalBackArrowClick() {
        onBackArrowClickListener?.run()
    }

    var onClearFieldClickListener: MNAction? = null

    fun signalClearFieldClick() {
        onClearFieldClickListener?.run()
    }
}
