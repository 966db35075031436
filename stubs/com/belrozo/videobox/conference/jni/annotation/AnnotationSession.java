// Stand-in for the native meeting engine type AnnotationSession: plain Java, state kept in memory.
package com.belrozo.videobox.conference.jni.annotation;

public class AnnotationSession {
    public java.lang.Object getAttendeeAnnotateDisable() {
        return null;
    }
}
