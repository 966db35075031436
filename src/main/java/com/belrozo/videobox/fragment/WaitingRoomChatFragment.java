/*
 * A ZMFragment whose static show takes an activity, an int and an object and always returns null.
 */
package com.belrozo.videobox.fragment;

public class WaitingRoomChatFragment extends us.zoom.androidlib.app.ZMFragment {
    public static java.lang.Object show(us.zoom.androidlib.app.ZMActivity a0, int a1, java.lang.Object a2) {
        return null;
    }
}
