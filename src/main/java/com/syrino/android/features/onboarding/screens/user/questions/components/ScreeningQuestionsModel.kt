/*
 * Holds the list of question models shown by the screening composite and passes a row's focus
 * index to the screen model through an optional handler. With no handler set, focus reports are
 * dropped.
 */
package com.syrino.android.features.onboarding.screens.user.questions.components

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import java.util.ArrayList

class ScreeningQuestionsModel : BaseComponentModel<ScreeningQuestionsModel>()
{
    //Child models
    var questionsAndAnswers: List<QuestionAnswerModel> = ArrayList()

    //region Focus Handling
    var onFocusChangedHandler: MNBiConsumer<ScreeningQuestionsModel, Int>? = null

    fun signalOnFocusChanged(position: Int)
    {
        onFocusChangedHandler?.accept(this, position)
    }
    //endregion
}
