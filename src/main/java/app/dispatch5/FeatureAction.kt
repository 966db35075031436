/*
 * Runs one of fifteen side effects on an untyped `target`, with `kind` choosing which one applies.
 * Each branch casts `target` to the type it needs. The branches finish deep-link handling, save
 * drafts, refresh or reset view models, request a permission, or set up buttons and onboarding
 * questions. Some branches build further kind-coded objects, namely `FragmentCallback` with kind 7
 * and `DeferredAction` with kind 9, so the chosen behaviour can continue in those classes. `run`
 * does not execute the logic itself; it passes this action to `ActionDispatcher.runSafely`.
 */
package app.dispatch5


import com.syrino.android.R
import app.actions6.NavigationAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.features.onboarding.screens.user.questions.ScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.screens.user.questions.components.QuestionAnswerModel
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import consumers.FragmentCallback
import app.callbacks8.ActionConsumer
import permissions.PermissionRequest
import questions.QuestionChangeHandler
import app.dispatch6.ActionDispatcher
import app.actions3.DeferredAction
import java.io.Serializable
import timber.log.Timber

/**
 * `target` and `kind` must be paired by the caller, since a wrong pairing fails at the cast inside
 * `runThrows`.
 */
class FeatureAction(val target: Any, val kind: Int) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            // The order here is to update the deep-link state, then close the loading dialog, and
            // only then report success to the consumer.
            0 -> {
                val onComplete = target as MNConsumer<Any?>
                Timber.d("Deep Link (Deferred) Endpoint Executed Successfully")
                DeepLinkManager.transitionState(1)
                LoadingDialog.close()
                MNCallback.safeInvoke(onComplete, DeepLinkResult.success())
            }
            1 -> (target as DeepLinkContext).signalSuccess()
            // The failure goes to the command's own `onError` consumer as a generic error, not to
            // any consumer held here.
            2 -> (target as NavigationCommand).onError.accept(CommandError.genericError())
            3 -> {
                val draft = target as DraftMiveRo
                // The key depends on `hasQuestionTag()`, so drafts with and without the tag are
                // stored separately, and a later save with the same flag overwrites the earlier
                // one.
                SharedPrefUtil.putString(SharedPrefsConfig.getDraftPostKey(draft.hasQuestionTag()),
                        JsonConverter.serializeDraftMiveRo(draft))
            }
            4 -> (target as NavigationDrawerViewModel).refresh()
            5 -> (target as SmallNotificationPromptCard).goToTransitionState()
            6 -> (target as ComposerBarModel).markIdle()
            // This calls the nested action's `run`, not `runThrows`, so the nested action takes
            // its own dispatch path.
            7 -> (target as MNAction).run()
            8 -> {
                val fragment = target as InviteFragment
                // The `FragmentCallback` of kind 7 is the success callback of the contacts
                // permission request, and `SHOW_CONTACTS_ERROR` handles the failure side.
                val contactsCallback = FragmentCallback(fragment, 7)
                DevicePermissionHandler.handlePermission(
                    PermissionRequest(fragment, (ActionConsumer.SHOW_CONTACTS_ERROR as MNConsumer<CommandError>), contactsCallback, 1),
                    DevicePermissionHandler.Permission.CONTACTS)
            }
            9 -> {
                // When the model has its own click handler, that handler takes priority; otherwise
                // the attachment URL is opened.
                if ((target as ExternalLinkAttachmentDefaultComponent).model.hasClickHandler()) {
                    target.model.signalClick()
                } else {
                    UrlUtil.handleUrl(target.model.externalLinkAttachment.url)
                }
            }
            10 -> (target as NetworkJoinSignUpFragmentModel).strategy.clearNavigationHistory()
            11 -> (target as MembershipStatusFragmentModel).beginStrategy(OnboardingStrategy.PAYMENT_RECOVERY)
            12 -> {
                val strategy = target as ScreeningQuestionsFragmentModel
                // A fresh list replaces the one the model held, and because the model keeps this
                // same reference, the items added below become visible through it.
                val questionAndAnswers = ArrayList<QuestionAnswerModel>().also { strategy.screeningQuestionsModel.questionsAndAnswers = it }
                questionAndAnswers.clear()

                // The first component of each entry is ignored. Every question yields one item,
                // prefilled with any stored answer and bound to a `QuestionChangeHandler` for that
                // question and this model.
                for ((_, question) in Onboarding.requestAccess.questions) {
                    val item = QuestionAnswerModel()
                    item.questionText = question.text
                    item.answerText = Onboarding.requestAccess.getAnswer(question.id)
                    item.isRequired = question.isRequired
                    item.onAnswerChangedHandler = QuestionChangeHandler(question, strategy)
                    questionAndAnswers.add(item)
                }
                // These run only after the list is complete: progress is reset to 0, the model is
                // marked dirty, and loading ends.
                strategy.updateQuestionProgress(0)
                strategy.screeningQuestionsModel.markDirty()
                strategy.setLoading(false)
            }
            13 -> with(target as ProfileEditFragment) {
                // The cancel button uses a shared navigation action, while the save button gets a
                // `DeferredAction` of kind 9 bound to this fragment.
                setTitleLeftButton(R.string.cancel, onClick = NavigationAction.PROFILE_EDIT_CANCEL)
                setTitleRightButton(R.string.save, true, DeferredAction(this, 9))
            }
            else -> (target as BaseComponent<*, *>).let {
                it.model.toggleGone(true)
                it.model.stopAnimation(false)
                it.model.markAnimationStopped()
            }
        }
    }

    override fun run() = ActionDispatcher.runSafely(this)
}
