/*
 * Builds the schedule screen from its layout, then sets up one shared meeting object: a saved
 * instance state wins, then an edited meeting from the arguments, else a new one.
 * MeetingOptionRows.show draws a row for each OPTIONS entry from that meeting. A row tap goes
 * through onOptionClick to an on*Selected hook, which passes on to the matching open* method.
 * Results come back in onActivityResult, are written into the meeting, and the rows are redrawn.
 * scheduleMeeting writes the trimmed topic, has PTApp schedule the meeting, and passes PTApp's
 * returned item through onMeetingScheduled to finishWithMeeting.
 */
package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.tablet.schedule.TabletSelectTimeZoneFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.utils.meeting.MeetingScheduleRouter;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.videomeetings.R;

/**
 * The screen a meeting is scheduled or edited in: its topic and a row per option, each showing the meeting's choice
 * and opening that option's picker (on*Selected, which the phone screen hands to its open* pickers and the tablet
 * screen to its dialogs); the pick comes back as a result and is kept in the meeting. Save schedules the meeting
 * through the engine and hands it on (onMeetingScheduled, finishWithMeeting) and Cancel closes without one. Save
 * stays disabled while the topic is blank.
 */
public class ScheduleMeetingBaseFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    /**
     * The option kinds handed to MeetingOptionRows.show on every redraw; CONTACTS has no case of
     * its own in onOptionClick and reaches onSelectContacts through its default branch.
     */
    private static final int[] OPTIONS = {MeetingOptionRows.TIME_ZONE, MeetingOptionRows.AUDIO, MeetingOptionRows.E2E,
            MeetingOptionRows.DATA_REGIONS, MeetingOptionRows.REGIONS, MeetingOptionRows.TEMPLATE,
            MeetingOptionRows.TRACKING_FIELD, MeetingOptionRows.JBH, MeetingOptionRows.AUTH, MeetingOptionRows.CONTACTS};
    /**
     * Null until onViewCreated runs, which is why scheduleMeeting checks it before reading the
     * topic.
     */
    @Nullable
    private EditText topicEdit;
    /**
     * Null until onViewCreated, so a showOptions call before the view exists draws nothing.
     */
    @Nullable
    private LinearLayout optionsPanel;
    // The meeting as scheduled so far: the edited one, or a new one.
    @NonNull
    private ScheduledMeetingItem meeting = new ScheduledMeetingItem();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.zm_schedule_meeting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicEdit = view.findViewById(R.id.edtTopic);
        Button saveButton = view.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(v -> onSaveMeeting());
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> cancelWithoutResult());
        // Save is enabled only while the trimmed topic is non-empty: "  " trims to length 0, so
        // Save stays disabled.
        topicEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                saveButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
        // The edited meeting is read first but used only when no saved state exists, so after a
        // rotation the restored meeting keeps its unsaved option picks instead of being reloaded
        // from the arguments.
        ScheduledMeetingItem edited = getEditedMeeting();
        if (savedInstanceState != null && savedInstanceState.getSerializable("meeting") != null) {
            meeting = (ScheduledMeetingItem) savedInstanceState.getSerializable("meeting");
        } else if (edited != null) {
            meeting = edited;
            // setText fires the watcher above, so Save is already updated in the edited case.
            topicEdit.setText(meeting.getTopic());
        }
        // Needed when no text was set, as for a new meeting, so that Save starts out disabled.
        saveButton.setEnabled(topicEdit.getText().toString().trim().length() > 0);
        // The panel is found after the meeting is chosen, so the first drawing shows the restored
        // or edited values.
        optionsPanel = view.findViewById(R.id.panelOptions);
        showOptions();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "meeting" key that onViewCreated reads back and casts to
        // ScheduledMeetingItem.
        outState.putSerializable("meeting", meeting);
    }

    /**
     * Called after each change to the meeting, so the rows always show its current values.
     */
    private void showOptions() {
        if (optionsPanel != null) {
            MeetingOptionRows.show(optionsPanel, meeting, OPTIONS, this::onOptionClick);
        }
    }

    /**
     * field is used only by the TRACKING_FIELD case and may be null. The other cases read the
     * option's current value from the meeting at tap time and pass null for the trailing string
     * arguments.
     */
    private void onOptionClick(int option, @Nullable TrackingFieldInfo field) {
        switch (option) {
            case MeetingOptionRows.TIME_ZONE:
                openTimeZonePicker();
                break;
            case MeetingOptionRows.AUDIO:
                onAudioOptionSelected(MeetingOptionRows.audioItem(meeting), null);
                break;
            case MeetingOptionRows.E2E:
                onToggleOptionSelected(meeting.isE2eEncryption(), null);
                break;
            case MeetingOptionRows.DATA_REGIONS:
                onDataRegionsSelected(MeetingOptionRows.dataRegionsItem(meeting), null);
                break;
            case MeetingOptionRows.REGIONS:
                onApproveRegionsSelected(MeetingOptionRows.regionsItem(meeting), null);
                break;
            case MeetingOptionRows.TEMPLATE:
                onTemplateSelected(MeetingOptionRows.templateItem(meeting), null);
                break;
            case MeetingOptionRows.TRACKING_FIELD:
                onTrackingFieldSelected(field);
                break;
            case MeetingOptionRows.JBH:
                onSettingsSelected(MeetingOptionRows.jbhArgs(meeting));
                break;
            case MeetingOptionRows.AUTH:
                // The auth list is fetched from PTApp at each tap, not cached.
                onAuthOptionsSelected(meeting.getAuthId(), null, PTApp.getInstance().getMeetingAuths(), null);
                break;
            default:
                onSelectContacts(MeetingOptionRows.contactsParam(requireContext(), meeting));
                break;
        }
    }

    // A picker's pick, by the request code it was opened with; the tablet's dialogs hand theirs here too.
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no extras, leaves the meeting and the rows as
        // they were. Otherwise the request code tells MeetingOptionRows.apply which option the
        // extras belong to.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            MeetingOptionRows.apply(meeting, requestCode, data.getExtras());
            showOptions();
        }
    }

    // The meeting showEditMeeting opened, or null for a new one.
    @Nullable
    private ScheduledMeetingItem getEditedMeeting() {
        Bundle args = getArguments();
        // A missing flag reads as false, so arguments without "isEditMeeting" count as a new
        // meeting even if they hold a "meetingItem".
        if (args == null || !args.getBoolean("isEditMeeting")) {
            return null;
        }
        return (ScheduledMeetingItem) args.getSerializable("meetingItem");
    }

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
    // The tablet screen picks the time zone in a dialog over it; the phone screen opens its picker screen.
    public void openTimeZonePicker() {
        // getChildFragmentManager throws when the fragment is not attached, so a tap that arrives
        // after detachment opens nothing.
        if (isAdded()) {
            // The route bundle is built with this fragment's tag and the TIME_ZONE code.
            TabletSelectTimeZoneFragment.launch(getChildFragmentManager(), MeetingScheduleRouter.prepareRouteBundle(new Bundle(),
                    getTag(), MeetingOptionRows.TIME_ZONE, true));
        }
    }
    public void onSaveMeeting() {
        // The Save button's entry point.
        scheduleMeeting();
    }
    // A meeting needs a topic: a blank one schedules nothing. The engine numbers the meeting and keeps it.
    public void scheduleMeeting() {
        if (topicEdit == null) {
            return;
        }
        String topic = topicEdit.getText().toString().trim();
        // This check repeats the Save button rule because scheduleMeeting is public and can be
        // called while the button is disabled.
        if (topic.isEmpty()) {
            return;
        }
        // The topic is copied into the meeting only here. Until Save, the saved instance state
        // holds the meeting without the typed topic.
        meeting.setTopic(topic);
        // The item PTApp returns is handed on, not the local meeting.
        onMeetingScheduled(PTApp.getInstance().scheduleMeeting(meeting));
    }
    public void onMeetingScheduled(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
        finishWithMeeting(a0);
    }
    // Closes the screen: the dialog on tablets, else the activity it fills.
    public void cancelWithoutResult() {
        // When shown as a dialog, only the dialog is dismissed. Otherwise the host activity
        // finishes, and nothing happens if the fragment is already detached.
        if (getShowsDialog()) {
            dismiss();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
    public void onMeetingChosen(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
        // Ends the same way as onMeetingScheduled, by calling finishWithMeeting.
        finishWithMeeting(a0);
    }
    // An option row was tapped: open its picker.
    public void onSelectContacts(com.belrozo.videobox.MMSelectContactsActivity.SelectContactsParamter a0) {
        openContactsSelector(a0);
    }
    public void onTrackingFieldSelected(com.belrozo.videobox.ptapp.TrackingFieldInfo a0) {
        openTrackingFieldSelector(a0);
    }
    public void onDataRegionsSelected(com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem a0, java.lang.String a1) {
        openDataRegions(a0, a1);
    }
    public void onApproveRegionsSelected(com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem a0, java.lang.String a1) {
        openApproveOrBlockRegions(a0, a1);
    }
    public void onAudioOptionSelected(com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem a0, java.lang.String a1) {
        openAudioOptions(a0, a1);
    }
    public void onToggleOptionSelected(boolean a0, java.lang.String a1) {
        // Reached only from the E2E row, with the meeting's current encryption flag.
        openE2EOptions(a0, a1);
    }
    public void onAuthOptionsSelected(java.lang.String a0, java.lang.String a1, java.util.ArrayList<com.belrozo.videobox.ptapp.dataitem.LoginMeetingAuthItem> a2, java.lang.String a3) {
        openMeetingAuth(a0, a1, a2, a3);
    }
    public void onSettingsSelected(android.os.Bundle a0) {
        openSelector(a0);
    }
    public void onTemplateSelected(com.belrozo.videobox.ptapp.TemplateItem a0, java.lang.String a1) {
        openTemplateOptions(a0, a1);
    }
}
