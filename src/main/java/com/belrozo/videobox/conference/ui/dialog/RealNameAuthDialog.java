/*
 * Shows the real-name authentication dialog as a single instance under TAG. It feeds the dialog
 * two conference UI commands: the SMS request status and the meeting-info verification result. The
 * observers are registered in onViewCreated against the view lifecycle owner and removed in
 * onDestroyView before super. Static helpers find the dialog by TAG and dismiss it, optionally
 * resetting the activity orientation to unspecified first.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.VerifyMeetingInfoResult;

public class RealNameAuthDialog extends ChatNavigationCallback {

    private static final String TAG = "ZmNewRealNameAuthDialog";

    /**
     * Holds the UI command observers for this dialog's view; onDestroyView clears them.
     */
    @NonNull
    private ConfLiveDataObserver uiCmdLiveData = new ConfLiveDataObserver();

    @NonNull
    public static RealNameAuthDialog show(@NonNull ZMActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Closes any earlier instance so that only one dialog is shown under TAG.
        dismissExisting(fm);
        RealNameAuthDialog dialog = new RealNameAuthDialog();
        dialog.show(fm, TAG);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        uiCmdLiveData.removeObservers();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HashMap<ZmConfUICmdType, Observer> liveDataMap = new HashMap<>();

        liveDataMap.put(ZmConfUICmdType.JB_REQUEST_REAL_NAME_AUTH_SMS, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null value is reported and the handler is skipped.
                if (integer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_REQUEST_REAL_NAME_AUTH_SMS");
                    return;
                }
                onRealNameAuthSmsRequested(integer);
            }
        });

        liveDataMap.put(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT, new Observer<VerifyMeetingInfoResult>() {
            @Override
            public void onChanged(VerifyMeetingInfoResult result) {
                if (result == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_VERIFY_MEETING_INFO_RESULT");
                    return;
                }
                // Unpacks the result object into its result code and detail for the handler.
                onVerifyMeetingInfoResult(result.getResult(), result.getDetail());
            }
        });

        // Registered against the view lifecycle owner, so a recreated view registers a new set.
        uiCmdLiveData.observeConfUICmd(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), liveDataMap);
    }

    public static void dismissWithOrientation(@NonNull ZMActivity activity, boolean resetOrientation) {
        // The orientation is reset even when no dialog is found under TAG.
        if (resetOrientation) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        RealNameAuthDialog dialog = (RealNameAuthDialog) fragmentManager.findFragmentByTag(
                TAG
        );
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * Same behaviour as dismissWithOrientation.
     */
    public static void dismiss(@NonNull ZMActivity activity, boolean resetOrientation) {
        dismissWithOrientation(activity, resetOrientation);
    }

    /**
     * Same lookup as dismissWithOrientation, but it never touches orientation; show uses it before
     * adding a new instance.
     */
    private static void dismissExisting(FragmentManager fm) {
        RealNameAuthDialog dialog = (RealNameAuthDialog) fm.findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public String getDialogTag() {
        // Returns the same tag that show and the dismiss helpers use.
        return TAG;
    }
}
