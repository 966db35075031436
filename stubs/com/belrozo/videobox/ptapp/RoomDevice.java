// Stand-in for the native meeting engine type RoomDevice: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class RoomDevice {
    public java.lang.String getDisplayName() {
        return "";
    }
    public java.lang.String getAddress() {
        return "";
    }
}
