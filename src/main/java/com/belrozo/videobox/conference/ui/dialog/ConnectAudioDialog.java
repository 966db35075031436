/*
 * Dialog that tells the user whether their audio is connected and offers a raise-hand button.
 * onCreateDialog reads the user id from the arguments, then builds the content view, which caches
 * the title, message, icon and button and fills them from the current conference's own user.
 * refresh and dismissIfNeeded are called from outside to redraw or close it, and onUserCmd closes
 * it once the current user's hand is raised.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import app.dispatch7.CurrentUserHolder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ConfStatusChecker;
import us.zoom.videomeetings.R;

public class ConnectAudioDialog extends ZMDialogFragment implements View.OnClickListener {
    public static final String ARG_USER_ID_KEY = "arg_user_id";

    /**
     * Stays -1 until onCreateDialog reads it; Bundle.getLong returns 0 if the key is absent.
     */
    private long userId = -1;

    private View audioConnectedIcon;

    private TextView titleText;

    private TextView messageText;

    private Button raiseHandButton;

    public ConnectAudioDialog() {
        // Lets the back key cancel; touches outside are switched off separately in onCreateDialog.
        setCancelable(true);
    }

    private View createContentView() {
        View dialogView = View.inflate(new ContextThemeWrapper(getActivity(),
                R.style.ZMDialog_Material), R.layout.zm_alert_connect_audio, null);
        audioConnectedIcon = dialogView.findViewById(R.id.imgAudioConnected);
        titleText = (TextView) dialogView.findViewById(R.id.txtTitle);
        messageText = (TextView) dialogView.findViewById(R.id.txtMsg);
        raiseHandButton = (Button) dialogView.findViewById(R.id.btRaiseHand);
        raiseHandButton.setOnClickListener(this);
        dialogView.findViewById(R.id.btCancel).setOnClickListener(this);

        // updateAudioStatus writes to the views found above, so it must run after them.
        CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        if (user != null) {
            updateAudioStatus(user);
        }
        return dialogView;
    }

    private void raiseHand() {
        // Sends user command 41 for the id from the arguments; the screen-reader announcement is
        // made only when the command reports success.
        if (ConfInstMgr.getInstance().getBaseDefaultConfInst().handleUserCmd(41, userId)) {
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(raiseHandButton, R.string.zm_description_msg_myself_already_raise_hand_17843);
            }
        }
    }

    public void refresh() {
        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        // Without a default conference status nothing is redrawn and the dialog keeps its current
        // text.
        if (ConfInstMgr.getInstance().getDefaultConfStatus() == null) {
            return;
        }
        CmmUser user = confInst.getMyself();
        if (user == null) {
            return;
        }
        updateAudioStatus(user);
    }

    public void dismissIfNeeded() {
        if (MeetingUtil.isInRoomShare() || MeetingUtil.isPresentingToRoom()) {
            dismiss();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btRaiseHand) {
            // The dialog closes after a raise-hand tap whether or not the command succeeded.
            raiseHand();
            dismiss();
        } else if (id == R.id.btCancel) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an activity or arguments an empty dialog is returned and no content view is
        // built.
        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity == null) {
            return this.createEmptyDialog();
        }

        Bundle bundle = getArguments();
        if (bundle == null) {
            return this.createEmptyDialog();
        }

        userId = bundle.getLong(ARG_USER_ID_KEY);

        View dialogView = createContentView();
        if (dialogView == null) {
            return this.createEmptyDialog();
        }
        Dialog dlg = new ZMAlertDialog.Builder(zmActivity)
                .setTheme(R.style.ZMDialog_Material_Transparent)
                .setView(dialogView)
                .create();
        // Only outside touches are blocked here; the back key still cancels because the
        // constructor made the fragment cancelable.
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }

    private void updateAudioStatus(@NonNull CmmUser user) {
        // getAudioType(0) equal to 2 selects the not-connected texts; any other value gets the
        // connected texts.
        if (MeetingUtil.getAudioType(0) == 2L) {

            titleText.setText(R.string.zm_title_audio_not_connected_45416);

            // The attendee id is wrapped in '#' marks so ZMSpanny can find this exact substring
            // and make it bold, black and 15dp; the marks remain in the displayed text.
            String boldStr = "#" + user.getAttendeeID() + "#";
            String msg = getString(R.string.zm_msg_audio_not_connected_45416, boldStr);
            ZMSpanny spanny = new ZMSpanny(msg);
            spanny.setSpans(boldStr, new StyleSpan(Typeface.BOLD),
                new ForegroundColorSpan(Color.BLACK), new AbsoluteSizeSpan(15, true));
            messageText.setText(spanny);
            // Each of the six view settings made in this branch is also made in the other one, so
            // switching states leaves no stale style behind.
            raiseHandButton.setTextColor(
                    this.getResources().getColorStateList(R.color.zm_disable_text_color));
            titleText.setTextColor(getResources().getColor(R.color.zm_black));
            raiseHandButton.setTypeface(null, Typeface.NORMAL);
            audioConnectedIcon.setVisibility(View.GONE);
        } else {
            titleText.setText(R.string.zm_title_audio_connected_45416);
            messageText.setText(R.string.zm_msg_audio_connected_45416);
            raiseHandButton.setTextColor(
                    this.getResources().getColorStateList(R.color.zm_popitem_btn_color));
            titleText.setTextColor(getResources().getColor(R.color.zm_green));
            raiseHandButton.setTypeface(null, Typeface.BOLD);
            audioConnectedIcon.setVisibility(View.VISIBLE);
        }
    }

    public void onUserCmd(@NonNull CmdMessage message) {
        ConfStatusChecker status = ConfInstMgr.getInstance().getConfStatus(message.getConfInstType());
        if (status == null) {
            return;
        }
        // Commands about other users are ignored; only the current user's raised hand closes the
        // dialog.
        if (status.isMyself(message.getUserId())) {
            CmmUser myself = CurrentUserHolder.getCurrentUser();
            if (myself == null) {
                return;
            }
            if (myself.getRaiseHandState()) {
                dismiss();
            }
        }
    }
}
