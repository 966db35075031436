// Stand-in for the native meeting engine type AudioSessionMgr: plain Java, state kept in memory.
package com.belrozo.videobox.confapp;

public class AudioSessionMgr {
    public void startPlayout() {
    }
    public void startAudio() {
    }
    public void stopPlayout() {
    }
    public boolean getLoudSpeakerStatus() {
        return false;
    }
    public void stopAudio() {
    }
    public void setLoudSpeakerStatus(boolean a0) {
    }
    public void notifyVolumeChanged(boolean a0, int a1) {
    }
    public int getPreferedLoudSpeakerStatus() {
        return 0;
    }
    public void unSelectMicrophone() {
    }
    public void selectDefaultMicrophone() {
    }
    public void turnOnOffAudioSession(boolean a0) {
    }
    public void setPreferedLoudSpeakerStatus(int a0) {
    }
    public void notifyVoiceSwitchedToHeadsetOrEarSpeaker(boolean a0) {
    }
    public boolean canHostCohostUnmuteMeDirectly() {
        return false;
    }
    public boolean isMuteOnEntryOn() {
        return false;
    }
    public boolean canUnmuteMyself() {
        return false;
    }
}
