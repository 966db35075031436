/*
 * getMessageContent returns null for any message, so a caller has to check for null before reading
 * contents.
 */
package com.belrozo.videobox.util;

public class MessageContentHelper {
    public static com.belrozo.videobox.util.MessageContentHelper.MessageContentResult getMessageContent(com.belrozo.videobox.ptapp.mm.ZoomMessage a0, java.lang.String a1, int a2) {
        return null;
    }
    /**
     * getContents builds a new empty list on each call.
     */
    public static class MessageContentResult {
        public java.util.List<CharSequence> getContents() {
            return new java.util.ArrayList<>();
        }
    }
}
