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

    // The reminder alert the apps panel shows (string id, alert type), 0 when none.
    public int alertTitleRes;
    public int alertType;

    public void showAlert(int titleRes, int type) {
        alertTitleRes = titleRes;
        alertType = type;
    }

    // With apps in the meeting the reminder goes into the apps panel; otherwise the caller shows it.
    public boolean handleArchiveReminder(int titleRes, int type) {
        if (!hasApps()) {
            return false;
        }
        showAlert(titleRes, type);
        return true;
    }
}
