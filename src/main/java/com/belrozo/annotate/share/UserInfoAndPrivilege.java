package com.belrozo.annotate.share;

public class UserInfoAndPrivilege {
    public boolean getCanInviteCollaborators() {
        return false;
    }
    public int getCanChangeTempRole() {
        return 0;
    }
    public boolean getCanConvertTempTolePermanent() {
        return false;
    }
    public boolean getCanViewCollaborators() {
        return false;
    }
    public boolean getCanGetShareLink() {
        return false;
    }
    public java.lang.Object getCanViewShareLinkSetting() {
        return null;
    }
}
