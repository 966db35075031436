package us.zoom.module.data.types;

public class ZmMeetingExternalMsgType {
    public static us.zoom.module.data.types.ZmMeetingExternalMsgType EXT_MSG_USER_CMD_USER_ASSIGNCOHOST;
    public static us.zoom.module.data.types.ZmMeetingExternalMsgType EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED;
    public java.lang.Object ordinal() {
        return null;
    }
}
