/*
 * Bluetooth and setup calls that do nothing; Bluetooth is always reported off.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class KubiModel {
    public void enableBluetooth() {
    }
    public void init() {
    }
    public void refresh() {
    }
    public boolean isBluetoothEnabled() {
        return false;
    }
}
