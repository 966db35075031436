package com.belrozo.videobox.confapp.meeting.reaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/** Job 66: the reactions panel shows my raised hand from the meeting and sends the feedback I tap. */
@RunWith(RobolectricTestRunner.class)
public class ZmEmojiReactionSendingPanelTest {

    @Test
    public void panelShowsMyRaisedHandAndSendsTappedFeedback() {
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        conf.getMyself().setRaiseHandState(true);
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        ZmEmojiReactionSendingPanel panel = new ZmEmojiReactionSendingPanel(activity);
        List<Integer> sent = new ArrayList<>();
        panel.setListener(new ZmEmojiReactionSendingPanel.SimpleOnSelectListener() {
            @Override
            public void onSelectVideoEmojiReaction(int category, int skintone, boolean allowCancel) {
                sent.add(category);
            }
        });

        panel.updateCurrentStatus();
        TextView raiseHand = panel.findViewById(R.id.btnRaiseHand);
        assertNotNull(raiseHand);
        assertEquals("Lower hand", raiseHand.getText().toString());

        panel.findViewById(R.id.yesBg).performClick();
        panel.findViewById(R.id.yesBg).performClick(); // a second tap withdraws the answer
        panel.findViewById(R.id.btnHeart).performClick();
        assertEquals(List.of(2, 0, 3), sent);
    }
}
