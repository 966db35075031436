package com.belrozo.videobox.conference.viewmodel.model;

// The share model of the meeting screen, found under this name.
public interface PipShareModelKey {
}
