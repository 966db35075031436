/*
 * One static call taking a FragmentActivity; its body is empty.
 */
package com.belrozo.videobox.conference.helper;

public class EndAllRoomsHelper {
    public static void endAllRooms(androidx.fragment.app.FragmentActivity a0) {
    }
}
