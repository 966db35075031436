/*
 * start passes on only the direction of the move, taken from BackstageJoinLeaveData. onCreate
 * builds a black, centred view with a spinner and a message that matches that direction. It then
 * registers itself as the listener of the join/leave state held by CmmGREventSink.
 * onHideJoinOrLeavingUI closes the screen, and onDestroy removes the listener again.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.gr.ZmJoinOrLeaveGrState;
import com.belrozo.videobox.conference.model.data.BackstageJoinLeaveData;

import us.zoom.videomeetings.R;

/**
 * Shown while the user moves into the green room (the backstage) or back to the webinar: it says where the move goes
 * and closes when the join/leave state asks to hide it, once the move is done or failed.
 */
public class GreenRoomTransformActivity extends us.zoom.androidlib.app.ZMActivity
        implements ZmJoinOrLeaveGrState.IJoingOrLeaveStateListener {
    private static final String ARG_JOIN = "isJoin";

    public static void start(@NonNull Activity a0, @NonNull BackstageJoinLeaveData a1) {
        Intent intent = new Intent(a0, GreenRoomTransformActivity.class);
        intent.putExtra(ARG_JOIN, a1.isJoin());
        a0.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        root.addView(new ProgressBar(this));
        TextView message = new TextView(this);
        message.setTextColor(Color.WHITE);
        // A missing extra counts as a join, so the backstage message shows.
        message.setText(getIntent().getBooleanExtra(ARG_JOIN, true) ? R.string.zm_gr_backstage_go_to_backstage_267913
                : R.string.zm_gr_backstage_go_to_webinar_267913);
        root.addView(message);
        setContentView(root);

        ZmJoinOrLeaveGrState state = CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo();
        // The listener is registered before the needHideJoinOrLeavingUI check, so a hide request
        // that comes after the check is not missed. When the state already asks to hide, the
        // screen closes at once.
        state.setJoingOrLeaveStateListener(this);
        if (state.needHideJoinOrLeavingUI()) {
            finish();
        }
    }

    @Override
    public void onHideJoinOrLeavingUI() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the listener so the shared state no longer points at this destroyed activity.
        CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().setJoingOrLeaveStateListener(null);
        super.onDestroy();
    }
}
