/*
 * Touch listener with two behaviours picked by kind: kind 0 treats target as a cheer bar and
 * toggles its feed host's scroll intercept around a press, and any other kind treats target as a
 * two-argument responder whose Boolean result becomes the touch outcome.
 */
package app.events;

import android.view.MotionEvent;
import android.view.View;

import com.syrino.android.app.callbacks.MNBiResponder;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

public final class ScrollInterceptTouchListener implements View.OnTouchListener
{
    public final int    kind;
    public final Object target;

    public ScrollInterceptTouchListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        switch (kind)
        {
            // Turns off the feed host's scroll intercept while the cheer bar is pressed
            // and turns it back on when released
            case 0:
            {
                LegacyCheerBarComponent cheerBarComponent = (LegacyCheerBarComponent)target;

                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    cheerBarComponent.getModel().getFeedHost().toggleHostScrollIntercept(false);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    cheerBarComponent.getModel().getFeedHost().toggleHostScrollIntercept(true);
                    // After a release the cheer list's children are rebalanced; a cancel only
                    // restores the intercept.
                    cheerBarComponent.cheerListView.balanceAllChild();
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    cheerBarComponent.getModel().getFeedHost().toggleHostScrollIntercept(true);
                }

                // Handing the event back to the view keeps its own touch and click handling, and
                // its result decides whether the event is consumed; move events reach here with
                // the intercept left as it was.
                return view.onTouchEvent(event);
            }
            default:
            {
                MNBiResponder callback = (MNBiResponder)target;

                return (Boolean)callback.accept(view, event);
            }
        }
    }
}
