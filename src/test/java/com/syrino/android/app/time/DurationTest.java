package com.syrino.android.app.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DurationTest {

    @Test
    public void conversionsDoNotOverflowOrTruncate() {
        assertEquals(3_000_000_000L, Duration.Companion.secondsToMilliseconds(3_000_000));
        assertEquals(1.5, Duration.Companion.secondsToHours(5400), 0.0);
        assertEquals(Duration.DAY_1 * 60, Duration.DAY_60);
        assertEquals(Duration.DAY_1 * 365, Duration.YEAR_1);
    }

    @Test
    public void aDateTwoMonthsOldShowsItsOwnDayWhenTheAppHasRunForDays() {
        // the app synced with the server on Dec 18 and stayed open three days since
        TimeKeeper keeper = new TimeKeeper();
        keeper.setServerTime("2026-12-18T12:00:00Z");
        keeper.markSystemBootDelta();
        ShadowSystemClock.advanceBy(java.time.Duration.ofDays(3));
        // a date two months old reads its own day in the long form, not the day three days later
        assertEquals("Oct 21, 2026", keeper.getRelativeDeltaString("2026-10-21T12:00:00Z", false, 0L).get(RuntimeEnvironment.getApplication()));
        assertEquals("Oct 21, 2026", keeper.getRelativeDeltaString("2026-10-21T12:00:00Z", false)); // as a post's story asks it
    }
}
