/*
 * Data holder with one public long field, nodeID, and no methods.
 */
package com.belrozo.videobox.view;

public class ConfChatAttendeeItem {
    public long nodeID;
}
