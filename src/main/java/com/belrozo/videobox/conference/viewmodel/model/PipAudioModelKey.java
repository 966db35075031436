package com.belrozo.videobox.conference.viewmodel.model;

// The audio model of the meeting screen, found under this name.
public interface PipAudioModelKey {
}
