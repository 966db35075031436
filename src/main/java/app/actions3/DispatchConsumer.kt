/*
 * Routes a callback value to one of sixteen behaviors chosen by kind, acting on the object held in
 * target. accept hands every call to ConsumerDispatch along with this instance, while acceptThrows
 * holds the work for each kind: it casts target, and usually the incoming value, to the types that
 * kind expects, then calls into that object. Both fields are set once at construction, so a given
 * instance always runs the same branch. Nothing checks that kind matches the types, so a
 * mismatched target or value fails with a cast exception only when the callback fires.
 */
package app.actions3


import timber.log.Timber
import android.content.Intent
import app.callbacks.ViewEventConsumer
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.models.MembershipStatusStep
import com.syrino.android.features.onboarding.screens.AlertNetworkListSentFragmentModel
import com.syrino.android.features.onboarding.screens.SSOAuthFragmentModel
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Shared consumer that routes each callback to the behavior selected by [kind], acting on [target].
 */
class DispatchConsumer(
  val target: Any?,
  val kind: Int,
):
  MNConsumer<Any?>,
  Serializable
{
  // Values of kind from 0 to 14 have their own branches, and any other value falls to else, which
  // treats target as a BaseAboutFragment. A null t reaching a branch that casts it to a non-null
  // type, such as kind 4 casting to Boolean, throws instead of being ignored.
  override fun acceptThrows(t: Any?) {
    when (kind) {
      0 -> {
        val builder = target as SpaceAboutNavigationBuilder
        builder.intentConsumer.accept(t as Intent)
      }
      1 -> {
        val component = target as ComposerToolbarComponent
        val mention = t as MemberMention
        component.model.onMentionSuggestionSelected?.accept(mention)
      }
      2 -> {
        val fragment = target as BugReporterFragment
        // The flag is set before any other work, so a second callback arriving while it is true
        // does nothing. This keeps repeated taps from filing the same report twice.
        if (!fragment.filingInProgress) {
          fragment.filingInProgress = true
          LoadingDialog.showDark()
          // The four selections are saved before generation starts, so they are kept even if
          // BugReport.generate throws.
          SharedPrefUtil.putString("pref_jira_user", fragment.jiraUser)
          SharedPrefUtil.putString("pref_jira_user_friendly", fragment.jiraUserFriendly)
          SharedPrefUtil.putString("pref_jira_squad", fragment.jiraSquad)
          SharedPrefUtil.putString("pref_jira_squad_friendly", fragment.jiraSquadFriendly)
          try {
            // The finished BugReport goes to a ViewEventConsumer built for the same fragment with
            // kind 5, not back to this consumer.
            BugReport.generate(
              fragment.jiraUser,
              fragment.jiraSquad,
              fragment.binding.titleEditText.trimmedText,
              fragment.binding.descriptionEditText.trimmedText,
              true,
              true,
              true,
              (ViewEventConsumer(fragment, 5) as MNConsumer<BugReport>),
            )
          } catch (e: Throwable) {
            // A Throwable with a null message still shows a dialog, using the fixed fallback text,
            // and the exception is then logged as a warning.
            DialogUtil.showError(e.message ?: "No error message was provided")
            Timber.w(e)
          }
        }
      }
      3 -> {
        val component = target as AdvertisementPromptComponent
        // Only horizontal directions turn interception off. A vertical value leaves the feed's
        // interception unchanged, so this branch never turns it back on.
        val direction = (t as Int).toInt()
        // Let the prompt scroll sideways without the feed stealing the gesture
        if (ScrollDirection.isHorizontal(direction)) {
          component.model.feedHost.toggleHostScrollIntercept(false)
        }
      }
      // The incoming Boolean is passed straight through as the show or hide state for the
      // composer's hashtags.
      4 -> (target as PostFragment).composerToolbarComponent.toggleHashtags(t as Boolean)
      5 -> {
        val fragment = target as HashtabFragment
        val tag = t as String
        Analytics.sendEvent("click hashtag", "click", "hashtab", "hashtag")
        // The search is scoped to the fragment's primary space id, with the tapped tag as the
        // query.
        SearchFragment.create(fragment.primarySpaceContext.id, tag).show()
      }
      6 -> (target as GeneralMembersListFragment.RecyclerViewAdapter).onFetchFail(t as CommandError)
      7 -> (target as AlertNetworkListSentFragmentModel).strategy.goForward()
      8 -> {
        val model = target as SSOAuthFragmentModel
        val result = t as AppSessionResult
        // The sign-in button is set idle before branching, so it leaves its busy state on success
        // and on failure alike.
        model.ssoSignInButtonViewModel.markIdle()
        if (result.isSuccess) {
          model.goForward()
        } else {
          // On failure the original error is shown first and then the flow steps back, so the user
          // sees why before the screen changes.
          DialogUtil.showError(result.originalError)
          model.goBack()
        }
      }
      9 -> (target as MembershipStatusStep).execute()
      10 -> (target as PlanAboutLauncher.BundleNavigationBuilder).onFailure(t as CommandError)
      11 -> (target as AddIntroFragment).save()
      12 -> (target as ProfileEditFragment).launchAvatarEditor()
      13 -> {
        val buttonModel = target as LegacyButtonModel
        val error = t as CommandError
        Timber.w(error)
        DialogUtil.showError(error)
        // The button is set idle only after the error is logged and shown.
        buttonModel.markIdle()
      }
      14 -> {
        val model = target as BaseComponentModel<*>
        // Here the roles are reversed: the incoming value is itself a consumer, and the model's
        // dataTag is handed to it.
        @Suppress("UNCHECKED_CAST")
        (t as MNConsumer<Any?>).accept(model.dataTag)
      }
      else -> {
        val fragment = target as BaseAboutFragment<*>
        // The same companyUrl is logged and then opened in the browser.
        Timber.d("Opening Link: %s", fragment.space.companyUrl)
        AppUtil.launchBrowser(fragment.space.companyUrl)
      }
    }
  }
  // Each branch, including else, makes the same call, so kind does not change what accept does.
  override fun accept(t: Any?): Unit = when (kind) {
    0 -> ConsumerDispatch.dispatch(this, t)
    1 -> ConsumerDispatch.dispatch(this, t)
    2 -> ConsumerDispatch.dispatch(this, t)
    3 -> ConsumerDispatch.dispatch(this, t)
    4 -> ConsumerDispatch.dispatch(this, t)
    5 -> ConsumerDispatch.dispatch(this, t)
    6 -> ConsumerDispatch.dispatch(this, t)
    7 -> ConsumerDispatch.dispatch(this, t)
    8 -> ConsumerDispatch.dispatch(this, t)
    9 -> ConsumerDispatch.dispatch(this, t)
    10 -> ConsumerDispatch.dispatch(this, t)
    11 -> ConsumerDispatch.dispatch(this, t)
    12 -> ConsumerDispatch.dispatch(this, t)
    13 -> ConsumerDispatch.dispatch(this, t)
    14 -> ConsumerDispatch.dispatch(this, t)
    else -> ConsumerDispatch.dispatch(this, t)
  }
}
