/*
 * Constant holder with one int owner value, CONF_MAIN_UI, set to 1.
 */
package com.belrozo.videobox.conference.model.pip;

public class ZmViewPipProxyOwnerType {
    public static final int CONF_MAIN_UI = 1;
}
