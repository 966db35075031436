/*
 * Its one method, setStatus, ignores its argument and keeps no state.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class ConsumerConstants {
    public void setStatus(int a0) {
    }
}
