/*
 * Drives a non-cancelable dialog that asks whether annotations should be saved while a share is
 * being stopped, and runs a shared 30-second countdown for it. The timer, its remaining time and
 * the timeout flags are static, so they outlive any single dialog instance. startCountDownTimer
 * posts an update message to ConfControllerMgr each second and a dismiss message when time runs
 * out. Subclasses get the dialog's title refreshed through updateTitleRemaining and receive the
 * user's choice through onSaveDecision. onResume re-posts a pending dismiss that the countdown
 * flagged, then clears the flag.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.state.ConfControllerMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.MsgPayload;
import us.zoom.proguard.NativeMsgEvent;
import us.zoom.videomeetings.R;

public abstract class BaseSaveAnnotationsDialog extends ZMDialogFragment {
    private static final String TAG = "ZmBaseSaveAnnotationsDialog";
    /**
     * Only one countdown exists at a time. startCountDownTimer cancels any earlier one, and both
     * onFinish and stopCountDownTimer set this back to null.
     */
    @Nullable
    public static CountDownTimer countDownTimer = null;
    /**
     * Set when the countdown finishes and cleared by stopCountDownTimer and onResume. While it is
     * true, the next onResume posts the dismiss message again.
     */
    public static boolean needStopChangeWebinarRole = false;
    public static boolean finishedByTimeout = false;
    public static long remainingMillis = 0;
    public static boolean autoSaveEnabled = true;
    public static boolean saveAnnotationsFlag = false;

    /**
     * Instance field used both when the title is built and when updateTitleRemaining refreshes it.
     * onCreateDialog may switch it to the whiteboard wording.
     */
    @StringRes
    public int titleResId = R.string.zm_bo_msg_stop_share_by_main_session_title_222609;

    public static boolean getAutoSaveEnabled() {
        return autoSaveEnabled;
    }

    public static void setAutoSaveEnabled(boolean enabled) {
        autoSaveEnabled = enabled;
    }

    public static boolean getSaveAnnotationsFlag() {
        return saveAnnotationsFlag;
    }

    public static void setSaveAnnotationsFlag(boolean enabled) {
        saveAnnotationsFlag = enabled;
    }

    public static void startCountDownTimer() {
        // Cancelling first stops two timers from both posting ticks and dismiss messages.
        stopCountDownTimer();
        ZMLog.d(TAG, "startCountDownTimer, timer = " + countDownTimer);
        remainingMillis = 30000L;
        countDownTimer = new CountDownTimer(remainingMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                ZMLog.i(TAG, "mCountDownTimer onTick wait " + millisUntilFinished / 1000 + "s");
                // Each tick passes the milliseconds left with the update message, so listeners can
                // call updateTitleRemaining on the visible dialog.
                ConfControllerMgr.getInstance().onConfNativeMsg(
                        new NativeMsgEvent(new MsgPayload(0, ZmConfNativeMsgType.UPDATE_SAVE_ANNOTATIONS_DIALOG), millisUntilFinished));
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                ZMLog.i(TAG, "mCountDownTimer onFinish");
                // Recorded so that a dismiss re-posted later from onResume can still report that
                // time ran out.
                finishedByTimeout = true;
                ConfControllerMgr.getInstance().onConfNativeMsg(new NativeMsgEvent(new MsgPayload(0, ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG), true));
                needStopChangeWebinarRole = true;
                countDownTimer = null;
                remainingMillis = 0;
            }
        };
        countDownTimer.start();
    }

    public static void stopCountDownTimer() {
        ZMLog.i(TAG, "stopCountDownTimer");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The flag is cleared even when no timer is running, which cancels any pending dismiss
        // that onResume would otherwise re-post.
        needStopChangeWebinarRole = false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AnnotationSession session = AnnoUtil.getAnnoSession();
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
        // The whiteboard title is used only when an annotation session exists, the manager is
        // available and a whiteboard is being shared. In every other case the default title stays.
        if (session != null && mgr != null && mgr.getAnnoDataMgr().isSharingWhiteboard()) {
            titleResId = R.string.zm_bo_msg_stop_whiteboard_share_by_main_session_title_222609;
        }

        // The title shows whole seconds using integer division. For example, 12,500 ms left shows
        // 12, and a dialog created before any countdown starts shows 0.
        String title = getString(titleResId, remainingMillis / 1000);
        Dialog dialog = new ZMAlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(title)
                .setMessage(R.string.zm_bo_msg_stop_share_by_main_session_desc_222609)
                .setNegativeButton(R.string.zm_btn_do_not_save_222609,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onSaveDecision(false, true);
                            }
                        })
                .setPositiveButton(R.string.zm_btn_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button reports the choice as saving; both
                                // buttons report it as made by the user.
                                onSaveDecision(true, true);
                            }
                        })
                .create();
        // Together with setCancelable(false) and the key listener below, this leaves the two
        // buttons as the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes every Back key event, both down and up, so Back cannot
                // dismiss the dialog. Other keys are passed on.
                return i == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        ZMLog.i(TAG, "onDismiss, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(TAG, "onResume, mNeedStopChangeWebinarRole = " + needStopChangeWebinarRole);
        if(needStopChangeWebinarRole) {
            ConfControllerMgr.getInstance().onConfNativeMsg(new NativeMsgEvent(new MsgPayload(0, ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG), finishedByTimeout));
            needStopChangeWebinarRole = false;
        }
    }

    public abstract void onSaveDecision(boolean bSave, boolean byUser);

    public void updateTitleRemaining(long remainingMillis) {
        Dialog dialog = getDialog();
        if (dialog instanceof ZMAlertDialog) {
            ((ZMAlertDialog) dialog).updateTitle(VideoBoxApplication.getNonNullInstance().getString(titleResId, remainingMillis / 1000));
        }
    }
}
