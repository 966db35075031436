/*
 * Dispatches one accepted value to a handler chosen by an integer kind, casting the stored target
 * and the incoming value to the classes that handler expects. The constructor fixes target and
 * kind once, and acceptThrows then runs a single branch of a when on kind: kinds 0 to 14 each have
 * their own branch, and every other kind falls through to a wallet list item click. Many branches
 * hand off to further wrapper objects built with their own kind numbers, such as
 * BundlesSuccessCallback, DispatchAction, ActionLambda or SwitchActionLambda, so one selector
 * leads into another dispatcher. A target or value of the wrong class makes that branch's cast
 * throw.
 */
package app.callbacks.wrappers

import app.consumers4.ActionConsumer as BroadcastJoinCallback
import bundles.BundlesErrorCallback
import bundles.BundlesSuccessCallback
import chat.TypingEventRunnable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.feed.components.ActionBarModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.features.web3.components.WalletListItemComposite
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import drafts.DraftMovedCallback
import errors.DraftErrorCallback
import handlers.EventCardCallback
import app.dispatch5.SwitchConsumer2 as LiveBroadcastCallback
import instances.InstanceChoiceCallback
import java.io.Serializable
import spaces.joinAsAttendee
import app.activityresult.SwitchActionLambda
import app.activityresult.ActionLambda
import app.actions4.DispatchAction
import timber.log.Timber

/**
 * Implements MNConsumer<Any?> so it can be passed wherever such a consumer is expected; one class
 * serves many call sites, told apart only by kind.
 */
class ActionConsumer
	: MNConsumer<Any?>
	, Serializable
{
	// Object the selected branch acts on; typed Any? because each kind casts it to a different
	// class, for example AboutSolmeBexFragment for kind 0 or SubscriptionData for kind 13.
	@JvmField val target: Any?
	// Selects which handler receives the accepted value.
	@JvmField val kind: Int

	// Stores both values unchanged; nothing here checks that target matches the class its kind
	// will cast it to, so a mismatch shows up only when acceptThrows runs.
	constructor(target: Any?, kind: Int) {
		this.kind = kind
		this.target = target
	}

	// Runs exactly one branch per call; the expected class of o also depends on kind, and a failed
	// cast propagates from this method as ClassCastException.
	override fun acceptThrows(o: Any?) {
		when(kind) {
			0 -> {
				val fragment = target as AboutSolmeBexFragment
				val callback = o as MNConsumer<*>
				// Requests bundles for the fragment's space and routes both outcomes back through
				// the consumer passed in as o, wrapped with kind 1 for success and kind 7 for
				// errors.
				NetworkPresenter.getBundles(
					fragment,
					BundleQueryOptions().withSpaceIds(fragment.space.id).withSolmeBexTypes().withInternalBundles(),
					BundlesSuccessCallback(callback, 1),
					BundlesErrorCallback(callback, 7)
				)
			}
			1 -> {
				val conversation = target as Conversation
				val data = o as TypingEventData
				Timber.d("Typing Event Detected from User ${data.user.name}")
				// Logging happens on the calling thread, while the conversation update is posted
				// to the UI thread through TypingEventRunnable.
				AppUtil.runOnUiThread(TypingEventRunnable(conversation, data))
			}
			2 -> {
				val component = target as ComposerBarComponent
				val info = o as ExternalFileInfo
				// An empty file info is ignored, so no upload starts for it.
				if (!info.isEmpty()) {
					component.uploadAttachment(info)
				}
			}
			3 -> {
				val fragment = target as BugReporterFragment
				val error = o as CommandError
				// The in-progress flag is cleared before the loading dialog closes and the error
				// appears.
				fragment.filingInProgress = false
				LoadingDialog.close()
				DialogUtil.showError(error)
			}
			4 -> {
				val popup = target as EventMessageAllPopup
				// The cast only checks that the payload is a CheckboxGroup; its value is unused,
				// and the popup recomputes its button states on its own.
				o as CheckboxGroup
				popup.updateButtonStates()
			}
			5 -> {
				val component = target as ActionBarComponent
				val result = o as MoreMenuResult
				val model = component.model as ActionBarModel
				// Menu actions other than 6, 7, 11 and 12 do nothing.
				when (result.menuAction) {
					// Action 6 opens article cards in the web UI article editor and every other
					// card in PostFragment.
					6 -> if (model.postCardModel is ArticleCard) {
						val navigator = WebUiNavigator.inNetwork()
						navigator.editArticle(model.postCardModel as ArticleCard).show()
					} else {
						PostFragment.fromPostCard(model.postCardModel).show()
					}
					7 -> {
						val action = DispatchAction(component, 2)
						// Event cards first show a single-versus-all-instances choice that
						// receives the prepared DispatchAction; other cards run that action at
						// once.
						if (model.postCardModel is EventCard) {
							val card = model.postCardModel as EventCard
							DialogUtil.showSingleVsAllInstanceDialog(
								3,
								false,
								InstanceChoiceCallback(card, action, 1),
								EventCardCallback(card, 3)
							)
						} else {
							action.run()
						}
					}
					11 -> {
						// The dark loading dialog is shown before the move request starts.
						LoadingDialog.showDark()
						model.postCardModel.moveToDraft(component, DraftMovedCallback.INSTANCE, DraftErrorCallback.INSTANCE)
					}
					12 -> AppUtil.launchBrowser(AppConfig.getNativeVideoFaqLink())
				}
			}
			6 -> {
				val error = o as CommandError
				DialogUtil.showBoostContextualError(error)
				(target as ComposerComponentModel).markDirty()
			}
			7 -> {
				val fragment = target as SolmeBexFragment
				o as FloatingActionButtonModel
				// The button model is only type-checked; the invite screen is created for the
				// fragment's primary space id.
				InviteFragment.createForSpace(fragment.primarySpaceContext.id).show()
			}
			8 -> {
				val fragment = target as LiveBroadcastFragment
				val space = o as LiveSpace
				// The received space is stored on the broadcast first, so the join below reads it
				// back from there; success goes to BroadcastJoinCallback kind 8 and failure to
				// LiveBroadcastCallback kind 10.
				fragment.liveBroadcast().liveSpace = space
				fragment.liveBroadcast().liveSpace.joinAsAttendee(
					fragment,
					fragment.liveBroadcast().role,
					onSuccess = BroadcastJoinCallback(fragment, 8) as MNConsumer<com.syrino.android.features.live.data.ChimeMeetingData>,
					onError = LiveBroadcastCallback(fragment, 10) as MNConsumer<CommandError>
				)
			}
			9 -> (target as GeneralMembersListFragment.RecyclerViewAdapter).onFetchFail(o as CommandError)
			10 -> {
				val footerModel = target as OnboardingFooterModel
				val error = o as CommandError
				// The footer's busy flag is cleared before the error dialog is shown.
				footerModel.isActionButtonBusy = false
				DialogUtil.showError(error)
			}
			11 -> {
				val model = target as AccountManagementFragmentModel
				o as TextModel
				// The TextModel payload is only type-checked; any accepted text model starts the
				// account-deletion strategy.
				model.beginStrategy(OnboardingStrategy.DELETE_ACCOUNT)
			}
			12 -> {
				val fragment = target as ProfileEditFragment
				o as BadgeModel
				// The BadgeModel payload is only type-checked before the segment editor opens.
				fragment.launchSegmentEditor()
			}
			13 -> {
				val subscription = target as SubscriptionData
				val model = o as NavigationButtonModel
				// The button is shown busy until ActionLambda kind 7 handles the plan-info
				// result.
				model.markBusy()
				PaymentController.launchPlanInfo(subscription.bundleId, ActionLambda(model, 7))
			}
			14 -> {
				val fragment = target as SettingsBillingFragment
				val model = o as LegacyButtonModel
				// Loads countries for the button model, then continues with SwitchActionLambda
				// kind 5 on the same fragment.
				fragment.loadCountriesThen(model, SwitchActionLambda(fragment, 5))
			}
			else -> {
				val composite = target as WalletListItemComposite
				o as ContainerModel
				composite.click()
			}
		}
	}
}
