// Stand-in for the native meeting engine type MeetingInfoProto: plain Java, state kept in memory.
package com.belrozo.videobox.conference.jni.confinst;

public class MeetingInfoProto {
}
