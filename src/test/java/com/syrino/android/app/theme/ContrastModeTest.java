package com.syrino.android.app.theme;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;

import com.syrino.android.app.managers.App;
import com.syrino.android.models.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 59: the contrast mode drives AppCompat's night mode and is kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class ContrastModeTest {

    @Test
    public void choosingAModeAppliesItAndTheStoredValueRestoresItAtTheNextStart() {
        App.setAppContrastMode(AppContrastMode.DARK);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // what MBApplication reads back when the process starts again
        int stored = SharedPrefUtil.getInteger("pref_app_contrast_mode", AppContrastMode.FOLLOW_SYSTEM.getUiMode());
        assertEquals(AppContrastMode.DARK, AppContrastMode.Companion.fromUiMode(stored));

        App.setAppContrastMode(AppContrastMode.LIGHT);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        App.setAppContrastMode(AppContrastMode.FOLLOW_SYSTEM);
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // a value no mode has (an older or damaged preference) falls back to following the system
        assertEquals(AppContrastMode.FOLLOW_SYSTEM, AppContrastMode.Companion.fromUiMode(0));
    }
}
