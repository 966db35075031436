package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

public class LifecycleOwner {
}
