/*
 * Turns a press-and-drag on a hot/cold slider into a rating vote between 0 and 9. On press it
 * stops the host from intercepting scrolls, starts the balloon, records a padded touch band around
 * the anchor and notes the start time. Moving the finger updates the balloon, and leaving the band
 * sets hasVoted, which blocks any vote when the finger lifts. On release, host scrolling is
 * restored and a vote is sent only if the press lasted more than 300 ms and hasVoted is still
 * false.
 */
package app.polls.binding


import com.syrino.android.R
import com.syrino.android.extensions.toggleShowInvisible
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.polls.PollHotColdComponent
import kotlin.math.roundToInt

class PollHotColdTouchListener(
    val component: PollHotColdComponent,
    val anchorView: View
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Host scroll interception stays off until the gesture ends with UP or CANCEL, so
                // the feed does not take over a horizontal drag.
                component.model.feedHost.toggleHostScrollIntercept(false)
                component.updateBalloonPosition(event.x)
                component.hasVoted = false
                val padding = ContextResolver.dimenFor(component, R.dimen.pixel_20dp)
                // The band spans the anchor's width and extends 20dp above and below it. A later
                // move is judged against this band.
                component.touchBounds = Rect(
                    anchorView.left, anchorView.top - padding,
                    anchorView.right, anchorView.bottom + padding
                )

                component.animationStartTime = TimeKeeper.getInstance().serverTimeMillis
                return true
            }
            MotionEvent.ACTION_UP -> {
                component.model.feedHost.toggleHostScrollIntercept(true)

                component.binding.balloonImageview.toggleShowInvisible(false, component.constraintSet)
                component.constraintSet.applyTo(component.binding.root)

                // Presses of 300 ms or less send no vote. The duration is measured in server time,
                // the same clock used on press.
                if ((TimeKeeper.getInstance().serverTimeMillis - component.animationStartTime) > 300) {
                    if (!component.hasVoted) {
                        // Map the touch position across the view width to a value from 0 to 9
                        val ratingValue = ((event.x / anchorView.measuredWidth) * 9).roundToInt().coerceIn(0, 9)
                        val choiceBodyData = ChoiceBodyData().apply {
                            value = ratingValue
                        }
                        component.voteListener?.accept(component, choiceBodyData)
                    }
                }

                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture only restores scrolling. It leaves the balloon as it is and
                // sends no vote.
                component.model.feedHost.toggleHostScrollIntercept(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                component.updateBalloonPosition(event.x)

                // The x coordinate is pinned to anchorView.left, so only vertical drift out of the
                // band is tested. Sideways movement keeps the gesture alive.
                if (!component.touchBounds.contains(anchorView.left, anchorView.top + event.y.toInt())) {
                    component.hasVoted = true
                    component.binding.balloonImageview.toggleShowInvisible(false, component.constraintSet)
                    component.constraintSet.applyTo(component.binding.root)
                }
                return true
            }
        }

        // Any other action goes unconsumed.
        return false
    }

}
