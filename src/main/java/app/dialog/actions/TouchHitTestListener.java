package app.dialog.actions;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.syrino.android.app.callbacks.MNConsumer;

/**
 * On touch down, tells the listener whether the touch landed inside the hit-test view (true) or
 * outside it (false). The touch is never consumed, so the target view still gets its events.
 */
public class TouchHitTestListener implements View.OnTouchListener {

    private final View hitTestView;
    private final MNConsumer<Boolean> listener;

    public TouchHitTestListener(View hitTestView, MNConsumer<Boolean> listener) {
        this.hitTestView = hitTestView;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            Rect bounds = new Rect();
            boolean inside = hitTestView != null
                    && hitTestView.getGlobalVisibleRect(bounds)
                    && bounds.contains((int) event.getRawX(), (int) event.getRawY());
            listener.accept(inside);
        }
        return false;
    }
}
