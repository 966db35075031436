package com.belrozo.videobox.conference.ui.container.control.dynamic;

public class DynamicLegalTranscriptionContainer {
    public DynamicLegalTranscriptionContainer(com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicContainer a0) {
    }
    public DynamicLegalTranscriptionContainer() {
    }
}
