package com.belrozo.videobox.view;

public class AvatarView extends android.widget.FrameLayout {
    public AvatarView(android.content.Context a0) {
        super(a0);
    }
    public AvatarView(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public AvatarView(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public void setIsExternalUser(boolean a0) {
    }
    public void setAvatar(java.lang.Object a0) {
    }
    public void a(java.lang.Object a0) {
    }
    public void setBorderSize(java.lang.Object a0) {
    }
    public void show(java.lang.Object a0) {
    }
    public void setAvatarParams(com.belrozo.videobox.view.AvatarView.AvatarParams a0) {
    }
    public void loadAvatar(com.belrozo.videobox.view.AvatarView.AvatarParams a0) {
    }
    public static class AvatarParams {
        public java.lang.Object setPath(java.lang.Object a0) {
            return null;
        }
        public java.lang.Object setPath(java.lang.String a0) {
            return null;
        }
        public com.belrozo.videobox.view.AvatarView.AvatarParams setNameAndJid(java.lang.String a0, java.lang.String a1) {
            return null;
        }
        public void setAvatarUrl(java.lang.Object a0) {
        }
        public void setName(java.lang.Object a0, java.lang.Object a1) {
        }
    }
    public static class Params {
        public void setName(java.lang.String a0, java.lang.String a1) {
        }
        public void setResource(int a0, java.lang.Object a1) {
        }
        public void setUrl(java.lang.String a0) {
        }
    }
}
