package com.belrozo.videobox.conference.viewmodel.model;

public class LiveStreamViewModel extends androidx.lifecycle.ViewModel {
}
