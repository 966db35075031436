/*
 * Device controller whose getInstance returns null for any application and whose setEnabled has no
 * effect.
 */
package com.belrozo.videobox.kubi;

public class KubiDeviceController {
    public void setEnabled(boolean a0) {
    }
    public static com.belrozo.videobox.kubi.KubiDeviceController getInstance(com.belrozo.videobox.VideoBoxApplication a0) {
        return null;
    }
}
