/*
 * A class with no fields or methods of its own.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

public class ZMConfIntentWrapper {
}
