/*
 * Applies the results of asynchronous requests. Each caseId casts target and payload, captured
 * when the callback was built, to the types its case needs, then applies the incoming data to
 * them. Thirteen bodies cover invites, conversations, answerer lists, polls, course outlines,
 * logcat export, RSVP paging, live meetings, onboarding, payment selection, expired subscriptions,
 * segment search and purchase confirmation. The secondary constructor takes the action first and
 * the target second, then swaps them so the action lands in payload. accept forwards to
 * ConsumerDispatch, while acceptThrows does the work; a caseId paired with mismatched arguments
 * fails at the casts.
 */
package app.dispatch5

import com.syrino.android.data.json.space.SegmentData
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.callbacks.ConversationFetchSuccess
import app.callbacks.ConversationFetchError
import app.dispatch6.ConsumerDispatch
import app.actions3.FlowAction as ModelCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.payments.components.PaymentSelectorComposite
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkModel
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

/**
 * Serializable consumer whose body is selected by [caseId].
 */
class MultiCallback(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val caseId: Int,
) : MNConsumer<Any?>, Serializable {

    constructor(action: MNAction?, target: Any?, caseId: Int) : this(target, action, caseId)

    /**
     * Payloads and data are cast to generic lists and consumers whose element types are not
     * checked at runtime, which this suppression allows.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(data: Any?) {
        when (caseId) {
            0 -> {
                val context = target as DeepLinkContext
                val onSuccess = payload as MNAction?
                val inviteData = data as InviteData
                // The invite is stored on the context before onSuccess runs, so the action can
                // already see it. The action itself may be null and goes through safeInvoke.
                context.inviteData = inviteData
                MNCallback.safeInvoke(onSuccess)
            }
            1 -> {
                val fragment = target as ConversationMemberFragment
                val members = payload as MutableList<Avatar>
                // None yet with these members: the lookup answers null, taken as an empty one (id -1).
                val conversationData = data as ConversationData? ?: ConversationData()
                val id = conversationData.id
                // A real id means a conversation already exists, so it is looked up or fetched
                // with the shared success and error handlers.
                if (id != -1L) {
                    Conversations.getOrFetch(fragment, id, ConversationFetchSuccess.INSTANCE, ConversationFetchError.INSTANCE)
                } else {
                    // No existing conversation yet: build a partial one from the selected members plus the current user
                    members.add(Avatar.createForPerson(User.current().toPersonThin()))
                    conversationData.memberCount = members.size
                    conversationData.users = members.map { it.person }
                    conversationData.type = ConversationType.PRIVATE
                    PairConversationDetailFragment.launchForPartialConversation(conversationData)
                }
            }
            2 -> {
                val fragment = target as PublicAnswerersList
                val onSuccess = payload as MNConsumer<Any?>
                val results = data as List<*>
                // An empty page sets hasMore to false. Any non-empty page, even one holding a
                // single item, keeps hasMore true.
                fragment.hasMore = results.isNotEmpty()
                onSuccess.accept(results)
            }
            3 -> {
                val poll = target as DraftPoll
                val onSuccess = payload as MNConsumer<Any?>
                val postData = data as PostData
                Timber.d("Poll creation was successful!")
                // The original post is refreshed from the returned PostData only when it is not
                // empty. onSuccess receives the PostData in either case.
                if (poll.originalPost.isNotEmpty()) {
                    poll.originalPost.updateFromPostData(postData)
                }
                onSuccess.accept(postData)
            }
            4 -> {
                val driver = target as TableOfContentsDriver
                val courseContent = payload as CourseContentTinyData
                // isToggling drops any toggle that arrives while a previous toggle and its
                // notifyChanges call are still running.
                if (!driver.isToggling) {
                    driver.isToggling = true
                    val result = driver.courseContent.toggleExpansion(courseContent)
                    driver.composite.notifyChanges(result)
                    driver.isToggling = false
                }
            }
            5 -> {
                val originalAccept = target as MNConsumer<Any?>
                val stringBuilder = payload as StringBuilder
                val inputList = data as List<LogcatEntry>
                // A newline follows each entry's message, so entries "a" and "b" yield "a\nb\n".
                // An empty list adds nothing, leaving only what the builder already held.
                for (logcatEntry in inputList) {
                    stringBuilder.append(logcatEntry.message)
                    stringBuilder.append("\n")
                }
                originalAccept.accept(stringBuilder.toString())
            }
            6 -> {
                val model = target as LinkModel
                val fragment = payload as RsvpMembersList
                Timber.d("Paginate to Previous Instance Index...")
                // The spinner alignment is set to 0 and the model is marked busy before
                // navigating. The FlowAction built on the model with case 6 is handed to
                // navigateInstance.
                model.setSpinnerAlignmentStyle(0)
                model.markBusy()
                fragment.navigateInstance(0, ModelCallback(model, 6))
            }
            7 -> {
                // All three values may be null here; the static handler receives each of them as
                // nullable.
                LiveBroadcast.handleMeetingData(
                    target as LiveBroadcast?,
                    payload as MNConsumer<Any?>?,
                    data as ChimeMeetingData?,
                )
            }
            8 -> {
                val onSuccess = payload as MNAction
                val onError = target as MNConsumer<Any?>
                val onboardingResult = data as AppSessionResult
                // On success, the payload action runs. On failure, originalError goes to the
                // target consumer. Both paths use safeInvoke.
                if (onboardingResult.isSuccess) {
                    MNCallback.safeInvoke(onSuccess)
                } else {
                    MNCallback.safeInvoke(onError, onboardingResult.originalError)
                }
            }
            9 -> {
                val originalSuccess = target as MNConsumer<Any?>?
                val savedPaymentSelector = payload as PaymentSelectorComposite
                // The saved selector from the payload is what gets passed on; this case ignores
                // the incoming data.
                MNCallback.safeInvoke(originalSuccess, savedPaymentSelector)
            }
            10 -> {
                val buttonComponent = target as LegacyButtonComponent
                val popup = payload as ExpiredSubscriptionPopup
                val intent = data as Intent
                // A missing extra counts as false, so nothing happens unless the returned intent
                // carries true under this key. On true, handlePaymentSuccess runs as a coroutine
                // in the button's lifecycleScope.
                val success = intent.getBooleanExtra("Key::payment_success", false)
                if (success) {
                    buttonComponent.lifecycleScope.launch {
                        popup.handlePaymentSuccess()
                    }
                }
            }
            11 -> {
                val fragment = target as SearchSegmentFragment
                val searchTerm = payload as String?
                val response = data as ListData<SegmentData>
                // Ignore responses for a search term that is no longer in the box
                if (fragment.mEditText.trimmedText == searchTerm) {
                    if (!HackUtil.isNullOrEmpty(response.items)) {
                        // A full page signals that more results may exist: 100 items set hasMore
                        // to true, while 99 set it to false.
                        fragment.hasMore = response.items.size >= 100
                        fragment.results.addAll(ArrayList(response.items))
                    } else {
                        fragment.hasMore = false
                    }
                    fragment.adapter.notifyDataSetChanged()
                    // requesting is cleared only when the search term still matches. A response
                    // for an outdated term leaves the flag as it was.
                    fragment.requesting = false
                }
            }
            else -> {
                val onContinue = payload as MNAction
                val model = target as LegacyButtonModel
                val result = data as Boolean
                // The boolean is the user's choice: true runs onContinue, while false returns the
                // button model to idle.
                if (result) {
                    Timber.d("User chose to continue the purchase anyway...")
                    onContinue.run()
                } else {
                    model.markIdle()
                }
            }
        }
    }

    override fun accept(data: Any?) {
        ConsumerDispatch.accept(this, data)
    }
}
