/*
 * Turns conference status codes into BO transition broadcasts. Statuses 20 and 21 set inBoStatus
 * and send event 3, which carries the join flag and, when joining, the join reason. Status 13, or
 * a 2000 ms delayed run scheduled after status 11, clears the flag and sends event 4. The single
 * static instance keeps the flag and its Handler between calls.
 */
package com.belrozo.videobox.conference.module;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmPtBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.conf.BoStatusParam;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.AudioSessionSwitch;
import us.zoom.proguard.BroadcastEvent;

public class BoStatusMgr {

    private final static String TAG = "ZmBoStatusMgr";

    /**
     * Created when the class loads, so the no-argument Handler below binds to that thread's
     * Looper. The thread needs a Looper or the Handler constructor throws.
     */
    private static BoStatusMgr instance = new BoStatusMgr();

    @NonNull
    private Handler handler = new Handler();

    private boolean inBoStatus = false;

    private BoStatusMgr() {
    }

    /**
     * Returns true for 20, 21, and 11 outside a transition. Status 11 during a transition does
     * nothing and returns false. Status 13 completes at once but still returns false, as does any
     * other status.
     */
    public boolean onConfStatusChanged(int status) {
        if (status == 11 && !inBoStatus) {
            // wait 2s for a possible status 20 to be passed in
            ZMLog.i(TAG, "boStatusChangeComplete: postDelayed in onConfStatusChanged");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boStatusChangeComplete();
                }
            }, 2000);

            return true;
        } else if (status == 13) {
            boStatusChangeComplete();
        } else if (status == 20) {
            // if will join bo
            startBoStatusChange(true);
            return true;
        } else if (status == 21) {
            // if will leave bo
            startBoStatusChange(false);
            return true;
        }

        return false;

    }

    public void boStatusChangeComplete() {
        ZMLog.i(TAG, "boStatusChangeComplete");
        // Clearing the flag lets a later status 11 schedule completion again.
        inBoStatus = false;

        BroadcastEvent broadcastEvent = new BroadcastEvent(4, null);
        ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), broadcastEvent);
    }

    private void startBoStatusChange(boolean join) {
        ZMLog.i(TAG, "boStatusChangeStart: join=%b", join);
        inBoStatus = true;

        // The reason stays 0 when leaving, or when there is no default conference context.
        int reason = 0;
        if (join) {
            IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (defaultConfContext != null) {
                reason = defaultConfContext.getBOJoinReason();
            }
        }
        BoStatusParam param = new BoStatusParam(join, reason, AudioSessionSwitch.create(1));
        BroadcastEvent broadcastEvent = new BroadcastEvent(3, param);
        ZmPtBroadCastReceiver.sendBroadcast(VideoBoxApplication.getNonNullInstance(), broadcastEvent);
    }

    public static BoStatusMgr getInstance() {
        return instance;
    }

    /**
     * Clears the flag without sending the completion broadcast.
     */
    public void resetBoStatus() {
        inBoStatus = false;
    }
}
