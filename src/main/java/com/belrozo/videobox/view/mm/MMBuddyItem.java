/*
 * Extends the select-contacts list item with public jid and robot fields that callers set
 * directly, plus getters for id, jid, screen name and self status.
 */
package com.belrozo.videobox.view.mm;

public class MMBuddyItem extends com.belrozo.videobox.view.mm.MMSelectContactsListItem {
    public java.lang.String buddyJid;
    public boolean isRobot;
    public java.lang.String getItemId() {
        return "";
    }
    public java.lang.String getBuddyJid() {
        return "";
    }
    public java.lang.String getScreenName() {
        return "";
    }
    public boolean isMySelf() {
        return false;
    }
}
