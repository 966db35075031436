/*
 * Shows every question of a ScreeningQuestionsModel as a stack of QuestionAnswerComposite rows,
 * rebuilt on each populate.
 */
package com.syrino.android.features.onboarding.screens.user.questions.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class ScreeningQuestionsComposite(model: ScreeningQuestionsModel) : BaseCompositeComponent<ScreeningQuestionsComposite, ScreeningQuestionsModel>(model)
{
    override fun onSetupComponents() {
        //Empty - Models don't drive nested components, they are simply populated as children in onPopulateView
    }

    override fun onRenderLayout()
    {
        //Empty
    }

    override fun onPopulateView() {
        clearAllComponents()
        model.questionsAndAnswers.forEachIndexed { index, questionAndAnswerModel ->
            questionAndAnswerModel.onFocusHandler = MNConsumer { model.signalOnFocusChanged(index) }
            addComponent(QuestionAnswerComposite(questionAndAnswerModel))
        }
    }
}
