/*
 * A ZMFragment whose static showChat, given an activity and a message anchor, does nothing.
 */
package com.belrozo.videobox.fragment;

public class MMThreadsFragment extends us.zoom.androidlib.app.ZMFragment {
    public static void showChat(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.view.mm.MMContentMessageItem.MMContentMessageAnchorInfo a1) {
    }
}
