/*
 * A Robolectric scenario that follows a joined meeting from the conference activity into its
 * picture-in-picture activity and then drives the pip view models. The test leaves the conference
 * screen and builds the pip activity from the started intent. It checks the content layout and
 * pager, then toggles audio through the model fetched from ConfViewModelProvider. Next it confirms
 * the unmute prompt from the pip dialog and switches the view mode. Finally it destroys the pip
 * activity to check that the immersive lock is released. The steps share the joined user's object
 * and the provider's per-activity models, so their order matters.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.view.ZmMainPipContentLayout;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.PipAudioModelKey;
import com.syrino.android.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 63: leaving the conference screen takes the meeting to picture-in-picture, whose audio button unmutes and mutes me. */
@RunWith(RobolectricTestRunner.class)
public class AudioConfPipModelTest {

    @Test
    public void leavingTheConferenceScreenOpensThePictureInPictureMeeting() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        conf.getAudioObj().selectDefaultMicrophone();
        // This user object is kept and checked after the toggles below, so its audio status is
        // read from the same instance.
        CmmUser me = conf.getMyself();
        ActivityController<ConfActivityNormal> screen = Robolectric.buildActivity(ConfActivityNormal.class).setup();

        // userLeaving is the only trigger; the pip activity must then be the next activity the
        // conference screen started.
        screen.userLeaving();
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(ZmConfPipActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric records started activities without creating them, so the pip screen is built
        // here from the captured intent.
        ActivityController<ZmConfPipActivity> pipScreen = Robolectric.buildActivity(ZmConfPipActivity.class, started).setup();
        ZmConfPipActivity pip = pipScreen.get();
        assertTrue(pip.isInPictureInPictureMode());
        // collect counts only shown views, so exactly one shown main pip layout must be in the
        // window.
        assertEquals(1, Harness.collect(pip.getWindow().getDecorView(), ZmMainPipContentLayout.class).size());
        com.belrozo.videobox.conference.ui.view.viewpager.ZmConfContentPipViewPager pager =
                Harness.collect(pip.getWindow().getDecorView(), com.belrozo.videobox.conference.ui.view.viewpager.ZmConfContentPipViewPager.class).get(0);
        // The looper is idled before reading the pager so its adapter is filled; a count of one
        // matches the single joined user, whose name must appear in it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getAdapter().getCount());
        assertNotNull(Harness.text(pager, "Ada Lovelace"));

        AudioConfPipModel model = ConfViewModelProvider.getInstance().getViewModel(pip, PipAudioModelKey.class.getName());
        // true unmutes and false mutes, as the two checks on the status object show.
        model.toggleAudioState(true);
        assertFalse(me.getAudioStatusObj().getIsMuted());
        model.toggleAudioState(false);
        assertTrue(me.getAudioStatusObj().getIsMuted());

        // Confirming the spotlight unmute prompt reaches the pip audio model.
        com.belrozo.videobox.conference.ui.dialog.ConfPipDialog.show(pip);
        // The dialog is a fragment; idling lets its transaction commit before it is looked up by
        // its class-name tag.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((com.belrozo.videobox.conference.ui.dialog.ConfPipDialog) pip.getSupportFragmentManager()
                .findFragmentByTag(com.belrozo.videobox.conference.ui.dialog.ConfPipDialog.class.getName())).onUnmuteConfirmed();
        // The confirmation is seen only as this live data on the audio model turning TRUE.
        assertEquals(Boolean.TRUE, model.getLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType.CHECK_PERMISSION_AND_DO_UNMUTE_BY_REQUEST).getValue());
        // Going silent hands the view mode to the share model.
        ConfStatePipModel state = ConfViewModelProvider.getInstance().getViewModel(pip, ConfStatePipModel.class.getName());
        // No assertion follows; this step only has to run on the pip screen's state model without
        // throwing.
        state.onConfViewModeChanged(com.belrozo.videobox.conference.model.data.ZmConfViewMode.SILENT_VIEW);

        // The immersive scene applied in picture-in-picture is let go when that window closes, so the next
        // meeting screen can apply it again.
        com.belrozo.videobox.conference.module.ImmersiveStatusMgr.getInstance().setImmersiveLocked(true);
        // Destroying the pip activity must clear the lock that was set just before, as the check
        // below requires.
        pipScreen.pause().stop().destroy();
        assertFalse(com.belrozo.videobox.conference.module.ImmersiveStatusMgr.getInstance().isImmersiveLocked());
    }
}
