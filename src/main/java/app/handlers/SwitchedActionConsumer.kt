/*
 * Runs follow-up work for several screens through one consumer whose kind picks both the branch
 * and how the untyped target and action slots are cast. The branches forward an event fetch error,
 * complete a conversation fetch, scroll a conversation list, fail a draft upload, apply a fetched
 * space to a popup, refresh a post card and advance after a payment spinner. Each instance must be
 * paired with the payload type its kind expects.
 */
package app.handlers



import com.syrino.android.extensions.empty
import timber.log.Timber
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerState
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.SolmeBexEventImpl
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.onboarding.screens.PaymentSuccessFragmentModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.screens.PlaceholderFragment
import app.dispatch6.ResultConsumer
import touch.SwitchRunnable
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class SwitchedActionConsumer(
    @JvmField val target: Any?,
    @JvmField val action: Any?,
    @JvmField val kind: Int
) : MNConsumer<Any?>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {

        when (kind) {
            0 -> {
                val event = target as SolmeBexEventImpl
                val onError = action as MNConsumer<Any?>
                val error = o as CommandError
                Timber.w("Failed to fetch upcoming Event for Space ${event.parentId}")
                onError.accept(error)
            }

            1 -> {
                val conversation = target as Conversation
                val completion = action as MNConsumer<Any?>
                val result = o as ConversationData
                Conversation.onConversationResult(conversation, completion, result)
            }

            2 -> {
                val fragment = target as BaseConversationDetailFragment
                val adapter = action as LegacyComponentAdapter<*>
                val itemCount = o as Int

                // isEnabled acts as a first-pass flag: the first call clears it, jumps to
                // itemCount + 3 and marks messages read. Later calls scroll to itemCount plus the
                // visible child count minus 2, so 10 items with 6 children gives position 14, or 8
                // with no layout manager.
                if (fragment.isEnabled) {
                    fragment.isEnabled = false
                    fragment.recyclerComponent.recycler
                        .scrollToPosition(itemCount + 3)
                    fragment.markMessagesReadIfNeeded(fragment)
                } else {
                    val childCount =
                        fragment.recyclerComponent.recycler.layoutManager?.childCount ?: 0
                    fragment.recyclerComponent.recycler
                        .scrollToPosition(itemCount + childCount - 2)
                }

                // The SwitchRunnable is queued on the UI thread's message queue, so it runs after
                // the scroll request, not during it.
                fragment.recyclerComponent.recycler
                    .post(SwitchRunnable(adapter, 3))
            }

            3 -> {
                val draft = target as BaseDraft
                val onError = action as MNConsumer<Any?>
                val error = o as CommandError
                // Unlike the success path in MultiResultConsumer kind 2, only the pending asset
                // and upload flag are reset. The link data, assets and dirty flag stay as they
                // were.
                draft.apply {
                    pendingAsset = FileInfo.empty
                    uploadingAsset = false
                }
                MNCallback.safeInvoke(onError, error)
            }

            4 -> {
                val popup = target as EventMessageAllPopup
                val option = action as String
                val result = o as OwnableSpace
                popup.apply {
                    // Both fields are set before setupOptionCheckBox, so that call sees the
                    // fetched space and the fetch no longer marked as started.
                    spaceFetchStarted = false
                    ownableSpace = result
                }
                popup.setupOptionCheckBox(option, false)
            }

            5 -> {
                val adapter = target as SolmeBexFragment.FeaturePagerAdapter
                val fragment = action as SolmeBexFragment
                val placeholder = o as PlaceholderFragment
                // The refreshed card's result goes to a ResultConsumer of kind 4 built from the
                // same adapter and fragment.
                Feed.refreshPostCard(
                    adapter.spacePageFeature.id.value,
                    String.empty(),
                    (ResultConsumer(adapter, fragment, 4) as MNConsumer<PostCard>),
                    PostCardCallbacks.REFRESH_CALLBACK,
                    placeholder
                )
            }

            else -> {
                val fgModel = target as FancySpinnerModel
                val fragmentModel = action as PaymentSuccessFragmentModel
                val model = o as FancySpinnerModel
                // Only the target spinner's state is checked; the strategy moves forward just when
                // it is CHECKED.
                if (fgModel.state == FancySpinnerState.CHECKED) {
                    fragmentModel.strategy.goForward()
                }
            }
        }


    }

    /**
     * accept passes this consumer and the value to ConsumerDispatch.dispatchConsumer rather than
     * calling acceptThrows itself.
     */
    override fun accept(o: Any?) {
        ConsumerDispatch.dispatchConsumer(this, o)
    }

}
