/*
 * Three states in declared order, so compareTo and ordinal run INIT, RECORDING, RECORD_FINISHED.
 */
package com.belrozo.videobox.view.sip.videomail;

public enum RecordState {
    INIT, RECORDING, RECORD_FINISHED;
}
