/*
 * Reacts to process and activity lifecycle callbacks by broadcasting foreground and background
 * changes and keeping a notification in step. When the process goes to the background, it
 * registers a conference-process listener and sends event 23 with the activity's class name. When
 * the process returns to the front, it cancels notification 14, unregisters that listener and
 * sends event 24. If the conference process stops while the process is in the background, the
 * listener cancels the same notification. User interaction is forwarded to the auto logoff
 * checker.
 */
package com.belrozo.videobox.common.model;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.StringParam;
import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.utils.meeting.ConsumerDispatch;

import us.zoom.androidlib.app.ForegroundTaskManager;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.model.IProcessStateImpl;
import us.zoom.proguard.BroadcastEvent;

public class ConfBroadcastProcessState implements IProcessStateImpl {

    /**
     * Registered only while the process is in the background, so it cancels notification 14 only
     * when the conference process stops during that time.
     */
    private VideoBoxApplication.ConfProcessListener confProcessListener = new VideoBoxApplication.ConfProcessListener() {
        @Override
        public void onConfProcessStarted() {
            //do nothing
        }

        @Override
        public void onConfProcessStopped() {
            NotificationMgr.cancelNotification(VideoBoxApplication.getNonNullInstance(), 14);
        }
    };

    @Override
    public void notifyMoveToBackground(@NonNull Activity act) {
        // do nothing
    }

    @Override
    public void notifyMoveToFrontInStable(@NonNull Activity activity) {
        // Only ZMActivity instances reach the foreground task manager and ConsumerDispatch; any
        // other activity is ignored.
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZMActivity zmAct = (ZMActivity) activity;
        ForegroundTaskManager.getInstance().onActivityMoveToFront(zmAct);

        ConsumerDispatch.dispatch(zmAct);
    }

    @Override
    public void onAfterStartActivity(@NonNull Activity act) {
        // do nothing
    }

    @Override
    public void onProcessMoveToBackground(@NonNull Activity activity) {
        VideoBoxApplication.getNonNullInstance().addConfProcessListener(confProcessListener);
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(),
                new BroadcastEvent(23, new StringParam(activity.getClass().getName())));
    }

    @Override
    public void onProcessMoveToFront(@NonNull Activity activity) {
        NotificationMgr.cancelNotification(activity, 14);
        // The field is created once per instance, so this removes the same listener object that
        // onProcessMoveToBackground added, keeping registrations paired.
        VideoBoxApplication.getNonNullInstance().removeConfProcessListener(confProcessListener);
        ZmConfBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), new BroadcastEvent(24, new StringParam(activity.getClass().getName())));
    }

    @Override
    public void onUserInteraction() {
        // Every user interaction is reported to the auto logoff checker as UI activity.
        AutoLogoffChecker.getInstance().onUserActivityOnUI();
    }
}
