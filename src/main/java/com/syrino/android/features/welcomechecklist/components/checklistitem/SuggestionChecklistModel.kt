/*
 * Holds the suggestion that a checklist item shows and the colors the checklist base class asks
 * for.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData

class SuggestionChecklistModel : ChecklistItemModel<SuggestionChecklistModel>() {

    private var suggestionData: SuggestionData = SuggestionData()

    val suggestion: SuggestionData
        get() = suggestionData

    /**
     * Replaces the whole suggestion, and title reads from it, so the next populate shows the new
     * title.
     */
    fun setSuggestion(suggestion: SuggestionData) {
        suggestionData = suggestion
    }

    override val checkBoxUnselectedColor: MNColor
        get() = MNColor.grey_4

    override val spinnerColor: Int
        get() = 1

    val title: String
        get() = suggestionData.title
}
