package com.syrino.android.data.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The RSVP answers an event accepts: the three answers in any case are valid, anything else reads as "none". */
public class RsvpResponseTest {

    @Test
    public void onlyYesMaybeAndNoAreValidAnswersInAnyCase() {
        assertTrue(RsvpResponse.Companion.isValidRsvp("yes"));
        assertTrue(RsvpResponse.Companion.isValidRsvp("Maybe"));
        assertTrue(RsvpResponse.Companion.isValidRsvp("NO"));
        assertFalse(RsvpResponse.Companion.isValidRsvp("none"));
        assertFalse(RsvpResponse.Companion.isValidRsvp(null));
        assertEquals("maybe", RsvpResponse.Companion.sanitizeRsvp("MAYBE"));
        assertEquals("none", RsvpResponse.Companion.sanitizeRsvp("going"));
        assertEquals("none", RsvpResponse.Companion.sanitizeRsvp(null));
    }
}
