/*
 * A view model whose only action, the waiting-room tip handler, does nothing.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class ConfCommonViewModel extends androidx.lifecycle.ViewModel {
    public void onWaitingRoomTipAction() {
    }
}
