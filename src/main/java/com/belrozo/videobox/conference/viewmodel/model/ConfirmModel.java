package com.belrozo.videobox.conference.viewmodel.model;

public class ConfirmModel {
    // Set when the name prompt was filled with the saved screen name; the name then typed is saved in its place.
    private boolean useSavedScreenName;

    // The name and passcode typed in the join prompt go to the engine, which checks the passcode.
    public void submitNamePassCode(java.lang.String a0, java.lang.String a1) {
        if (useSavedScreenName && !us.zoom.androidlib.utils.ZmStringUtils.isEmptyOrNull(a0)) {
            com.belrozo.videobox.util.PreferenceUtil.saveStringValue("screen_name", a0);
        }
        confirmNameAndPassword(a1, a0);
    }
    public void onMeetingStatusConfirmed() {
    }
    public void setUseSavedScreenName(boolean a0) {
        useSavedScreenName = a0;
    }
    // The passcode and the screen name handed to the engine as the user's answer to its prompt.
    public void confirmNameAndPassword(java.lang.String a0, java.lang.Object a1) {
        com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getDefaultConfInst()
                .onUserInputPassword(a0 == null ? "" : a0, a1 == null ? "" : a1.toString(), false);
    }
}
