/*
 * Handles an error from an earlier request-access fetch, either by falling back to fetching
 * questions only or by passing the error on. Only a 404 status takes the fallback; every other
 * error goes to onError unchanged.
 */
package onboarding.callbacks


import com.syrino.android.features.onboarding.models.rest.response.RequestAccessQuestionData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.models.RequestAccessModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.support.CallbackConsumer

import java.io.Serializable

import timber.log.Timber

class RequestAccessErrorConsumer constructor(
  private val handler: SubscriptionHandler,
  private val onError: MNConsumer<Any?>,
  private val model: RequestAccessModel,
  private val onSuccess: MNAction
) : MNConsumer<Any?>, Serializable {
  @Throws(Exception::class)
  override fun acceptThrows(input: Any?) {
    val error = input as CommandError
    if (error.isStatus(404)) {
      Timber.d("Request Access Status Unavailable. Fetching Questions Only...")
      // The fallback reuses the same handler and onError, so a failure of this fetch also reaches
      // onError. Fetched questions go to a CallbackConsumer built from the model, onSuccess and
      // the value 2.
      NetworkPresenter.fetchRequestAccessQuestions(
          handler = this.handler,
          onSuccess = (CallbackConsumer(this.model, this.onSuccess, 2) as MNConsumer<List<RequestAccessQuestionData>>),
          onError = (this.onError as MNConsumer<CommandError>)
      )
    } else {
      Timber.e("Unable to fetch request access questions or answers from any source!")
      onError.accept(error)
    }
  }
}
