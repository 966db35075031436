// Stand-in for the native meeting engine type AnnotationProtos: plain Java, state kept in memory.
package com.belrozo.annotate.protos;

public class AnnotationProtos {
    public static com.belrozo.annotate.DASUserListResponse DASUserListResponse;
    public static com.belrozo.annotate.CloudWBContactList CloudWBContactList;
    public static com.belrozo.annotate.ShareLinkResponse ShareLinkResponse;
    public static com.belrozo.annotate.AvatarResponse AvatarResponse;
    public static com.belrozo.annotate.ContextualMenuLine ContextualMenuLine;
    public static com.belrozo.annotate.ContextualMenuMulti ContextualMenuMulti;
    public static class AnnoUserInfo {
    }
    public static class CloudWBContact {
    }
    public static class ContentMenuBase {
        public float getLeft() {
            return 0;
        }
        public float getTop() {
            return 0;
        }
        public float getRight() {
            return 0;
        }
        public float getBottom() {
            return 0;
        }
        public int getColor() {
            return 0;
        }
    }
    public static class ContentMenuScribble {
        public static com.belrozo.annotate.protos.AnnotationProtos.ContentMenuScribble parseFrom(byte[] a0) {
            return null;
        }
        public com.belrozo.annotate.protos.AnnotationProtos.ContentMenuBase getRect() {
            return null;
        }
        public int getLineWidth() {
            return 0;
        }
    }
    public static class ContextualMenuShape {
        public static com.belrozo.annotate.protos.AnnotationProtos.ContextualMenuShape parseFrom(byte[] a0) {
            return null;
        }
        public com.belrozo.annotate.protos.AnnotationProtos.ContentMenuBase getRect() {
            return null;
        }
        public int getTranparency() {
            return 0;
        }
        public int getShapeType() {
            return 0;
        }
    }
    public static class ContextualMenuText {
        public static com.belrozo.annotate.protos.AnnotationProtos.ContextualMenuText parseFrom(byte[] a0) {
            return null;
        }
        public com.belrozo.annotate.protos.AnnotationProtos.ContentMenuBase getRect() {
            return null;
        }
        public int getFontSize() {
            return 0;
        }
        public int getAlignment() {
            return 0;
        }
        public boolean getBold() {
            return false;
        }
        public boolean getItalic() {
            return false;
        }
        public boolean getUnderLine() {
            return false;
        }
        public java.lang.String getText() {
            return "";
        }
    }
    public static class UserInfoAndPrivilege {
    }
    public static class AnnoWbPageInfo {
    }
    public static class DASUserListResponse {
    }
    public static class CloudWBContactList {
    }
    public static class ShareLinkResponse {
    }
    public static class AvatarResponse {
    }
    public static class ContextualMenuLine {
    }
    public static class ContextualMenuMulti {
    }
}
