/*
 * Routes two-argument callbacks to one of five handlers, chosen by a case index fixed at
 * construction. The index also decides what the target must be: a conversation fragment, a poll
 * composite, a payment model, a sign-up model or a question composite. Both arguments are cast to
 * the types that case expects, so a mismatch throws ClassCastException when accept runs. Case 0
 * starts a content-picking activity and registers a result handler under a fresh request code. The
 * other cases forward to poll, payment, sign-up or question models.
 */
package app.activityresult



import timber.log.Timber
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.app.callbacks.MNTriConsumer
import android.content.Intent
import app.actions5.BoundConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComponent
import com.syrino.android.features.feed.components.polls.PollMultipleChoiceComposite
import com.syrino.android.features.feed.models.PollMultipleChoiceCard
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.questions.components.QuestionAnswerComposite
import com.syrino.android.features.onboarding.screens.user.questions.components.QuestionAnswerModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable

/**
 * CallbackDispatcher - Two-argument callback shared by several screens.
 *
 * The case index selects the handler:
 * - 0: file attachment button of a conversation composer
 * - 1: choice click on a multiple choice poll
 * - 2: customer data fetch on the payment screen
 * - 3: sign-up field change
 * - any other value: answer change of an onboarding question
 *
 * @param T The type of the target object (e.g., BaseConversationDetailFragment)
 * @property target The target object that will handle the callback
 * @property caseIndex The case index determining which handler to use
 */
class CallbackDispatcher<T>(
    val target: T,
    val caseIndex: Int
) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(param1: Any?, param2: Any?) {
        when (caseIndex) {
            0 -> {
                val fragment = target as BaseConversationDetailFragment
                val composer = param1 as ComposerBarModel
                val consumer = param2 as MNConsumer<Any?>
                Timber.d("File Attachment Button Clicked...")
                val type: String? = "*/*"
                val category = Intent.CATEGORY_OPENABLE
                val action = Intent.ACTION_GET_CONTENT
                val intent = Intent(action)
                intent.addCategory(category)
                intent.type = type
                val rc = IdFactory.generateActivityResultRequestCode()
                FullScreenContainerDialog.getInstance()
                // The handler is set before startActivityForResult and gets the same request code
                // rc, so it is in place when the result comes back.
                fragment.setActivityResultHandler((ActivityResultFileConsumer(rc, consumer) as MNTriConsumer<Int, Int, Intent?>?))
                fragment.startActivityForResult(intent, rc)
            }
            1 -> {
                val composite = target as PollMultipleChoiceComposite
                val component = param1 as PollMultipleChoiceComponent
                val choice = param2 as ChoiceData
                val model: PollMultipleChoiceCard = composite.model.cardModel
                val user = User.current()
                // Once the current user has answered this post, a click never votes again. It only
                // opens the answerers list, and only when answers are public.
                if (user.hasAnsweredPoll(model.postId)) {
                    if (model.areAnswersPublic) {
                        // indexOf matches by equality and gives -1 when the clicked choice is not
                        // in the raw list.
                        PublicAnswerersFragment
                            .create(model, model.choices.rawDataList.indexOf(choice))
                            .show()
                    }
                } else {
                    // While the model is marked busy, clicks are ignored, so a pending submission
                    // is not followed by another vote.
                    if (!composite.model.isBusy) {
                        // The vote body carries the id and value copied from the clicked
                        // ChoiceData.
                        val choiceBody = ChoiceBodyData()
                        choiceBody.id = choice.id
                        choiceBody.value = choice.value
                        composite.onVoteSubmitted(choiceBody)
                    }
                }
            }
            2 -> {
                val paymentModel = target as PaymentFragmentModel
                val action = param1 as MNAction
                val consumer = param2 as MNConsumer<Any?>
                // Fetched customer data goes to a BoundConsumer built from the payment model, the
                // action and case 2; param2 is not used on this path.
                PaymentController.fetchCustomerData((BoundConsumer(paymentModel, action, 2) as MNConsumer<CustomerData?>))
            }
            3 -> {
                val signUpModel = target as SignUpFragmentModel
                val editModel = param1 as EditModel
                val enabled = param2 as Boolean
                // On each field change the create-account button is marked enabled with true,
                // whatever Boolean arrives in param2.
                signUpModel.createAccountButtonModel.markEnabled(true)
            }
            else -> {
                val composite = target as QuestionAnswerComposite
                val editModel = param1 as EditModel
                val text = param2 as String
                val model = composite.model as QuestionAnswerModel
                // The new text is passed on as the answer; the EditModel argument is only cast and
                // not used further.
                model.signalAnswerChanged(text)
            }
        }
    }
}
