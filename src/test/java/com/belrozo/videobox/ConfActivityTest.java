/*
 * Robolectric tests that drive the conference activity against the shared default conference
 * instance. Each test first initializes the application or the SDK and joins or leaves a meeting
 * through that singleton, because the activity reads the instance when it is built. The tests then
 * change the instance by adding or removing users, toggling video or setting live data, idle the
 * main looper, and read what the screen's views report. A helper at the end lists the user ids the
 * gallery is currently rendering, in unit order.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.IZmUserSubscribingRenderUnit;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.ui.fragment.main.GalleryFragment;
import com.belrozo.videobox.view.schedule.MeetingToolbar;
import com.syrino.android.Harness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;

/**
 * Job 60: the conference screen shows the in-memory meeting's users in its gallery and its toolbar acts on the engine;
 * the home toolbar's Start opens it (job 68).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfActivityTest {

    @Test
    public void galleryShowsTheMeetingsUsersAndTheToolbarTogglesVideo() {
        // The application is initialized before the instance is fetched, and the meeting is joined
        // before the activity is built, because the screen reads the instance as it is set up.
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        // This user is created with false as its third argument and added before the screen opens.
        // The title still reads (1) and the gallery lists only the local user, so this user is
        // neither counted nor rendered.
        conf.getUserList().addUser(new CmmUser(conf.getUserList().nextNodeId(), "Cy Waiting", false));
        // setup() runs create, start and resume, so the screen's observers are in place before the
        // next user is added.
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        android.view.View root = activity.getWindow().getDecorView();
        assertNotNull(Harness.text(root, "Meeting 123456789 (1)"));
        // Ben joins: the title counts him and the gallery shows him.
        CmmUser ben = new CmmUser(conf.getUserList().nextNodeId(), "Ben Okafor", true);
        conf.getUserList().addUser(ben);
        // The user-list change reaches the screen through the main looper, so the looper is idled
        // before the title is read again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(Harness.text(root, "Meeting 123456789 (2)"));

        // The gallery is found as a fragment of the activity so that its view's render units can
        // be inspected directly.
        GalleryFragment gallery = Harness.find(activity.getSupportFragmentManager(), GalleryFragment.class);
        // The order matters: the local user's id comes first, then the new user's, following the
        // order of the gallery's units.
        assertEquals(Arrays.asList(conf.getMyself().getNodeId(), ben.getNodeId()), shownUsers(gallery));
        // Ben leaves: the gallery shows him no more.
        conf.getUserList().removeUser(ben.getNodeId());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // After the removal and another idle, only the local user's id is still rendered, and the
        // title count drops back to one.
        assertEquals(Arrays.asList(conf.getMyself().getNodeId()), shownUsers(gallery));
        assertNotNull(Harness.text(root, "Meeting 123456789 (1)"));

        // The video button is found by its label. The same Button is read after the tap, because
        // the tap must both start video on the instance and relabel that button.
        Button video = (Button) Harness.text(root, "Start Video");
        Harness.tap(video);
        assertTrue(conf.getVideoObj().isVideoStarted());
        assertEquals("Stop Video", video.getText().toString());

        // Ada's own name changes: the screen is told that its own user changed (conf command 185).
        us.zoom.proguard.ConfLiveDataBus bus = com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider.getInstance()
                .getViewModel(activity).getLiveDataProvider();
        // The flag is reset to false first, so that the TRUE read below can only come from the
        // screen reacting to the name-change message.
        androidx.lifecycle.MutableLiveData<Boolean> myselfChanged = bus.getLiveData(185);
        myselfChanged.setValue(false);
        final long myId = conf.getMyself().getNodeId();
        androidx.lifecycle.MutableLiveData<us.zoom.proguard.CmdMessage> nameChanged =
                bus.getLiveData(com.belrozo.videobox.conference.viewmodel.model.ConfBaseModel.userCmdKey(46));
        // The anonymous message overrides its instance types and user id so that it names the
        // local user, which makes the screen treat it as a change to its own user.
        nameChanged.setValue(new us.zoom.proguard.CmdMessage(1, myId) {
            @Override
            public int getInstType() {
                return 1;
            }

            @Override
            public int getConfInstType() {
                return 1;
            }

            @Override
            public long getUserId() {
                return myId;
            }
        });
        assertEquals(Boolean.TRUE, myselfChanged.getValue());

        // Ada is made co-host (user command 51): the live stream status (conference command 51) is not touched.
        com.belrozo.videobox.conference.viewmodel.model.pip.UserPipModel users = com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider
                .getInstance().getViewModel(activity, com.belrozo.videobox.conference.viewmodel.model.pip.UserPipModel.class.getName());
        // A status change with command 51 is reported for the local user, and the looper is idled
        // so the posted value is set before it is read.
        users.onUserStatusChanged(1, 51, myId, 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(users.getUserCmdLiveData(51).getValue());
        // The conference-command live data with the same number stays null, which shows that the
        // two kinds of command are stored apart.
        assertNull(users.getConfCmdLiveData(51).getValue());
    }

    @Test
    public void startOnTheHomeToolbarOpensMyMeetingAsHostAndReturnsToIt() {
        // This test starts the SDK directly with an app key, a secret and a domain, instead of
        // initializing the application.
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.appKey = "key";
        params.appSecret = "secret";
        params.domain = "meetings.example.com";
        ZoomSDK.getInstance().initialize(RuntimeEnvironment.getApplication(), null, params);
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        // Leaving first clears any meeting still held by the shared instance, so Join shows its
        // out-of-call label.
        conf.leaveConference();
        us.zoom.androidlib.app.ZMActivity home = Robolectric.buildActivity(us.zoom.androidlib.app.ZMActivity.class).setup().get();
        // The toolbar is built in code and set as the content view, so its buttons can be found by
        // id.
        MeetingToolbar toolbar = new MeetingToolbar(home);
        home.setContentView(toolbar);
        // Out of a call, Join reads "Join meeting" on the phone and the tablet toolbars.
        assertEquals("Join meeting", ((android.widget.TextView) toolbar.findViewById(us.zoom.videomeetings.R.id.btnJoin)).getText().toString());
        com.belrozo.videobox.view.schedule.ZmTabletMeetingToolbar tablet = new com.belrozo.videobox.view.schedule.ZmTabletMeetingToolbar(home);
        assertEquals("Join meeting", ((android.widget.TextView) tablet.findViewById(us.zoom.videomeetings.R.id.btnJoin)).getText().toString());
        // Robolectric only records the intents that are started, so the next started activity is
        // read to see where Start leads.
        Harness.click(toolbar, "Start meeting");
        // My personal meeting opens, with me as its host.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfActivityNormal.class.getName(), started.getComponent().getClassName());
        ConfActivityNormal meeting = Robolectric.buildActivity(ConfActivityNormal.class, started).setup().get();
        // No join call appears in this test, so this meeting number comes from what Start set up
        // through the intent and the instance.
        assertNotNull(Harness.text(meeting.getWindow().getDecorView(), "Meeting 5550001234 (1)"));
        CmmUser me = conf.getMyself();
        assertTrue(me.isHost());

        // Back home in the call, Join reads "Return to meeting" and brings the same meeting back.
        toolbar.refreshButtonStates();
        Harness.click(toolbar, home.getString(us.zoom.videomeetings.R.string.zm_btn_mm_return_to_conf_21854));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfActivityNormal.class.getName(), started.getComponent().getClassName());
        // assertSame proves that the instance kept the very same user object, so returning to the
        // meeting did not rejoin it.
        assertSame(me, conf.getMyself());
    }

    @Test
    public void aSceneShowingSomeonesShareCountsAsSharing() {
        // A scene of the share type with a null payload is already enough for isSharingOrImmerse
        // to answer true.
        assertTrue(new com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo<>(
                com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo.TYPE_SHARE, null).isSharingOrImmerse());
    }

    /**
     * Units whose render info is 0 are skipped, so only the users the gallery is actually
     * rendering are returned, in unit order.
     */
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
        // Joining and then leaving leaves the instance with no meeting, and a conference screen
        // built in that state finishes at once.
        conf.leaveConference();
        assertTrue(Robolectric.buildActivity(ConfActivityNormal.class).setup().get().isFinishing());

        conf.joinMeeting("123456789", "Ada Lovelace");
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        assertTrue(activity.isToolbarShowing());
        // Advancing the main looper by five seconds lets the bars' hide timer run, so the toolbar
        // is no longer showing.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(activity.isToolbarShowing());
        // A tap on the meeting brings the bars back, Leave with them.
        Harness.tap(Harness.find(activity.getSupportFragmentManager(), GalleryFragment.class).galleryView);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isToolbarShowing());
        assertNotNull(Harness.text(activity.getWindow().getDecorView(), "Leave"));
    }
}
