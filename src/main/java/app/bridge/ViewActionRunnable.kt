package app.bridge


import timber.log.Timber
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSession
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.views.HorizontalListView
import com.belrozo.videobox.view.sip.livetranscript.PBXLiveTranscriptFragment
import org.apache.commons.lang3.concurrent.TimedSemaphore

// Runs one of several small tasks on [target], chosen by [type].
class ViewActionRunnable(@JvmField val target: Any?, @JvmField val type: Int)
    : Runnable {

    override fun run() {
        when(type) {
            0 -> {
                // Release guard: s marks the reference as done, so running twice releases the
                // session and unregisters only once.
                val reference: DefaultDrmSessionManager.c = target as DefaultDrmSessionManager.c
                if (!reference.s) {
                    val session: DrmSession? = reference.r
                    if (session != null) {
                        // A reference may have no session; removal from the manager's set and
                        // marking done still happen.
                        session.release(reference.q)
                    }
                    reference.`this$0`.m.remove(reference)
                    reference.s = true
                }
            }
            1 -> {
                val fragment: ProfileEditFragment = target as ProfileEditFragment
                fragment.launchSegmentEditor()
            }
            2 -> {
                val fragment: SearchLocationFragment = target as SearchLocationFragment
                // Focus is taken before the keyboard is requested so it attaches to this edit
                // field.
                fragment.mEditText.requestFocus()
                AppUtil.showKeyboard(fragment.mEditText)
            }
            3 -> {
                val component: BaseComponent<*, *> = target as BaseComponent<*, *>
                // The render-complete listener may be unset; safeInvoke is used so that case is
                // tolerated.
                MNCallback.safeInvoke(component.onRenderCompleteListener as com.syrino.android.app.callbacks.MNConsumer<Any?>?, component)
            }
            4 -> {
                val fragment: BaseInfoFragment<*> = target as BaseInfoFragment<*>
                Timber.Forest.d("Scrolling to bottom")
                fragment.scrollToBottom()
            }
            5 -> {
                val listView: HorizontalListView = target as HorizontalListView
                listView.requestLayout()
            }
            6 -> {
                val fragment: PBXLiveTranscriptFragment = target as PBXLiveTranscriptFragment
                PBXLiveTranscriptFragment.h(fragment)
            }
            else -> {
                val semaphore: TimedSemaphore = target as TimedSemaphore
                // Period rollover under the semaphore's lock: the finished period's count becomes
                // the last count, adds to the running total and bumps the period counter.
                synchronized(semaphore) {
                    semaphore.j = semaphore.i
                    val count: Int = semaphore.j
                    semaphore.f += count.toLong()
                    // The counter resets for the new period and waiting acquirers are woken to
                    // retry.
                    semaphore.g++
                    semaphore.i = 0
                    (semaphore as java.lang.Object).notifyAll()
                }
            }
        }
    }
}
