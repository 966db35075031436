/*
 * Routes several unrelated callbacks to one wrapped target: camera capture results, scroll
 * changes, deferred cleanup, player event dispatch and a double predicate. Each override casts
 * target to the type it expects, so an instance only serves the callbacks that match what it
 * wraps, and any other call fails with a ClassCastException. Both camera callbacks end by handing
 * the component to its media result handler.
 */
package app.dispatch7

import android.graphics.Bitmap

import androidx.core.widget.NestedScrollView

import app.builder.TextBuilder

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ExoFlags
import com.google.android.exoplayer2.util.ListenerSet
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.camera.components.CameraComponent
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.FileCallback

import java.io.File

import org.apache.commons.lang3.function.FailableDoublePredicate

import timber.log.Timber

class CallbackAdapter(val target: Any) :
    ListenerSet.IterationFinishedEvent<Any>,
    BitmapCallback,
    NestedScrollView.OnScrollChangeListener,
    FailableDoublePredicate<Throwable>,
    SynchronizationGuard.CriticalSection<Any>,
    FileCallback {

    /**
     * The result handler runs even when the bitmap is null, so it must cope with a model that got
     * no new bitmap.
     */
    override fun onBitmapReady(
        bitmap: Bitmap?
    ) {
        val component = target as CameraComponent
        if (bitmap != null) {
            Timber.d("Media saved to model as a Bitmap")
            component.model.setBitmap(bitmap)
        }
        else {
            Timber.w("Captured bitmap was null!")
        }

        MNCallback.safeInvoke(component.mediaResultHandler, component)
    }

    /**
     * The logged path comes from the model, not from file, and the handler is invoked whether or
     * not a file arrived.
     */
    override fun onFileReady(file: File?) {
        val component = target as CameraComponent
        if (file != null) {
            Timber.d(TextBuilder.newBuilder("Media saved to: ")
                .append(component.model.filePath)
                .append(". (").append(file.length()).append(" Bytes")
                .toString())
        }
        else {
            Timber.w("Captured file was null!")
        }
        MNCallback.safeInvoke(component.mediaResultHandler, component)
    }

    /**
     * Hides the primary right title action while the price buttons lie within the scroll bounds,
     * or failing that the breakdown driver's confirm button does, and shows it otherwise; the
     * driver is only consulted when the price buttons are out of bounds.
     */
    override fun onScrollChange(nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val fragment = target as BaseAboutPlanFragment<*>
        val totalScroll: Boolean = if (fragment.isWithinScrollBounds(fragment.priceButtonsComponent)) {
            true
        }
        else {
            val priceBreakdownDriver = fragment.priceBreakdownDriver
            priceBreakdownDriver != null && priceBreakdownDriver.composite.isConfirmButtonWithinScrollBounds(fragment)
        }
        if (totalScroll) {
            fragment.titleComponent.model.toggleRightItemGone("ID:Primary_Right_Action", true)
        }
        else {
            fragment.titleComponent.model.toggleRightItemGone("ID:Primary_Right_Action", false)
        }
    }

    override fun execute(): Any {
        return (target as EventStore).cleanUp()
    }

    /**
     * Wraps flags in Player.Events and forwards them, with the target player, to the listener
     * passed as o.
     */
    override fun invoke(
        o: Any,
        flags: ExoFlags
    ) {
        val player = target as Player
        val eventListener = o as Player.EventListener
        eventListener.onEvents(player, Player.Events(flags))
    }

    /**
     * Inverts the wrapped predicate: if it accepts 2.0, this returns false.
     */
    override fun test(
        t: Double
    ): Boolean {
        @Suppress("UNCHECKED_CAST")
        val predicate = target as FailableDoublePredicate<Throwable>
        return !predicate.test(t)
    }
}
