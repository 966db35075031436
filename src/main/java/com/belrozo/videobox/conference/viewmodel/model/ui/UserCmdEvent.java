/*
 * Command event whose command and user id always read as 0.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

public class UserCmdEvent {
    public int getCmd() {
        return 0;
    }
    public long getUserId() {
        return 0;
    }
}
