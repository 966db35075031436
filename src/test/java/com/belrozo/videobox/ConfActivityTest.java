package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.IZmUserSubscribingRenderUnit;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.ui.fragment.main.GalleryFragment;
import com.syrino.android.Harness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 60: the conference screen shows the in-memory meeting's users in its gallery and its toolbar acts on the engine. */
@RunWith(RobolectricTestRunner.class)
public class ConfActivityTest {

    @Test
    public void galleryShowsTheMeetingsUsersAndTheToolbarTogglesVideo() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        conf.getUserList().addUser(new CmmUser(conf.getUserList().nextNodeId(), "Cy Waiting", false));
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        android.view.View root = activity.getWindow().getDecorView();
        assertNotNull(Harness.text(root, "Meeting 123456789 (1)"));
        // Ben joins: the title counts him and the gallery shows him.
        CmmUser ben = new CmmUser(conf.getUserList().nextNodeId(), "Ben Okafor", true);
        conf.getUserList().addUser(ben);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(Harness.text(root, "Meeting 123456789 (2)"));

        GalleryFragment gallery = Harness.find(activity.getSupportFragmentManager(), GalleryFragment.class);
        assertEquals(Arrays.asList(conf.getMyself().getNodeId(), ben.getNodeId()), shownUsers(gallery));
        // Ben leaves: the gallery shows him no more.
        conf.getUserList().removeUser(ben.getNodeId());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(conf.getMyself().getNodeId()), shownUsers(gallery));
        assertNotNull(Harness.text(root, "Meeting 123456789 (1)"));

        Button video = (Button) Harness.text(root, "Start Video");
        Harness.tap(video);
        assertTrue(conf.getVideoObj().isVideoStarted());
        assertEquals("Stop Video", video.getText().toString());
    }

    private static List<Long> shownUsers(GalleryFragment gallery) {
        List<Long> shown = new ArrayList<>();
        for (IZmUserSubscribingRenderUnit unit : gallery.galleryView.getUnits()) {
            if (unit.getRenderInfo() != 0) {
                shown.add(unit.getUserId());
            }
        }
        return shown;
    }

    @Test
    public void conferenceScreenClosesWithoutAMeetingAndItsBarsHideAfterAWhile() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        conf.leaveConference();
        assertTrue(Robolectric.buildActivity(ConfActivityNormal.class).setup().get().isFinishing());

        conf.joinMeeting("123456789", "Ada Lovelace");
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        assertTrue(activity.isToolbarShowing());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(activity.isToolbarShowing());
        // A tap on the meeting brings the bars back, Leave with them.
        Harness.tap(Harness.find(activity.getSupportFragmentManager(), GalleryFragment.class).galleryView);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isToolbarShowing());
        assertNotNull(Harness.text(activity.getWindow().getDecorView(), "Leave"));
    }
}
