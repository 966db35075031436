/*
 * Dispatches a two-argument callback across four unrelated targets by kind: 0 starts a parallel
 * refresh on a feed fragment, 1 opens a system file picker from the post detail screen and routes
 * the chosen file to a consumer, 2 posts a live gallery update to the UI thread, and any other
 * kind refreshes the sign-in button state. target is cast per branch, so kind must match its class
 * or the cast throws ClassCastException.
 */
package app.feed.actions2



import com.syrino.android.app.callbacks.MNTriConsumer
import app.activityresult.ActivityResultFileConsumer
import timber.log.Timber
import com.syrino.android.app.network.CommandError
import android.content.Intent
import app.dispatch6.MultiCaseAction
import app.handlers.MultiResultConsumer
import app.livegallery.LiveGalleryUpdateTask
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragmentModel
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable

class MultiActionConsumer(
    val target: Any,
    val kind: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    @Suppress("UNCHECKED_CAST")
    override fun accept(
        arg1: Any?,
        arg2: Any?
    ) {
        when (kind) {
            0 -> (target as BaseFeedFragment).let { fragment ->
                val action = arg2 as MNAction
                // The executor is handed to onRegisterRefreshTask before execute is called, and
                // MultiCaseAction and MultiResultConsumer share the same action and 4.
                val executor = ParallelExecutor()
                fragment.onRegisterRefreshTask(executor)
                executor.execute(MultiCaseAction(fragment, action, 4), (MultiResultConsumer(fragment, action, 4) as MNConsumer<CommandError>))
            }
            1 -> (target as PostDetailFragment).let { fragment ->
                val consumer = arg2 as MNConsumer<MNOptional<*>>
                Timber.d("File Attachment Button Clicked...")
                val intent = Intent("android.intent.action.GET_CONTENT")
                intent.addCategory("android.intent.category.OPENABLE")
                intent.type = "*/*"
                // A fresh code for each launch lets ActivityResultFileConsumer match the returning
                // result to this request.
                val requestCode = IdFactory.generateActivityResultRequestCode()
                FullScreenContainerDialog.getInstance()
                // The handler is installed before startActivityForResult, so it is in place when
                // the result comes back; arg1 is not used in this branch.
                fragment.setActivityResultHandler((ActivityResultFileConsumer(requestCode, consumer) as MNTriConsumer<Int, Int, Intent?>?))
                fragment.startActivityForResult(intent, requestCode)
            }
            // Only arg1 is read here and it must be an Int.
            2 -> AppUtil.runOnUiThread(LiveGalleryUpdateTask(target as GlobalLiveGalleryComponent, arg1 as Int)) // kind == 2
            else -> (target as SignInFragmentModel).updateSignInButtonState()
        }
    }
}
