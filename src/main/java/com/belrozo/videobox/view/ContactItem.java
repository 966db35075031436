/*
 * Public-field holder for a contact: favorite and inMeeting flags, a numeric type, and untyped jid
 * and name.
 */
package com.belrozo.videobox.view;

public class ContactItem {
    public boolean favorite;
    public long type;
    public boolean inMeeting;
    public java.lang.Object jid;
    public java.lang.Object name;
}
