/*
 * A view model whose help, refresh and leave calls all do nothing.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class BoViewModel extends androidx.lifecycle.ViewModel {
    public void showBoHelp() {
    }
    public void refresh() {
    }
    public void handleBoLeave(java.lang.Object a0) {
    }
}
