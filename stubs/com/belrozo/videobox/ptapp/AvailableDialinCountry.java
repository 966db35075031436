// Stand-in for the native meeting engine type AvailableDialinCountry: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class AvailableDialinCountry {
    public com.belrozo.videobox.ptapp.MeetingInfoProtos.AvailableDialinCountry parseFrom(byte[] a0) {
        return null;
    }
}
