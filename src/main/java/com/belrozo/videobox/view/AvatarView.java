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
    public void setAvatarParams(com.belrozo.videobox.view.mm.AvatarParams a0) {
    }
    public void loadAvatar(com.belrozo.videobox.view.mm.message.AvatarParams a0) {
    }
    public static class AvatarParams {
    }
    public static class Params {
    }
}
