/*
 * Both checks return false, so video is never reported as disabled.
 */
package com.belrozo.videobox.common.conf;

public class MyBandwidthLimitInfo {
    public boolean isDisableSendVideo() {
        return false;
    }
    public boolean isDisableReceiveVideo() {
        return false;
    }
}
