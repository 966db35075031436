/*
 * Checks that the conference screen's reactions panel writes each tap onto the local user of the
 * shared conference instance. The test joins, builds the screen and opens the panel from its
 * Reactions button. It then taps the heart, the Yes feedback and Raise hand, and reads the user's
 * reaction, feedback and hand state after each tap. Raising the hand also relabels that control.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.syrino.android.Harness;

import com.belrozo.videobox.VideoBoxApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.videomeetings.R;

/** Job 66: the conference screen's reactions panel sends the emoji, the feedback and the raised hand I tap to the meeting. */
@RunWith(RobolectricTestRunner.class)
public class ZmEmojiReactionSendingPanelTest {

    @Test
    public void reactionsTappedOnTheConferenceScreenReachTheMeeting() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        View root = activity.getWindow().getDecorView();

        Harness.click(root, "Reactions");
        // The first reactions panel under the root is used, and the heart is found by its id
        // because it is not looked up by a text label.
        ZmEmojiReactionSendingPanel panel = Harness.collect(root, ZmEmojiReactionSendingPanel.class).get(0);
        Harness.tap(panel.findViewById(R.id.btnHeart));
        // The heart tap stores the reaction value 3 on the local user right away, without any
        // looper idle.
        assertEquals(3, conf.getMyself().getEmojiReaction());

        Harness.click(root, "Yes");
        // After the Yes tap, the local user's feedback reads 2.
        assertEquals(2, conf.getMyself().getFeedback());

        Harness.click(root, "Raise hand");
        assertTrue(conf.getMyself().getRaiseHandState());
        // Once the hand is raised, the screen offers Lower hand in its place.
        assertNotNull(Harness.text(root, "Lower hand"));
    }
}
