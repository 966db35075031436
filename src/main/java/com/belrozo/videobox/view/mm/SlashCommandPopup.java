/*
 * Shows a suggestion list in a window above a text input and narrows it as the user types after a
 * trigger character: robot slash commands, group members to mention, recent channels, or emoji.
 * The constructor builds allItems once from commandType. Each text change goes through
 * updateFilter, which pulls the query out of the text with extractQuery and runs applyFilter to
 * refill filteredItems. It then copies filteredItems into displayedItems, which the adapter draws,
 * re-measures the layout and posts a show. Channel search is asynchronous: requests are remembered
 * in pendingSearches and answered in onLocalSearchResult. A tapped or auto-matched item goes to
 * the listener together with selectedPosition, and the popup is then dismissed.
 */
package com.belrozo.videobox.view.mm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.emoji.EmojiManager;
import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.ABContactsHelper;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.SearchMgr;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZMSortUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddyGroup;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.EmojiTextView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.IMAddrBookItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.androidlib.data.emoji.CommonEmoji;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ContactComparator;
import us.zoom.proguard.SessionInfo;
import us.zoom.videomeetings.R;

/**
 * A non-focusable PopupWindow, so the anchor's EditText keeps input focus while the list is up.
 * The window is made anchorTop tall and placed so that it ends at the anchor. Only its bottom
 * contentHeight pixels hold the list, and touches on the space above the list close the popup.
 */
public class SlashCommandPopup extends PopupWindow {
    /**
     * Values for commandType chosen by the caller. CommandAdapter has its own TYPE_ constants for
     * view types, and its TYPE_CONTACT (0) hides this one (2) inside the adapter.
     */
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_EMOJI = 4;
    /**
     * Has the same value as TYPE_EMOJI, so either selects the emoji branch everywhere commandType
     * is compared.
     */
    public static final int TYPE_EMOJI_LEGACY = 4;
    public static final int TYPE_GROUP = 3;
    /**
     * Matches none of the branches that compare commandType, so it falls through to the robot
     * command source, filter and row views.
     */
    public static final int TYPE_LAST_USED = 5;
    public static final int TYPE_ROBOT_COMMAND = 1;

    /**
     * Upper bound passed both to the group member search and to the asynchronous channel search.
     */
    private static final int MAX_SEARCH_COUNT = 500;
    /**
     * When the adapter holds more than this many rows, measureContentHeight stops measuring rows
     * and uses maxHeight directly.
     */
    private static final int MAX_VISIBLE_ITEMS = 5;
    /**
     * Marker that extractQuery returns instead of a query when the cursor sits inside a
     * highlighted span. updateFilter dismisses on it.
     */
    private static final String COMMAND_CONTAIN_SPAN = "command_contain_span";
    /**
     * Marker that extractQuery returns when no query can be found: the cursor is past the text, no
     * trigger character exists, or there is no EditText. updateFilter dismisses on it.
     */
    private static final String COMMAND_DELETED = "command_deleted";
    private static final String TAG = "MMSlashCommandPopupView";
    public static final String EVERYONE_JID = "jid_select_everyone";

    private String sessionId;

    private OnCommandClickListener listener;

    /**
     * Last query after trimming and lower-casing. updateFilter compares against it to skip
     * repeats, the group and emoji rows highlight it, and onLocalSearchResult checks search
     * replies against it. On the empty-text and sentinel paths it holds the raw text instead.
     */
    private String filter;
    /**
     * Start index of the current query in the input text
     */
    private int selectedPosition = -1;

    private Context context;

    private View anchorView;
    private ListView listView;
    private CommandAdapter adapter;

    /**
     * Pixel height of the list rows, capped at maxHeight by measureContentHeight and
     * updatePopupLayout.
     */
    private int contentHeight;
    /**
     * Cap for the list height: 250dp from the constructor, or recomputed from the anchor position
     * by updatePopupHeight.
     */
    private int maxHeight;
    private int minHeight;
    /**
     * Top of the anchor's visible area minus the status bar height. It becomes the window height
     * in updatePopupLayout.
     */
    private int anchorTop;
    /**
     * Top edge of the list inside the window (anchorTop - contentHeight). The content touch
     * listener dismisses on touches whose raw Y is above it.
     */
    private int popupY;
    private int verticalOffset;

    @Nullable
    private String selectEveryoneLabel;

    /**
     * whether to search contacts among the group members
     */
    private boolean searchGroupMembers;

    /**
     * All items before filter(could be contacts, commands, etc)
     */
    @NonNull
    private List<Object> allItems = new ArrayList<>();

    /**
     * Filtered items
     */
    @NonNull
    private List<Object> filteredItems = new ArrayList<>();

    /**
     * The list object the adapter holds by reference. Updates always clear and refill it in place
     * from filteredItems and then notify the adapter, so the adapter sees the change without being
     * given a new list.
     */
    @NonNull
    private List<Object> displayedItems = new ArrayList<>();

    /**
     * One of the outer TYPE_ values. It picks the item source, the filter method and the row
     * views, and is fixed for the life of the popup.
     */
    private int commandType;
    /**
     * Cursor position from the previous updateFilter call. handleSpanSelection compares the new
     * cursor with it to tell which way the cursor moved.
     */
    private int selectionIndex = -1;
    private View contentView;
    /**
     * Maps each outstanding channel search request id to the query it was sent for, so that late
     * replies for an older query can be dropped.
     */
    @NonNull
    private Map<String, String> pendingSearches = new HashMap<>();

    /**
     * Builds every item for commandType once, up front. If that list is empty, no adapter or click
     * listener is created: later updates that check for an adapter do nothing, and showPopup
     * returns early because filteredItems stays empty.
     */
    public SlashCommandPopup(@NonNull Context view, View anchorView,
                             int commandType, String sessionId, boolean searchGroupMembers) {
        ZMLog.d(TAG, "MMSlashCommandPopupView: commandType:" + commandType);

        this.context = view;
        this.anchorView = anchorView;
        this.commandType = commandType;
        this.sessionId = sessionId;
        this.searchGroupMembers = searchGroupMembers;

        // Inflated with no parent because the view becomes the popup's content view directly.
        contentView = View.inflate(view, R.layout.zm_mm_slash_command_popup, null);
        listView = contentView.findViewById(R.id.slash_command_listView);
        selectEveryoneLabel = this.context.getString(R.string.zm_lbl_select_everyone);
        pendingSearches.clear();
        setContentView(contentView);

        // On tablets the width is the right container's width, and showPopup shifts x to line up
        // with that container. On phones it spans the full width.
        if (ZmDeviceUtils.isTabletNew(context)) {
            boolean isLandscapeMode = ZmUIUtils.isLandscapeMode(context);
            ZmUIUtils.TabletDisplaySpec tabletDisplaySpec = ZmUIUtils.getTabletDisplayWidthSpec(context, isLandscapeMode);
            setWidth(tabletDisplaySpec.getRightContainerWidth());
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setOutsideTouchable(false);

        setBackgroundDrawable(new BitmapDrawable());

        // Not focusable, so typed keys keep going to the anchor's EditText while the list is
        // shown.
        setFocusable(false);
        setAnimationStyle(R.style.zm_popwindow_anim_style);

        if (commandType == TYPE_CONTACT) {
            // The filter field is still null here, so addSelectEveryoneItem always puts the
            // @everyone row at index 0 of the initial contact list.
            allItems.addAll(getAllContactItems());
            addSelectEveryoneItem(allItems);
        } else if (commandType == TYPE_GROUP) {
            // Group mode starts with recent and starred channels. Typed queries replace them with
            // asynchronous search results.
            allItems.addAll(buildRecentGroups());
        } else if (commandType == TYPE_EMOJI) {
            List<CommonEmoji> all = EmojiManager.getInstance().getCommonEmojiHelper().searchCommonEmojiByKey("");
            if (!ZmCollectionsUtils.isListEmpty(all)) {
                allItems.addAll(all);
            }
        } else {
            allItems.addAll(buildRobotCommandItems());
        }

        if (!allItems.isEmpty()) {
            // All three lists start with the same contents, so an empty query shows everything.
            filteredItems.addAll(allItems);
            
            // Copy all items to displayed items
            displayedItems.clear();
            displayedItems.addAll(allItems);
            
            // The adapter keeps displayedItems itself rather than a copy, which is why every
            // refresh mutates that list in place.
            adapter = new CommandAdapter(context, displayedItems, commandType);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A click does nothing when no listener is set, and then the popup stays open.
                    // Positions index displayedItems, the list the adapter draws.
                    if (listener != null) {
                        // Use filtered position as displayedItems is the filtered list
                        listener.onCommandClick(displayedItems.get(position), selectedPosition);
                        // Cleared so the start index of a query that has been handled is not
                        // handed to a later selection.
                        selectedPosition = -1;
                        // Dismissal is posted to the anchor's queue, so it runs after the click
                        // dispatch and the listener's handling have returned.
                        anchorView.post(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
                    }
                }
            });
        }

        maxHeight = ZmUIUtils.dip2px(context, 250);
        // Sizes the list and window before the first show, using the anchor's current position.
        updatePopupLayout();

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen Y is compared with popupY. A touch above the list closes the popup
                // and the soft keyboard. Returning false lets the touch carry on to the list.
                float rawY = event.getRawY();
                if (rawY < popupY) {
                    // Touched above the list - dismiss
                    dismiss();
                    if (context != null && anchorView != null) {
                        ZmKeyboardUtils.closeSoftKeyboard(context, anchorView);
                    }
                }
                return false;
            }
        });
    }

    public void updateFilter(@NonNull String s, int selectionIndex, @Nullable EditText editText) {
        ZMLog.d(TAG, "setFilter: " + s + ";selectionIndex:" + ((selectionIndex - 1) >= 0));
        // Empty text: records the cursor, forgets outstanding channel searches so their replies
        // are ignored, and hides the popup.
        if (s.length() == 0) {
            this.selectionIndex = selectionIndex;
            filter = s;
            pendingSearches.clear();
            dismiss();
            return;
        }
        // Cursor at the start: only the cursor is recorded, and the popup is left as it is.
        if (selectionIndex == 0) {
            this.selectionIndex = selectionIndex;
            return;
        }
        // Runs before this.selectionIndex is updated, so handleSpanSelection still sees the
        // previous cursor position.
        String realFilter = extractQuery(s, selectionIndex, editText);
        this.selectionIndex = selectionIndex;
        if (ZmStringUtils.isSameStringForNotAllowNull(realFilter, COMMAND_CONTAIN_SPAN) || ZmStringUtils.isSameStringForNotAllowNull(realFilter, COMMAND_DELETED)) {
            filter = s;
            pendingSearches.clear();
            dismiss();
            return;
        }
        ZMLog.d(TAG, "getRealFilter: " + realFilter);
        // Trimmed and lower-cased with the app's default locale before comparison and filtering.
        String query = realFilter.trim().toLowerCase(ZmLocaleUtils.getLocalDefault());
        // A query equal to the last one returns before any work is done. A null filter is compared
        // as "".
        if (ZmStringUtils.isSameStringForNotAllowNull(filter == null ? "" : filter, query)) {
            //the filter is not changed, return instead
            return;
        }
        filter = query;
        applyFilter(filter);
        // A non-empty group query has only started an asynchronous search and cleared
        // filteredItems. Returning here keeps that empty list from dismissing the popup, and
        // onLocalSearchResult shows the results later.
        if (commandType == TYPE_GROUP && !ZmStringUtils.isEmptyOrNull(filter)) {
            return;
        } else if (filteredItems.isEmpty()) {
            dismiss();
            return;
        }

        // adapter is null when the constructor found no items. In that case nothing is redrawn or
        // shown.
        if (adapter != null) {
            // Update displayed items based on filtered results
            displayedItems.clear();
            displayedItems.addAll(filteredItems);
            
            adapter.notifyDataSetChanged();
            updatePopupLayout();
            // The show is posted rather than done here, so it follows the adapter change and the
            // new layout sizes.
            postShowPopup();

            // For robot commands the last row is selected, which scrolls the list to its bottom
            // next to the input.
            if (commandType == TYPE_ROBOT_COMMAND) {
                // Auto select the last item
                listView.setSelection(adapter.getCount() - 1);
            } else if (commandType == TYPE_EMOJI) {
                // Typing a closing colon picks the emoji on its own. Example: ":smile:" yields the
                // query "smile:", and ":" + filter gives ":smile:". A row whose short name equals
                // that, ignoring case, is sent to the listener as if tapped. Only the first match
                // is used.
                if (filter.endsWith(String.valueOf(':'))) {
                    int count = adapter.getCount();
                    for (int i=0;i<count;++i) {
                        Object item = adapter.getItem(i);
                        if (item instanceof CommonEmoji) {
                            CommonEmoji cm = (CommonEmoji)item;
                            String shortName = cm.getShortName();
                            if (!ZmStringUtils.isEmptyOrNull(shortName) && shortName.equalsIgnoreCase(":" + filter)) {
                                if (listener != null) {
                                    listener.onCommandClick(cm, selectedPosition);
                                    selectedPosition = -1;
                                    anchorView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismiss();
                                        }
                                    });
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sizes the list and the window from the anchor. Example at 3x density: maxHeight 750px,
     * anchor top 1200px, status bar 60px gives anchorTop 1140. Five rows of 160px measure 800px,
     * so they are capped to 750 and the list scrolls. popupY is then 390, and the window is 1140px
     * tall.
     */
    public void updatePopupLayout() {
        if (listView == null) {
            return;
        }

        if (anchorView == null || context == null) {
            return;
        }

        Rect anchorVisibleBounds = new Rect();
        anchorView.getGlobalVisibleRect(anchorVisibleBounds);
        int statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(context);
        // The status bar is subtracted so the window height covers exactly the space between the
        // status bar and the anchor.
        anchorTop = anchorVisibleBounds.top - statusBarHeight;
        measureContentHeight();
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        if (contentHeight >= maxHeight) {
            lp.height = maxHeight;
            contentHeight = maxHeight;
        } else {
            // Below the cap the list wraps its rows, so a short list takes only the space it needs
            // at the bottom of the window.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setLayoutParams(lp);
        popupY = anchorTop - contentHeight;
        // The window spans the whole space above the anchor. The area above popupY only catches
        // dismissing touches.
        setHeight(anchorTop);
    }

    /**
     * Shows the popup from a runnable posted to the anchor view.
     */
    public void postShowPopup() {
        if (anchorView == null || context == null) {
            return;
        }

        // Deferring to the anchor's message queue lets the current text-change callback and any
        // pending layout finish first.
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                showPopup();
            }
        });
    }

    /**
     * Another way to size the window. The maximum comes from the anchor's top minus the status bar
     * plus verticalOffset, and the window height is the measured content clamped between minHeight
     * and that maximum.
     */
    public void updatePopupHeight() {
        if (anchorView == null || context == null) {
            return;
        }

        Rect anchorVisibleBounds = new Rect();
        anchorView.getGlobalVisibleRect(anchorVisibleBounds);
        int statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(context);
        maxHeight = anchorVisibleBounds.top - statusBarHeight + verticalOffset;
        measureContentHeight();

        if (contentHeight >= maxHeight) {
            setHeight(maxHeight);
        } else {
            setHeight(Math.max(contentHeight, minHeight));
        }
    }

    /**
     * Draws displayedItems using layouts picked by the outer commandType. Inside, TYPE_CONTACT
     * means view type 0, so the outer value is written as SlashCommandPopup.TYPE_CONTACT.
     * TYPE_ROBOT_COMMAND, TYPE_GROUP and TYPE_EMOJI still refer to the outer class.
     */
    public class CommandAdapter extends BaseAdapter {

        /**
         * Tags stored on recycled views to record which layout they were inflated from. A view
         * whose tag does not match is inflated again rather than rebound.
         */
        private static final String TAG_EVERYONE = "everyone_item";
        private static final String TAG_GROUP = "group_item";
        private static final String TAG_EMOJI = "emoji_item";

        private static final int TYPE_CONTACT = 0;
        private static final int TYPE_EVERYONE = 1; // @everyone
        private static final int TYPE_DEFAULT = 2;
        private static final int TYPE_SLASH_COMMAND = 3; // Slash commands
        private static final int TYPE_LAST_USED_COMMAND = 4; // Last used command
        /**
         * Must stay above the largest view type returned by getItemViewType (4), because the
         * ListView keeps one recycle pool per type.
         */
        private static final int MAX_VIEW_TYPES = 5;

        private List<Object> items;
        private Context context;
        private int commandType;

        /**
         * Carries state from one getView call to the next. Position 0 sets it when it shows the
         * owner header, and the position 1 branch reads it to decide whether that row needs the
         * header itself.
         */
        private boolean ownerShown;
        
        /**
         * Holds the given list by reference, so changes the popup makes to displayedItems appear
         * after notifyDataSetChanged.
         */
        public CommandAdapter(Context context, List<Object> items, int commandType) {
            this.items = items;
            this.context = context;
            this.commandType = commandType;
        }

        public void setItems(List<Object> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int pos) {
            // Out-of-range positions give null instead of throwing. Every caller in the adapter
            // checks for null before using the item.
            return pos >= 0 && pos < items.size() ? items.get(pos) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return MAX_VIEW_TYPES;
        }
        
        @Override
        public int getItemViewType(int position) {
            if (commandType == TYPE_ROBOT_COMMAND) {
                CommandItem item = (CommandItem)getItem(position);
                if (null != item && item.getItemType() == CommandItem.ITEM_TYPE_SLASH_COMMAND) {
                    return TYPE_SLASH_COMMAND;
                }
                return TYPE_LAST_USED_COMMAND; // Use type 4 for last used command
            } else if (commandType == SlashCommandPopup.TYPE_CONTACT) {
                if (position == 0) {
                    //check whether @everyone
                    IMAddrBookItem item = (IMAddrBookItem) getItem(position);
                    if (null != item && ZmStringUtils.isSameStringForNotAllowNull(item.getJid(), EVERYONE_JID)) {
                        return TYPE_EVERYONE;
                    }
                }
                return TYPE_CONTACT;
            } else {
                return TYPE_DEFAULT;
            }
        }

        @Override
        @Nullable
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            if (position < 0 || position > getCount()) {
                return new View(context);
            }

            View view = null;
            
            if (commandType == SlashCommandPopup.TYPE_CONTACT) {
                view = getContactView(position, convertView, parent);
            } else if (commandType == TYPE_GROUP) {
                view = getGroupView(position, convertView, parent);
            } else if (commandType == TYPE_EMOJI) {
                view = getEmojiView(position, convertView, parent);
            } else {
                view = getSlashCommandView(position, convertView, parent);
            }

            // Any builder that returns null is replaced by an empty View, so the ListView is never
            // handed null.
            return view != null ? view : new View(context);
        }

        /**
         * The layout is chosen by view type only when nothing is recycled. A convertView is reused
         * as it is, since the ListView only passes back views of the same view type. Example for
         * the owner headers: rows owned by A, A, B give a header on row 0, none on row 1, and a
         * header with a blank spacer above it on row 2.
         */
        @Nullable
        private View getSlashCommandView(int position, @Nullable View convertView, ViewGroup parent) {
            final int itemViewType = getItemViewType(position);
            if (convertView == null) {
                if (itemViewType == TYPE_SLASH_COMMAND) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.zm_mm_slash_command_item, parent, false);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.zm_mm_slash_command_last_item, parent, false);
                }
            }

            CommandItem item = (CommandItem)getItem(position);
            if (null == item) {
                return null;
            }

            StringBuilder accessibleTxt = new StringBuilder();
            if (itemViewType == TYPE_SLASH_COMMAND) {
                View topBlank = convertView.findViewById(R.id.slash_command_item_top_blank);
                AvatarView ownerAvatar = convertView.findViewById(R.id.slash_command_item_owner_avatar);
                LinearLayout linearOwner = convertView.findViewById(R.id.slash_command_item_owner_linear);
                TextView ownerTv = convertView.findViewById(R.id.slash_command_item_owner);
                TextView commandPrefixTv = convertView.findViewById(R.id.slash_command_item_command_prefix);
                TextView commandTv = convertView.findViewById(R.id.slash_command_item_command);
                TextView descTv = convertView.findViewById(R.id.slash_command_item_dec);
                ownerAvatar.setBorderColor(ContextCompat.getColor(SlashCommandPopup.this.context, R.color.zm_mm_slash_popup_avatar_border_color));
                ownerAvatar.setBorderSize(ZmUIUtils.dip2px(SlashCommandPopup.this.context, 0.5f));
                // The first row always shows its owner, and marks ownerShown so that row 1 can
                // tell the header was already drawn.
                if (position == 0) {
                    topBlank.setVisibility(View.GONE);
                    linearOwner.setVisibility(View.VISIBLE);
                    ownerTv.setText(item.getOwnerName());
                    bindOwnerAvatar(ownerAvatar, item.getJid());
                    accessibleTxt.append(ownerAvatar.getContentDescription());
                    accessibleTxt.append(ownerTv.getText().toString());
                    ownerShown = true;
                } else if (position >= 1) {

                    // When row 0 is the last-used command, it goes through the other layout branch
                    // and never sets ownerShown, so the first real command at row 1 gets the owner
                    // header.
                    if (position == 1 && !ownerShown) {
                        topBlank.setVisibility(View.GONE);
                        linearOwner.setVisibility(View.VISIBLE);
                        ownerTv.setText(item.getOwnerName());
                        bindOwnerAvatar(ownerAvatar, item.getJid());
                        accessibleTxt.append(ownerAvatar.getContentDescription());
                        accessibleTxt.append(ownerTv.getText().toString());
                    } else {

                        // A row below the header clears the flag left by row 0.
                        if (ownerShown) {
                            ownerShown = false;
                        }
                        // Owners are grouped by comparing names with the row above. The list was
                        // sorted by CommandItemComparator when it was built.
                        CommandItem lastCommandItem = (CommandItem) getItem(position - 1);
                        if (item.getOwnerName().equals(lastCommandItem.getOwnerName())) {
                            linearOwner.setVisibility(View.GONE);
                            topBlank.setVisibility(View.GONE);
                        } else {
                            linearOwner.setVisibility(View.VISIBLE);
                            ownerTv.setText(item.getOwnerName());
                            topBlank.setVisibility(View.VISIBLE);
                            bindOwnerAvatar(ownerAvatar, item.getJid());
                            accessibleTxt.append(ownerAvatar.getContentDescription());
                            accessibleTxt.append(ownerTv.getText().toString());
                        }
                    }

                } else {
                    topBlank.setVisibility(View.GONE);
                    linearOwner.setVisibility(View.GONE);
                }
                // Prefix, command name and short description are also added to accessibleTxt in
                // display order, so the content description reads like the row.
                commandPrefixTv.setText(item.getCommandPrefix());
                accessibleTxt.append(commandPrefixTv.getText().toString());
                if (null != item.getCommand()) {
                    commandTv.setText(item.getCommand().getCommand());
                    accessibleTxt.append(commandTv.getText().toString());
                    // The description line is hidden for commands without a short description, so
                    // rows without one are shorter.
                    if (TextUtils.isEmpty(item.getCommand().getShortDescription())) {
                        descTv.setVisibility(View.GONE);
                    } else {
                        descTv.setVisibility(View.VISIBLE);
                        descTv.setText(item.getCommand().getShortDescription());
                        accessibleTxt.append(descTv.getText().toString());
                    }
                }
            } else {
                // Last-used row: the prefix, then the command with the prefix removed. Example:
                // prefix "/bot" and command "/bot weather" show " weather". If the command equals
                // the prefix after trimming, only the prefix is shown. String.replace removes
                // every occurrence of the prefix, not just the leading one.
                TextView commandPrefixTv = convertView.findViewById(R.id.slash_command_item_last_used_prefix);
                TextView commandTv = convertView.findViewById(R.id.slash_command_item_last_used);
                String commandPrefix = item.getCommandPrefix();
                commandPrefixTv.setText(commandPrefix);
                accessibleTxt.append(commandPrefix);
                String command = item.getCommand().getCommand();
                if (TextUtils.equals(commandPrefix.trim(), command.trim())) {
                    command = "";
                } else if (command.startsWith(commandPrefix)) {
                    command = command.replace(commandPrefix, "");
                }
                commandTv.setText(command);
                accessibleTxt.append(command);
            }
            // Wraps the gathered row text in the shared tab-selected description string.
            convertView.setContentDescription(context.getString(R.string.zm_description_tab_selected, accessibleTxt.toString()));
            return convertView;
        }

        /**
         * Looks up the buddy by jid through the messenger and shows its avatar parameters. If the
         * jid, messenger or converted item is missing, it returns without touching the avatar.
         */
        private void bindOwnerAvatar(@Nullable AvatarView ownerAvatar, String jid) {
            if (ownerAvatar == null || TextUtils.isEmpty(jid)) {
                return;
            }
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger == null) {
                return;
            }

            ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
            IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(buddy);
            if (item == null) {
                return;
            }
            ownerAvatar.show(item.getAvatarParamsBuilder());
        }

        @Nullable
        private View getContactView(int position, @Nullable View convertView, ViewGroup parent) {
            if (getItemViewType(position) == TYPE_EVERYONE) {
                return getEveryoneView(position, convertView, parent);
            } else {
                IMAddrBookItem item = (IMAddrBookItem) getItem(position);
                if (item == null) {
                    return null;
                }

                IMAddrBookItemView view = item.getView(
                        context,
                        convertView,
                        false,
                        false
                );

                if (view != null) {
                    if (!TextUtils.isEmpty(item.getSignature())) {
                        view.setSignature(item.getSignature());
                    }
                    view.setContentDescription(context.getString(
                            R.string.zm_description_tab_selected, view.getDescription()));
                }
                return view;
            }
        }

        /**
         * Rebinds a recycled view only when it carries the group tag. Otherwise it inflates the
         * contact group layout and tags it. Rooms get a public or private room avatar, and other
         * groups the group avatar.
         */
        @Nullable
        private View getGroupView(int position, @Nullable View convertView, ViewGroup parent) {
            MMZoomGroup group = (MMZoomGroup) getItem(position);
            if (group == null) {
                return null;
            }

            if (convertView == null || !TAG_GROUP.equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_contacts_group_item, null);
                convertView.setTag(TAG_GROUP);
            }

            AvatarView avatarView = convertView.findViewById(R.id.avatarView);
            TextView txtGroupName = convertView.findViewById(R.id.txtGroupName);
            TextView txtGroupDes = convertView.findViewById(R.id.txtGroupdes);
            ImageView imgE2EFlag = convertView.findViewById(R.id.imgE2EFlag);
            CheckedTextView chkSelected = convertView.findViewById(R.id.check);
            chkSelected.setVisibility(View.GONE);
            imgE2EFlag.setVisibility(group.isE2E() ? View.VISIBLE : View.GONE);
            if (group.isRoom()) {
                if (group.isPublic()) {
                    avatarView.show(new AvatarView.AvatarParams().setResource(R.drawable.zm_ic_avatar_room, null));
                } else {
                    avatarView.show(new AvatarView.AvatarParams().setResource(R.drawable.zm_ic_avatar_private_room, null));
                }
            } else {
                avatarView.show(new AvatarView.AvatarParams().setResource(R.drawable.zm_ic_avatar_group, null));
            }

            String groupName = group.getGroupName();
            if (ZmStringUtils.isEmptyOrNull(filter) || TextUtils.isEmpty(groupName)) {
                txtGroupName.setText(groupName);
            } else {
                // Highlights the first case-insensitive match of the query. Example: "Design Team"
                // with the query "team" gets bold accent spans over indexes 7 to 11. The index
                // comes from a lower-cased copy, so the end > length check keeps a span from
                // running past the original name.
                String lowerGroupName = groupName.toLowerCase();
                String filterLc = filter.toLowerCase();
                int start = lowerGroupName.indexOf(filterLc);
                int end = start + filter.length();
                if (start < 0 || end > groupName.length()) {
                    txtGroupName.setText(groupName);
                } else {
                    int accentColor = ContextCompat.getColor(SlashCommandPopup.this.context, R.color.zm_v2_txt_action);
                    ForegroundColorSpan accentSpan = new ForegroundColorSpan(accentColor);
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(groupName);
                    ssb.setSpan(accentSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txtGroupName.setText(ssb);
                }
            }

            // The description line is hidden. The spoken description is built from the shown name
            // inside the group prefix string.
            txtGroupDes.setVisibility(View.GONE);
            String groupDesc = context.getResources().getString(R.string.zm_accessibility_group_pre_77383, txtGroupName.getText().toString());
            convertView.setContentDescription(context.getString(R.string.zm_description_tab_selected, groupDesc));
            return convertView;
        }

        /**
         * Shows the emoji glyph and its short name. The match in the short name is found with a
         * case-sensitive indexOf on the query. Example: ":smile:" with the query "smi" is
         * highlighted from index 1 to 4.
         */
        private View getEmojiView(int position, @Nullable View convertView, ViewGroup parent) {
            CommonEmoji item = (CommonEmoji) getItem(position);
            if (convertView == null || !TAG_EMOJI.equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_contacts_emoji_item, null);
                convertView.setTag(TAG_EMOJI);
            }
            EmojiTextView emojiTextView = convertView.findViewById(R.id.emojiTextView);
            TextView txtShortcut = convertView.findViewById(R.id.shortcut);
            if(null != item) {
                emojiTextView.setText(item.getOutput());
                emojiTextView.setContentDescription(ZmStringUtils.safeString(item.getShortName()));
                final String shortName = item.getShortName();

                if (ZmStringUtils.isEmptyOrNull(shortName)) {
                    txtShortcut.setText(shortName);
                } else if (ZmStringUtils.isEmptyOrNull(filter)) {
                    txtShortcut.setText(shortName);
                } else {
                    int start = shortName.indexOf(filter);
                    int end = start + filter.length();
                    if (start < 0 || end > shortName.length()) {
                        txtShortcut.setText(shortName);
                    } else {
                        int accentColor = ContextCompat.getColor(SlashCommandPopup.this.context, R.color.zm_v2_txt_action);
                        ForegroundColorSpan accentSpan = new ForegroundColorSpan(accentColor);
                        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                        SpannableStringBuilder ssb = new SpannableStringBuilder(item.getShortName());
                        ssb.setSpan(accentSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txtShortcut.setText(ssb);
                    }
                }
            }
            return convertView;
        }

        /**
         * Reuses the group row layout under its own tag. The label and description are fixed, and
         * the member count and check mark are hidden.
         */
        @NonNull
        private View getEveryoneView(int position, @Nullable View convertView, ViewGroup parent) {
            if (convertView == null || !TAG_EVERYONE.equals(convertView.getTag())) {
                convertView = View.inflate(context, R.layout.zm_contacts_group_item, null);
                convertView.setTag(TAG_EVERYONE);
            }

            AvatarView avatarView = convertView.findViewById(R.id.avatarView);
            TextView txtGroupName = convertView.findViewById(R.id.txtGroupName);
            TextView txtGroupDes = convertView.findViewById(R.id.txtGroupdes);
            TextView labelMemberCount = convertView.findViewById(R.id.txtMemberNo);
            CheckedTextView chkSelected = convertView.findViewById(R.id.check);
            labelMemberCount.setVisibility(View.GONE);
            chkSelected.setVisibility(View.GONE);
            avatarView.show(new AvatarView.AvatarParams().setResource(R.drawable.zm_ic_avatar_at_all, null));
            txtGroupName.setText(context.getString(R.string.zm_lbl_select_everyone_127953));
            txtGroupDes.setText(context.getString(R.string.zm_mm_msg_at_all_desc_127952));
            txtGroupDes.setVisibility(View.VISIBLE);
            convertView.setContentDescription(context.getString(
                    R.string.zm_description_tab_selected,
                    txtGroupName.getText().toString() + txtGroupDes.getText().toString()));
            return convertView;
        }
    }

    /**
     * Does nothing when there is nothing to show. y is the anchor's screen top minus the window
     * height, which puts the window's bottom edge at the anchor. An open window is moved with
     * update; a closed one is shown with showAtLocation.
     */
    public void showPopup() {
        if (filteredItems.isEmpty()) {
            return;
        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int height = getHeight();
        boolean isLandscapeMode = ZmUIUtils.isLandscapeMode(context);
        int x = 0;
        int y = location[1] - height;
        if (ZmDeviceUtils.isTabletNew(context)) {
            ZmUIUtils.TabletDisplaySpec tabletDisplaySpec = ZmUIUtils.getTabletDisplayWidthSpec(context, isLandscapeMode);
            // On tablets x skips the navigation bar, and in landscape also the left container,
            // matching the width set in the constructor.
            x = tabletDisplaySpec.getNavigationBarWidth() + (isLandscapeMode ? tabletDisplaySpec.getLeftContainerWidth() : 0);

        }
        if (isShowing()) {
            update(x, y, getWidth(), getHeight());
        } else {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        }

        // With spoken feedback on, accessibility focus is sent to the first visible row after a
        // 1000 ms delay, posted so the rows exist by then.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context) && listView != null) {
            getContentView().post(new Runnable() {
                @Override
                public void run() {
                    ZmAccessibilityUtils.sendAccessibilityFocusEventDelayed(listView.getChildAt(0), 1000);
                }
            });
        }
    }

    /**
     * Contact mode only. Builds a new IMAddrBookItem for the buddy and puts it in place of the
     * first item in allItems with the same jid. filteredItems is patched and redrawn only when
     * allItems had a match. Items keep their position and are not re-sorted.
     */
    public void updateBuddyItem(String buddyJID) {
        if (this.commandType != TYPE_CONTACT) {
            return;
        }

        if (allItems.isEmpty()) {
            return;
        }

        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return;
        }

        ZoomBuddy zoomBuddy = messenger.getBuddyWithJID(buddyJID);
        if (zoomBuddy == null) {
            return;
        }

        IMAddrBookItem item = IMAddrBookItem.fromZoomBuddy(zoomBuddy);
        if (item == null) {
            return;
        }

        boolean isUpdated = false;
        for (int i = 0; i < allItems.size(); i++) {
            Object object = allItems.get(i);
            if (object instanceof IMAddrBookItem) {
                IMAddrBookItem addressItem = (IMAddrBookItem) object;
                if (TextUtils.equals(addressItem.getJid(), item.getJid())) {
                    allItems.set(i, item);
                    isUpdated = true;
                    break;
                }
            }
        }

        if (!isUpdated) {
            return;
        }

        if (adapter != null) {
            //filteredItems for remaining logic
            for (int i = 0; i < filteredItems.size(); i++) {
                Object object = filteredItems.get(i);
                if (object instanceof IMAddrBookItem) {
                    IMAddrBookItem addressItem = (IMAddrBookItem) object;
                    if (TextUtils.equals(addressItem.getJid(), item.getJid())) {
                        filteredItems.set(i, item);
                        break;
                    }
                }
            }
            displayedItems.clear();
            displayedItems.addAll(filteredItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Group mode only. Removes the first group with the given id from allItems and then from
     * filteredItems, and redraws. Unknown ids change nothing.
     */
    public void removeGroup(String groupId) {
        if (this.commandType != TYPE_GROUP) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(groupId)) {
            return;
        }

        if (allItems.isEmpty()) {
            return;
        }

        boolean isRemoved = false;

        for (int i = 0; i < allItems.size(); ++i) {
            Object object = allItems.get(i);
            if (object instanceof MMZoomGroup) {
                MMZoomGroup addressItem = (MMZoomGroup) object;
                if (ZmStringUtils.isSameString(groupId, addressItem.getGroupId())) {
                    allItems.remove(i);
                    isRemoved = true;
                    break;
                }
            }
        }

        if (!isRemoved) {
            return;
        }

        if (adapter != null) {
            //filteredItems for remaining logic
            for (int i = 0; i < filteredItems.size(); ++i) {
                Object object = filteredItems.get(i);
                if (object instanceof MMZoomGroup) {
                    MMZoomGroup addressItem = (MMZoomGroup) object;
                    if (ZmStringUtils.isSameString(groupId, addressItem.getGroupId())) {
                        filteredItems.remove(i);
                        break;
                    }
                }
            }

            displayedItems.clear();
            displayedItems.addAll(filteredItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With no listener, row taps and the emoji auto-pick are ignored, and the popup does not close
     * by itself.
     */
    public void setOnCommandClickListener(OnCommandClickListener listener) {
        this.listener = listener;
    }

    /**
     * Measures the height of the list content, capped at maxHeight
     * when there are more than MAX_VISIBLE_ITEMS items.
     */
    private void measureContentHeight() {
        if (adapter == null || listView == null) {
            return;
        }

        contentHeight = 0;
        int count = adapter.getCount();
        if (count > MAX_VISIBLE_ITEMS) {
            contentHeight = maxHeight;
        } else {
            for (int i = 0; i < count; i++) {
                View view = adapter.getView(i, null, null);
                if (null != view) {
                    view.measure(0, 0);
                    contentHeight += view.getMeasuredHeight();
                }
            }
        }
    }

    /**
     * Handles a reply to a channel search. The request id must be in pendingSearches. A reply for
     * an older query is dropped. Example: typing "de" then "des" sends two searches; if the "de"
     * reply arrives after the filter became "des", it is discarded and only its entry is removed.
     */
    public void onLocalSearchResult(@Nullable String requestId, @Nullable List<String> sessionIdList) {
        if (ZmStringUtils.isEmptyOrNull(requestId)) {
            return;
        }

        String filter = pendingSearches.get(requestId);
        if (ZmStringUtils.isEmptyOrNull(filter)) {
            return;
        }

        if (!ZmStringUtils.isSameString(filter, this.filter)) {
            pendingSearches.remove(requestId);
            return;
        } else {
            // The reply matches the current query, so the previous results are cleared before the
            // new ones are added.
            pendingSearches.remove(requestId);
            filteredItems.clear();
        }

        if (ZmCollectionsUtils.isListEmpty(sessionIdList)) {
            dismiss();
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            dismiss();
            return;
        }

        // Sorted on a copy of the ids. An empty sorted list closes the popup like an empty reply.
        sessionIdList = ZMSortUtil.sortContactSearchResult(new ArrayList<>(sessionIdList));

        if (ZmCollectionsUtils.isListEmpty(sessionIdList)) {
            dismiss();
            return;
        }

        // Process search results
        for (int i = 0; i < sessionIdList.size(); ++i) {
            String id = sessionIdList.get(i);
            ZoomGroup group = zoomMessenger.getGroupById(id);

            // Keeps only rooms and broadcast channels, and leaves out the conversation the popup
            // belongs to.
            if (group == null || !(group.isRoom() || group.isBroadcast())
                || TextUtils.equals(group.getGroupID(), sessionId)) {
                continue;
            }
            filteredItems.add(MMZoomGroup.initWithZoomGroup(group));
        }

        if (filteredItems.isEmpty()) {
            dismiss();
            return;
        }

        // As in updateFilter, the results are copied into the adapter's list, re-measured and
        // shown on a post.
        if (adapter != null) {
            displayedItems.clear();
            displayedItems.addAll(filteredItems);
            adapter.notifyDataSetChanged();
            updatePopupLayout();
            postShowPopup();
        }
    }

    /**
     * Scans back from the end of the text, not from the cursor, for the last of @ # / : that
     * starts the text or follows a character other than an ASCII letter or digit. Example: in
     * "mail a@b" the '@' follows 'a' and is skipped. Finding a trigger sets selectedPosition as a
     * side effect.
     */
    @NonNull
    private String extractQuery(String filter, int cursorPosition, @Nullable EditText editText) {
        // The text is shorter than the cursor position, as after a deletion, so there is no query
        // to take.
        if (filter.length() < cursorPosition) {
            return COMMAND_DELETED;
        }
        if (editText != null && editText.getText() != null) {
            // Checked before any query is taken, so a cursor on a mention never opens the list.
            // This call may also move the cursor.
            if (handleSpanSelection(editText, cursorPosition)) {
                return COMMAND_CONTAIN_SPAN;
            }
            // Find the last trigger character that starts the query
            for (int i = filter.length() - 1; i >= 0; i--) {
                char c = filter.charAt(i);
                if (c == '@' || c == '#' || c == '/' || c == ':') {
                    if (i == 0) {
                        selectedPosition = i + 1;
                        return filter.substring(i + 1);
                    }
                    char charBefore = filter.charAt(i - 1);
                    // Only ASCII letters and digits block a trigger. Any other character before
                    // it, including a non-ASCII letter, counts as a word boundary.
                    if (!((charBefore >= '0' && charBefore <= '9') || (charBefore >= 'A' && charBefore <= 'Z') || (charBefore >= 'a' && charBefore <= 'z'))) {
                        selectedPosition = i + 1;
                        return filter.substring(i + 1);
                    }
                }
            }
        }
        return COMMAND_DELETED;
    }

    /**
     * Handle span selection when query contains mention span
     * @param editText The edit text
     * @return whether the cursor is inside a span
     */
    private boolean handleSpanSelection(@Nullable EditText editText, int cursorPosition) {
        if (editText == null) {
            return false;
        }
        Editable editable = editText.getText();
        if (editable == null) {
            return false;
        }

        BackgroundColorSpan[] spans = editable.getSpans(0, editable.length(), BackgroundColorSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }

        for (BackgroundColorSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            ZMLog.d(TAG, "span: start: %1$d, end: %2$d ", spanStart, spanEnd);
            if (spanStart < cursorPosition && cursorPosition <= spanEnd) {
                if (cursorPosition == spanEnd) {
                    return true;// Already at span end, leave the selection as it is.
                }
                // selectionIndex still holds the previous cursor, because updateFilter stores the
                // new one only after extractQuery returns.
                if (cursorPosition < selectionIndex) {
                    editText.setSelection(spanStart);
                } else {
                    editText.setSelection(spanEnd);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * An empty query restores every item at once. Otherwise the old results are cleared and a
     * channel-only local search is started, with buddies and channel-member matching turned off
     * and at most MAX_SEARCH_COUNT results. The reply arrives in onLocalSearchResult.
     */
    private void searchLocalContacts(@Nullable String filter) {
        if (TextUtils.isEmpty(filter)) {
            filteredItems.clear();
            filteredItems.addAll(allItems);
            return;
        }

        filteredItems.clear();
        
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            dismiss();
            return;
        }

        SearchMgr searchMgr = PTApp.getInstance().getSearchMgr();
        if (searchMgr == null) {
            dismiss();
            return;
        }

        ZoomBuddy buddy = zoomMessenger.getMyself();
        String myNotes = "";
        if (buddy != null) {
            IMAddrBookItem addressItem = IMAddrBookItem.fromZoomBuddy(buddy);
            if (addressItem != null && context != null) {
                // Passes the localized notes-to-self label, built from the user's own screen name,
                // to the search.
                myNotes = context.getString(R.string.zm_mm_msg_my_notes_65147, addressItem.getScreenName());
            }
        }

        IMProtos.LocalSearchContactFilter.Builder builder = IMProtos.LocalSearchContactFilter.newBuilder();
        builder.setKeyWord(filter);
        builder.setMaxCount(MAX_SEARCH_COUNT);
        builder.setNeedSearchBuddy(false);
        builder.setNeedSearchChannel(true);
        builder.setMyNoteL10N(myNotes);
        builder.setNeedMatchChannelMember(false);

        String requestId = searchMgr.localSearchContact(builder.build());

        // Only a request with an id is remembered. Without one, onLocalSearchResult has no entry
        // to match, and the popup stays empty.
        if (!ZmStringUtils.isEmptyOrNull(requestId)) {
            pendingSearches.put(requestId, filter);
        }
    }

    /**
     * Replaces filteredItems with the emoji helper's matches for the key. An empty key leaves the
     * list empty.
     */
    private void filterEmojis(@Nullable String s) {
        if (TextUtils.isEmpty(s)) {
            filteredItems.clear();
            return;
        }
        filteredItems.clear();
        List<CommonEmoji> list = EmojiManager.getInstance().getCommonEmojiHelper().searchCommonEmojiByKey(s);
        if (!ZmCollectionsUtils.isListEmpty(list)) {
            filteredItems.addAll(list);
        }
    }

    /**
     * Dispatch filter logic based on command type.
     */
    private void applyFilter(@Nullable String filterStr) {
        if (commandType == TYPE_CONTACT) {
            filterContacts(filterStr);
        } else if (commandType == TYPE_GROUP) {
            searchLocalContacts(filterStr);
        } else if (commandType == TYPE_EMOJI) {
            // Emoji matching starts at two characters. Example: ":s" gives the query "s", the list
            // is cleared, and updateFilter dismisses.
            if (ZmStringUtils.isEmptyOrNull(filterStr) || (filterStr.length() <= 1)) {
                filteredItems.clear();
            } else {
                filterEmojis(filterStr);
            }
        } else {
            // Every other command type, TYPE_LAST_USED included, goes through robot command
            // filtering.
            filterCommands(filterStr);
        }
    }

    @NonNull
    private List<MMZoomGroup> buildRecentGroups() {
        List<MMZoomGroup> ret = new ArrayList<>();

        if (context == null) {
            return ret;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return ret;
        }

        Set<String> sessionIdSet = new HashSet<>();
        List<String> lastOpenedSessions = zoomMessenger.lastOpenedSessionGetAll();

        if (!ZmCollectionsUtils.isListEmpty(lastOpenedSessions)) {
            sessionIdSet.addAll(lastOpenedSessions);
        }

        List<String> starSessions = zoomMessenger.starSessionGetAll();
        if (!ZmCollectionsUtils.isListEmpty(starSessions)) {
            sessionIdSet.addAll(starSessions);
        }

        ZoomBuddy buddySelf = zoomMessenger.getMyself();
        String buddySelfJid = null;
        if (buddySelf != null) {
            buddySelfJid = buddySelf.getJid();
        }

        List<SessionInfo> sessionInfoList = new ArrayList<>();
        for (String sessionId : sessionIdSet) {
            ZoomChatSession sessionById = zoomMessenger.getSessionById(sessionId);
            if (sessionById == null || ZmStringUtils.isEmptyOrNull(sessionById.getSessionId())) {
                continue;
            }

            // Skip non-group sessions
            if (!sessionById.isGroup()) {
                continue;
            }

            // Skip current session
            if (ZmStringUtils.isSameStringForNotAllowNull(sessionById.getSessionId(), this.sessionId)) {
                continue;
            }

            // Skip the session with myself
            if (ZmStringUtils.isSameStringForNotAllowNull(sessionById.getSessionId(), buddySelfJid)) {
                continue;
            }

            ZoomGroup groupById = zoomMessenger.getGroupById(sessionById.getSessionId());
            if (groupById != null && groupById.isRoom()) {
                SessionInfo sessionInfo = SessionInfo.from(sessionById, zoomMessenger, context);
                if (sessionInfo != null && !ZmStringUtils.isEmptyOrNull(sessionInfo.getTitle())) {
                    sessionInfoList.add(sessionInfo);
                }
            }
        }

        if (sessionInfoList.size() > 1) {
            Collections.sort(sessionInfoList, new ChatSessionList.SessionComparator());
        }

        // After sorting, each session is looked up as a group again and wrapped with
        // MMZoomGroup.initWithZoomGroup. Sessions whose group can no longer be found are skipped.
        for (int i = 0; i < sessionInfoList.size(); ++i) {
            SessionInfo sessionInfo = sessionInfoList.get(i);
            if (sessionInfo == null || ZmStringUtils.isEmptyOrNull(sessionInfo.getSessionId())) {
                continue;
            }
            ZoomGroup groupById = zoomMessenger.getGroupById(sessionInfo.getSessionId());
            if (groupById == null) {
                continue;
            }
            ret.add(MMZoomGroup.initWithZoomGroup(groupById));
        }

        return ret;
    }

    @NonNull
    private List<IMAddrBookItem> getAllContactItems() {
        // An empty filter lists every member that passes the checks in searchContacts.
        return searchContacts("");
    }

    @NonNull
    private List<IMAddrBookItem> searchContacts(@NonNull String filter) {
        List<IMAddrBookItem> ret = new ArrayList<>();

        String selfPhone = null;
        if (PTApp.getInstance().isPhoneNumberRegistered()) {
            ABContactsCache instance = ABContactsCache.getInstance();
            if (!instance.isCached()) {
                instance.reloadAllContacts();
            }

            ABContactsHelper phoneSContactsHelper = PTApp.getInstance().getABContactsHelper();
            if (phoneSContactsHelper != null) {
                selfPhone = phoneSContactsHelper.getVerifiedPhoneNumber();
            }
        }

        if (null == context) {
            return ret;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return ret;
        }

        ZoomBuddy myself = zoomMessenger.getMyself();
        if (null == myself) {
            return ret;
        }

        if (searchGroupMembers && !ZmStringUtils.isEmptyOrNull(sessionId)) {
            // search among the group members
            ZoomGroup group = zoomMessenger.getGroupById(sessionId);
            if (group == null) {
                return ret;
            }

            String selfJid = myself.getJid();

            // Group members matching the filter are fetched by the group itself, capped at
            // MAX_SEARCH_COUNT.
            List<String> allBuddies = group.getGroupMembersByFilter(filter, MAX_SEARCH_COUNT);

            if (allBuddies == null || allBuddies.size() == 0) {
                return ret;
            }

            for (int i = 0; i < allBuddies.size(); i++) {
                ZoomBuddy zb = zoomMessenger.getBuddyWithJID(allBuddies.get(i));
                if (zb == null || zb.getJid() == null) {
                    ZMLog.e(TAG, "load group Buddies, returns null. index=%d", i);
                    continue;
                }
                // if is current user, donot show
                if (ZmStringUtils.isSameString(zb.getJid(), selfJid)) {
                    continue;
                }

                // filter room or room devices
                if (zb.isZoomRoom() || zb.getIsRoomDevice()) {
                    continue;
                }

                // filter robot or audit robot
                if (zb.isRobot() || zb.isAuditRobot()) {
                    continue;
                }

                if (zb.getAccountStatus() == 1) {
                    continue;
                }

                IMAddrBookItem ai = ZMBuddySyncInstance.getInsatance().getBuddyByJid(zb.getJid());
                if (ai != null && ai.getJid() != null) {
                    // filter myself
                    if (!ZmStringUtils.isEmptyOrNull(selfPhone)
                            && selfPhone.equals(ai.getBuddyPhoneNumber())) {
                        continue;
                    }
                    ret.add(ai);
                }
            }
        } else {
            // Without group-member mode no contacts are returned, so contact mode then shows only
            // the @everyone row.
            return ret;
        }

        if (ret.size() == 0) {
            return ret;
        }

        if (ret.size() > 1) {
            Collections.sort(ret, new ContactComparator(ZmLocaleUtils.getLocalDefault()));
        }

        return ret;
    }

    /**
     * Filters contacts by the keyword.
     */
    private void filterContacts(@Nullable String filter) {
        if (allItems.isEmpty()) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(filter)) {
            filteredItems.clear();
            filteredItems.addAll(allItems);
            return;
        }

        filteredItems.clear();
        filteredItems.addAll(searchContacts(filter));
        addSelectEveryoneItem(filteredItems);
    }

    /**
     * Puts "/" in front of the query and matches it against each item's command prefix. Example
     * with the prefix "/bot": the query "bo" becomes "/bo", which the prefix starts with, so it
     * matches. The query "bot wea" becomes "/bot wea", which starts with the prefix; the rest
     * "wea" is compared with "weather", taken from "/bot weather", and matches.
     */
    private void filterCommands(@Nullable String filter) {
        if (allItems.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(filter)) {
            filteredItems.clear();
            filteredItems.addAll(allItems);
        } else {
            filteredItems.clear();
            filter = "/" + filter;
            if (!allItems.isEmpty()) {
                for (Object object : allItems) {
                    // The cast assumes allItems holds only CommandItem objects, which
                    // buildRobotCommandItems provides.
                    CommandItem item = (CommandItem) object;
                    String commandPrefix = item.getCommandPrefix();
                    if (TextUtils.isEmpty(commandPrefix)) {
                        continue;
                    }
                    if (filter.length() > commandPrefix.length()) {
                        String filterLc = filter.toLowerCase();
                        String commandPrefixLc = commandPrefix.toLowerCase();
                        if (!filterLc.startsWith(commandPrefixLc)) {
                            continue;
                        }
                        // A query that is only the prefix plus spaces matches every command under
                        // that prefix.
                        String otherPart = filter.substring(commandPrefix.length()).trim();
                        if (TextUtils.isEmpty(otherPart)) {
                            filteredItems.add(item);
                            continue;
                        }

                        IMProtos.RobotCommand robotCommand = item.getCommand();

                        if (robotCommand == null) {
                            continue;
                        }

                        String command = robotCommand.getCommand();
                        // A command that is just the prefix, or whose name becomes empty once the
                        // prefix is removed, is not matched on the text after the prefix.
                        if (TextUtils.equals(commandPrefix.trim(), command.trim())) {
                            command = "";
                        } else if (command.startsWith(commandPrefix)) {
                            command = command.replace(commandPrefix, "").trim();
                        }
                        if (TextUtils.isEmpty(command)) {
                            continue;
                        }

                        String commandLc = command.toLowerCase();
                        String otherPartLc = otherPart.toLowerCase();
                        if (commandLc.startsWith(otherPartLc)) {
                            filteredItems.add(item);
                        }
                    } else {
                        // The typed text is no longer than the prefix, so an item matches when its
                        // prefix starts with what was typed, ignoring case.
                        String commandPrefixLc = commandPrefix.toLowerCase();
                        String filterLc = filter.toLowerCase();
                        if (commandPrefixLc.startsWith(filterLc)) {
                            filteredItems.add(item);
                        }
                    }
                }
            }
        }
    }

    @NonNull
    private List<CommandItem> buildRobotCommandItems() {
        List<CommandItem> itemList = new ArrayList<>();
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return itemList;
        }

        ZoomChatSession sessionChat = zoomMessenger.getSessionById(sessionId);
        if (sessionChat == null) {
            return itemList;
        }

        List<String> robotBuddies;
        boolean isGroupChat = sessionChat.isGroup();
        robotBuddies = new ArrayList<>();

        if (isGroupChat) {
            List<String> buddies = zoomMessenger.getAllRobotBuddies(sessionId);
            if (buddies == null) {
                // A null result from the group query skips every command row. The last-used entry
                // below can still be added.
                robotBuddies = null;
            } else {
                robotBuddies = buddies;
            }
        } else {
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(sessionId);
            if (null == buddy || !buddy.isRobot()) {
                ZoomBuddyGroup buddyGroup = zoomMessenger.getBuddyGroupByType(61);
                if (null != buddyGroup) {
                    int buddyGroupCount = buddyGroup.getBuddyCount();
                    for (int i = 0; i < buddyGroupCount; i++) {
                        ZoomBuddy buddyRobot = buddyGroup.getBuddyAt(i);
                        if (null != buddyRobot) {
                            String jid = buddyRobot.getJid();
                            if (null != jid) {
                                robotBuddies.add(jid);
                            }
                        }
                    }
                }
            } else {
                robotBuddies.add(buddy.getJid());
            }
        }

        if (null != robotBuddies) {
            ZoomBuddy myself = zoomMessenger.getMyself();
            if (null == myself) {
                return itemList;
            }
            String selfJid = myself.getJid();
            for (int i = 0; i < robotBuddies.size(); i++) {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(robotBuddies.get(i));
                if (buddy == null) {
                    ZMLog.e(TAG, "load robot Buddies, robotBuddies.getBudyAt() returns null. index=%d", i);
                    continue;
                }
                if (ZmStringUtils.isSameString(buddy.getJid(), selfJid)) {
                    continue;
                }
                if (buddy.isZoomRoom()) {
                    continue;
                }
                if (buddy.isRobot()) {
                    IMAddrBookItem addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                    if (null != addrBookItem) {
                        List<IMProtos.RobotCommand> commands = addrBookItem.getRobotCommands();
                        if (!ZmCollectionsUtils.isListEmpty(commands)) {
                            for (IMProtos.RobotCommand command : commands) {
                                CommandItem item = new CommandItem(addrBookItem, command);
                                itemList.add(item);
                            }
                        }
                    }
                }
            }
        }
        // Sorted before the last-used entry is added, so that entry stays first regardless of its
        // owner.
        if (itemList.size() > 1) {
            Collections.sort(itemList, new CommandItemComparator(ZmLocaleUtils.getLocalDefault()));
        }
        IMProtos.RobotCommand lastUsedCommand = zoomMessenger.getLastUsedRobotCommand();
        if (lastUsedCommand != null && !TextUtils.isEmpty(lastUsedCommand.getCommand())) {
            String buddyId = lastUsedCommand.getJid();
            if (!TextUtils.isEmpty(buddyId)) {
                ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyId);
                if (null != buddy) {
                    // Marked ITEM_TYPE_LAST_USED_COMMAND, so the adapter draws it with the
                    // last-used layout.
                    CommandItem commandItem = new CommandItem(IMAddrBookItem.fromZoomBuddy(buddy), lastUsedCommand, CommandItem.ITEM_TYPE_LAST_USED_COMMAND);
                    itemList.add(0, commandItem);
                }
            }
        }
        return itemList;
    }

    private void addSelectEveryoneItem(@NonNull List<Object> list) {
        if (ZmStringUtils.isEmptyOrNull(filter) || ((selectEveryoneLabel != null) && selectEveryoneLabel.startsWith(filter))) {
            IMAddrBookItem item = new IMAddrBookItem();
            item.setJid(EVERYONE_JID);
            item.setScreenName(context.getString(R.string.zm_lbl_select_everyone));
            list.add(0, item);
        }
    }

    /**
     * Receives the chosen row object, which is an IMAddrBookItem, MMZoomGroup, CommonEmoji or
     * CommandItem depending on the mode, together with selectedPosition as it was at the time of
     * the choice.
     */
    public interface OnCommandClickListener {
        void onCommandClick(Object o, int position);
    }

    /**
     * One robot command row. The owner's screen name, jid and robot command prefix are copied from
     * the address book item when the row is built. A null item leaves the name and jid empty and
     * the prefix null.
     */
    public static class CommandItem {

        /**
         * These values are what getItemViewType checks to choose between the slash command and
         * last-used layouts.
         */
        public static final int ITEM_TYPE_SLASH_COMMAND = 4;
        public static final int ITEM_TYPE_LAST_USED_COMMAND = 5;

        public String getJid() {
            return jid;
        }
        /**
         * Empty by default, so rows built without an owner still have a name to compare with the
         * row above.
         */
        @Nullable
        private String ownerName = "";
        private String jid = "";
        private IMProtos.RobotCommand command;
        private int itemType;
        private String commandPrefix;

        public CommandItem(IMAddrBookItem item, IMProtos.RobotCommand command) {
            this(item, command, ITEM_TYPE_SLASH_COMMAND);
        }

        /**
         * The two-argument constructor passes ITEM_TYPE_SLASH_COMMAND. Only the last-used entry
         * passes a different type.
         */
        public CommandItem(@Nullable IMAddrBookItem item, IMProtos.RobotCommand command, int itemType) {
            this.command = command;
            this.itemType = itemType;
            if (null != item) {
                ownerName = item.getScreenName();
                jid = item.getJid();
                commandPrefix = item.getRobotCmdPrefix();
            }
        }

        @Nullable
        public String getOwnerName() {
            return ownerName;
        }

        public void setJid(String jid) {
            this.jid = jid;
        }

        public String getCommandPrefix() {
            return commandPrefix;
        }

        public void setOwnerName(@Nullable String ownerName) {
            this.ownerName = ownerName;
        }

        public IMProtos.RobotCommand getCommand() {
            return command;
        }

        public void setCommand(IMProtos.RobotCommand command) {
            this.command = command;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setCommandPrefix(String commandPrefix) {
            this.commandPrefix = commandPrefix;
        }
    }
}
