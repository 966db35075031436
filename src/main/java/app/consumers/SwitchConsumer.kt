/*
 * Routes one callback interface to fifteen numbered actions plus a fallback, picking the action by
 * the id given at construction and casting target to the type that action needs. acceptThrows does
 * the actual work: each branch reads or changes camera, feed, comment, upload, payment, segment or
 * component state on its target, and uses the argument as a scroll direction, error, list,
 * progress value, plan or property name as needed. accept does no work itself and hands this
 * instance and the argument to ConsumerDispatch. A target or argument of the wrong type for the id
 * fails with a ClassCastException at the cast.
 */
package app.consumers


import com.syrino.android.R
import androidx.compose.ui.platform.f_2
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.json.FeedQueryEntry
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.User
import com.syrino.android.features.about.screens.FullTableOfContentsPopup
import com.syrino.android.features.camera.components.CameraModel
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.media.services.VideoUploadService
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.screens.RaiseCurtainFragment
import com.syrino.android.features.onboarding.screens.authentication.social.facebook.FacebookAuthFragmentModel
import com.syrino.android.features.payments.screens.PaymentConfirmFragment
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.adapters.MNAdapter
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * target and id must agree: for example, id 0 expects a CameraFragment, id 9 a members list
 * adapter, and any unlisted id a BaseComponent.
 */
class SwitchConsumer(val target: Any, val id: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(`object`: Any?) {
        when (id) {
            0 -> {
                val fragment = target as CameraFragment
                (fragment.cameraComponent.model as CameraModel).flipCamera().markDirty()
            }
            1 -> {
                val driver = target as TableOfContentsDriver
                FullTableOfContentsPopup.createForCourse(driver.course).show()
            }
            2 -> {
                val comp = target as CommentComponent
                (comp.model as CommentModel).signalCheerIconClick()
            }
            3 -> {
                val comp = target as ProfilePromptSetContainerComponent
                // The argument is a scroll direction code; only horizontal directions turn off the
                // host's scroll interception, and any other value does nothing.
                val scrollDir = `object` as Int
                if (ScrollDirection.isHorizontal(scrollDir)) {
                    (comp.model as ProfilePromptSetContainerModel).feedHost.toggleHostScrollIntercept(false)
                }
            }
            4 -> {
                val host = target as EventComposite
                val error = `object` as CommandError
                // Closes the loading dialog, then toasts the error message, falling back to the
                // generic retry string when the message is null.
                LoadingDialog.close()
                ToastUtil.showError(error.message ?: host.viewContext.getString(R.string.error_try_again))
            }
            5 -> {
                val fragment = target as FeedQueryFragment
                // The saved space filter is updated only once the fragment is initialized; a
                // missing secondary space is passed as -1L.
                if (fragment.initialized) {
                    Feed.updateSpaceFeedFilter(
                        fragment.primarySpace.id,
                        fragment.secondarySpace?.id ?: -1L,
                        fragment.filter.feedQueryEntries
                    )
                }
                val feedQuery: FeedQuery = fragment.feedInstance.query
                val sort: FeedQueryEntry = fragment.filter.sort
                // Only a SpaceFeedQuery takes the new sort, and its feed is then marked stale;
                // other query types keep their sort, yet the back navigation below runs in every
                // case.
                if (feedQuery is SpaceFeedQuery) {
                    feedQuery.filter.setSort(sort)
                    fragment.feedInstance.signalCollectionStale()
                }
                FragmentNavigator.handleBackPressed()
            }
            6 -> {
                val fragment = target as InviteFragment
                // Logs the SMS click for this space before opening the SMS app with the referral
                // message.
                Analytics.sendSpaceEvent(
                    "clicked sms from invite screen",
                    "click",
                    "button",
                    "invite_sms",
                    fragment.spaceId
                )
                ExternalServiceHelper.openSmsApp(fragment.referralMessage.get(fragment))
            }
            7 -> {
                val live = target as GlobalLiveSpaces
                @Suppress("UNCHECKED_CAST")
                live.addAll(`object` as List<Nothing>)
            }
            8 -> {
                val service = target as VideoUploadService
                // The argument is the progress value and goes straight to the service's progress
                // handler.
                service.getOnProgressUpdateHandler().accept(`object` as Int)
            }
            // A failed member fetch hands the CommandError to the adapter's failure handler.
            9 -> (target as SpaceMembersListFragment.RecyclerViewAdapter).onFetchFail(`object` as CommandError)
            10 -> {
                val fragment = target as RaiseCurtainFragment
                (fragment.spinner.model as FancySpinnerModel).transition()
                // After starting the spinner transition, schedules more work on the fragment 2000
                // ms later.
                fragment.runWithDelay(f_2(fragment, 2), 2000L)
            }
            11 -> {
                val model = target as FacebookAuthFragmentModel
                val commandError = `object` as CommandError
                // Clears the pending flag first; any error except code 19 shows a dialog, and the
                // model goes back in every case.
                model.authorizationPending = false
                if (!commandError.isCode(19)) {
                    DialogUtil.showError(commandError)
                }
                model.goBack()
            }
            12 -> {
                val fragment = target as PaymentConfirmFragment
                fragment.selectedPlan = `object` as PlanData
            }
            13 -> {
                val fragment = target as SearchSegmentFragment
                // Searches the results for a title equal to the trimmed text; the first match
                // becomes the canned segment and is saved, and the loop stops there.
                val exactMatchText: String = fragment.mEditText.trimmedText
                @Suppress("UNCHECKED_CAST")
                for (segmentData in fragment.results as ArrayList<SegmentData>) {
                    if (segmentData.title.equals(exactMatchText)) {
                        User.current().setCannedSegment(segmentData)
                        fragment.save()
                        break
                    }
                }
                // Runs whether or not a match was found; an empty trimmed text skips it, so
                // nothing more is set.
                if (exactMatchText.isNotEmpty()) {
                    User.current().setCustomSegment(exactMatchText)
                    fragment.save()
                }
            }
            14 -> {
                val adapter = target as MNAdapter<*, *>
                // Clears the loading flag before telling the load listener that the load failed,
                // passing the error along.
                adapter.loading = false
                adapter.loadListener.onLoadFailed(`object` as CommandError)
            }
            else -> {
                // Any id outside 0 to 14, including negative ones, treats the target as a
                // component and the argument as the name of a changed property.
                val component = target as BaseComponent<*, *>
                component.onPropertyChanged(`object` as String)
            }
        }
    }

    /**
     * Every branch, the fallback included, makes the same call with this consumer and the
     * argument, so the id does not alter what accept does.
     */
    override fun accept(`object`: Any?) {
        when (id) {
            0 -> ConsumerDispatch.accept(this, `object`)
            1 -> ConsumerDispatch.accept(this, `object`)
            2 -> ConsumerDispatch.accept(this, `object`)
            3 -> ConsumerDispatch.accept(this, `object`)
            4 -> ConsumerDispatch.accept(this, `object`)
            5 -> ConsumerDispatch.accept(this, `object`)
            6 -> ConsumerDispatch.accept(this, `object`)
            7 -> ConsumerDispatch.accept(this, `object`)
            8 -> ConsumerDispatch.accept(this, `object`)
            9 -> ConsumerDispatch.accept(this, `object`)
            10 -> ConsumerDispatch.accept(this, `object`)
            11 -> ConsumerDispatch.accept(this, `object`)
            12 -> ConsumerDispatch.accept(this, `object`)
            13 -> ConsumerDispatch.accept(this, `object`)
            14 -> ConsumerDispatch.accept(this, `object`)
            else -> ConsumerDispatch.accept(this, `object`)
        }
    }

}
