// Stand-in for the native meeting engine type CmmSessionBrandingAppearanceConfig: the members the module calls, answering as an engine with nothing loaded.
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
