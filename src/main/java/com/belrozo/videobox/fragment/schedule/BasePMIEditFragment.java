package com.belrozo.videobox.fragment.schedule;

public class BasePMIEditFragment extends us.zoom.androidlib.app.ZMFragment {
    public void onMeetingItemSelected(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
    }
    public void onContentViewCreated(android.view.View a0) {
    }
    public void onClose(boolean a0) {
    }
    public void onSelectContacts(com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a0) {
    }
    public void onTrackFieldSelected(com.belrozo.videobox.ptapp.TrackingFieldInfo a0) {
    }
    public void openDataRegions(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0, java.lang.String a1) {
    }
    public void openApproveOrBlockRegions(com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a0, java.lang.String a1) {
    }
    public void openAudioOptions(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0, java.lang.String a1) {
    }
    public void openE2EOptions(boolean a0, java.lang.String a1) {
    }
    public void openChooseUserType(java.lang.String a0, java.lang.String a1, java.util.ArrayList<com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem> a2, java.lang.String a3) {
    }
    public void closeFragment(boolean a0) {
    }
    public void dismiss() {
    }
    public android.app.Dialog getDialog() {
        return null;
    }
    public boolean getShowsDialog() {
        return false;
    }
    public void applyBackground(android.view.View a0) {
    }
    public void onMeetingScheduled(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
    }
    public void onSelectTrackingField(com.belrozo.videobox.ptapp.TrackingFieldInfo a0) {
    }
    public void onSelectDataRegions(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0, java.lang.String a1) {
    }
    public void onSelectApproveOrBlockRegions(com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a0, java.lang.String a1) {
    }
    public void onSelectAudioOption(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0, java.lang.String a1) {
    }
    public void onSelectFlagOption(boolean a0, java.lang.String a1) {
    }
    public void onSelectMeetingAuth(java.lang.String a0, java.lang.String a1, java.util.ArrayList<com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem> a2, java.lang.String a3) {
    }
    public android.app.Dialog onCreateDialog(android.os.Bundle a0) {
        return null;
    }
}
