package us.zoom.module.data.types;

public class ZmBOExternalMsgType {
    public static us.zoom.module.data.types.ZmBOExternalMsgType EXT_MSG_BO_CLEAR_BO_TIPS;
    public static us.zoom.module.data.types.ZmBOExternalMsgType EXT_MSG_BO_BROADCAST_MESSAGE_RECEIVED;
    public static us.zoom.module.data.types.ZmBOExternalMsgType EXT_MSG_BO_ROOM_TITLE_CHANGE;
    public static us.zoom.module.data.types.ZmBOExternalMsgType EXT_MSG_BO_STOP_REQUEST;
    public static us.zoom.module.data.types.ZmBOExternalMsgType EXT_MSG_BO_MASTER_CONF_USERLIST_UPDATED;
    public static us.zoom.module.data.types.ZmBOExternalMsgType EXT_MSG_BO_COUNTDOWN;
    public static us.zoom.module.data.types.ZmBOExternalMsgType EXT_MSG_BO_HIDE_NORMAL_MESSAGE_BUTTON_TIP;
    public static us.zoom.module.data.types.ZmBOExternalMsgType EXT_MSG_BO_SHOW_TIP_BO_HELP_REQUEST_NOTIFIED;
    public java.lang.Object ordinal() {
        return null;
    }
}
