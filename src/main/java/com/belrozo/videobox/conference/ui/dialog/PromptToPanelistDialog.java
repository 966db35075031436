/*
 * Shows a non-cancelable webinar prompt with two choices, joining as a panelist or staying an
 * attendee. It coordinates through static state that every instance shares: the running countdown,
 * the last known FragmentManager and a promote-in-progress flag. Callers start the 25-second
 * countdown with startCountDownTimer and show the prompt with showPromptDialog. Either button
 * confirms the role choice and stops the countdown. Expiry sets the flag and dismisses the prompt
 * through dismissMyself. While the flag is set, showPromptDialog does nothing and onCreateDialog
 * yields an empty dialog.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class PromptToPanelistDialog extends ZMDialogFragment {
    private static final String TAG = "ZmPromptToPanelistDialog";
    @Nullable
    private static CountDownTimer countDownTimer = null;
    @Nullable
    private static FragmentManager fragmentManager = null;
    /**
     * Becomes true when the countdown expires. It is reset to false by stopCountDownTimer, which
     * startCountDownTimer also calls, so starting a new countdown re-enables the prompt.
     */
    private static boolean promoteInProgress = false;

    public PromptToPanelistDialog() {
    }

    /**
     * Dismissal is queued as an EventAction on the event task manager instead of being done
     * directly. The action dismisses only when the element it runs on is a PromptToPanelistDialog,
     * and nothing happens when there is no manager.
     */
    private void dismissFromEventTask() {
        if (getEventTaskManager() == null) {
            return;
        }
        getEventTaskManager().push(new EventAction("sinkStopChangeWebinarRole") {
            public void run(@NonNull IUIElement iUIElement) {
                if (iUIElement instanceof PromptToPanelistDialog) {
                    ((PromptToPanelistDialog) iUIElement).dismiss();
                }
            }
        });
    }

    @Nullable
    public static CountDownTimer setCountDownTimer(@Nullable CountDownTimer countDownTimer2) {
        countDownTimer = countDownTimer2;
        return countDownTimer2;
    }

    public static void startCountDownTimer() {
        stopCountDownTimer();
        StringBuilder sb = new StringBuilder();
        sb.append("startCountDownTimerForChangeWebinarRole, timer = ");
        sb.append(countDownTimer);
        ZMLog.d(TAG, sb.toString());
        // 25000 ms with a 1000 ms interval gives about 25 onTick log lines before onFinish. The
        // ticks only log, so only expiry changes any state.
        CountDownTimer start = new CountDownTimer(25000, 1000) {
            // The timer reference is cleared and the flag set before dismissing, so later
            // showPromptDialog calls are ignored until stopCountDownTimer runs again.
            public void onFinish() {
                ZMLog.i(PromptToPanelistDialog.TAG, "mCountDownTimer onFinish", new Object[0]);
                PromptToPanelistDialog.setCountDownTimer(null);
                PromptToPanelistDialog.setPromoteInProgress(true);
                PromptToPanelistDialog.dismissMyself();
            }

            public void onTick(long j) {
                ZMLog.i(PromptToPanelistDialog.TAG, "mCountDownTimer onTick", new Object[0]);
            }
        }.start();
        countDownTimer = start;
    }

    public static void stopCountDownTimer() {
        ZMLog.i(TAG, "stopCountDownTimerForChangeWebinarRole", new Object[0]);
        CountDownTimer countDownTimer2 = countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            countDownTimer = null;
        }
        // The flag is cleared even when no timer was running, so calling this alone re-enables
        // showPromptDialog.
        promoteInProgress = false;
    }

    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity activity = getActivity();
        // A dialog recreated while a promotion is in progress comes back empty instead of offering
        // the choice again.
        if (activity == null || promoteInProgress) {
            return createEmptyDialog();
        }
        // setCancelable(false), together with setCanceledOnTouchOutside(false) below, means back
        // presses and outside touches do not close the prompt.
        Dialog create = new ZMAlertDialog.Builder(activity).setTitle(R.string.zm_alert_remind_promote_title_267230).setMessage(R.string.zm_alert_remind_promote_content_267230).setCancelable(false).setVerticalOptionStyle(true).setPositiveButton(R.string.zm_btn_join_as_panelist_267230, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // true accepts the panelist role and the negative button passes false; in both
                // cases the countdown is stopped and the flag cleared afterwards.
                ConfInstMgr.getInstance().getDefaultConfInst().confirmChangeWebinarRole(true);
                PromptToPanelistDialog.stopCountDownTimer();
            }
        }).setNegativeButton(R.string.zm_btn_stay_as_attendee_267230, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                ConfInstMgr.getInstance().getDefaultConfInst().confirmChangeWebinarRole(false);
                PromptToPanelistDialog.stopCountDownTimer();
            }
        }).create();
        create.setCanceledOnTouchOutside(false);
        return create;
    }

    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Keeps the shared manager pointing at the current activity's manager, for example
            // after the activity is recreated.
            fragmentManager = getActivity().getSupportFragmentManager();
        }
    }

    public static boolean setPromoteInProgress(boolean inProgress) {
        promoteInProgress = inProgress;
        return inProgress;
    }

    /**
     * The manager is stored even when shouldShow declines. showNow adds the fragment
     * synchronously, so dismissMyself can find it by TAG right away.
     */
    public static void showPromptDialog(@Nullable FragmentManager fragmentManager2) {
        if (!promoteInProgress) {
            fragmentManager = fragmentManager2;
            ZMDialogFragment promptToPanelistDialog = new PromptToPanelistDialog();
            if (ZMDialogFragment.shouldShow(fragmentManager2, TAG, null)) {
                promptToPanelistDialog.showNow(fragmentManager2, TAG);
            }
        }
    }

    public static void dismissMyself() {
        StringBuilder sb = new StringBuilder();
        sb.append("dismissMyself: ");
        ZMLog.d(TAG, sb.toString());
        // Does nothing if no manager was ever recorded or if no PromptToPanelistDialog is found
        // under TAG.
        if (fragmentManager != null) {
            Fragment findFragmentByTag = fragmentManager.findFragmentByTag(TAG);
            if (findFragmentByTag instanceof PromptToPanelistDialog) {
                ((PromptToPanelistDialog) findFragmentByTag).dismissFromEventTask();
            }
        }
    }
}
