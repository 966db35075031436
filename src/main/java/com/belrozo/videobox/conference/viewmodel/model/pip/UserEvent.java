/*
 * User event whose user id and action both always read as 0.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

public class UserEvent {
    public long getUserId() {
        return 0;
    }
    public int getAction() {
        return 0;
    }
}
