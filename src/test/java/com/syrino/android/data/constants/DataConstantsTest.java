/*
 * Plain JUnit checks of lookup helpers on constant holders: ColumnWidth weights, AspectRatio
 * values and strings, MimeType matching, BadgeSize stepping and ParameterizedViewModelProvider
 * given two arguments of the same type. Each test feeds known ids and unknown ones, so both the
 * table entries and the fallbacks are covered.
 */
package com.syrino.android.data.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataConstantsTest {

    /**
     * Joins the left, center and right weights as "left/center/right" so each layout is checked
     * with one assertEquals; L_75_R_25 gives "75/0/25".
     */
    private static String weights(int columnWidth) {
        return ColumnWidth.Companion.getLeftWeight(columnWidth) + "/"
                + ColumnWidth.Companion.getCenterWeight(columnWidth) + "/"
                + ColumnWidth.Companion.getRightWeight(columnWidth);
    }

    @Test
    public void columnWidthsSplitTheRowAndFallBackToTwoEqualColumns() {
        assertEquals("75/0/25", weights(ColumnWidth.L_75_R_25));
        assertEquals("33/33/33", weights(ColumnWidth.EQUAL_3_COLUMNS));
        // -2 marks the column that fills the leftover space
        assertEquals("-2/100/-2", weights(ColumnWidth.CENTER_COLUMN_FULL));
        assertEquals("100/0/-2", weights(ColumnWidth.LEFT_FULL));
        // LEFT_ALL differs from LEFT_FULL only in the right column, 0 instead of -2.
        assertEquals("100/0/0", weights(ColumnWidth.LEFT_ALL));
        // An unknown width such as 999 falls back to two equal columns, 50/0/50.
        assertEquals("50/0/50", weights(999));
    }

    @Test
    public void aspectRatioUnitsAndUnknownRatios() {
        // A zero delta is possible because the expected value is the same float division 16f / 9f.
        assertEquals(16f / 9f, AspectRatio.Companion.getRatio(AspectRatio.HD), 0f);
        // The string is built from the two float parts, hence "21.0:9.0" rather than "21:9".
        assertEquals("21.0:9.0", AspectRatio.Companion.getRatioString(AspectRatio.ULTRA_WIDE));
        // An unknown ratio id gives NaN, which needs isNaN because NaN never equals itself.
        assertTrue(Float.isNaN(AspectRatio.Companion.getRatio(7)));
        // A ratio below 1 is portrait; exactly 1 is not.
        assertTrue(AspectRatio.Companion.isPortrait(0.75f));
        assertFalse(AspectRatio.Companion.isPortrait(1f));
    }

    @Test
    public void mimeTypesMatchOnTopLevelTypeIgnoringCaseAndBlanks() {
        // A leading blank and an uppercase type still match.
        assertTrue(MimeType.Companion.isImageType(" IMAGE/png"));
        assertTrue(MimeType.Companion.isImageOrVideoType(MimeType.VIDEO_ANY));
        assertFalse(MimeType.Companion.isImageOrVideoType(null));
        // Only the top-level type counts, so "application/video" is not video.
        assertFalse(MimeType.Companion.isVideoType("application/video"));
        assertTrue(MimeType.Companion.isTypeVideoHLSCompatible("application/VND.apple.mpegurl"));
        assertFalse(MimeType.Companion.isTypeVideoDASHCompatible(null));
    }

    @Test
    public void badgeSizeStepsUpAndStopsAtLarge() {
        // Each size steps to the next one up.
        assertEquals(BadgeSize.TINY, BadgeSize.Companion.getNextSizeUp(BadgeSize.MICRO));
        assertEquals(BadgeSize.LARGE, BadgeSize.Companion.getNextSizeUp(BadgeSize.MEDIUM));
        // LARGE steps to itself.
        assertEquals(BadgeSize.LARGE, BadgeSize.Companion.getNextSizeUp(BadgeSize.LARGE));
        // An unknown size such as 42 yields MEDIUM.
        assertEquals(BadgeSize.MEDIUM, BadgeSize.Companion.getNextSizeUp(42));
    }

    /** A view model that takes two strings. */
    public static class Names extends androidx.lifecycle.ViewModel {
        /**
         * Both fields are set from the constructor, so their order shows which argument went
         * where.
         */
        final String first;
        final String second;

        public Names(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }

    @Test
    public void aViewModelTakesTwoEqualArguments() {
        // Both pairs have the same value and class, so the provider must fill the two String
        // parameters even though their types cannot tell them apart.
        Names names = com.syrino.android.data.models.ParameterizedViewModelProvider.INSTANCE.with(java.util.List.of(
                new kotlin.Pair<>("Ada", String.class), new kotlin.Pair<>("Ada", String.class)))
                .create(Names.class);
        assertEquals("Ada/Ada", names.first + "/" + names.second);
    }
}
