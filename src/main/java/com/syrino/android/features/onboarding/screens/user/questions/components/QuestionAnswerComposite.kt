/*
 * Renders one question and its answer field: a text component for the question with a multiline
 * edit component below it. onPopulateView copies the model's question and current answer into
 * those components. Edits and focus events flow back the other way into QuestionAnswerModel, which
 * passes them to whatever handlers the parent set.
 */
package com.syrino.android.features.onboarding.screens.user.questions.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.component.edit.EditComponentScreeningQuestionStyle
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class QuestionAnswerComposite(model: QuestionAnswerModel) : BaseCompositeComponent<QuestionAnswerComposite, QuestionAnswerModel>(model)
{
    lateinit var questionText: TextComponent
    lateinit var answerInput: EditComponent

    override fun onSetupComponents() {
        questionText = TextComponent(TextModel()).apply {
            setStyle(3145744)
            withBottomMarginRes(R.dimen.pixel_8dp)
            setHorizontalAlignment(0)
            this@QuestionAnswerComposite.addComponent(this)
        }

        // Answers are capped at 500 characters with the counter shown. The default and focused
        // states use the same screening-question style, so gaining focus does not change the look.
        answerInput = EditComponent(EditModel().apply {
            defaultComponentStyle = EditComponentScreeningQuestionStyle()
            focusedComponentStyle = EditComponentScreeningQuestionStyle()
            inputLimit = 500
            showInputLimit = true
            setHintText(MNString.fromStringRes(R.string.enter_your_answer))
            inputStyle = EditComponentInputStyle.MULTILINE
            setTextChangeHandler(MNConsumer { onAnswerUpdated(it) })
            // Only gaining focus is reported and losing focus is dropped, so the parent's progress
            // follows the row most recently entered.
            setOnFocusChangedHandler(MNConsumer { hasFocus -> if (hasFocus) handleFocusChange() })
        }).apply {
            withBottomMarginRes(R.dimen.pixel_16dp)
            this@QuestionAnswerComposite.addComponent(this)
        }
    }

    override fun onRenderLayout()
    {
        //Empty
    }

    override fun onPopulateView() {
        questionText.model.apply {
            setText(model.questionText)
            markDirty()
        }

        answerInput.model.apply {
            setInputText(MNString.fromString(model.answerText))
            markDirty()
        }
    }

    //region Handlers
    private fun onAnswerUpdated(answerText: String)
    {
        model.signalAnswerChanged(answerText)
    }

    private fun handleFocusChange()
    {
        model.signalOnFocus()
    }
    //endregion

    companion object
}
