/*
 * Holds a nested EmojiItem whose getId always returns an empty string.
 */
package com.belrozo.videobox.fragment;

public class MMChatInputFragment extends us.zoom.androidlib.app.ZMFragment {
    public static class EmojiItem {
        public java.lang.String getId() {
            return "";
        }
    }
}
