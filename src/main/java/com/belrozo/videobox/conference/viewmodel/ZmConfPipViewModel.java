package com.belrozo.videobox.conference.viewmodel;

public class ZmConfPipViewModel extends androidx.lifecycle.ViewModel {
}
