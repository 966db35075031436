/*
 * Runs one of eleven fixed actions, picked by an integer type code, against an untyped owner. Each
 * branch casts owner to the class its code expects and calls into it. Codes outside 0 to 10 fall
 * through to invoking owner as a Boolean consumer with false. run() passes the task to
 * ActionDispatcher.dispatch, and runThrows() does the per-code work. A mismatch between code and
 * owner type only shows up when the action runs, as a ClassCastException.
 */
package app.consumers4


import timber.log.Timber
import androidx.fragment.app.DialogFragment
import app.dispatch6.ActionDispatcher
import app.actions3.DispatchingConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class ActionTask(@JvmField val owner: Any?, @JvmField val type: Int) : MNAction, Serializable {

    override fun runThrows() {
        when (type) {
            0 -> {
                val component = owner as EditComponent
                // Focus is requested only while model events are not suspended and the model is
                // enabled. signalClick runs in every case, so a disabled field still reports the
                // click.
                if (!component.getModel().areEventsSuspended() && component.getModel().isEnabled) {
                    component.onFocusRequested()
                }
                component.getModel().signalClick()
            }

            1 -> {
                val dialogFragment = owner as DialogFragment
                FragmentNavigator.showDialog(dialogFragment)
            }

            2 -> {
                val viewModel = owner as NavigationDrawerViewModel
                viewModel.refresh()
            }

            3 -> {
                val card = owner as LargeNotificationPromptCard
                card.goToTransitionState()
            }

            4 -> {
                val action = owner as MNAction
                Timber.d("Un-Cheer Success")
                MNCallback.safeInvoke(action)
            }

            5 -> {
                val fragment = owner as PostFragment
                val draft = fragment.draftPost
                // Code 5 shows the save-or-revert dialog only when the fragment's draft is a
                // DraftMiveRo; any other draft, including null, shows nothing. The dialog's
                // Boolean answer goes to a DispatchingConsumer built on the fragment with code 5.
                val miveRo = if (draft is DraftMiveRo) draft else null
                if (miveRo != null) {
                    DialogUtil.showSaveOrRevertPostDraftDialog(
                        miveRo,
                        (DispatchingConsumer(fragment, 5) as MNConsumer<Boolean>)
                    )
                }
            }

            6 -> {
                val fragment = owner as LiveBroadcastFragment
                fragment.onDismiss.run()
            }

            7 -> {
                val dialog = owner as VideoDialog
                Timber.e("Video dialog was started with an unsupported source! Bailing...")
                dialog.dismiss()
            }

            8 -> {
                val buttonModel = owner as LegacyButtonModel
                buttonModel.markIdle()
            }

            9 -> {
                val buttonModel = owner as NavigationButtonModel
                buttonModel.markIdle()
            }

            10 -> {
                val component = owner as ImageComponent
                val callback = component.imageLoadedListener
                // Code 10 does nothing when the component has no image-loaded listener; otherwise
                // that listener receives the component itself.
                if (callback != null) {
                    callback.accept(component)
                    return
                }
            }

            else -> {
                // Any code other than 0 to 10 lands here, so owner must then be an
                // MNConsumer<Boolean>, which is invoked with false.
                val callback = owner as MNConsumer<Boolean>
                MNCallback.safeInvoke(callback, false)
            }
        }
    }

    override fun run() {
        ActionDispatcher.dispatch(this)
    }
}
