package com.belrozo.videobox.conference.viewmodel.model;

public class PipAudioModelKey {
}
