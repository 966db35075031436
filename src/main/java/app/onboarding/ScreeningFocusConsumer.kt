/*
 * Consumer that tells the screening questions composite's model that focus moved to one question,
 * identified by the index fixed at construction.
 */
package app.onboarding

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.screens.user.questions.components.QuestionAnswerModel
import com.syrino.android.features.onboarding.screens.user.questions.components.ScreeningQuestionsComposite
import java.io.Serializable

class ScreeningFocusConsumer(
  val composite: ScreeningQuestionsComposite,
  val index: Int
) : MNConsumer<QuestionAnswerModel>, Serializable {
  /**
   * Ignores the answer model and passes the index on to the composite's model.
   */
  public override fun acceptThrows(
    answerModel: QuestionAnswerModel) {
    composite.model.signalOnFocusChanged(index)
  }

  /**
   * accept takes a nullable model while acceptThrows does not. accept only hands this consumer and
   * the value to ConsumerDispatch.
   */
  public override fun accept(`object`: QuestionAnswerModel?): Unit = ConsumerDispatch.dispatch(this, `object`)
}
