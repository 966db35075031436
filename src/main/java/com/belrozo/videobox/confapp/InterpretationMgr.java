/*
 * Answers interpretation-language queries with fixed values: the int getters give 0, the language
 * lookup and language list give null, and the checks and setInterpreterActiveLan give false. The
 * setters and setIcon keep nothing, so a later read never reflects an earlier set.
 */
package com.belrozo.videobox.confapp;

public class InterpretationMgr {
    public int getParticipantActiveLan() {
        return 0;
    }
    public com.belrozo.videobox.confapp.ConfAppProtos.CustomInterpreteLanInfo getInterpreteLanDetailByIntID(int a0) {
        return null;
    }
    public void setNeedShowInterpreterTip(boolean a0) {
    }
    public boolean isNeedShowInterpreterTip() {
        return false;
    }
    public int[] getInterpreterLans() {
        return null;
    }
    public int getInterpreterActiveLan() {
        return 0;
    }
    public int getInterpreterListenLan() {
        return 0;
    }
    public boolean setInterpreterActiveLan(int a0) {
        return false;
    }
    public void setIcon(android.widget.TextView a0, java.lang.String a1) {
    }
}
