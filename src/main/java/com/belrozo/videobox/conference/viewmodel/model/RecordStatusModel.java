/*
 * Last-record-status accessors: reads return an empty string, and writes are not kept.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class RecordStatusModel {
    public java.lang.String getLastRecordStatus() {
        return "";
    }
    public void setLastRecordStatus(java.lang.String a0) {
    }
}
