/*
 * Opens the video effects activity from the conference screen and checks what it shows. The
 * background and filter managers are reloaded first so their lists have data. show() is called
 * with the tabs to include, and the intent it starts is used to build the activity. The activity's
 * preview view must be shown and shared with the backgrounds fragment, and the Effects tab brings
 * in the studio effect fragment. A preview dialog is then raised on the conference screen through
 * its live data. A second opening with only the Filters tab lists the filters by their content
 * descriptions.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect.ZmStudioEffectFragment;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundFragment;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.syrino.android.Harness;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 65: the video effects screen opened from the meeting shows my camera's preview, the backgrounds and the effects tab. */
@RunWith(RobolectricTestRunner.class)
public class VideoEffectsActivityTest {

    @Test
    public void videoEffectsScreenShowsThePreviewAndTheBackgrounds() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        ZmDefaultConfInst.getDefaultConfInst().joinMeeting("123456789", "Ada Lovelace");
        ConfActivityNormal conf = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        // The backgrounds are reloaded before show(), so the tab can list None and Blur when it is
        // built.
        ZmVirtualBackgroundMgr.getInstance().reloadData();
        // Backgrounds is listed first, and its None and Blur entries are found before Effects is
        // clicked, so the first listed tab is the one showing at the start.
        VideoEffectsActivity.show(conf, new ArrayList<>(List.of(VideoEffectsActivity.Tab.Backgrounds, VideoEffectsActivity.Tab.Effects)));
        // show() only starts an intent from the conference activity, so the test builds the
        // effects activity from that intent itself.
        Intent started = shadowOf(conf).getNextStartedActivity();
        VideoEffectsActivity activity = Robolectric.buildActivity(VideoEffectsActivity.class, started).setup().get();
        // The looper is idled so the tab fragments are attached before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        ZmPreviewVideoView videoView = activity.getVideoView();
        assertNotNull(videoView);
        assertTrue(videoView.isShown());
        View root = activity.getWindow().getDecorView();
        assertNotNull(Harness.text(root, "None"));
        assertNotNull(Harness.text(root, "Blur"));
        ZmVirtualBackgroundFragment backgrounds = Harness.find(activity.getSupportFragmentManager(), ZmVirtualBackgroundFragment.class);
        // It is the same view object, so the backgrounds fragment works on the activity's own
        // preview.
        assertSame(videoView, backgrounds.getVideoView());

        Harness.click(root, "Effects");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Harness.find(activity.getSupportFragmentManager(), ZmStudioEffectFragment.class));

        // The engine asks for the video preview before the video starts.
        com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider.getInstance().getConfViewModel(conf).getLiveDataProvider()
                .<androidx.lifecycle.MutableLiveData<Boolean>>getLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType.SHOW_PREVIEW_VIDEO_DIALOG).setValue(true);
        // Setting the live data to true makes the conference screen open its preview dialog, and
        // idling lets the observer run.
        shadowOf(Looper.getMainLooper()).idle();
        com.belrozo.videobox.conference.ui.dialog.PreviewVideoDialog preview =
                Harness.find(conf.getSupportFragmentManager(), com.belrozo.videobox.conference.ui.dialog.PreviewVideoDialog.class);
        // Its entry to the video effects shows, with one camera and video filters allowed (opening them stays native).
        assertTrue(Harness.text(preview.requireDialog().getWindow().getDecorView(), "Video Effects").isShown());

        // The filters screen lists the filters the engine holds.
        com.belrozo.videobox.confapp.meeting.videoeffects.videofilter.ZmVideoFilterMgr.getInstance().reloadData();
        // The filter manager was reloaded just before this call, so the Filters tab has entries to
        // list.
        VideoEffectsActivity.show(conf, new ArrayList<>(List.of(VideoEffectsActivity.Tab.Filters)));
        // Started intents are returned in order, so this is the intent from the second show()
        // call.
        started = shadowOf(conf).getNextStartedActivity();
        activity = Robolectric.buildActivity(VideoEffectsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> filters = new ArrayList<>();
        // The content description of each ImageView is collected, one of them must read Sepia, and
        // the list is printed in the failure message.
        for (android.widget.ImageView image : Harness.collect(activity.getWindow().getDecorView(), android.widget.ImageView.class)) {
            filters.add(String.valueOf(image.getContentDescription()));
        }
        assertTrue(filters.toString(), filters.contains("Sepia"));
    }
}
