package com.belrozo.videobox.conference.viewmodel.model;

public class LiveStreamViewModel extends androidx.lifecycle.ViewModel {

    // The live-stream reminder tip (string id, duration); shown once a meeting.
    public int remindTipRes;
    public int remindTipDuration;

    public boolean showRemindTip(int titleRes, int duration) {
        if (remindTipRes != 0) {
            return false;
        }
        remindTipRes = titleRes;
        remindTipDuration = duration;
        return true;
    }
}
