package com.belrozo.videobox.conference.viewmodel.model;

public class FeccModel {
    public void onFeccCmd() {
    }
}
