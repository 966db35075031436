/*
 * Checks that MBApplication.onCreate reads the stored contrast mode and applies it both to App and
 * to AppCompat's default night mode. The test starts from the default FOLLOW_SYSTEM, writes DARK's
 * ui mode under "pref_app_contrast_mode", then calls onCreate again on the running application as
 * a fresh start.
 */
package com.syrino.android.contexts;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;

import com.syrino.android.app.managers.App;
import com.syrino.android.app.theme.AppContrastMode;
import com.syrino.android.models.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application start restores the contrast mode the member chose before. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void theStoredContrastModeIsAppliedAtTheNextStart() {
        // Precondition showing the later DARK can only come from the stored preference.
        assertEquals(AppContrastMode.FOLLOW_SYSTEM, App.getAppContrastMode());
        // an earlier session stored the dark mode
        SharedPrefUtil.putInteger("pref_app_contrast_mode", AppContrastMode.DARK.getUiMode());

        ((MBApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(AppContrastMode.DARK, App.getAppContrastMode());
        // DARK maps to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
