/*
 * Holds one static field of its own type; name() returns an empty string.
 */
package com.belrozo.videobox.conference.model.data;

public class ZmDialogTagType {
    public static com.belrozo.videobox.conference.model.data.ZmDialogTagType APPS_SIGNALING_TAG;
    public java.lang.String name() {
        return "";
    }
}
