// Stand-in for the native meeting engine type LoginMeetingAuthProtoList: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class LoginMeetingAuthProtoList {
    public com.belrozo.videobox.ptapp.PTAppProtos.LoginMeetingAuthProtoList parseFrom(byte[] a0) {
        return null;
    }
}
