/*
 * Acts as one serializable consumer for many unrelated screen events, choosing the behaviour from
 * contextMethod and casting contextObject and the incoming value to the types each branch expects.
 * Some branches only update UI models and redraw them. Others start network requests or
 * navigation, with further wrapper consumers as callbacks. Several report a CommandError by
 * returning a model to idle and showing an error dialog. Every cast is unchecked, so the index and
 * the captured object must be paired as the branch expects, or a ClassCastException is thrown.
 */
package app.callbacks.wrappers



import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import app.callbacks3.NetworkEmailConsumer
import app.callbacks4.ReturnViewerConfirmDialog
import app.callbacks8.CardImpressionConsumer
import app.callbacks8.ScreenCallbackConsumer
import com.syrino.android.app.component.button.ButtonModel
import app.consumers3.ResultConsumer
import app.dispatch5.FeatureAction
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.models.BaseOnboardingFragmentModel
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signup.strategy.PaidNetworkSignUpFragmentModel
import com.syrino.android.features.payments.components.BillingAddressModel
import com.syrino.android.features.payments.components.BillingSelectorComposite
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.webui.WebChrome
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Serializable consumer holding one captured value; [contextMethod] selects which behaviour runs.
 */
class ViewEventConsumer(val contextObject: Any?, val contextMethod: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(p: Any?) {
        // Branches 1, 2, 7, 9, 10, 11 and 15 ignore p. The others cast it, for example to an Int
        // progress in 3, a CommandError in 5, 6 and 8, or a String in 13 and 14.
        when (contextMethod) {
            0 -> {
                val fragment = contextObject as AboutNetworkFragment
                val callback = p as MNConsumer<Any?>
                // Fetches the space's members filtered with the hosts_moderators option. Success
                // and failure pass through wrappers around the same callback.
                NetworkPresenter.getSpaceAllMembers(fragment, fragment.space.id, 1, 10, null, MemberQueryOptions.create("hosts_moderators"), null, null, (ResultConsumer(callback, 1) as MNConsumer<ListData<MemberData>>), (NetworkEmailConsumer(callback, 4) as MNConsumer<CommandError>))
            }
            1 -> {
                val fragment = contextObject as BaseConversationDetailFragment
                SolmeBex.refreshSpace(fragment, fragment.conversation.id, ScreenCallbackConsumer.SPACE_ABOUT, CardImpressionConsumer.ONE)
            }
            2 -> {
                val model = contextObject as AvatarBarModel
                model.markDirty()
                model.markIdle()
            }
            3 -> {
                val component = contextObject as ComposerComponent
                val progress = p as Int
                // The same progress value is written to the attachment view model and to the draft
                // post, so the visible bar and the stored draft hold equal numbers.
                component.attachmentComposite.model.uploadProgress = progress
                (component.model as ComposerComponentModel).draftPost.uploadAssetProgressPercentage = progress
            }
            4 -> {
                val fragment = contextObject as PostDetailFragment
                val model = p as ComposerBarModel
                Timber.d("Editor Post Button Clicked...")
                // Nothing happens while committingDraft is set. Otherwise the composer bar is
                // marked busy and a FeatureAction holding the same model is passed along with the
                // commit.
                if (!fragment.committingDraft) {
                    model.markBusy()
                    fragment.commitDraftComment(true, FeatureAction(model, 6))
                }
            }
            5 -> {
                val component = contextObject as CommentPagerComponent
                val error = p as CommandError
                (component.model as CommentPagerModel).markIdle()
                DialogUtil.showError(error)
            }
            6 -> {
                val model = contextObject as ButtonModel
                val error = p as CommandError
                model.markIdle()
                DialogUtil.showError(error)
            }
            7 -> {
                val fragment = contextObject as LiveBroadcastFragment
                // The dialog content is built by ReturnViewerConfirmDialog, which is invoked with
                // the lambda's receiver as this.
                fragment.showSmallDialog { ReturnViewerConfirmDialog(fragment).invoke(this) }
            }
            8 -> {
                val adapter = contextObject as GeneralMembersListFragment.RecyclerViewAdapter
                adapter.onFetchFail(p as CommandError)
            }
            9 -> {
                val model = contextObject as BaseOnboardingFragmentModel
                model.onFooterBackClicked()
            }
            10 -> {
                val model = contextObject as PaidNetworkSignUpFragmentModel
                model.beginBypassStrategy(OnboardingStrategy.LINKEDIN_AUTH, model.getNextScreen(), OnboardingStrategy.PAID_SIGN_UP)
            }
            11 -> {
                // Address visibility follows whether the first checkbox option is selected, and
                // the next button's enabled state follows isSelectionComplete. Both are recomputed
                // on every event.
                val composite = contextObject as BillingSelectorComposite
                (composite.billingAddressComposite.model as BillingAddressModel).toggleGone(composite.addressCheckboxGroup.isFirstSelected())
                (composite.nextButton.model as LegacyButtonModel).markEnabled(composite.isSelectionComplete())
            }
            12 -> {
                val fragment = contextObject as BaseAboutPlanFragment<*>
                val button = p as LegacyButtonModel
                fragment.onBuyButtonClicked(button, fragment.leftPlan)
            }
            13 -> {
                val fragment = contextObject as ProfileFragment
                val optionSelected = p as String
                // Only the FOLLOW option is handled, and other strings do nothing.
                // hasFollowedMember picks the direction. When it is true the single button shows
                // the following title and the count rises by one. Otherwise it shows the follow
                // title with the outline style and the count falls by one.
                if (optionSelected == "FOLLOW") {
                    if (User.current().hasFollowedMember(fragment.person.id)) {
                        fragment.singleButton?.let { single ->
                            single.model.setTitle(R.string.following)
                            single.setStyle(124)
                            single.renderAndPopulate()
                        }

                        // The secondary button's title holds a number, so a title of 12 becomes
                        // 13. parseInt throws NumberFormatException if the title is not a plain
                        // integer.
                        fragment.secondaryButton?.let { secondary ->
                            val originalCount = Integer.parseInt((secondary.model as LegacyButtonModel).title.get(secondary))
                            (secondary.model as LegacyButtonModel).setTitle((originalCount + 1).toString())
                            secondary.model.markDirty()
                        }
                    }
                    else {
                        fragment.singleButton?.let { single ->
                            single.model.setTitle(R.string.follow)
                            single.setStyle(ButtonStyle.OUTLINE_WHITE)
                            single.renderAndPopulate()
                        }

                        // Mirrors the follow branch in reverse, so a title of 12 becomes 11.
                        fragment.secondaryButton?.let { secondary ->
                            val originalCount =
                                Integer.parseInt((secondary.model as LegacyButtonModel).title.get(secondary))
                            (secondary.model as LegacyButtonModel).setTitle((originalCount - 1).toString())
                            secondary.model.markDirty()
                        }
                    }
                }
            }
            14 -> {
                val model = contextObject as SearchFragmentModel
                val term = p as String
                // The analytics event is sent first. The term is then written into the search bar,
                // which is marked dirty.
                Analytics.sendEvent("hashtag_search_suggestion_click", "click", "search_suggestions_dropdown", "search")
                model.searchBarModel.searchTerm = term
                model.searchBarModel.markDirty()
            }
            // Index 15 forwards to the settings fragment's title handler. Any other unmatched
            // index is treated as a WebChrome file-chooser result carrying an optional
            // LocalFileInfo.
            15 -> (contextObject as BaseSettingsFragment<*>).onTitleTextClicked()
            else -> (contextObject as WebChrome).onChooserFileSelected(p as MNOptional<LocalFileInfo>)
        }
    }
}
