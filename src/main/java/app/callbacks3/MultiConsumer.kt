/*
 * Adapts results from network or session calls before passing them to a wrapped MNConsumer, with
 * kind choosing the conversion, logging and side effects. Most branches cast input to a concrete
 * type such as CommandError or UserData, so each kind must be paired with the matching result
 * type; accept defers to ConsumerDispatch.
 */
package app.callbacks3


import timber.log.Timber
import app.builder.TextBuilder
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.HackUtil
import app.dispatch6.ConsumerDispatch
import app.drawing.PathUtils
import java.io.Serializable

/**
 * Consumer forwarding to another [MNConsumer]; [kind] selects which callback body runs.
 */
class MultiConsumer(
    val consumer: MNConsumer<Any?>,
    val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(input: Any?) {
        val r = consumer
        when (kind) {
            // Turns a failed registration into a sign-up failure result, passing false as its
            // second argument.
            0 -> {
                Timber.w("Failed to register new user account!")
                MNCallback.safeInvoke(r, AppSessionResult.signUpFailure(input as CommandError, false))
            }
            // The session's current user is replaced before success is reported to the consumer.
            1 -> {
                Timber.d("User Refresh Successful")
                AppSession.currentUser = User.from(input as UserData)
                MNCallback.safeInvoke(r, AppSessionResult.success())
            }
            // Unlike kinds 4 to 6, this calls accept directly rather than going through
            // MNCallback.safeInvoke.
            2 -> r.accept(input as CommandError)
            3 -> MNCallback.safeInvoke(r, HackUtil.magicCast(input as JiraProjectListData))
            4 -> MNCallback.safeInvoke(r, input as CommandError)
            5 -> {
                val e = input as CommandError
                Timber.w(PathUtils.appendMessage(e, TextBuilder.begin("Could not mark notifications as read: ")))
                MNCallback.safeInvoke(r, e)
            }
            6 -> {
                val e = input as CommandError
                Timber.d("Could not create stripe token for card: %s", e.message)
                MNCallback.safeInvoke(r, e)
            }
            // Kind 7 and every unlisted kind pass the input on unchanged.
            7 -> MNCallback.safeInvoke(r, input)
            else -> MNCallback.safeInvoke(r, input)
        }
    }

    override fun accept(input: Any?) {
        ConsumerDispatch.dispatch(this, input)
    }
}
