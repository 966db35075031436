/*
 * Checks the MathUtil number helpers on edge values, plus one ParallelExecutor run whose results
 * are read right after execute returns.
 */
package com.syrino.android.presenters.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathUtilTest {

    @Test
    public void clampKeepsValuesInRangeAndFavoursMinWhenRangeIsInverted() {
        assertEquals(5, MathUtil.clamp(12, 0, 5));
        assertEquals(0, MathUtil.clamp(-3, 0, 5));
        // With min 10 above max 5, the value 3 comes back as 10.
        assertEquals(10L, MathUtil.clamp(3L, 10L, 5L));
        assertEquals(0.5f, MathUtil.clamp(0.5f, 0f, 1f), 0f);
    }

    @Test
    public void parseLongSafeFallsBackToTheDefault() {
        assertEquals(42L, MathUtil.parseLongSafe("42"));
        // The one-argument form uses 0 as its default.
        assertEquals(0L, MathUtil.parseLongSafe(null));
        assertEquals(-1L, MathUtil.parseLongSafe("12x", -1));
        // Twenty digits exceed long range, so the overflow falls back to the default just like a
        // malformed string.
        assertEquals(-1L, MathUtil.parseLongSafe("99999999999999999999", -1));
    }

    @Test
    public void aspectRatioHelpersTruncateAndMatchAnyValue() {
        // 100 / 3 = 33.33, truncated to 33.
        assertEquals(33, MathUtil.getHeightFromAspectRatio(100, 3f));
        // Height 0 divides to positive infinity rather than throwing.
        assertEquals(Float.POSITIVE_INFINITY, MathUtil.getRatioFromHeight(16, 0), 0f);
        assertTrue(MathUtil.isEqualToAny(3, 1, 2, 3));
        // With no candidates the answer is false.
        assertFalse(MathUtil.isEqualToAny(3));
    }

    @Test
    public void aBreakingFailureEndsAParallelGroupOnce() {
        // Two tasks that break the group both fail: the group ends at the first, so onError runs once and onSuccess never
        ParallelExecutor executor = new ParallelExecutor();
        executor.addTask(new ParallelExecutor.ParallelTask("first", true, t -> t.fail(new com.syrino.android.app.network.CommandError(1, "first"))));
        executor.addTask(new ParallelExecutor.ParallelTask("second", true, t -> t.fail(new com.syrino.android.app.network.CommandError(2, "second"))));
        executor.addTask(new ParallelExecutor.ParallelTask("third", false, ParallelExecutor.ParallelTask::complete));
        int[] successes = {0};
        int[] errors = {0};
        executor.execute(() -> successes[0]++, error -> errors[0]++);
        assertEquals(1, errors[0]);
        assertEquals(0, successes[0]);
        // Nothing is left pending once the group has ended.
        assertEquals(0, executor.getPendingTaskCount().get());
        assertFalse(executor.isNotEmpty());
    }
}
