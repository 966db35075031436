// Stand-in for the native meeting engine type TrackingFieldInfo: the members the module calls, answering as an engine with nothing loaded.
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
