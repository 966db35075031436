/*
 * Reports no pending transcription requests, as a new empty list each call.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class LiveTranscriptionViewModel extends androidx.lifecycle.ViewModel {
    public java.util.List<us.zoom.proguard.TranscriptionRequest> getPendingRequests() {
        return new java.util.ArrayList<>();
    }
}
