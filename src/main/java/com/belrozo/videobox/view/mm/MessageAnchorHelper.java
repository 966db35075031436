/*
 * Holds one static call that takes a chat listener and message anchor info and changes no state.
 */
package com.belrozo.videobox.view.mm;

public final class MessageAnchorHelper {

    public static void applyAnchorInfo(final AbsMessageView.MeetToChatListener listener,
                                       MMContentMessageItem.MMContentMessageAnchorInfo info) {
    }
}
