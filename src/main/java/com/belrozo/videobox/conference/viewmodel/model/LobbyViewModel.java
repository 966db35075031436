package com.belrozo.videobox.conference.viewmodel.model;

public class LobbyViewModel extends androidx.lifecycle.ViewModel {
    public void refreshLobby() {
    }
    public void updateLobbyState() {
    }
    public us.zoom.proguard.LobbyStatus getLobbyStatus() {
        return null;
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
