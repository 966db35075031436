/*
 * A ZMFragment that holds only the constant MAX_GRID_BUDDY_COUNT, set to 1.
 */
package com.belrozo.videobox.fragment;

public class MMChatFragment extends us.zoom.androidlib.app.ZMFragment {
    public static final int MAX_GRID_BUDDY_COUNT = 1;
}
