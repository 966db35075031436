/*
 * A ZMFragment whose static show takes a ZMActivity and does nothing.
 */
package com.belrozo.videobox.fragment;

public class WaitingRoomChatTipFragment extends us.zoom.androidlib.app.ZMFragment {
    public static void show(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
