/*
 * Abstract LinearLayout base for a home toolbar holding up to five meeting buttons, which a
 * subclass creates in initViews, called from this constructor. applyButtonStyle resizes a button's
 * top icon and sets its background, and refreshButtonStates shows the bar only while some button
 * is visible. As a click listener it sends Start and Join back into a running meeting when a call
 * is active and the meeting process runs. Otherwise Start begins a new meeting with the subclass's
 * fragment manager, and Schedule opens the new-meeting schedule screen when the context is the
 * expected activity type.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

/**
 * Base of the home toolbars with the join/start/share screen/schedule/room call buttons.
 */
public abstract class BaseMeetingToolbar extends LinearLayout implements View.OnClickListener {

    /**
     * Any button may stay null when a subclass doesn't create it; applyButtonStyle,
     * refreshButtonStates and onClick all cope with that.
     */
    public ToolbarButton joinButton;
    public ToolbarButton startButton;
    public ToolbarButton shareScreenButton;
    public ToolbarButton scheduleButton;
    public ToolbarButton callRoomButton;

    public BaseMeetingToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initViews runs inside the superclass constructor, before the subclass's field
        // initializers, so it can't rely on them, and values it stores in initialized subclass
        // fields are overwritten afterwards.
        initViews(context);
    }

    public abstract void initViews(Context context);

    /** Sizes the button's icon to size pixels on the given background. */
    public void applyButtonStyle(@Nullable ToolbarButton button, int size, @DrawableRes int background) {
        if (button == null) {
            return;
        }
        // Index 1 is the top drawable; setCompoundDrawables draws it at the bounds set here, so a
        // size of 48 gives a 48 by 48 icon, and the call also clears the other three sides.
        Drawable icon = button.getCompoundDrawables()[1];
        if (icon != null) {
            icon.setBounds(0, 0, size, size);
            button.setCompoundDrawables(null, icon, null, null);
        }
        button.setBackground(ContextCompat.getDrawable(getContext(), background));
    }

    /** Shows the toolbar only when at least one button is visible. */
    public void refreshButtonStates() {
        // The first VISIBLE button shows the bar and ends the scan; nulls and INVISIBLE or GONE
        // buttons count as hidden.
        ToolbarButton[] buttons = {joinButton, startButton, shareScreenButton, scheduleButton, callRoomButton};
        for (ToolbarButton button : buttons) {
            if (button != null && button.getVisibility() == View.VISIBLE) {
                setVisibility(View.VISIBLE);
                return;
            }
        }
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(@NonNull View v) {
        // In a call, Start/Join read "Return to meeting" and take me back to it.
        if ((v == startButton || v == joinButton) && PTApp.getInstance().hasActiveCall()
                && VideoBoxApplication.getInstance().isConfProcessRunning()) {
            ConfActivityHelper.returnToConf(getContext());
        } else if (v == startButton) {
            MeetingUtils.startMeeting("", "", getTabletFragmentMgr());
        } else if (v == scheduleButton && getContext() instanceof us.zoom.androidlib.app.ZMActivity) {
            // Join with no active meeting, and any other view, falls through with no action.
            com.belrozo.videobox.fragment.schedule.ScheduleMeetingFragment.showNewMeeting((us.zoom.androidlib.app.ZMActivity) getContext());
        }
    }

    @Nullable
    public abstract FragmentManager getTabletFragmentMgr();
}
