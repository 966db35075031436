/*
 * Display-user lookup that returns a new empty list for any page arguments.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

public class ConsumerDispatch {
    public java.util.List<com.belrozo.videobox.confapp.CmmUser> getDisplayUsers(int a0, int a1) {
        return new java.util.ArrayList<>();
    }
}
