package us.zoom.internal;

public class InMeetingWebinarListener {
}
