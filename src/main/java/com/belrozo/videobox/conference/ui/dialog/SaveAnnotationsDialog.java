/*
 * Runs the prompt that asks whether to save annotations, keeping its state in static fields of
 * BaseSaveAnnotationsDialog: saveAnnotationsFlag marks a pending prompt, autoSaveEnabled gates the
 * next prompt, and a shared CountDownTimer counts down. tryShow decides whether to prompt, show
 * starts the timer and sets the flags, and reset cancels everything. While the dialog exists it
 * listens for UI commands that dismiss it, update its remaining-time title, or close it when the
 * active share changes. onSaveDecision records the choice, dispatches a save command when storage
 * permission is held, and notifies the share PiP model.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.builder.ShareHelper;
import app.dispatch2.GreenRoomHelper;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.share.ShareSessionManager;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActiveShareUserEvent;
import us.zoom.proguard.MsgPayload;
import us.zoom.proguard.NativeMsgEvent;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UiCmdArgs;

public class SaveAnnotationsDialog extends BaseSaveAnnotationsDialog {
    private static final String TAG = "ZmNewSaveAnnotationsDialog";

    /**
     * Holds the UI-command bindings made in registerObservers; onDestroyView unbinds them.
     */
    @NonNull
    private ConfLiveDataObserver confLiveData = new ConfLiveDataObserver();

    /**
     * If shouldShow declines, no timer starts and no flag changes. The timer starts before
     * showNow, and the flags are written after it, so saveAnnotationsFlag turns true only once the
     * fragment has been added.
     */
    public static void show(@Nullable FragmentManager fragmentManager) {
        String name = SaveAnnotationsDialog.class.getName();
        if (ZMDialogFragment.shouldShow(fragmentManager, name, null)) {
            SaveAnnotationsDialog saveAnnotationsDialog = new SaveAnnotationsDialog();
            BaseSaveAnnotationsDialog.startCountDownTimer();
            saveAnnotationsDialog.showNow(fragmentManager, SaveAnnotationsDialog.class.getName());
            BaseSaveAnnotationsDialog.saveAnnotationsFlag = true;
            BaseSaveAnnotationsDialog.needStopChangeWebinarRole = false;
        }
    }

    /**
     * Puts all shared static state back to its starting values and sends a native
     * DISMISS_SAVE_ANNOTATIONS_DIALOG message carrying FALSE. The fields are written after the
     * message is sent, so they end with these values whatever the message triggers synchronously:
     * timer cancelled and dropped, remaining time zero, autoSaveEnabled true, saveAnnotationsFlag
     * false.
     */
    public static void reset() {
        BaseSaveAnnotationsDialog.finishedByTimeout = false;
        ConfControllerMgr.getInstance().onConfNativeMsg(new NativeMsgEvent(new MsgPayload(0, ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG), Boolean.FALSE));
        needStopChangeWebinarRole = true;
        CountDownTimer countDownTimer = BaseSaveAnnotationsDialog.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            BaseSaveAnnotationsDialog.countDownTimer = null;
        }
        remainingMillis = 0L;
        autoSaveEnabled = true;
        BaseSaveAnnotationsDialog.saveAnnotationsFlag = false;
    }

    /**
     * Maps each UI command type to an observer and binds the map to the fragment's view lifecycle
     * owner. It runs on every onCreateDialog, so each dialog creation binds a new set.
     */
    private void registerObservers() {
        HashMap<ZmConfUICmdType, Observer> map = new HashMap<>();

        map.put(ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                // A null payload is reported and the dialog stays open. Otherwise the value is the
                // save choice, passed with z2 false, so a missing storage permission skips the
                // save instead of requesting it.
                if (bool == null) {
                    ZmExceptionDumpUtils.throwNullPointException("DISMISS_SAVE_ANNOTATIONS_DIALOG");
                } else {
                    SaveAnnotationsDialog.this.onSaveDecision(bool, false);
                    SaveAnnotationsDialog.this.dismiss();
                }
            }
        });

        map.put(ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG, new Observer<Long>() {
            @Override
            public void onChanged(Long l) {
                // The remaining time is passed straight to updateTitleRemaining; a null value is
                // reported instead.
                if (l == null) {
                    ZmExceptionDumpUtils.throwNullPointException("UPDATE_SAVE_ANNOTATIONS_DIALOG");
                } else {
                    SaveAnnotationsDialog.this.updateTitleRemaining(l);
                }
            }
        });

        map.put(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED, new Observer<ActiveShareUserEvent>() {
            @Override
            public void onChanged(ActiveShareUserEvent activeShareUserEvent) {
                if (activeShareUserEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_ACTIVE_USER_CHANGED");
                    return;
                }
                // Any event type other than 2 closes the prompt and stops the timer without
                // calling onSaveDecision, so autoSaveEnabled keeps its current value.
                if (activeShareUserEvent.getEventType() != 2) {
                    SaveAnnotationsDialog.this.dismiss();
                    BaseSaveAnnotationsDialog.stopCountDownTimer();
                    BaseSaveAnnotationsDialog.saveAnnotationsFlag = false;
                }
            }
        });
        confLiveData.bindUICmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), map);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        registerObservers();
        return super.onCreateDialog(bundle);
    }

    @Override
    public void onDestroyView() {
        ZMLog.i(TAG, "onDestroyView, sNeedCloseDialog", new Object[0]);
        super.onDestroyView();
        // Undoes the bindings that registerObservers made.
        this.confLiveData.unbind();
    }

    /**
     * Returns true when a prompt is already pending or show has just been called, even if
     * shouldShow inside show declined. It returns false when ShareSessionManager reports sharing,
     * the activity or share session is null,
     * needPromptSaveAnnotationInBOWhenRecvShareFromMasterRoom is false, or autoSaveEnabled is
     * false. Each of these cases sets autoSaveEnabled back to true. Example: after a decision
     * leaves it false, the next tryShow returns false and re-enables it, and the call after that
     * can show the prompt.
     */
    public static boolean tryShow(@Nullable ZMActivity zMActivity) {
        if (BaseSaveAnnotationsDialog.getSaveAnnotationsFlag()) {
            return true;
        }
        ShareSessionMgr shareSession = ShareHelper.getShareSession();
        if (ShareSessionManager.getInstance().isSharing() || zMActivity == null || shareSession == null || !shareSession.needPromptSaveAnnotationInBOWhenRecvShareFromMasterRoom() || !BaseSaveAnnotationsDialog.getAutoSaveEnabled()) {
            BaseSaveAnnotationsDialog.setAutoSaveEnabled(true);
            return false;
        }
        show(zMActivity.getSupportFragmentManager());
        return true;
    }

    /**
     * z is the save choice, and z2 says whether a missing permission may be requested. The host
     * activity must be a ZmBaseConfPermissionActivity, otherwise the cast throws. A null activity
     * returns before any flag changes.
     */
    @Override
    public void onSaveDecision(boolean z, boolean z2) {
        ZmBaseConfPermissionActivity zmBaseConfPermissionActivity = (ZmBaseConfPermissionActivity) getActivity();
        if (zmBaseConfPermissionActivity == null) {
            return;
        }
        if (z) {
            // If z is true, permission is missing and z2 is true, the method requests
            // WRITE_EXTERNAL_STORAGE with request code 1026 and returns early, leaving the flags
            // set. If z2 is false, it falls through to the cleanup below without saving.
            if (zmBaseConfPermissionActivity.zm_checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                if (z2) {
                    zmBaseConfPermissionActivity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1026, 0L);
                    return;
                }
            } else {
                ConfControllerMgr.getInstance().getDispatcher().dispatch(new UICommand(new UiCmdArgs(GreenRoomHelper.getSelfUserId(), ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION), null));
            }
        }
        // Every path that gets this far (saved, declined, or skipped for lack of permission)
        // clears the pending flag, sets autoSaveEnabled to false so the next tryShow declines
        // once, and tells ShareConfPipModel that the dialog closed.
        BaseSaveAnnotationsDialog.saveAnnotationsFlag = false;
        BaseSaveAnnotationsDialog.autoSaveEnabled = false;
        ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(zmBaseConfPermissionActivity, ShareConfPipModel.class.getName());
        if (shareConfPipModel != null) {
            shareConfPipModel.onSaveDialogClosed();
        }
    }
}
