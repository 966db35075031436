package com.belrozo.videobox.conference.viewmodel.model.pip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 63: the picture-in-picture audio model unmutes on the user's request and toggles mute after. */
@RunWith(RobolectricTestRunner.class)
public class AudioConfPipModelTest {

    @Test
    public void pipAudioButtonUnmutesThenMutesMyAudio() {
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        conf.getAudioObj().selectDefaultMicrophone();
        CmmUser me = conf.getMyself();
        AudioConfPipModel model = new AudioConfPipModel(new ZmBaseConfViewModel());

        model.toggleAudioState(true);
        assertFalse(me.getAudioStatusObj().getIsMuted());
        model.toggleAudioState(false);
        assertTrue(me.getAudioStatusObj().getIsMuted());
    }
}
