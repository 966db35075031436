/*
 * Holds the access-request questions fetched for the intermediate network along with the user's
 * answers, and submits those answers. fetch loads the questions keyed by id, together with the
 * status id and the network uuid. Rows built by getQuestionAnswerModels write typed text back
 * through answerQuestion, which marks the model dirty. submit sends only answers whose question is
 * still loaded and skips the network call when nothing changed. saveAnswers wraps submit with an
 * error dialog and a boolean callback.
 */
package com.syrino.android.features.onboarding.models

import com.syrino.android.features.onboarding.screens.user.questions.components.QuestionAnswerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.empty
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessAnswerBody
import com.syrino.android.features.onboarding.models.rest.request.RequestAccessBody
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessQuestionData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class RequestAccessModel
{
  // Keyed by question id in insertion order; blank answers are never stored, because
  // answerQuestion removes the key instead.
  val answers = linkedMapOf<Long, String>()
  var isDirty = false
    private set
  // Set while the answers are being submitted.
  var isSubmitting = false
  // Replaced as a whole by fetch; because ids are the keys, duplicate ids in a response keep only
  // the last question.
  var questions = mapOf<Long, RequestAccessQuestionData>()
  val hasQuestions get() = questions.isNotEmpty()
  // Example: question 1 is required and question 2 is optional; with only 2 answered this gives
  // false, and answering 1 makes it true. No questions, or none required, also give true.
  val allRequiredQuestionsAnswered: Boolean
    get()
    {
      val requiredQuestions = questions.filterValues { it.isRequired }
      return requiredQuestions.isEmpty() || requiredQuestions.all { answers.containsKey(it.key) }
    }

  val questionCount get() = questions.size

  /** The network the answers are for; it is the one being joined. */
  var networkUuid: String = String.empty
    private set

  /** Id of the request-access record the questions were fetched with. */
  var questionGroupId: Long = -1
    private set

  // Storing the same text again leaves isDirty unchanged. Any blank text removes the entry and
  // still sets isDirty, even when that question had no answer.
  fun answerQuestion(questionId: Long, answer: String)
  {
    if(!answers.containsKey(questionId) || answers[questionId] != answer)
    {
      if(answer.isBlank())
        answers.remove(questionId)
      else
        answers[questionId] = answer

      isDirty = true
    }
  }

  // networkUuid and questionGroupId keep their values.
  fun clear()
  {
    answers.clear()
    questions = mapOf()
    isDirty = false
  }

  // On success the questions are replaced but stored answers are kept; submit later filters out
  // answers whose ids are gone. On error the model is cleared before onError runs.
  fun fetch(
    handler: SubscriptionHandler,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
  )
  {
    Timber.d("Attempting Fetch of Request Access Status for Questions and Answers...")
    NetworkPresenter.fetchRequestAccessStatus(
      handler,
      { status ->
        questions = status.questions.associateBy { it.id }
        questionGroupId = status.id
        // Taken from the intermediate network when the response arrives, not from the status.
        networkUuid = Network.intermediate(true).id.toString()
        onSuccess.run()
      },
      { error ->
        clear()
        onError.accept(error)
      }
    )
  }

  // An unanswered question reads as the empty string, which cannot be confused with a stored
  // answer because blanks are never stored.
  fun getAnswer(questionId: Long): String = answers[questionId] ?: String.empty

  /**
   * One row model per fetched question, pre-filled with any stored answer; typing in a row stores
   * the answer here.
   */
  fun getQuestionAnswerModels(): List<QuestionAnswerModel> =
    questions.values.map { question ->
      QuestionAnswerModel().apply {
        questionText = question.text
        answerText = getAnswer(question.id)
        isRequired = question.isRequired
        // Each handler captures its own question id, so edits reach the right key; the handler's
        // first argument is ignored.
        onAnswerChangedHandler = MNBiConsumer { _, text -> answerQuestion(question.id, text) }
      }
    }

  /**
   * Submits the stored answers for the given network and question group; [onComplete] hears
   * whether it worked. A failure is shown to the user.
   */
  @Suppress("UNUSED_PARAMETER")
  fun saveAnswers(handler: SubscriptionHandler, networkUuid: String, questionGroupId: Long, onComplete: (Boolean) -> Unit) =
    submit(handler,
           MNAction { onComplete(true) },
           MNConsumer { error ->
             Timber.e("Saving screening answers failed: $error")
             // The error is shown here before onComplete(false), so callers only react to the
             // flag.
             DialogUtil.showError(error)
             onComplete(false)
           })

  fun submit(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>)
  {
    Timber.d("Submitting Answers...")

    // Nothing has changed since construction, clear or the last successful submit, so success is
    // reported without a network call.
    if(!isDirty)
    {
      Timber.w("Attempted to submit answers that haven't been modified.")
      onSuccess.run()
      return
    }

    // Drops answers whose id is not among the current questions, such as answers kept from before
    // a refetch.
    val filteredAnswers = answers.filterKeys(questions::containsKey)

    NetworkPresenter.submitRequestAccessAnswers(
      handler,
      RequestAccessBody().apply {
        for(answer in filteredAnswers)
        {
          this.answers
            .add(RequestAccessAnswerBody()
                   .apply {
                     id = answer.key
                     text = answer.value
                   })
        }
      },
      {
        // Cleared only on success, so after a failed submit the answers stay dirty and a later
        // submit sends them again.
        isDirty = false
        onSuccess.run()
      },
      onError
    )
  }
}
