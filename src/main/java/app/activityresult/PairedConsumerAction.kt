/*
 * Serializable action pairing two untyped values with a variant code: variant 0 returns a
 * conversation composer to idle and then refreshes and scrolls the conversation list, variant 1
 * starts sign-out, and every other code reports a completed member block. The casts in each branch
 * fix which argument types a caller must supply. run hands this object to
 * ActionDispatcher.dispatch rather than executing runThrows directly.
 */
package app.activityresult


import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import app.actions3.TaggedConsumer
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class PairedConsumerAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val variant: Int,
) : MNAction, Serializable {
    @Throws(Throwable::class)
    override fun runThrows() {
        when (variant) {
            0 -> {
                val model = first as ComposerBarModel
                val fragment = second as BaseConversationDetailFragment
                model.markIdle()
                // The adapter is told its data changed before the scroll, so the scroll works on
                // the refreshed list.
                fragment.adapter.notifyDataSetChanged()
                fragment.scrollToLatest()
            }
            1 -> {
                App.signOut(
                    first as SubscriptionHandler,
                    (TaggedConsumer(second as ButtonModel, 9) as MNConsumer<Boolean>),
                )
            }
            else -> {
                // Reached for any code other than 0 or 1; after closing the loader and marking
                // feeds stale, it toasts the blocked member's first name and reports "BLOCK" to
                // the callback.
                val person = first as Person
                @Suppress("UNCHECKED_CAST")
                val callback = second as MNConsumer<String>
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(
                    MNString.fromStringRes(
                        R.string.you_have_blocked_member_template,
                        person.firstName,
                    ),
                )
                MNCallback.safeInvoke(callback, "BLOCK")
            }
        }
    }

    override fun run(): Unit =
        ActionDispatcher.dispatch(this)
}
