// Stand-in for the native meeting engine type AnnotationProtos: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.annotate.protos;

public class AnnotationProtos {
    public static class AnnoUserInfo {
        public java.lang.String getName() {
            return "";
        }
        public java.lang.String getId() {
            return "";
        }
        public java.lang.String getAvatar() {
            return "";
        }
        public int getRole() {
            return 0;
        }
        public int getIndex() {
            return 0;
        }
    }
    public static class CloudWBContact {
        public java.lang.String getId() {
            return "";
        }
        public java.lang.String getDisplayName() {
            return "";
        }
        public java.lang.String getEmail() {
            return "";
        }
        public int getRole() {
            return 0;
        }
        public int getMemberCount() {
            return 0;
        }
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
        /**
         * Every parseFrom in this stub returns null for any bytes, unlike protobuf-java, whose
         * generated parseFrom returns a parsed message and throws InvalidProtocolBufferException
         * on malformed input.
         */
        public static com.belrozo.annotate.protos.AnnotationProtos.ContentMenuScribble parseFrom(byte[] a0) {
            return null;
        }
        /**
         * Every getRect in this stub returns null, unlike protobuf-java, where the getter of an
         * unset message field returns that message type's default instance and never null.
         */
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
        public long getUserIndex() {
            return 0;
        }
        public int getUserRole() {
            return 0;
        }
        public boolean getCanInviteCollaborators() {
            return false;
        }
        public boolean getCanChangeTempRole() {
            return false;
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
        public boolean getCanViewShareLinkSetting() {
            return false;
        }
    }
    public static class AnnoWbPageInfo {
        public int getPageStatus() {
            return 0;
        }
        public long getPageId() {
            return 0;
        }
    }
    public static class DASUserListResponse {
        /**
         * This stub builds a new mutable ArrayList on each call, unlike protobuf-java, whose
         * repeated-field getters return a list that cannot be modified.
         */
        public java.util.List<com.belrozo.annotate.protos.AnnotationProtos.AnnoUserInfo> getAnnoUserInfoListList() {
            return new java.util.ArrayList<>();
        }
        public int getRequestId() {
            return 0;
        }
        public int getRspCode() {
            return 0;
        }
        public java.lang.String getAccountName() {
            return "";
        }
        public static com.belrozo.annotate.protos.AnnotationProtos.DASUserListResponse parseFrom(byte[] a0) {
            return null;
        }
    }
    public static class CloudWBContactList {
        public static com.belrozo.annotate.protos.AnnotationProtos.CloudWBContactList parseFrom(byte[] a0) {
            return null;
        }
        public java.util.List<com.belrozo.annotate.protos.AnnotationProtos.CloudWBContact> getContactList() {
            return new java.util.ArrayList<>();
        }
    }
    public static class ShareLinkResponse {
        public static com.belrozo.annotate.protos.AnnotationProtos.ShareLinkResponse parseFrom(byte[] a0) {
            return null;
        }
        public int getRequestId() {
            return 0;
        }
        public int getRspCode() {
            return 0;
        }
        public java.lang.String getShareUrl() {
            return "";
        }
        public int getShareScope() {
            return 0;
        }
        public int getShareRole() {
            return 0;
        }
    }
    public static class AvatarResponse {
        public static com.belrozo.annotate.protos.AnnotationProtos.AvatarResponse parseFrom(byte[] a0) {
            return null;
        }
        public int getRequestId() {
            return 0;
        }
        public int getRspCode() {
            return 0;
        }
        public java.lang.String getUserId() {
            return "";
        }
        public java.lang.String getAvatarPath() {
            return "";
        }
    }
    public static class ContextualMenuLine {
        public static com.belrozo.annotate.protos.AnnotationProtos.ContextualMenuLine parseFrom(byte[] a0) {
            return null;
        }
        public com.belrozo.annotate.protos.AnnotationProtos.ContentMenuBase getRect() {
            return null;
        }
        public int getLineThickness() {
            return 0;
        }
        public int getStartLineHeadType() {
            return 0;
        }
        public int getEndLineHeadType() {
            return 0;
        }
        public int getDashStyle() {
            return 0;
        }
        public int getLineType() {
            return 0;
        }
    }
    public static class ContextualMenuMulti {
        public static com.belrozo.annotate.protos.AnnotationProtos.ContextualMenuMulti parseFrom(byte[] a0) {
            return null;
        }
        public com.belrozo.annotate.protos.AnnotationProtos.ContentMenuBase getRect() {
            return null;
        }
        public boolean getIsGroup() {
            return false;
        }
        public boolean getIsMultiColor() {
            return false;
        }
        public int getMultiAlignment() {
            return 0;
        }
        public int getMultiDistribute() {
            return 0;
        }
    }
}
