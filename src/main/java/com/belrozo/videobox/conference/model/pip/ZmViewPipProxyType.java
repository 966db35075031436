/*
 * Holds one public static Object field, which starts out as null.
 */
package com.belrozo.videobox.conference.model.pip;

public class ZmViewPipProxyType {
    public static java.lang.Object panelSwitchScene;
}
