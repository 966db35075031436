/*
 * Holds one collaborator's id, name, email, role and member count, all fixed in the constructor,
 * plus a mutable checked flag. The adapter reads that flag to set each row's radio button, and
 * callers flip it with setChecked.
 */
package com.belrozo.annotate.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZmWhiteboardContactUser {

    @Nullable
    private String id;

    @Nullable
    private String displayName;

    @Nullable
    private String email;

    private int role;

    private int memberCount;

    /**
     * Starts unchecked for every new instance and is the only field that can change after
     * construction.
     */
    private boolean isChecked = false;

    public ZmWhiteboardContactUser(@Nullable String id,
                                   @Nullable String displayName,
                                   @Nullable String email,
                                   int role,
                                   int memberCount) {

        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.role = role;
        this.memberCount = memberCount;
    }

    /**
     * Leaves out the checked flag, so two users differing only in selection print the same.
     */
    @Override
    @NonNull
    public String toString() {
        return "ZmWhiteboardContactUser{id='" + id + '\''
                + ", displayName='" + displayName + '\''
                + ", email='" + email + '\''
                + ", role=" + role
                + ", memberCount=" + memberCount
                + '}';
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getId() {
        return id;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getRole() {
        return role;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
