// Stand-in for the native meeting engine type AnnotationSession: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.conference.jni.annotation;

public class AnnotationSession {
    // Attendees may annotate unless the sharer disabled it; the stand-in engine never does.
    public boolean getAttendeeAnnotateDisable() {
        return false;
    }
}
