/*
 * Instance queries and actions on the conference service: host status, front state, login to join,
 * microphone retrieval, raw byte messages, availability alerts and disabling conference audio.
 * isInFront and sendMessage declare RemoteException, so callers must catch or pass it on.
 */
package com.belrozo.videobox;

public class ConfService {
    public boolean isCurrentMeetingHost() {
        return false;
    }
    public boolean isInFront() throws android.os.RemoteException {
        return false;
    }
    public boolean loginToJoinMeeting() {
        return false;
    }
    public boolean tryRetrieveMicrophone() {
        return false;
    }
    /**
     * Takes the message as a raw byte array; its encoding is up to the caller.
     */
    public void sendMessage(byte[] a0) throws android.os.RemoteException {
    }
    public boolean alertWhenAvailable(java.lang.String a0, java.lang.String a1, java.lang.String a2, boolean a3, java.lang.String a4) {
        return false;
    }
    public boolean disableConfAudio() {
        return false;
    }
}
