/*
 * Holds one question's text, its answer and whether it is required. Optional callbacks let the
 * row's composite tell its parent about focus and edits.
 */
package com.syrino.android.features.onboarding.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.empty
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class QuestionAnswerModel : BaseComponentModel<QuestionAnswerModel>()
{
    var questionText = String.empty()
    var answerText = String.empty()
    var isRequired = false

    //region Focus Handling
    var onFocusHandler: MNConsumer<QuestionAnswerModel>? = null

    fun signalOnFocus()
    {
        onFocusHandler?.accept(this)
    }
    //endregion

    //region Answer Changed Handling
    var onAnswerChangedHandler: MNBiConsumer<QuestionAnswerModel, String>? = null

    fun signalAnswerChanged(text: String)
    {
        // The answer is stored before the handler runs, so the handler sees the new text. With no
        // handler set, the answer is still kept.
        this.answerText = text
        onAnswerChangedHandler?.accept(this, text)
    }
    //endregion
}
