/*
 * Wraps a click listener so that clicks less than 800 ms apart by server time are dropped, and
 * only clicks that are let through reset the timer.
 */
package com.syrino.android.app.callbacks;

import android.view.View;
import android.widget.TextView;

import com.syrino.android.app.time.TimeKeeper;

public class SingleClickListener implements View.OnClickListener
{
    private static final int DEBOUNCING_ACTION_THRESHOLD = 800;

    public long lastResponseTime = 0;
    public final View.OnClickListener delegate;

    public SingleClickListener(View.OnClickListener listener)
    {
        delegate = listener;
    }

    @Override
    public void onClick(View v)
    {
        long responseTime = TimeKeeper.getInstance().getServerTimeMillis();
        // The absolute value keeps the gap positive if server time moves backwards. Example: the
        // last click at 1000 and one at 1500 give 500, which is dropped; one at 1900 gives 900 and
        // is forwarded.
        long responseDelta = lastResponseTime > 0
            ? Math.abs(responseTime - lastResponseTime)
            : 0;

        boolean shouldProceed = lastResponseTime <= 0
            || responseDelta >= DEBOUNCING_ACTION_THRESHOLD;

        if (shouldProceed)
        {
            if (delegate != null)
            {
                // The timestamp is taken only when a delegate exists and is actually called.
                lastResponseTime = responseTime;
                delegate.onClick(v);
                return;
            }
        }

        if (v instanceof TextView)
        {
            ((TextView) v).getText();
        }

    }

    /**
     * Setting 0 or less lets the next click through immediately.
     */
    public void setLastResponseTime(long lastResponseTime)
    {
        this.lastResponseTime = lastResponseTime;
    }
}
