package com.syrino.android.app.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DurationTest {

    @Test
    public void conversionsDoNotOverflowOrTruncate() {
        assertEquals(3_000_000_000L, Duration.Companion.secondsToMilliseconds(3_000_000));
        assertEquals(1.5, Duration.Companion.secondsToHours(5400), 0.0);
        assertEquals(Duration.DAY_1 * 60, Duration.DAY_60);
        assertEquals(Duration.DAY_1 * 365, Duration.YEAR_1);
    }
}
