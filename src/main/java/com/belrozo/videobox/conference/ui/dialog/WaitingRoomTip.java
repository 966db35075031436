/*
 * Shows a waiting-room tip that names a user and offers a left button and, for the admit invite
 * type, a right button that admits the first on-hold user. onCreateTip inflates the layout and
 * keeps its title, buttons and join layout in fields for showWaitingState to fill.
 * showWaitingState does nothing until those views exist and the fragment is added. A saved state
 * read on creation makes the tip dismiss itself on its next resume. Subclasses handle the left
 * button through onLeaveClick.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import java.util.List;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.proguard.AudioSessionSwitch;
import us.zoom.videomeetings.R;

public abstract class WaitingRoomTip extends ZMTipFragment {

    @Nullable private Button leftButton;

    @Nullable private Button rightButton;

    @Nullable private TextView titleView;

    @Nullable private View joinLayout;

    /**
     * Read from the "tipState" entry of the saved instance state; when it is non-null, onResume
     * dismisses the tip.
     */
    private SparseArray<Parcelable> tipState = null;

    /**
     * The invite type that shows the admit button. It is fixed at 1 and compared in
     * showWaitingState.
     */
    private int admitType = 1;

    public abstract void onLeaveClick();

    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent because the view is then added to the ZMTip.
        View v = inflater.inflate(R.layout.zm_join_waiting_layout, null);
        if (savedInstanceState != null) {
            tipState = savedInstanceState.getSparseParcelableArray("tipState");
        }

        titleView = v.findViewById(R.id.joinTitle);
        leftButton = v.findViewById(R.id.joinLeftBtn);
        rightButton = v.findViewById(R.id.joinRightBtn);
        joinLayout = v.findViewById(R.id.zmJoinLayout);
        // Each listener is attached only if its view exists in the layout.
        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeaveClick();
                }
            });
        }

        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    admitNextUser();
                }
            });
        }
        ZMTip tip = new ZMTip(context);
        tip.setBackgroundColor(getResources().getColor(R.color.zm_white));
        tip.setBorderColor(android.graphics.Color.TRANSPARENT);
        tip.addView(v);
        tip.setOverlyingType(0);
        // The white background, transparent border and transparent shadow colour leave only the
        // content visible.
        tip.setShadow(4, 0, 0, context.getResources().getColor(R.color.zm_transparent));

        return tip;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A restored tip closes instead of reappearing. Otherwise, when spoken feedback is on,
        // focus moves to the title's LinearLayout parent and a focused event is sent so a screen
        // reader announces it.
        if (tipState != null) {
            dismiss();
        } else if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getActivity())) {
            if (titleView != null) {
                if (titleView.getParent() instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) titleView.getParent();
                    layout.requestFocus();
                    layout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void admitNextUser() {
        // Only the first on-hold user is admitted. An empty list or a null first entry skips the
        // command, but the tip still closes.
        List<CmmUser> clientsOnHold = ConfInstMgr.getInstance().getDefaultConfInst().getClientOnHoldUserList();
        if (!clientsOnHold.isEmpty()) {
            CmmUser user = clientsOnHold.get(0);
            if (user != null) {
                // AudioSessionSwitch decides which of the two user commands is sent for the same
                // node id.
                if (AudioSessionSwitch.isEnabled()) {
                    ConfInstMgr.getInstance().getBaseDefaultConfInst().handleUserCmd(49, user.getNodeId());
                } else {
                    ConfInstMgr.getInstance().getBaseDefaultConfInst().handleUserCmd(48, user.getNodeId());
                }
            }
        }
        // The tip closes whether or not a command was sent.
        dismiss();
    }

    public void showWaitingState(@NonNull String userName ,int inviteType) {
        // Requires onCreateTip to have run, since the views are looked up there.
        if (titleView == null || leftButton == null || rightButton == null || joinLayout == null) {
            return;
        }

        Context context = getContext();
        if (context == null || !isAdded()) {
            return;
        }

        titleView.setText(userName);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.zm_waiting_room_entered_btn_153844);
        // inviteType 1 shows the admit button, with its label chosen by AudioSessionSwitch as in
        // admitNextUser. Any other value hides it, so inviteType 2 leaves only the left button.
        if (inviteType == admitType) {
            rightButton.setVisibility(View.VISIBLE);
            if (AudioSessionSwitch.isEnabled()) {
                rightButton.setText(R.string.zm_btn_admit_224697);
            } else {
                rightButton.setText(R.string.zm_btn_admit);
            }
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }
}
