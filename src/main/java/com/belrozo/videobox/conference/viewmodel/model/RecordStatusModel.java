package com.belrozo.videobox.conference.viewmodel.model;

public class RecordStatusModel {
    public int getLastRecordStatus() {
        return 0;
    }
    public void setLastRecordStatus(java.lang.String a0) {
    }
}
