package com.belrozo.videobox.conference.viewmodel.model;

public class PresentModel {
    public java.lang.Object getPresentStatus() {
        return null;
    }
    public void setPresentState(int a0) {
    }
    public boolean isPresenting() {
        return false;
    }
}
