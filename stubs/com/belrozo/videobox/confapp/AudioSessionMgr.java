// Stand-in for the native meeting engine's audio session: my audio connection, playout and speaker state in memory.
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;

public class AudioSessionMgr {
    private static final long AUDIO_TYPE_VOIP = 0;
    private static final long AUDIO_TYPE_NONE = 2;
    private final IConfInst confInst;
    private boolean playout;
    private boolean loudSpeaker;
    private int preferedLoudSpeakerStatus = -1;
    private boolean microphoneSelected;
    private boolean sessionOn = true;

    public AudioSessionMgr(IConfInst confInst) {
        this.confInst = confInst;
    }

    private void setMyAudio(long audioType, boolean muted) {
        CmmUser myself = confInst.getMyself();
        if (myself != null) {
            myself.setAudio(audioType, muted);
        }
    }

    public void startPlayout() {
        playout = true;
    }    // Unmutes my VoIP audio; without a selected microphone or with the session off, it stays muted.
    public boolean startAudio() {
        setMyAudio(AUDIO_TYPE_VOIP, !(microphoneSelected && sessionOn));
        return true;
    }    public void stopPlayout() {
        playout = false;
    }    public boolean getLoudSpeakerStatus() {
        return loudSpeaker;
    }    public void stopAudio() {
        setMyAudio(AUDIO_TYPE_NONE, true);
    }    public void setLoudSpeakerStatus(boolean on) {
        loudSpeaker = on;
    }    public void notifyVolumeChanged(boolean a0, int a1) {
    }
    public int getPreferedLoudSpeakerStatus() {
        return preferedLoudSpeakerStatus;
    }    public void unSelectMicrophone() {
        microphoneSelected = false;
    }    public boolean selectDefaultMicrophone() {
        microphoneSelected = true;
        return true;
    }    public void turnOnOffAudioSession(boolean on) {
        sessionOn = on;
    }    public void setPreferedLoudSpeakerStatus(int status) {
        preferedLoudSpeakerStatus = status;
    }    public void notifyVoiceSwitchedToHeadsetOrEarSpeaker(boolean a0) {
    }
    public boolean canHostCohostUnmuteMeDirectly() {
        return false;
    }
    public boolean isMuteOnEntryOn() {
        return false;
    }
    public boolean canUnmuteMyself() {
        return true;
    }
    // What the app tells the voice engine about this device.
    public boolean chipAECEnabled;
    public boolean tablet;
    public void notifyChipAECEnabled(boolean enabled) {
        chipAECEnabled = enabled;
    }
    public void notifyIsTablet(boolean isTablet) {
        tablet = isTablet;
    }
}
