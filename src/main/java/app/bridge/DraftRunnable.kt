/*
 * Runs one deferred task chosen by type, and first and second are cast to whatever that task
 * expects. Type 0 sends a DRM session released notification, type 1 syncs composer text into a
 * draft, and any other value delegates to EglRenderer.a.
 */
package app.bridge


import com.syrino.android.extensions.visible
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.ui.views.SpinnerView
import app.dispatch5.TaskAction
import org.amazon.chime.webrtc.EglRenderer

// Runs one of several small tasks, chosen by [type].
class DraftRunnable(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val type: Int) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                val dispatcher: DrmSessionEventListener.EventDispatcher = first as DrmSessionEventListener.EventDispatcher
                val eventListener: DrmSessionEventListener? = second as DrmSessionEventListener?
                eventListener!!.onDrmSessionReleased(dispatcher.windowIndex, dispatcher.mediaPeriodId)
            }
            1 -> {
                val draft: DraftPost<*> = first as DraftPost<*>
                val component: ComposerComponent = second as ComposerComponent
                val text = component.binding.contentEditText.getTextWithMentionAnchors()
                draft.updateContent(text)
                // The link is resolved only for a draft that has no image and no file but still
                // has a pending link. The spinner is shown before resolveLink starts, and
                // TaskAction(component, 3) is passed as its callback.
                if (!component.getModel().draftPost.hasAnyImage
                    && !component.getModel().draftPost.hasAnyFile
                    && component.getModel().draftPost.hasPendingLink) {
                    val linkSpinner: SpinnerView = component.binding.linkSpinner
                    linkSpinner.visible()
                    component.getModel().draftPost.resolveLink(component, TaskAction(component, 3))
                }
            }
            else -> EglRenderer.a(first as EglRenderer, second as Runnable)
        }
    }

}
