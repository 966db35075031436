package com.belrozo.videobox.fragment.schedule;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.videomeetings.R;

/**
 * The screen a meeting is scheduled or edited in: its topic, then Save schedules the meeting and hands it on
 * (onMeetingScheduled, finishWithMeeting) and Cancel closes without one. Save stays disabled while the topic is
 * blank. The phone and tablet screens say where the option pickers open and where the meeting goes.
 */
public class ScheduleMeetingBaseFragment extends us.zoom.androidlib.app.ZMDialogFragment {
    @Nullable
    private EditText topicEdit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_schedule_meeting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        topicEdit = view.findViewById(R.id.edtTopic);
        Button saveButton = view.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(v -> onSaveMeeting());
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> cancelWithoutResult());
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
        ScheduledMeetingItem meeting = getEditedMeeting();
        if (savedInstanceState == null && meeting != null) {
            topicEdit.setText(meeting.getTopic());
        }
        saveButton.setEnabled(topicEdit.getText().toString().trim().length() > 0);
    }

    // The meeting showEditMeeting opened, or null for a new one.
    @Nullable
    private ScheduledMeetingItem getEditedMeeting() {
        Bundle args = getArguments();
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
    public void openTimeZonePicker() {
    }
    // A meeting needs a topic: a blank one schedules nothing.
    public void onSaveMeeting() {
        if (topicEdit == null) {
            return;
        }
        String topic = topicEdit.getText().toString().trim();
        if (topic.isEmpty()) {
            return;
        }
        ScheduledMeetingItem meeting = getEditedMeeting();
        if (meeting == null) {
            meeting = new ScheduledMeetingItem();
        }
        meeting.setTopic(topic);
        onMeetingScheduled(meeting);
    }
    public void onMeetingScheduled(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
        finishWithMeeting(a0);
    }
    // Closes the screen: the dialog on tablets, else the activity it fills.
    public void cancelWithoutResult() {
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
        finishWithMeeting(a0);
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
