package net.dornelin.irr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container of the in-app rating request: hidden until the rule engine says to show the nudge.
 */
public class IrrLayout extends FrameLayout
{
    public enum State { HIDDEN, NUDGE }

    /** Told when the nudge is about to show. */
    public interface Listener
    {
        void onShow(IrrLayout layout);
    }

    /** Listener told before the nudge shows; may be null. */
    public Listener y;

    /** Whether engine results are applied; false while the layout is detached. */
    public boolean z;

    private State state = State.HIDDEN;

    public IrrLayout(Context context)
    {
        super(context);
        setVisibility(View.GONE);
    }

    public IrrLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public State getState()
    {
        return state;
    }

    public void setState(State state)
    {
        this.state = state;
        setVisibility(state == State.HIDDEN ? View.GONE : View.VISIBLE);
    }

    /** Hides the request. */
    public void a()
    {
        setState(State.HIDDEN);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        z = true;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        z = false;
        super.onDetachedFromWindow();
    }
}
