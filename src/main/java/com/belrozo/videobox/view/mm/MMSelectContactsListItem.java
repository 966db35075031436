/*
 * A list item whose constructors and setters keep nothing: getAddrBookItem always returns null and
 * isFakeContactsListItem always returns false, whatever was passed in before.
 */
package com.belrozo.videobox.view.mm;

public class MMSelectContactsListItem {
    public MMSelectContactsListItem(com.belrozo.videobox.view.IMAddrBookItem a0) {
    }
    public MMSelectContactsListItem() {
    }
    public com.belrozo.videobox.view.IMAddrBookItem getAddrBookItem() {
        return null;
    }
    public void setBuddyJid(java.lang.String a0) {
    }
    public void setItemId(java.lang.String a0) {
    }
    public void setScreenName(java.lang.String a0) {
    }
    public void setFakeContactsListItem(boolean a0) {
    }
    public boolean isFakeContactsListItem() {
        return false;
    }
}
