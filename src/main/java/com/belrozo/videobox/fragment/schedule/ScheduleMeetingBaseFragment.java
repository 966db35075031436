package com.belrozo.videobox.fragment.schedule;

public class ScheduleMeetingBaseFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    public void finishWithMeeting(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
    }
    public void openContactsSelector(com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a0) {
    }
    public void openTrackingFieldSelector(com.belrozo.videobox.ptapp.TrackingFieldInfo a0) {
    }
    public void openDataRegions(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0, java.lang.String a1) {
    }
    public void openApproveOrBlockRegions(com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a0, java.lang.String a1) {
    }
    public void openAudioOptions(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0, java.lang.String a1) {
    }
    public void openE2EOptions(boolean a0, java.lang.String a1) {
    }
    public void openMeetingAuth(java.lang.String a0, java.lang.String a1, java.util.ArrayList<com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem> a2, java.lang.String a3) {
    }
    public void openSelector(android.os.Bundle a0) {
    }
    public void openTemplateOptions(com.belrozo.videobox.ptapp.TemplateItem a0, java.lang.String a1) {
    }
    public void openTimeZonePicker() {
    }
    public void onSaveMeeting() {
    }
    public void onMeetingScheduled(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
    }
    public void cancelWithoutResult() {
    }
    public void onMeetingChosen(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
    }
    public void onSelectContacts(com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a0) {
    }
    public void onTrackingFieldSelected(com.belrozo.videobox.ptapp.TrackingFieldInfo a0) {
    }
    public void onDataRegionsSelected(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0, java.lang.String a1) {
    }
    public void onApproveRegionsSelected(com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a0, java.lang.String a1) {
    }
    public void onAudioOptionSelected(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0, java.lang.String a1) {
    }
    public void onToggleOptionSelected(boolean a0, java.lang.String a1) {
    }
    public void onAuthOptionsSelected(java.lang.String a0, java.lang.String a1, java.util.ArrayList<com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem> a2, java.lang.String a3) {
    }
    public void onSettingsSelected(android.os.Bundle a0) {
    }
    public void onTemplateSelected(com.belrozo.videobox.ptapp.TemplateItem a0, java.lang.String a1) {
    }
}
