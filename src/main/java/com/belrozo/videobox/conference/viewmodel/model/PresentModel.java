/*
 * Presenting state: only canPresent holds data; the present state is ignored and presenting is
 * always false.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class PresentModel {
    public PresentModel getPresentStatus() {
        return this;
    }
    public void setPresentState(int a0) {
    }
    public boolean isPresenting() {
        return false;
    }

    public boolean canPresent;

    public boolean isCanPresent() {
        return canPresent;
    }
}
