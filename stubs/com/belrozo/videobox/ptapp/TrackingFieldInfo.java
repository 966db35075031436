// Stand-in for the native meeting engine type TrackingFieldInfo: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class TrackingFieldInfo {
    public java.lang.String getTrackingValue() {
        return "";
    }
    public java.lang.String getTrackingMtValue() {
        return "";
    }
    public java.lang.String getTrackingField() {
        return "";
    }
}
