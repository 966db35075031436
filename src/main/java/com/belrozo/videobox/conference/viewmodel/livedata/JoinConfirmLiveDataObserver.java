package com.belrozo.videobox.conference.viewmodel.livedata;

// The conference live-data observer under the name its screens use.
public class JoinConfirmLiveDataObserver extends ConfLiveDataObserver {
}
