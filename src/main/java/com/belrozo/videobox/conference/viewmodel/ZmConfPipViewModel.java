package com.belrozo.videobox.conference.viewmodel;

// The conference view model of the picture-in-picture screen.
public class ZmConfPipViewModel extends ZmBaseConfViewModel {
}
