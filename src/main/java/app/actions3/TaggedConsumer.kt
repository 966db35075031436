/*
 * Dispatches one callback to one of sixteen handlers chosen by an integer tag, so a single
 * serializable consumer type can stand in for many screens and components. The target and the tag
 * are fixed when the consumer is built. Each call to acceptThrows casts both the stored target and
 * the incoming value to the types that tag expects, then runs a short handler: reporting failures,
 * moving buttons between busy and idle, navigating, delivering fetched items or launching video.
 * Some handlers build further tagged consumers (PairConversationConsumer with tag 3,
 * ActionConsumer with tag 5), so one result can pass through several of these dispatchers.
 */
package app.actions3



import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.data.models.VideoStatus
import app.callbacks5.ActionConsumer
import app.consumers3.PairConversationConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.LinkedInTokenData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

// Consumer shared by several screens and components; the tag selects the handler applied to the target.
class TaggedConsumer(
    val target: Any,
    val tag: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * Every branch casts target and t without checks, so a tag paired with the wrong target or
     * value type throws ClassCastException instead of being skipped.
     */
    override fun acceptThrows(t: Any?) {
        when (tag) {
            0 -> {
                with (target as SpaceAboutNavigationBuilder) {
                    onFailure(t as CommandError)
                }
            }
            1 -> {
                with (target as ComposerToolbarComponent) {
                    // Mentions stay on only when the list is non-empty and the model already has
                    // them toggled. For example, an empty list gives false whatever the toggle
                    // holds.
                    toggleMentions((t as List<*>).isNotEmpty() && model.mentionsToggled)
                }
            }
            2 -> {
                with (target as ProgressButtonComponent) {
                    // The button goes idle before the result is read, so it leaves the busy state
                    // on success and on failure alike. Only a failure is logged and shown in an
                    // error dialog.
                    model.markIdle()

                    if (!(t as DeepLinkResult).isSuccess) {
                        Timber.d("Navigation Failure: %s", t.originalError.message)
                        DialogHelper.showErrorDialog(t.originalError)
                    }
                }
            }
            3 -> {
                with (target as LargeSegmentPromptCard) {
                    // The next page is fetched with the navigator's subscription handler. Its
                    // result goes to a PairConversationConsumer tagged 3 that wraps t as an
                    // MNAction, and errors go to the RxUtil empty consumer.
                    completeSuggestedMembersModel.fetchNext(
                        FragmentNavigator.getSubscriptionHandler(),
                        (PairConversationConsumer(t as MNAction, 3) as MNConsumer<Int>),
                        RxUtil.getEmptyConsumer()
                    )
                }
            }
            4 -> {
                with (target as ArticleComposite) {
                    Timber.d("Video Link Clicked: %s", t as JSVideoSourceData)

                    // The card's own space is used only when postCard is a CourseItemCard with a
                    // "video" completion criterion; any other card uses the current network. The
                    // source is launched from the main activity, and the video status comes back
                    // through an ActionConsumer tagged 5 on this composite.
                    VideoSource.createFromCard(
                        if (postCard is CourseItemCard && (postCard as CourseItemCard).hasCompletionCriteria("video")) space else Network.current(),
                        model.cardModel,
                        t
                    ).let { VideoSource ->
                        VideoManager.launchForResult(MBApplication.getMainActivity(), VideoSource, (ActionConsumer(this, 5) as MNConsumer<MNOptional<VideoStatus>>))
                    }
                }
            }
            5 -> {
                with (target as EventInfoComposite) {
                    // t is ignored here; the map opens for the event's stored address.
                    AppUtil.launchMap(event.googleMapAddress)
                }
            }
            6 -> {
                with (target as PostFragment) {
                    composerToolbarComponent.toggleMentions(t as Boolean)
                }
            }
            7 -> {
                with (target as LevelDetailFragment) {
                    // t is ignored. A members list is opened for the current user's id, with its
                    // title resolved from the referred_members string against this fragment.
                    GeneralMembersListFragment.forAssociation(
                        User.current().id,
                        MNString.fromStringRes(R.string.referred_members).get(this),
                        3
                    ).show()
                }
            }
            8 -> {
                with (target as GeneralMembersListFragment.RecyclerViewAdapter) {
                    // Only the items of the fetched ListData reach the adapter; the rest of the
                    // wrapper is dropped.
                    onFetchSuccess((t as ListData<Any?>).items)
                }
            }
            9 -> {
                with (target as ButtonModel) {
                    markBusy(false)
                }
            }
            10 -> {
                with (target as MNBiConsumer<Any?, Any?>) {
                    // The token data is split into token and expiry, and both are passed to the
                    // target through MNCallback.safeInvoke.
                    MNCallback.safeInvoke(this, (t as LinkedInTokenData).token, t.expiresIn)
                }
            }
            11 -> {
                with (target as AddIntroFragment) {
                    // The saving flag is reset and the loading dialog closed before the error
                    // appears, so the fragment is not left blocked while the user reads the error.
                    saving = false
                    LoadingDialog.close()
                    DialogHelper.showErrorDialog(t as CommandError)
                }
            }
            12 -> {
                with (target as NavigationButtonModel) {
                    // As with tag 2, the button goes idle first. Success then shows a synced
                    // toast, and failure shows the error through DialogUtil.
                    markIdle()

                    if ((t as AppSessionResult).isSuccess) {
                        ToastUtil.showSuccess(R.string.synced)
                    } else {
                        DialogUtil.showError(t.originalError)
                    }
                }
            }
            13 -> {
                with (target as WebFragment) {
                    // Only a failed deep link is handled; on success this branch does nothing.
                    if (!(t as DeepLinkResult).isSuccess) {
                        Timber.d("Failed to handle the deep link: ${t.originalError}")
                        abortWithError()
                    }
                }
            }
            14 -> {
                // The usual direction is reversed here: t is itself a consumer, and it receives
                // the model's current isBusy value.
                with (target as BaseComponentModel<*>) {
                    (t as MNConsumer<Any?>).accept(isBusy)
                }
            }
            else -> {
                // Every tag outside 0–14 lands here. Loading is cleared before the failure is
                // reported, so the list does not keep showing progress.
                with (target as LegacyBaseTabbedChildListFragment<*>) {
                    setLoading(false)
                    onLoadFailed(t as CommandError)
                }
            }
        }
    }
}
