package questions

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessQuestionData
import com.syrino.android.features.onboarding.screens.user.questions.ScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.screens.user.questions.components.QuestionAnswerModel
import java.io.Serializable

/**
 * An answer of a screening question was edited: it is stored as the answer to [question] (a
 * blank answer counts as unanswered), and the submit button is enabled once every required
 * question has an answer.
 */
class QuestionChangeHandler(
    @JvmField val question: RequestAccessQuestionData,
    @JvmField val strategy: ScreeningQuestionsFragmentModel
) : MNBiConsumer<QuestionAnswerModel, String>, Serializable {

    override fun accept(model: QuestionAnswerModel, text: String) {
        Onboarding.requestAccess.answerQuestion(question.id, text)
        strategy.updateSubmitButton()
    }
}
