// Stand-in for the native meeting engine type ZMMediaClient: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class ZMMediaClient {
    public boolean startRecord(java.lang.String a0) {
        return false;
    }
    public void startMicrophone() {
    }
    public void stopRecord() {
    }
    public boolean getLoudSpeakerStatus() {
        return false;
    }
    public void setLoudSpeakerStatus(boolean a0) {
    }
    public void stopMicrophone() {
    }
    public void init() {
    }
}
