/*
 * Shows a one-line reminder about the current user's personal note, with a close button that marks
 * the reminder as closed. updateReminder hides the view first and shows it again only when
 * personal notes are enabled, a reminder is pending for the current user, and the note's time
 * window gives a text. onVCardInfoReady calls updateReminder again, but only when the vCard that
 * arrived belongs to the current user.
 */
package com.belrozo.videobox.view.mm;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.ChatColorUtils;

import java.util.ArrayList;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.videomeetings.R;

public class MMPersonalNoteAlertView extends LinearLayout implements View.OnClickListener {

    @Nullable
    private TextView reminderText;
    @Nullable
    private View closeButton;

    private static final String TAG = "MMPersonalNoteAlertView";

    public MMPersonalNoteAlertView(Context context) {
        super(context);
        initViews();
    }

    public MMPersonalNoteAlertView(Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MMPersonalNoteAlertView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public MMPersonalNoteAlertView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Hiding first means that every early return below leaves the reminder hidden.
     */
    public void updateReminder() {
        this.setVisibility(GONE);
        if (reminderText == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy myBuddy = zoomMessenger.getMyself();
        if (myBuddy == null) {
            return;
        }

        if (!ChatColorUtils.isPersonalNoteEnabled()) {
            return;
        }

        if (ChatColorUtils.hasSignatureReminder(myBuddy.getJid())) {
            String text = buildReminderText(myBuddy.getSignatureData());
            if (text == null) {
                return;
            }
            setVisibility(VISIBLE);
            reminderText.setText(text);
            if (closeButton != null) {
                closeButton.setContentDescription(context.getString(R.string.zm_lbl_personal_note_close_button_287600, text));
            }
        }
    }

    /**
     * Returns null when the note's window is over, and the caller keeps the view hidden in that
     * case. A begin or end of 0 means the note has no time limit. Example: with begin 1000, end
     * 5000 and now 3000, the "until" text is used with the end time; with now 6000, the result is
     * null.
     */
    @Nullable
    private String buildReminderText(@Nullable IMProtos.SignatureData signatureData) {
        Context context = getContext();
        if (context == null || signatureData == null) {
            return null;
        }
        long begin = signatureData.getBegin();
        long end = signatureData.getEnd();
        long now = System.currentTimeMillis();
        if (begin == 0 || end == 0) {
            return context.getString(R.string.zm_lbl_personal_note_reminder_always_287600);
        } else if (now < begin && now < end) {
            return context.getString(R.string.zm_lbl_personal_note_reminder_from_to_287600,
                    ZmTimeUtils.formatStyleV2ForTomorrow(context, begin),
                    ZmTimeUtils.formatStyleV2ForTomorrow(context, end));
        } else if (now >= begin && now < end) {
            return context.getString(R.string.zm_lbl_personal_note_reminder_until_287600,
                    ZmTimeUtils.formatStyleV2ForTomorrow(context, end));
        }

        return null;
    }

    /**
     * vCard events for other contacts are ignored. Only the current user's own update refreshes
     * the reminder.
     */
    public void onVCardInfoReady(String contactJid){
        if (ZmStringUtils.isEmptyOrNull(contactJid)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomBuddy myBuddy = zoomMessenger.getMyself();
        if (myBuddy == null) {
            return;
        }

        if (contactJid.equals(myBuddy.getJid())){
            ZMLog.d(TAG,"Indicate_VCardInfoReady");
            updateReminder();
        }
    }


    @Override
    public void onClick(View v) {
        if (getContext() == null) {
            return;
        }
        // Only the close button's id is handled; clicks on any other view do nothing.
        int id = v.getId();
        if (id == R.id.btnClose) {
            dismissReminder();
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.zm_mm_personal_note_reminder, this);

        reminderText = findViewById(R.id.txtReminder);
        closeButton = findViewById(R.id.btnClose);

        closeButton.setOnClickListener(this);
        // Starts hidden until updateReminder finds something to show.
        setVisibility(GONE);
    }

    /**
     * The view is hidden only if the messenger reports that it recorded the reminder as closed. If
     * the call fails, the reminder stays on screen.
     */
    private void dismissReminder() {

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomBuddy myBuddy = zoomMessenger.getMyself();
        if (myBuddy == null) {
            return;
        }

        ArrayList<String> jidList = new ArrayList<>();
        jidList.add(myBuddy.getJid());
        if (zoomMessenger.setUserSignatureAsClosedReminder(jidList)) {
            setVisibility(GONE);
        }
    }
}
