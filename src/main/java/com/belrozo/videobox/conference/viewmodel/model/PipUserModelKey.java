package com.belrozo.videobox.conference.viewmodel.model;

// The user model of the meeting screen, found under this name.
public interface PipUserModelKey {
}
