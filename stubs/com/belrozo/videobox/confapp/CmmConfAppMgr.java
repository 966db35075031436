// Stand-in for the native meeting engine type CmmConfAppMgr: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.confapp;

public class CmmConfAppMgr {
    public boolean canShow() {
        return false;
    }
    public void setTipShowed(boolean a0) {
    }
    public static boolean prepareForAnalysis(boolean a0) {
        return false;
    }
    public boolean requestConfAppList() {
        return false;
    }
    public java.util.List<com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper> getConfAppItemHelpers(boolean a0) {
        return new java.util.ArrayList<>();
    }
    public java.lang.String getConfAppDescriptionTitle() {
        return "";
    }
    public java.lang.String getConfAppDescriptionSummary() {
        return "";
    }
    public boolean isConfAppListUpdated() {
        return false;
    }
    public void requestConfAppLearnMoreLink(java.lang.Object a0) {
    }
    public static class ConfAppItemHelper {
        public java.util.List<com.belrozo.videobox.confapp.CmmConfAppMgr.UserInfo> getUserInfos() {
            return new java.util.ArrayList<>();
        }
        public com.belrozo.videobox.confapp.ConfAppProtos.ConfAppItem getConfAppItem() {
            return null;
        }
        public void setIconLocalPath(java.lang.String a0) {
        }
        public com.belrozo.videobox.view.AvatarView.AvatarParams getAvatarParamsBuilder() {
            return null;
        }
        public void setLoadingLearnMoreLink(boolean a0) {
        }
        public java.lang.String getUsedByInfo() {
            return "";
        }
        public boolean isLoadingLearnMoreLink() {
            return false;
        }
        public boolean isSupportAudio() {
            return false;
        }
        public boolean isSupportVideo() {
            return false;
        }
        public boolean isSupportChat() {
            return false;
        }
        public boolean isSupportFiles() {
            return false;
        }
        public boolean needShowUserList() {
            return false;
        }
    }
    public static class UserInfo {
        public java.lang.String getDisplayName() {
            return "";
        }
        public com.belrozo.videobox.view.AvatarView.AvatarParams getAvatarParamsBuilder() {
            return null;
        }
    }
}
