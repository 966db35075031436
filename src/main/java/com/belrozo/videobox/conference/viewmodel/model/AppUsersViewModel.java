package com.belrozo.videobox.conference.viewmodel.model;

public class AppUsersViewModel extends androidx.lifecycle.ViewModel {
    public void loadData() {
    }
    public boolean hasApps() {
        return false;
    }
    public java.util.List<us.zoom.proguard.AppIconUpdate> getAppIcons() {
        return new java.util.ArrayList<>();
    }
    public java.util.List<us.zoom.proguard.AppIconUpdate> getIconUpdates() {
        return new java.util.ArrayList<>();
    }
    public java.util.List<us.zoom.proguard.AppIconUpdate> getLearnMoreLinkUpdates() {
        return new java.util.ArrayList<>();
    }
}
