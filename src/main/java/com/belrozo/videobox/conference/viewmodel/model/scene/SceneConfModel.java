/*
 * Page-switch check that returns false for any arguments given.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

public class SceneConfModel {
    public boolean canSwitchPage(int a0, boolean a1) {
        return false;
    }
}
