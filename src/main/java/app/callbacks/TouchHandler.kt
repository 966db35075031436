/*
 * Tracks touches for one of two targets chosen by an integer: a DiscoveryAdapter, whose touched
 * flag and onTouchChangeListener follow a gesture's start and end, or a PollPercentageComponent,
 * where a drag turns the bar's progress into a vote. The poll branch keeps state on the component
 * across events: ACTION_DOWN stores the start time and the view bounds and clears the cancel flag,
 * MOVE tests those bounds, and UP reads all three. A gesture is judged correctly only if its down
 * event arrives first.
 */
package app.callbacks

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.carousel.adapters.DiscoveryAdapter
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.polls.PollPercentageComponent
import com.syrino.android.ui.dialogs.LoadingDialog

/**
 * Touch listener that tracks touches for a discovery carousel or a percentage poll, chosen by [type].
 */
public class TouchHandler constructor(
    context: Any,
    val type: Int) : View.OnTouchListener {
  val context: Any

  init {
    this.context = context
  }

  override fun onTouch(
      view: View,
      event: MotionEvent
             ): Boolean {
    // Down, and the first move of an untouched gesture, report the event as handled; every other
    // event returns false, with up and cancel also clearing the flag.
    var handled = true
    when (type) {
      0 -> {
        val adapter = context as DiscoveryAdapter
        if (event.action == MotionEvent.ACTION_DOWN) {
          MNCallback.safeInvoke(adapter.onTouchChangeListener, true)
          adapter.touched = true
        } else if (event.action == MotionEvent.ACTION_MOVE && !adapter.touched) {
          MNCallback.safeInvoke(adapter.onTouchChangeListener, true)
          adapter.touched = true
        } else {
          if (event.action == MotionEvent.ACTION_UP) {
            MNCallback.safeInvoke(adapter.onTouchChangeListener, false)
            adapter.touched = false
          } else if (event.action == MotionEvent.ACTION_CANCEL) {
            MNCallback.safeInvoke(adapter.onTouchChangeListener, false)
            adapter.touched = false
          }
          handled = false
        }
        return handled
      }
      else -> {
        val component = context as PollPercentageComponent
        val action = event.action
        if (action != MotionEvent.ACTION_DOWN) {
          if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_CANCEL) {
              // A cancelled gesture gives scrolling back to the host without voting.
              component.model.feedHost.toggleHostScrollIntercept(true)
            }
            if (action == MotionEvent.ACTION_MOVE) {
              // Each move copies the bar's progress into the text; once the touch leaves the saved
              // bounds, the cancel flag stays set, and later moves keep the bar at 0.
              val progress = component.b.percentageBar.progress
              component.b.percentageTextview.text = progress.toString()
              // Dragging outside the bar's bounds cancels the vote
              if (!component.touchBounds.contains(view.left, view.top + event.y.toInt()) || component.isTouchCancelled) {
                component.isTouchCancelled = true
                component.b.percentageTextview.text = "0"
                component.b.percentageBar.progress = 0
                return handled
              }
            }
          } else {
            component.model.feedHost.toggleHostScrollIntercept(true)
            // Too short a touch counts as a tap, not a vote
            if (TimeKeeper.getInstance().serverTimeMillis - component.touchStartMillis <= 300L) {
              component.b.percentageBar.progress = 0
              return handled
            }
            if (component.isTouchCancelled) {
              component.b.percentageBar.progress = 0
              return handled
            }
            // Example: a one-second drag ending at progress 40 inside the bounds shows the dark
            // loading dialog and sends a ChoiceBodyData with value 40 to voteListener.
            LoadingDialog.showDark()
            val data = ChoiceBodyData()
            data.value = component.b.percentageBar.progress
            component.voteListener?.accept(component, data)
          }
        } else {
          component.model.feedHost.toggleHostScrollIntercept(false)
          component.isTouchCancelled = false
          component.touchStartMillis = TimeKeeper.getInstance().serverTimeMillis
          component.touchBounds = Rect(view.left, view.top, view.right, view.bottom)
        }
        // Early exits above return handled, which is still true in this branch, while all other
        // poll events end here as false.
        return false
      }
    }
  }
}
