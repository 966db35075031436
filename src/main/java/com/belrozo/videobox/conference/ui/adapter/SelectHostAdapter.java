/*
 * SelectParticipantsAdapter subclass with two constructors whose bodies add no code of their own.
 */
package com.belrozo.videobox.conference.ui.adapter;

public class SelectHostAdapter extends com.belrozo.videobox.view.SelectParticipantsAdapter {
    public SelectHostAdapter(android.content.Context a0) {
    }
    public SelectHostAdapter() {
    }
}
