/*
 * Defines action strings, each built by appending ".action." and a suffix to the fully qualified
 * name of IntegrationActivity. They cover returning to screens, incoming and declined calls, error
 * and confirmation messages, SIP calls and voicemail, and tablet chat actions.
 */
package com.belrozo.videobox.conference.model.intent;

import com.belrozo.videobox.IntegrationActivity;

public class IntegrationIntentActions {
    /**
     * Because getName() is a method call, these fields are not compile-time constants: they are
     * computed when the class initializes, are not inlined into other classes, and cannot serve as
     * switch case labels.
     */
    public static final String ACTION_RETURN_TO_APP = IntegrationActivity.class.getName() + ".action.RETURN_TO_APP";

    public static final String ACTION_RETURN_TO_CONF = IntegrationActivity.class.getName() + ".action.RETURN_TO_CONF";

    /**
     * The suffix does not always match the field name: here it keeps the ACTION_ prefix, while
     * ACTION_RETURN_TO_APP uses just RETURN_TO_APP, so code must compare against the field and not
     * rebuild a value from its name.
     */
    public static final String ACTION_SHOW_MAIN_PAGE = IntegrationActivity.class.getName() + ".action.ACTION_SHOW_MAIN_PAGE";

    public static final String ACTION_SHOW_UNREAD_MESSAGE_MM = IntegrationActivity.class.getName() + ".action.SHOW_UNREAD_MESSAGE_MM";

    public static final String ACTION_NEW_INCOMING_CALL = IntegrationActivity.class.getName() + ".action.ACTION_NEW_INCOMING_CALL";

    public static final String ACTION_ACCEPT_CALL = IntegrationActivity.class.getName() + ".action.ACTION_ACCEPT_CALL";

    public static final String ACTION_DECLINE_CALL = IntegrationActivity.class.getName() + ".action.ACTION_DECLINE_CALL";

    public static final String ACTION_INPUT_PROXY_NAME_PASS = IntegrationActivity.class.getName() + ".action.ACTION_INPUT_PROXY_NAME_PASS";

    public static final String ACTION_SHOW_CALL_NOT_ANSWERED_MESSAGE = IntegrationActivity.class.getName() + ".action.ACTION_SHOW_CALL_NOT_ANSWERED_MESSAGE";

    /**
     * The suffix here has two underscores before MESSAGE, so a string typed by hand from the field
     * name would not match this value.
     */
    public static final String ACTION_SHOW_CALL_TIMEOUT_DECLINE_MESSAGE = IntegrationActivity.class.getName() + ".action.ACTION_SHOW_CALL_TIMEOUT_DECLINE__MESSAGE";

    public static final String ACTION_TOKEN_EXPIRED = IntegrationActivity.class.getName() + ".action.ACTION_TOKEN_EXPIRED";

    public static final String ACTION_CONFIRM_VERIFY_CERT_FAILURE = IntegrationActivity.class.getName() + ".action.ACTION_CONFIRM_VERIFY_CERT_FAILURE";

    public static final String ACTION_RECEIVE_IM_ERROR_MSG = IntegrationActivity.class.getName() + ".action.ACTION_RECEIVE_IM_ERROR_MSG";

    public static final String ACTION_RECEIVE_IM_INFORMATION_BARRIES = IntegrationActivity.class.getName() + ".action.ACTION_RECEIVE_IM_INFORMATION_BARRIES";

    public static final String ACTION_RECEIVE_ERROR_CONFIRM_MSG = IntegrationActivity.class.getName() + ".action.ACTION_RECEIVE_ERROR_CONFIRM_MSG";

    /**
     * For example, with IntegrationActivity in com.belrozo.videobox, this value is
     * com.belrozo.videobox.IntegrationActivity.action.RETURN_TO_SIP.
     */
    public static final String ACTION_RETURN_TO_SIP = IntegrationActivity.class.getName() + ".action.RETURN_TO_SIP";

    public static final String ACTION_NOS_CALL = IntegrationActivity.class.getName() + ".action.ACTION_NOS_CALL";

    public static final String ACTION_SIP_CALL = IntegrationActivity.class.getName() + ".action.ACTION_SIP_CALL";

    public static final String ACTION_CANCEL_SIP_CALL = IntegrationActivity.class.getName() + ".action.ACTION_CANCEL_SIP_CALL";

    public static final String ACTION_SIP_CALL_FROM_SCHEMA = IntegrationActivity.class.getName() + ".action.ACTION_SIP_CALL_FROM_SCHEMA";

    public static final String ACTION_SIP_CALL_MISSED = IntegrationActivity.class.getName() + ".action.ACTION_SIP_CALL_MISSED";

    public static final String ACTION_SIP_NEW_VOICEMAIL = IntegrationActivity.class.getName() + ".action.ACTION_SIP_NEW_VOICEMAIL";

    public static final String ACTION_RETURN_TO_SIP_INCOME = IntegrationActivity.class.getName() + ".action.RETURN_TO_SIP_INCOME";

    /**
     * ACTION_RETURN_TO_SIP's value is a prefix of this value, of the decline value and of
     * ACTION_RETURN_TO_SIP_INCOME's, so only exact equality tells these four apart.
     */
    public static final String ACTION_RETURN_TO_SIP_ACCEPT = IntegrationActivity.class.getName() + ".action.RETURN_TO_SIP.ACCEPT";

    public static final String ACTION_RETURN_TO_SIP_DECLINE = IntegrationActivity.class.getName() + ".action.RETURN_TO_SIP.DECLINE";

    public static final String ACTION_PBX_SHOW_UNREAD_MESSAGE = IntegrationActivity.class.getName() + ".action.PBX_SHOW_UNREAD_MESSAGE";

    public static final String ACTION_RETURN_TO_PLIST = IntegrationActivity.class.getName() + ".action.RETURN_TO_PLIST";

    public static final String ACTION_CAPTCHA_REQUEST = IntegrationActivity.class.getName() + ".action.CAPTCHA_REQUEST";

    public static final String ACTION_DLP_LOGOUT = IntegrationActivity.class.getName() + ".action.DLP_LOGOUT";

    public static final String ACTION_INVITE_TO_MEETING_BY_ZOOM_PHONE = IntegrationActivity.class.getName() + ".action.INVITE_TO_MEETING_BY_ZOOM_PHONE";

    public static final String ACTION_SHOW_UPGRADE_USER_DLG = IntegrationActivity.class.getName() + ".action.ACTION_SHOW_UPGRADE_USER_DLG";

    public static final String ACTION_REQUEST_PERMISSION_IN_PIP = IntegrationActivity.class.getName() + ".action.ACTION_REQUEST_PERMISSION_IN_PIP";
    
    /**
     * Moving or renaming IntegrationActivity changes every value in this class at once, since all
     * are derived from its name.
     */
    public static final String ACTION_TABLET_START_ONE_TO_ONE_CHAT = IntegrationActivity.class.getName() + ".action.ACTION_TABLET_START_ONE_TO_ONE_CHAT";

    public static final String ACTION_TABLET_START_GROUP_CHAT = IntegrationActivity.class.getName() + ".action.ACTION_TABLET_START_GROUP_CHAT";

    public static final String ACTION_TABLET_SHARE_FILE_SELECT_SESSION = IntegrationActivity.class.getName() + ".action.ACTION_TABLET_SHARE_FILE_SELECT_SESSION";

    public static final String ACTION_TABLET_SWITCH_TO_CHATS_LIST = IntegrationActivity.class.getName() + ".action.ACTION_TABLET_SWITCH_TO_CHATS_LIST";
}
