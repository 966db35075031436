/*
 * Checks that SpannedBuffer trims its text from the front to stay within its size, and what
 * setSize reports.
 */
package com.syrino.android.models.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpannedBufferTest {

    @Test
    public void keepsOnlyTheNewestTextWithinItsSize() {
        SpannedBuffer buffer = new SpannedBuffer();
        buffer.setSize(5);
        buffer.append("abc").append("defg").append((Object) null);
        // abc plus defg is 7 characters, so the front 2 drop, and the null adds nothing.
        assertEquals("cdefg", buffer.toString());

        assertTrue(buffer.setSize(2));
        assertEquals("fg", buffer.toString());
        // Growing to 10 trims nothing and returns false.
        assertFalse(buffer.setSize(10));
    }
}
