/*
 * Lobby view model whose refresh, update, roster and reminder calls do nothing; its one piece of
 * state, the lobby status object, is made with the model.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class LobbyViewModel extends androidx.lifecycle.ViewModel {
    public void refreshLobby() {
    }
    public void updateLobbyState() {
    }
    // Made with the model and kept for its lifetime.
    private final us.zoom.proguard.LobbyStatus lobbyStatus = new us.zoom.proguard.LobbyStatus();
    /**
     * Same instance on every call, never null.
     */
    public us.zoom.proguard.LobbyStatus getLobbyStatus() {
        return lobbyStatus;
    }
    public void refreshUserList() {
    }
    public void showPayReminder(Long a0) {
    }
    public void updateRoster() {
    }
    public void updateUserState() {
    }
    public void onAssignCoHost(us.zoom.proguard.CmdMessage a0) {
    }
}
