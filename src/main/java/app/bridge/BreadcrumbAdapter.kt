/*
 * Adapts one object to three callback interfaces, and each method casts target to the type its
 * callback needs. One strips a media device label for live broadcast setup, one registers
 * breadcrumb handlers on an analytics proxy, and one reports a DRM error to an event dispatcher. A
 * cast that does not match throws, so an instance suits only the callbacks its target fits.
 */
package app.bridge


import com.syrino.android.extensions.empty
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.Consumer
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import java.util.Objects

// Shared listener implementation; the meaning of [target] depends on which callback is invoked.
class BreadcrumbAdapter(@JvmField val target: Any?) : Consumer<Any?>, BreadcrumbSource, MNResponder<Any?, Any?> {
    override fun respond(value: Any?): Any {
        target as LiveBroadcastMediaSetupComposite
        value as MediaDevice

        val label: String = value.label
        Objects.requireNonNull(target)
        // Every character other than ASCII letters and space is replaced, so digits, punctuation
        // and accented letters are dropped from the label.
        return Regex("[^A-Za-z ]").replace(label, String.empty())
    }

    override fun registerBreadcrumbHandler(breadcrumbHandler: BreadcrumbHandler) {
        target as AnalyticsDeferredProxy
        // The lock makes the check on c, the add to d and the registration with c happen as one
        // step for other code locking the same proxy.
        synchronized(target) {
            if (target.c is DisabledBreadcrumbSource) {
                target.d.add(breadcrumbHandler)
            }
            target.c.registerBreadcrumbHandler(breadcrumbHandler)
        }
    }

    override fun accept(dispatcher: Any?) {
        val exception: Exception = target as Exception
        val eventListener: DrmSessionEventListener.EventDispatcher = dispatcher as DrmSessionEventListener.EventDispatcher
        eventListener.drmSessionManagerError(exception)
    }

}
