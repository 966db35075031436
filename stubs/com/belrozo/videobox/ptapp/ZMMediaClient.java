// Stand-in for the native meeting engine type ZMMediaClient: the members the module calls, answering as an engine with nothing loaded.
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
