/*
 * Edits the engine's PMI meeting item, read once when the fragment object is built. Every option
 * row, picker input and picker result reads or writes that one item, and Save passes it to
 * scheduleMeeting. The rows are rebuilt from the item after each accepted result. Subclasses take
 * over through the open*, onTrackFieldSelected, onMeetingItemSelected and closeFragment hooks,
 * which the onSelect*, onMeetingScheduled and onClose methods forward to.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.videomeetings.R;

/**
 * The personal meeting's edit screen: its topic and a row per option, each showing the choice and opening that
 * option's picker (onSelect*, which the phone screen hands to its pickers and the tablet screen to its dialogs); the
 * pick comes back as a result and is kept in the meeting. Save stores the meeting in the engine and hands it on
 * (onMeetingScheduled, on phones onMeetingItemSelected); Cancel closes (onClose, on tablets closeFragment).
 */
public class BasePMIEditFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    /**
     * The order of this array is the order of the rows. TRACKING_FIELD expands to one row per
     * account field, so the panel can hold more or fewer than seven rows.
     */
    private static final int[] OPTIONS = {MeetingOptionRows.AUDIO, MeetingOptionRows.E2E, MeetingOptionRows.DATA_REGIONS,
            MeetingOptionRows.REGIONS, MeetingOptionRows.TRACKING_FIELD, MeetingOptionRows.AUTH, MeetingOptionRows.CONTACTS};
    /**
     * Read at construction, before any view exists; all edits on this screen go to this item.
     */
    @NonNull
    private final ScheduledMeetingItem meeting = PTApp.getInstance().getPMIMeeting();
    /**
     * Null until onViewCreated finds the panel. Until then showOptions does nothing, so a result
     * that arrives earlier is kept in the meeting and only shown once the rows are built.
     */
    @Nullable
    private LinearLayout optionsPanel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_schedule_meeting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // applyBackground is an overridable hook that does nothing here.
        applyBackground(view);
        EditText topicEdit = view.findViewById(R.id.edtTopic);
        topicEdit.setText(meeting.getTopic());
        // Cancel passes false on to closeFragment and then finishFragment, unless a subclass
        // overrides a step of that chain.
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> onClose(false));
        view.findViewById(R.id.btnSave).setOnClickListener(v -> {
            String topic = topicEdit.getText().toString().trim();
            // A topic of only spaces trims to empty, and Save then does nothing: no topic change,
            // no scheduling, no message.
            if (!topic.isEmpty()) {
                meeting.setTopic(topic);
                // The topic is stored on the meeting first. onMeetingScheduled receives what
                // scheduleMeeting returns, not the local field.
                onMeetingScheduled(PTApp.getInstance().scheduleMeeting(meeting));
            }
        });
        optionsPanel = view.findViewById(R.id.panelOptions);
        showOptions();
        // Called last, so subclasses see the content with its listeners and rows already in place.
        onContentViewCreated(view);
    }

    private void showOptions() {
        if (optionsPanel != null) {
            // Each row tap calls back into onOptionClick with that row's option code.
            MeetingOptionRows.show(optionsPanel, meeting, OPTIONS, this::onOptionClick);
        }
    }

    /**
     * Each branch builds the option's picker input from the meeting and opens the picker through
     * its onSelect* hook; the trailing string arguments are passed as null.
     */
    private void onOptionClick(int option, @Nullable TrackingFieldInfo field) {
        switch (option) {
            case MeetingOptionRows.AUDIO:
                onSelectAudioOption(MeetingOptionRows.audioItem(meeting), null);
                break;
            case MeetingOptionRows.E2E:
                onSelectFlagOption(meeting.isE2eEncryption(), null);
                break;
            case MeetingOptionRows.DATA_REGIONS:
                onSelectDataRegions(MeetingOptionRows.dataRegionsItem(meeting), null);
                break;
            case MeetingOptionRows.REGIONS:
                onSelectApproveOrBlockRegions(MeetingOptionRows.regionsItem(meeting), null);
                break;
            case MeetingOptionRows.TRACKING_FIELD:
                // field holds the account's tracking field together with the meeting's current
                // value, built per row in MeetingOptionRows.show.
                onSelectTrackingField(field);
                break;
            case MeetingOptionRows.AUTH:
                onSelectMeetingAuth(meeting.getAuthId(), null, PTApp.getInstance().getMeetingAuths(), null);
                break;
            // Of the seven OPTIONS codes, only CONTACTS reaches the default branch.
            default:
                onSelectContacts(MeetingOptionRows.contactsParam(requireContext(), meeting));
                break;
        }
    }

    // A picker's pick, by the request code it was opened with.
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results with no extras change nothing. requestCode must be the
        // option code the picker was opened with, because apply switches on it.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            MeetingOptionRows.apply(meeting, requestCode, data.getExtras());
            // The rows are rebuilt so the new choice shows at once.
            showOptions();
        }
    }
    public void onMeetingItemSelected(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
    }
    public void onContentViewCreated(android.view.View a0) {
    }
    /**
     * Closing goes onClose, then closeFragment, then finishFragment, and the flag is passed along
     * unchanged.
     */
    public void onClose(boolean a0) {
        closeFragment(a0);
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
        finishFragment(a0);
    }
    public void applyBackground(android.view.View a0) {
    }
    /**
     * The Save path ends in onMeetingItemSelected, which does nothing here.
     */
    public void onMeetingScheduled(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
        onMeetingItemSelected(a0);
    }
    // An option row was tapped: open its picker.
    public void onSelectTrackingField(com.belrozo.videobox.ptapp.TrackingFieldInfo a0) {
        // The tracking field row's tap goes to onTrackFieldSelected, unlike the other options,
        // which go to open* methods.
        onTrackFieldSelected(a0);
    }
    public void onSelectDataRegions(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0, java.lang.String a1) {
        openDataRegions(a0, a1);
    }
    public void onSelectApproveOrBlockRegions(com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a0, java.lang.String a1) {
        openApproveOrBlockRegions(a0, a1);
    }
    public void onSelectAudioOption(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0, java.lang.String a1) {
        openAudioOptions(a0, a1);
    }
    public void onSelectFlagOption(boolean a0, java.lang.String a1) {
        // The flag is the meeting's end-to-end setting, so the E2E picker opens with the current
        // choice ticked.
        openE2EOptions(a0, a1);
    }
    public void onSelectMeetingAuth(java.lang.String a0, java.lang.String a1, java.util.ArrayList<com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem> a2, java.lang.String a3) {
        openChooseUserType(a0, a1, a2, a3);
    }
}
