/*
 * Holds the state of one menu entry: a label, an optional sub-label, an icon given as a Drawable,
 * a drawable resource id or a path string, an action id, a text color, selected, disabled and
 * multi-label flags, and an opaque extra-data object. Each constructor fills a different subset of
 * fields, and the rest keep their field defaults: action 0, icon resource ICON_NONE, text color 0,
 * flags false and references null. The updateMenuItem overloads and the setters change the entry
 * after it is built, and toString turns a null label into an empty string.
 */
package us.zoom.androidlib.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import us.zoom.androidlib.R;

public class ZMSimpleMenuItem implements IZMMenuItem {

	/**
	 * Default value of mIconRes, marking that no drawable resource id was supplied; callers can
	 * compare getIconRes against it before loading a resource.
	 */
	public static final int ICON_NONE = -1;
	/**
	 * Each ICON_ constant is just the integer id of a drawable resource, so it can be passed to
	 * the constructors or setIconRes that take iconResid.
	 */
	public static final int ICON_ADD_COMMENTS_MESSAGE = R.drawable.zm_menu_icon_reply;
	public static final int ICON_SHARE = R.drawable.zm_menu_icon_share;
	public static final int ICON_COPY = R.drawable.zm_menu_icon_copy;
	public static final int ICON_QUOTE = R.drawable.zm_menu_icon_quote;
	public static final int ICON_UNREAD = R.drawable.zm_menu_icon_mark_as_unread;
	public static final int ICON_READ = R.drawable.zm_menu_icon_mark_as_read;
	public static final int ICON_EDIT = R.drawable.zm_menu_icon_edit;
	public static final int ICON_SAVE_IMAGE = R.drawable.zm_menu_icon_save_image;
	public static final int ICON_SAVE_EMOJI = R.drawable.zm_menu_icon_save_as_emoji;
	public static final int ICON_PIN = R.drawable.zm_menu_icon_pin;
	public static final int ICON_UNPIN = R.drawable.zm_menu_icon_unpin;
	public static final int ICON_STAR = R.drawable.zm_menu_icon_star;
	public static final int ICON_UNSTAR = R.drawable.zm_menu_icon_unstar;
	public static final int ICON_BOOKMARK = R.drawable.zm_menu_icon_star_v2;
	public static final int ICON_REMOVE_BOOKMARK = R.drawable.zm_menu_icon_unstar_v2;
	public static final int ICON_JOIN_MEETING = R.drawable.zm_menu_icon_join_meeting;
	public static final int ICON_PHONE = R.drawable.zm_menu_icon_phone;
	public static final int ICON_ADD_CONTACT = R.drawable.zm_menu_icon_add_contact;
	public static final int ICON_INVITE_CONTACT = R.drawable.zm_menu_icon_invite_contact;
	public static final int ICON_PROFILE = R.drawable.zm_menu_icon_profile;
	public static final int ICON_PLAY = R.drawable.zm_menu_icon_play;
	public static final int ICON_DELETE_ITEM = R.drawable.zm_menu_icon_delete_item;
	public static final int ICON_MEET_WITH_VIDEO = R.drawable.zm_menu_icon_meet_with_video;
	public static final int ICON_MEET_WITHOUT_VIDEO = R.drawable.zm_menu_icon_meet_without_video;
	public static final int ICON_PARK = R.drawable.zm_menu_icon_park;
	public static final int ICON_MARK_NOT_SPAM = R.drawable.zm_menu_icon_mark_not_spam;
	public static final int ICON_SWITCH_TO_CARRIER = R.drawable.zm_menu_icon_switch_to_carrier;
	public static final int ICON_MINIMIZE = R.drawable.zm_menu_icon_minimize;
	public static final int ICON_INVITE_TO_MEETING = R.drawable.zm_menu_icon_invite_to_meeting;
	public static final int ICON_BLOCK = R.drawable.zm_menu_icon_block;
	/**
	 * Alias, not a separate drawable: block and mark-not-spam items resolve to the same resource
	 * id.
	 */
	public static final int ICON_UNBLOCK = ICON_MARK_NOT_SPAM;
	public static final int ICON_HAND_OFF_TO_ROOM = R.drawable.zm_menu_icon_hand_off_to_room;
	public static final int ICON_SEND_TEXT_MESSAGE = R.drawable.zm_menu_icon_sms;
	public static final int ICON_MUTE = R.drawable.zm_menu_icon_mute_channel;
	public static final int ICON_COPY_LINK = R.drawable.zm_menu_icon_share_link;
	public static final int ICON_UNMUTE = R.drawable.zm_menu_icon_unmute_channel;
	public static final int ICON_REMIND = R.drawable.zm_menu_icon_remind_me;
	public static final int ICON_CANCEL_REMINDER = R.drawable.zm_menu_icon_cancel_reminder;
	public static final int ICON_SEND_EMAIL = R.drawable.zm_menu_icon_send_email;
	public static final int ICON_SHARE_ONEDRIVE = R.drawable.zm_menu_icon_share_onedrive;
	public static final int ICON_SHARE_GOOGLE_DRIVE = R.drawable.zm_menu_icon_share_google_drive;
	public static final int ICON_SHARE_SHAREPOINT = R.drawable.zm_menu_icon_share_sharepoint;
	public static final int ICON_SHARE_BOX = R.drawable.zm_menu_icon_share_box;
	public static final int ICON_SHARE_PHOTO = R.drawable.zm_menu_icon_share_photo;
	public static final int ICON_SHARE_DOCMENT = R.drawable.zm_menu_icon_share_doc;
	/**
	 * Alias of ICON_COPY_LINK, so sharing a web URL and copying a link show the same drawable.
	 */
	public static final int ICON_SHARE_WEB_URL = ICON_COPY_LINK;
	public static final int ICON_SHARE_BOOKMARK = R.drawable.zm_menu_icon_share_bookmark;
	public static final int ICON_SHARE_SCREEN = R.drawable.zm_menu_icon_share_screen;
	public static final int ICON_SHARE_CAMERA = R.drawable.zm_menu_icon_share_camera;
	public static final int ICON_SHARE_WHITEBOARD = R.drawable.zm_menu_icon_share_whiteboard;
	public static final int ICON_PLIST_ASK_ALL_UNMUTE = R.drawable.zm_menu_icon_plist_unmute;
	public static final int ICON_MORE_RAISE_HANDS = R.drawable.zm_menu_icon_more_raise_hand;
	public static final int ICON_MORE_LOWER_HANDS = R.drawable.zm_menu_icon_more_lower_hand;
	public static final int ICON_MORE_SRAT_RECORD = R.drawable.zm_menu_icon_more_start_record;
	public static final int ICON_MORE_END_ALL_BO = R.drawable.zm_menu_icon_more_end_all_bo;
	public static final int ICON_MORE_DISCONNECT_AUDIO = R.drawable.zm_menu_icon_disconnect_audio;
	public static final int ICON_MORE_SECURITY = R.drawable.zm_menu_icon_more_security;
	public static final int ICON_MORE_CHAT = R.drawable.zm_menu_icon_more_chat;
	public static final int ICON_MORE_INVITE_TO_MEETING = R.drawable.zm_menu_icon_more_invite_to_meeting;
	public static final int ICON_MORE_LANGUAGE_INTERPRETATION = R.drawable.zm_menu_icon_more_language_interpretation;
	public static final int ICON_MORE_ENABLE_ORIGINAL_SOUND = R.drawable.zm_menu_icon_more_enable_original_sound;
	public static final int ICON_MORE_DISABLE_ORIGINAL_SOUND = R.drawable.zm_menu_icon_more_disable_original_sound;
	public static final int ICON_MORE_LOGIN_AS_HOST= R.drawable.zm_menu_icon_more_sign_in_as_host;
	public static final int ICON_MORE_CLAIM_HOST_ROLE = R.drawable.zm_menu_icon_more_claim_host_key;
	public static final int ICON_MORE_ENABLE_LIVE_TRANSCRIPT= R.drawable.zm_menu_icon_more_enable_live_transcript;
	public static final int ICON_MORE_DISABLE_LIVE_TRANSCRIPT = R.drawable.zm_menu_icon_more_disable_live_transcript;
	public static final int ICON_MORE_VIEW_FULL_TRANSCRIPT= R.drawable.zm_menu_icon_more_view_full_trans;
	public static final int ICON_MORE_MEETING_SETTINGS = R.drawable.zm_menu_icon_more_settings;
	public static final int ICON_MORE_MINIMIZE_MEETING = R.drawable.zm_menu_icon_more_minimize_meeting;
	public static final int ICON_MORE_VB = R.drawable.zm_menu_icon_more_virtual_background;
	public static final int ICON_MORE_FOCUS_MODE = R.drawable.zm_menu_icon_more_focus_mode;
	public static final int ICON_MORE_STOP_FOCUS_MODE = R.drawable.zm_menu_icon_more_stop_focus_mode;
	public static final int ICON_MORE_REACTIONS = R.drawable.zm_menu_icon_more_reactions;

	/**
	 * Although named ACTION_, these values are drawable resource ids like the ICON_ constants, not
	 * action codes for mAction.
	 */
	public static final int ACTION_MORE_LIVE_STREAM_OPTIONS = R.drawable.zm_next_arrow;
	public static final int ACTION_MORE_LIVE_STREAM_YOUTOBE = R.drawable.zm_menu_icon_more_youtube;
	public static final int ACTION_MORE_LIVE_STREAM_FACEBOOK = R.drawable.zm_menu_icon_more_facebook;
	public static final int ACTION_MORE_LIVE_STREAM_WORKPLACE = R.drawable.zm_menu_icon_more_workplace;
	public static final int ACTION_MORE_CUSTOM_LIVE_STREAM = R.drawable.zm_menu_icon_more_custom;
	public static final int ACTION_MORE_BACK_STAGE = R.drawable.zm_menu_icon_backstage;
	public static final int ACTION_PLIST_INVITE_TYPE_ADDR_BOOK = R.drawable.zm_menu_icon_plist_contacts;
	public static final int ACTION_MORE_POLLING = R.drawable.zm_menu_icon_more_poll;
	public static final int ACTION_PLIST_INVITE_TYPE_BY_PHONE = R.drawable.zm_menu_icon_plist_phone;
	public static final int ACTION_PLIST_INVITE_TYPE_COPY_LINK = R.drawable.zm_menu_icon_plist_copylink;
	public static final int ACTION_PLIST_INVITE_TYPE_ZOOM_ROOMS = R.drawable.zm_menu_icon_plist_zoom_rooms;
	public static final int ACTION_PLIST_INVITE_TYPE_ROOM_SYSTEM = R.drawable.zm_menu_icon_plist_room_system;
	public static final int ACTION_PLIST_INVITE_TYPE_ZOOM_PHONE = R.drawable.zm_menu_icon_plist_zoom_phone;

	/**
	 * Text shown for the entry; may be null, which toString maps to an empty string.
	 */
	private String mLabel;
	/**
	 * Caller-defined action id, 0 unless a constructor or setAction supplies one; constructors
	 * without an action argument, such as (label, icon), also leave it at 0.
	 */
	private int mAction = 0;
	private String mSubLabel;
	/**
	 * Icon object, independent of mIconRes and mIconPath; constructors set at most one of the
	 * three, but setIcon and setIconRes can leave both filled.
	 */
	private Drawable mIcon;
	@DrawableRes
	private int mIconRes = ICON_NONE;
	/**
	 * Only the (action, label, textColor, iconResid) and (action, label, subLabel, iconResid)
	 * constructors force this to true; the others take it from an argument or leave it false.
	 */
	private boolean mShowIcon = false;
	private String mIconPath;
	private boolean mSelected = false;
	private boolean mDisable = false;
	private int mTextColor = 0;
	/**
	 * Opaque payload returned unchanged by getExtraData; only the constructors that take extraData
	 * can set it, and there is no setter.
	 */
	private Object mExtraData;
	/**
	 * Can only be set through the two six-argument constructors that take isMultiLabel; no setter
	 * exists, so it is fixed after construction.
	 */
	private boolean mIsMultiLabelStyle = false;
	/**
	 * Filled only by setIconContentDescription; no constructor takes it.
	 */
	private String mIconContentDescription;

    public ZMSimpleMenuItem() {
    }
    
    /**
     * Re-labels an existing entry in place; the icon, action, sub-label and other fields keep
     * their current values.
     */
    public void updateMenuItem(String label, boolean selected, boolean disabel) {
    	this.mLabel = label;
    	this.mSelected = selected;
    	this.mDisable = disabel;
    }
    
    /**
     * Like the three-argument overload but also replaces the Drawable icon, so passing null clears
     * it while mIconRes and mIconPath stay unchanged.
     */
    public void updateMenuItem(String label, Drawable icon, boolean selected, boolean disabel) {
    	this.mLabel = label;
    	this.mIcon = icon;
    	this.mSelected = selected;
    	this.mDisable = disabel;
    }

    /**
     * Goes through the (action, label, icon, selected) chain, so the entry ends with action 0, not
     * selected and not disabled.
     */
    public ZMSimpleMenuItem(String label, Drawable icon) {
    	this(0, label, icon, false);
    }
    
    /**
     * Delegates with a null icon and selected false, which in turn passes disable false to the
     * five-argument constructor.
     */
    public ZMSimpleMenuItem(int action, String label) {
    	this(action, label, null, false);
    }
    
    /**
     * Leaves mShowIcon false and mIconRes at ICON_NONE, so the entry carries a color but no icon.
     */
    public ZMSimpleMenuItem(int action, String label, int textColor) {
    	this.mAction = action;
		this.mLabel = label;
		this.mTextColor = textColor;
    }
 
    /**
     * Delegates with textColor 0, the same value an unset color has.
     */
    public ZMSimpleMenuItem(int action, String label, boolean showIcon) {
		this(action, label, 0, showIcon);
	}
 
    public ZMSimpleMenuItem(int action, String label, int textColor, boolean isShowedIcon) {
    	this.mAction = action;
		this.mLabel = label;
		this.mTextColor = textColor;
		this.mShowIcon = isShowedIcon;
	}
 
    /**
     * Supplying a resource id here always turns icon display on; use the (action, label,
     * isShowedIcon, iconResid) form to choose otherwise.
     */
    public ZMSimpleMenuItem(int action, String label, int textColor, int iconResid) {
    	this.mAction = action;
		this.mLabel = label;
		this.mTextColor = textColor;
		this.mIconRes = iconResid;
		mShowIcon = true;
	}
 
    public ZMSimpleMenuItem(int action, String label, boolean isShowedIcon, int iconResid) {
    	this.mAction = action;
		this.mLabel = label;
		this.mShowIcon = isShowedIcon;
		this.mIconRes = iconResid;
	}

    /**
     * Like the textColor variant, this forces mShowIcon true whenever a resource id is given, and
     * the text color stays 0.
     */
    public ZMSimpleMenuItem(int action, String label, String subLabel, int iconResid) {
    	this.mAction = action;
    	this.mLabel = label;
    	this.mSubLabel = subLabel;
    	mShowIcon = true;
    	this.mIconRes = iconResid;
    }
    
    /**
     * No icon is set and mShowIcon stays false.
     */
    public ZMSimpleMenuItem(int action, String label, String subLabel) {
    	this.mAction = action;
    	this.mLabel = label;
    	this.mSubLabel = subLabel;
    }
    
    /**
     * Same as the four-argument icon-resource form plus an extra-data payload; text color stays 0.
     */
    public ZMSimpleMenuItem(int action, String label, boolean isShowedIcon, int iconResid, Object extraData) {
    	this.mAction = action;
		this.mLabel = label;
		this.mShowIcon = isShowedIcon;
		this.mIconRes = iconResid;
		this.mExtraData = extraData;
	}

	public ZMSimpleMenuItem(int action, String label, boolean isShowedIcon, int iconResId, Object extraData, @ColorInt int color) {
		this.mAction = action;
		this.mLabel = label;
		this.mShowIcon = isShowedIcon;
		this.mIconRes = iconResId;
		this.mExtraData = extraData;
		this.mTextColor = color;
	}


	/**
	 * Drawable-based counterpart of the resource-id constructor; mIconRes stays ICON_NONE.
	 */
	public ZMSimpleMenuItem(int action, String label, boolean isShowedIcon, Drawable icon, Object extraData) {
		this.mAction = action;
		this.mLabel = label;
		this.mShowIcon = isShowedIcon;
		this.mIcon = icon;
		this.mExtraData = extraData;
	}

	public ZMSimpleMenuItem(int action, String label, boolean isShowedIcon, Drawable icon, Object extraData, @ColorInt int color) {
		this.mAction = action;
		this.mLabel = label;
		this.mShowIcon = isShowedIcon;
		this.mIcon = icon;
		this.mExtraData = extraData;
		this.mTextColor = color;
	}

    /**
     * The icon is given only as a path string; mShowIcon stays false and mIcon stays null.
     */
    public ZMSimpleMenuItem(int action, String label, String subLabel, String iconPath, 
    		Object extraData, boolean isMultiLabel) {
    	this.mAction = action;
    	this.mLabel = label;
    	this.mSubLabel = subLabel;
    	this.mIconPath = iconPath;
    	this.mExtraData = extraData;
    	mIsMultiLabelStyle = isMultiLabel;
    }
    
    /**
     * Same as the path variant but with a Drawable; mIconPath stays null.
     */
    public ZMSimpleMenuItem(int action, String label, String subLabel, 
    		Drawable icon, Object extraData, boolean isMultiLabel) {
    	this.mAction = action;
    	this.mLabel = label;
    	this.mSubLabel = subLabel;
    	this.mIcon = icon;
    	this.mExtraData = extraData;
    	mIsMultiLabelStyle = isMultiLabel;
    }

    /**
     * Delegates with disable false.
     */
    public ZMSimpleMenuItem(int action, String label, Drawable icon, boolean selected) {
    	this(action, label, icon, selected, false);
    }

    /**
     * Base of the delegation chain used by the (label, icon), (action, label) and (action, label,
     * icon, selected) constructors; text color stays 0 and mShowIcon false.
     */
    public ZMSimpleMenuItem(int action, String label, Drawable icon, boolean selected, boolean disable) {
    	this.mAction = action;
		this.mLabel = label;
		this.mIcon = icon;
		this.mSelected = selected;
		this.mDisable = disable;
	}

	public int getAction() {
        return mAction;
    }
    
	public Object getExtraData() {
		return mExtraData;
	}

    public Drawable getIcon() {
        return mIcon;
    }

    public String getIconContentDescription() {
    	return mIconContentDescription;
	}

	public String getIconPath() {
		return mIconPath;
	}

    /**
     * Returns ICON_NONE, which is -1, unless a constructor or setIconRes supplied an id.
     */
    public int getIconRes() {
        return mIconRes;
    }

    public String getLabel() {
        return mLabel;
    }
    
    public String getSubLabel() {
        return mSubLabel;
    }
    
    /**
     * Returns 0 when no constructor or setter supplied a color, which is the same value a caller
     * would get from passing 0 explicitly.
     */
    public int getTextColor() {
    	return mTextColor;
    }
    
	public boolean isDisable() {
		return mDisable;
	}
	
	public boolean isMultiLabelStyle() {
		return mIsMultiLabelStyle;
	}
	
	public boolean isSelected() {
		return mSelected;
	}

    /**
     * Reflects only the flag; it does not check whether mIcon, mIconRes or mIconPath actually
     * holds an icon.
     */
    public boolean isShowIcon() {
        return mShowIcon;
    }

    public void setAction(int action) {
        mAction = action;
    }

    /**
     * Does not change mShowIcon; callers that want the icon displayed must also call
     * setShowIcon(true).
     */
    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public void setIconContentDescription(String iconContentDescription) {
    	mIconContentDescription = iconContentDescription;
	}

    /**
     * Like setIcon, leaves mShowIcon and any existing Drawable untouched.
     */
    public void setIconRes(int iconRes) {
        mIconRes = iconRes;
    }

    public void setLabel(String label) {
        mLabel = label;
    }
    
    public void setSelected(boolean selected) {
    	this.mSelected = selected;
    }

    public void setShowIcon(boolean isShowIcon) {
        mShowIcon = isShowIcon;
    }

    public void setSubLabel(String subLabel) {
    	mSubLabel = subLabel;
    }
    
    public void setTextColor(int textColor) {
    	mTextColor = textColor;
    }

	/**
	 * Only setter for the disabled flag; updateMenuItem also overwrites it along with the label
	 * and selection.
	 */
	public void setmDisable(boolean disable) {
		mDisable = disable;
	}
    
    /**
     * Returns the label, or an empty string when none is set, so list adapters that call toString
     * show the label text.
     */
    @NonNull
    @Override
    public String toString() {
        return mLabel == null ? "" : mLabel;
    }
}
