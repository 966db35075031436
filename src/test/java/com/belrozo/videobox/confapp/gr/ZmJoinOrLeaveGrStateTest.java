package com.belrozo.videobox.confapp.gr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.GreenRoomTransformActivity;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.model.data.BackstageJoinLeaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 67: joining the backstage opens the transform screen once; a failed move returns to idle and hides it. */
@RunWith(RobolectricTestRunner.class)
public class ZmJoinOrLeaveGrStateTest {

    @Test
    public void beginningToJoinTheBackstageOpensTheTransformScreenOnceAndAFailureHidesIt() {
        ZmDefaultConfInst.getDefaultConfInst().joinMeeting("123456789", "Ada Lovelace");
        ActivityController<ConfActivityNormal> controller = Robolectric.buildActivity(ConfActivityNormal.class).setup();
        ConfActivityNormal activity = controller.get();
        ZmJoinOrLeaveGrState state = CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo();
        boolean[] hidden = {false};
        state.setJoingOrLeaveStateListener(() -> hidden[0] = true);
        state.setBeginJoinOrLeaveInfo(new BackstageJoinLeaveData());
        state.setState(ZmJoinOrLeaveGrState.State.BeginJoinOrleave);

        state.onConfUIStarted(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GreenRoomTransformActivity.class.getName(), started.getComponent().getClassName());
        state.onConfUIStarted(activity); // started again: the screen is already showing
        assertNull(shadowOf(activity).getNextStartedActivity());

        state.setState(ZmJoinOrLeaveGrState.State.JoinOrleavedFailed);
        controller.pause();
        state.onConfUIReceiveJoinOrLeaveEnd(activity);
        assertEquals(ZmJoinOrLeaveGrState.State.None, state.getState());
        assertTrue(hidden[0]);
    }

    @Test
    public void successfulMoveRebuildsTheConferenceScreenOnceThenReturnsToIdle() {
        ZmDefaultConfInst.getDefaultConfInst().joinMeeting("123456789", "Ada Lovelace");
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        ZmJoinOrLeaveGrState state = new ZmJoinOrLeaveGrState();
        boolean[] hidden = {false};
        state.setJoingOrLeaveStateListener(() -> hidden[0] = true);
        state.setBeginJoinOrLeaveInfo(new BackstageJoinLeaveData());
        state.setState(ZmJoinOrLeaveGrState.State.JoinOrleavedSucess);

        state.onConfUIStarted(activity); // shows the transform screen and rebuilds the conference screen
        assertEquals(GreenRoomTransformActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        state.onConfUIDestroyed();
        state.onConfUIStarted(activity); // the rebuilt screen starts: no second rebuild while it is pending
        assertEquals(ZmJoinOrLeaveGrState.State.JoinOrleavedSucess, state.getState());
        state.onConfUICreated();
        assertTrue(hidden[0]);
        state.onConfUIStarted(activity);
        assertEquals(ZmJoinOrLeaveGrState.State.None, state.getState());
        assertTrue(state.isNoneUIState());
    }
}
