package us.zoom.module.data.types;

/**
 * Commands the meeting module sends to other modules, by ordinal.
 */
public enum ZmMeetingExternalMsgType {
    EXT_MSG_USER_CMD_USER_ASSIGNCOHOST,
    EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED
}
