/*
 * Walks the auto-connect-audio value through its sources in order: the default, a value left in
 * the old shared preference, an int policy set directly, and then the boolean policy.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.VideoBoxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The meeting settings rules: the auto-connect-audio setting moves from the old preference into the policy once,
 *  and an "always connect" policy turns an unset value into 1. */
@RunWith(RobolectricTestRunner.class)
public class ZMVideoSettingsHelperTest {

    @Test
    public void autoConnectAudioMigratesTheOldPreferenceOnceAndFollowsTheAlwaysConnectPolicy() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        // With nothing stored anywhere, the value reads 0.
        assertEquals(0, ZMVideoSettingsHelper.getAutoConnectAudioPolicy());

        RuntimeEnvironment.getApplication().getSharedPreferences("ZoomSDKPreferences", 0).edit()
                .putInt("conf_auto_connect_audio", 2).commit();
        // Reading 2 from the old key moves it, so afterwards readIntValue finds no stored value
        // and falls back to its -1 default.
        assertEquals(2, ZMVideoSettingsHelper.getAutoConnectAudioPolicy());
        assertEquals(-1, PreferenceUtil.readIntValue("conf_auto_connect_audio", -1));
        ZMPolicyDataHelper.getInstance().setIntPolicy(361, 0);
        // Setting int policy 361 to 0 is read straight back, so the value now comes from that
        // policy and not from the removed preference.
        assertEquals(0, ZMVideoSettingsHelper.getAutoConnectAudioPolicy());

        ZMPolicyDataHelper.getInstance().setBooleanPolicy(54, true);
        assertEquals(1, ZMVideoSettingsHelper.getAutoConnectAudioPolicy());
        // Setting the boolean policy also writes 1 into int policy 361, not only into the returned
        // value.
        assertEquals(1, ZMPolicyDataHelper.getInstance().queryIntPolicy(361).getResult());
    }
}
