/*
 * Runs one of sixteen fixed callback actions, or a fallback action, chosen by the integer tag
 * given at construction, against the target object also given at construction. Each branch casts
 * the target and the incoming value to the types it expects, so a mismatched pair fails with a
 * ClassCastException instead of being skipped. The public accept method hands the value to
 * ConsumerDispatch together with this instance, and acceptThrows holds the per-tag work, covering
 * UI updates, error handling, navigation and a network request. The tag and target are fixed for
 * the life of the instance.
 */
package app.consumers4



import com.syrino.android.R
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerComponent
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.onboarding.screens.authentication.social.linkedin.LinkedInAuthFragmentModel
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil

import app.callbacks3.CallbackConsumer
import app.callbacks3.ForwardingConsumer
import app.actions6.NavigationAction
import app.builder.TextBuilder
import app.drawing.PathUtils
import app.dispatch6.ConsumerDispatch

import java.io.Serializable

import timber.log.Timber

/**
 * Consumer whose behaviour is selected by [tag]; [target] is the object the selected branch acts on.
 */
class TaggedConsumer(@JvmField val target: Any, @JvmField val tag: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Selects the branch by tag. Any tag outside 0 to 15, including negative values, reaches the
     * else branch, which expects a BaseAboutFragment target and a DynamicTitleHeaderComponent
     * value.
     */
    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        when (tag) {
            0 -> {
                // Both casts run before any side effect. A wrong target or value type, or a null
                // value, throws here and leaves the edit field untouched.
                val component: EditComponent = target as EditComponent
                val data: EditModel = o as EditModel
                component.binding.fieldInput.setText(data.inputText.get(component))
                // The cursor is moved only after the text is replaced, so it lands at the end of
                // the new text. Tag 14 replaces the text without this step.
                component.binding.fieldInput.setCursorToEnd()
            }
            1 -> {
                val context: DeepLinkContext = target as DeepLinkContext
                val data: Space = o as OwnableSpace
                // The search screen is shown, then the deep-link context is told it succeeded, and
                // only then is the launch logged with the space name and the optional search term.
                SearchFragment.create(context.spaceId, context.searchParam).show()
                context.signalSuccess()
                Timber.d(TextBuilder
                        .create("Launching Search for space ")
                        .append(data.name)
                        .append(" with an optional search term ")
                        .append(context.searchParam)
                        .toString())
            }
            2 -> {
                val model: AvatarBarModel = target as AvatarBarModel
                val e: CommandError = o as CommandError
                // The error object is only type-checked. Its contents are not read, and the model
                // is simply returned to idle.
                model.markIdle()
            }
            3 -> {
                val driver: TableOfContentsDriver = target as TableOfContentsDriver
                val e: CommandError = o as CommandError
                // The flag is cleared before the loading dialog closes and the error dialog opens,
                // so the driver is no longer marked as checking when the user sees the error.
                driver.checkingContentFromDb = false
                LoadingDialog.close()
                DialogHelper.showErrorDialog(e)
            }
            4 -> {
                val component: IndividualProfilePromptContainerComponent = target as IndividualProfilePromptContainerComponent
                // The value is only checked to be an Int and is then ignored. A null or non-Int
                // value throws before the card is refreshed.
                o as Int
                component.refreshCard()
            }
            5 -> {
                val fragment: MemberFeedFragment = target as MemberFeedFragment
                val data: NavigationButtonModel = o as NavigationButtonModel
                Timber.d(TextBuilder
                        .create("Launching Profile for ")
                        .append(fragment.person.id)
                        .toString())
                // The profile opened is the one for the fragment's own person id, not one taken
                // from the clicked button model, which is unused.
                FragmentNavigator.showFragment(ProfileFragment.createForUser(fragment.person.id))
            }
            6 -> {
                val fragment: PostFragment = target as PostFragment
                val data: AssetData = o as AssetData
                // The contrast style is applied first, then the asset URL becomes the container
                // background, then a grey tint resource is laid over it.
                fragment.applyContrastStyle()
                fragment.withContainerBackgroundImage(data.assetUrl)
                fragment.withContainerBackgroundTintRes(R.color.grey_1_alpha35)
            }
            7 -> {
                val fragment: LiveBroadcastFragment = target as LiveBroadcastFragment
                val e: CommandError = o as CommandError
                // The error is first forwarded to the fragment's join callback, and the loading
                // dialog is closed afterwards.
                fragment.joinCallback.accept(e)
                LoadingDialog.close()
            }
            8 -> {
                val fragment: ReadyToGoFragment = target as ReadyToGoFragment
                val data: LegacyButtonModel = o as LegacyButtonModel
                // The dismiss action stored in the fragment runs before the billing upgrade web UI
                // is shown.
                fragment.onDismiss.value.run()
                WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
            }
            9 -> {
                val model: LinkedInAuthFragmentModel = target as LinkedInAuthFragmentModel
                val e: CommandError = o as CommandError
                model.authorizationPending = false
                // For an error with code 19 the error dialog is skipped, but authorization is
                // still marked as no longer pending and the model still goes back, as for any
                // other error.
                if (!e.isCode(19)) {
                    DialogUtil.showError(e)
                }
                model.goBack()
            }
            10 -> {
                val composite: PriceBreakdownComposite = target as PriceBreakdownComposite
                val data: ButtonModel = o as ButtonModel
                (composite.model as PriceBreakdownModel).onSeeOtherBuyingOptionsButtonClicked.run()
            }
            11 -> {
                val fragment: ExternalPlanAboutFragment = target as ExternalPlanAboutFragment
                val callback: MNConsumer<Any?> = o as MNConsumer<Any?>
                // The incoming callback is wrapped twice with the same extra argument 2, once as
                // the success consumer for the member list and once as the error consumer. The
                // fixed arguments 1 and 10 and the option string "hosts_moderators" are passed
                // through unchanged.
                NetworkPresenter.getBundlesMembers(
                        fragment,
                        fragment.bundle.id,
                        1,
                        10,
                        MemberQueryOptions.create("hosts_moderators"),
                        (CallbackConsumer(callback, 2) as MNConsumer<ListData<MemberData>>),
                        (ForwardingConsumer(callback, 2) as MNConsumer<CommandError>)
                )
            }
            12 -> {
                val model: LegacyButtonModel = target as LegacyButtonModel
                val e: CommandError = o as CommandError
                // The failure is logged first, then the button is returned to idle, and the error
                // dialog is shown with the plan-toggle-back navigation action.
                Timber.d("Failed to toggle plan: %s", e.message)
                model.markIdle()
                DialogUtil.showError(e, NavigationAction.PLAN_TOGGLE_BACK)
            }
            13 -> {
                val fragment: WebFragment = target as WebFragment
                val e: CommandError = o as CommandError
                // The log text is built by appending the error message to a fixed prefix before
                // the fragment aborts with an error.
                Timber.d(PathUtils.appendErrorMessage(e, TextBuilder.create("Aborting Web UI Launch: Authorization Failure: ")))
                fragment.abortWithError()
            }
            14 -> {
                val component: LegacyEditComponent = target as LegacyEditComponent
                val data: LegacyEditModel = o as LegacyEditModel
                // Text comes from the model's inputText, evaluated against this component, as in
                // tag 0.
                component.inputEditText.setText(data.inputText.get(component))
            }
            15 -> {
                val model: BaseComponentModel<*> = target as BaseComponentModel<*>
                val handler: MNConsumer<Any?> = o as MNConsumer<Any?>
                // Rather than acting on the value, this branch treats it as a handler and passes
                // it the target model's visibility flag.
                handler.accept(model.visibilityFlag)
            }
            else -> {
                // The fallback branch reads the header video from the fragment's space both for
                // the log line and for the video source it launches.
                val fragment: BaseAboutFragment<*> = target as BaseAboutFragment<*>
                val data: DynamicTitleHeaderComponent = o as DynamicTitleHeaderComponent
                Timber.d("Video Link Clicked: %s", fragment.space.headerVideo.url)
                VideoManager.launch(fragment, VideoSource.createFromHeader(fragment.space.headerVideo))
            }
        }
    }

    /**
     * Every branch, including else, makes the same call, so the tag does not change what this
     * method does.
     */
    override fun accept(o: Any?) {
        when (tag) {
            0 -> ConsumerDispatch.accept(this, o)
            1 -> ConsumerDispatch.accept(this, o)
            2 -> ConsumerDispatch.accept(this, o)
            3 -> ConsumerDispatch.accept(this, o)
            4 -> ConsumerDispatch.accept(this, o)
            5 -> ConsumerDispatch.accept(this, o)
            6 -> ConsumerDispatch.accept(this, o)
            7 -> ConsumerDispatch.accept(this, o)
            8 -> ConsumerDispatch.accept(this, o)
            9 -> ConsumerDispatch.accept(this, o)
            10 -> ConsumerDispatch.accept(this, o)
            11 -> ConsumerDispatch.accept(this, o)
            12 -> ConsumerDispatch.accept(this, o)
            13 -> ConsumerDispatch.accept(this, o)
            14 -> ConsumerDispatch.accept(this, o)
            15 -> ConsumerDispatch.accept(this, o)
            else -> ConsumerDispatch.accept(this, o)
        }
    }

}
