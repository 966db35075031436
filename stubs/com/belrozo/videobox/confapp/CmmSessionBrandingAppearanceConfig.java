// Stand-in for the native meeting engine type CmmSessionBrandingAppearanceConfig: plain Java, state kept in memory.
package com.belrozo.videobox.confapp;

public class CmmSessionBrandingAppearanceConfig {
    public void setValidFields(int a0) {
    }
    public void setNametagId(java.lang.String a0) {
    }
    public void setName(java.lang.String a0) {
    }
    public void setDesc(java.lang.String a0) {
    }
    public void setPronouns(java.lang.String a0) {
    }
    public void setUserGuid(java.lang.Object a0) {
    }
}
