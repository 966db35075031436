/*
 * Holds the data behind a horizontal bar of avatar items. The data is an ordered list of Item
 * rows, a map from button state to button label, a bar title, a first-item margin resource, and an
 * optional trailing "more" icon and label. Callers build it with chained setters and addItem, or
 * fill it from member data with syncFromMembersList, which clears and rebuilds the list.
 * LegacyPresenceBarComponent reads it through the getters and has* checks. Each Item's buttonState
 * picks its label from buttonTexts, and shouldShowMoreIcon decides whether one extra trailing cell
 * is drawn.
 */
package com.syrino.android.features.content.shared;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.syrino.android.R;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.data.json.MemberData;
import com.syrino.android.data.models.User;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.ui.components.todo_base.BaseComponentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LegacyAvatarBarModel extends BaseComponentModel<LegacyAvatarBarModel>
{
    /**
     * Key in buttonTexts for the generic label. syncFromMembersList gives this state to every
     * member except the current user.
     */
    public static final int DEFAULT_BUTTON_STATE = -1;

    public final ArrayList<Item> items = new ArrayList<>();
    /**
     * Maps an Item's buttonState to its label. getButtonText returns null for a state that has no
     * entry, and mapping the same state again replaces the earlier label.
     */
    public final HashMap<Integer, MNString> buttonTexts = new HashMap<>();

    /**
     * Starts at the zero-pixel resource. setFirstItemMarginDefault replaces it with the 20dp
     * resource, which the adapter applies as padding on the first cell only.
     */
    @DimenRes public int firstItemMargin = R.dimen.pixel_0dp;
    public MNString title = MNString.EMPTY;
    public MNString moreButtonText = MNString.EMPTY;
    /**
     * Null means no more icon. shouldShowMoreIcon needs both this value and showMoreIcon to be
     * set.
     */
    @DrawableRes public Integer moreIconResId;
    public boolean showMoreIcon;

    public static class Item
    {
        public String title;
        public String avatarUrl;
        /**
         * Null means the item draws no button. Any non-null value both shows the button and acts
         * as the key into buttonTexts.
         */
        public Integer buttonState;
        public boolean showIndicator;
        /**
         * Payload handed back to the click listeners. syncFromMembersList stores the member's
         * MemberData here.
         */
        public Object dataTag;

        public String getAvatarUrl()
        {
            return avatarUrl;
        }

        /**
         * Unboxes buttonState, so callers check hasButton first; the presence bar adapter does
         * this before reading it.
         */
        public int getButtonState()
        {
            return buttonState;
        }

        public Object getDataTag()
        {
            return dataTag;
        }

        public String getTitle()
        {
            return title;
        }

        public boolean hasAvatar()
        {
            return StringUtils.isNotBlank(avatarUrl);
        }

        public boolean hasButton()
        {
            return buttonState != null;
        }

        public boolean hasDataTag()
        {
            return dataTag != null;
        }

        public boolean hasTitle()
        {
            return StringUtils.isNotBlank(title);
        }

        public Item setAvatarUrl(String avatarUrl)
        {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Item setButtonState(Integer buttonState)
        {
            this.buttonState = buttonState;
            return this;
        }

        public Item setDataTag(Object dataTag)
        {
            this.dataTag = dataTag;
            return this;
        }

        public Item setShowIndicator(boolean showIndicator)
        {
            this.showIndicator = showIndicator;
            return this;
        }

        public Item setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public boolean showIndicator()
        {
            return this.showIndicator;
        }
    }

    public LegacyAvatarBarModel addItem(String title, String avatarUrl, boolean showIndicator, Object dataTag)
    {
        // Passes a null buttonState, so the added item shows no button.
        return addItem(title, avatarUrl, showIndicator, dataTag, null);
    }

    /**
     * Items with the indicator go to the front and all others go to the back. Indicator items
     * therefore end up in reverse order of addition: adding A (no indicator), then B and C (both
     * with indicator) gives [C, B, A].
     */
    public LegacyAvatarBarModel addItem(String title, String avatarUrl, boolean showIndicator, Object dataTag, Integer buttonState)
    {
        Item item = new Item()
                .setTitle(title)
                .setAvatarUrl(avatarUrl)
                .setShowIndicator(showIndicator)
                .setDataTag(dataTag)
                .setButtonState(buttonState);

        if(showIndicator)
        {
            items.add(0, item);
        }
        else
        {
            items.add(item);
        }

        return this;
    }

    public LegacyAvatarBarModel mapButtonText(int state, String humanText)
    {
        buttonTexts.put(state, MNString.fromString(humanText));
        return this;
    }

    /**
     * Sets the label used by every item whose state is DEFAULT_BUTTON_STATE, which is every
     * non-self member after syncFromMembersList.
     */
    public LegacyAvatarBarModel mapDefaultButtonText(String humanText)
    {
        return mapButtonText(DEFAULT_BUTTON_STATE, humanText);
    }

    public LegacyAvatarBarModel mapDefaultButtonText(@StringRes int stringResId)
    {
        buttonTexts.put(DEFAULT_BUTTON_STATE, MNString.fromStringRes(stringResId));
        return this;
    }

    public LegacyAvatarBarModel removeItem(Item item)
    {
        // Removes by equality; Item does not override equals, so only the same instance, for
        // example one taken from getItems, is removed.
        items.remove(item);
        return this;
    }

    public LegacyAvatarBarModel removeItem(int index)
    {
        items.remove(index);
        return this;
    }

    public LegacyAvatarBarModel setFirstItemMarginDefault()
    {
        return setFirstItemMarginRes(R.dimen.pixel_20dp);
    }

    public LegacyAvatarBarModel setFirstItemMarginRes(@DimenRes int firstItemMargin)
    {
        this.firstItemMargin = firstItemMargin;
        return this;
    }

    public LegacyAvatarBarModel setTitle(String title)
    {
        this.title = MNString.fromString(title);
        return this;
    }

    public LegacyAvatarBarModel setTitle(@StringRes int title)
    {
        this.title = MNString.fromStringRes(title);
        return this;
    }

    public LegacyAvatarBarModel syncFromMembersList(List<MemberData> memberList)
    {
        // Defaults to multi-line titles.
        return syncFromMembersList(memberList, true);
    }

    /**
     * Clears the list first, so an empty memberList leaves the bar empty. Each title is either
     * first and last name joined by StringUtil.addNewlines, or the full name on one line.
     */
    public LegacyAvatarBarModel syncFromMembersList(List<MemberData> memberList, boolean multiLineTitle)
    {
        items.clear();

        for(MemberData member : memberList)
        {
            String title;

            if(multiLineTitle)
            {
                String firstName = MemberUtil.getFirstName(member);
                String lastName = MemberUtil.getLastName(member);
                title = StringUtil.addNewlines(firstName, lastName);
            }
            else
            {
                title = MemberUtil.getFullName(member);
            }

            // A member gets the indicator, and so moves to the front, when its clients list is
            // non-empty. A member gets a button only when its id differs from the current user's
            // id.
            addItem(title,
                    member.avatarUrl,
                    !member.clients.isEmpty(),
                    member,
                    User.current().getId() != member.id ? DEFAULT_BUTTON_STATE : null);
        }

        return this;
    }

    public LegacyAvatarBarModel setMoreButtonText(String moreButtonText)
    {
        this.moreButtonText = MNString.fromString(moreButtonText);
        return this;
    }

    public LegacyAvatarBarModel setMoreIconChevron()
    {
        return setMoreIconResId(R.drawable.chevron_forward_16);
    }

    public LegacyAvatarBarModel setMoreIconResId(@DrawableRes int moreIconResId)
    {
        this.moreIconResId = moreIconResId;
        return this;
    }

    public LegacyAvatarBarModel setShowMoreIcon(boolean showMoreIcon)
    {
        this.showMoreIcon = showMoreIcon;
        return this;
    }

    /**
     * Builds a fresh model with multi-line titles.
     */
    public static LegacyAvatarBarModel fromMembersList(List<MemberData> memberList)
    {
        return new LegacyAvatarBarModel().syncFromMembersList(memberList);
    }

    public MNString getButtonText(int buttonState)
    {
        return buttonTexts.get(buttonState);
    }

    @DimenRes public int getFirstItemMargin()
    {
        return firstItemMargin;
    }

    public Item getItem(int index)
    {
        return items.get(index);
    }

    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Returns a copy, so adding to or removing from the result leaves the model's own list
     * unchanged.
     */
    public List<Item> getItems()
    {
        return new ArrayList<>(items);
    }

    public MNString getMoreButtonText()
    {
        return moreButtonText;
    }

    /**
     * Unboxes moreIconResId. The adapter reaches this only from the trailing cell, which exists
     * only when shouldShowMoreIcon, and so hasMoreIcon, is true.
     */
    @DrawableRes public int getMoreIconResId()
    {
        return moreIconResId;
    }

    public MNString getTitle()
    {
        return title;
    }

    /**
     * True as soon as any label is mapped, including only the default one.
     */
    public boolean hasButtonStates()
    {
        return !buttonTexts.isEmpty();
    }

    public boolean hasItems()
    {
        return !items.isEmpty();
    }

    public boolean hasMoreButtonText()
    {
        return moreButtonText.isNotBlank();
    }

    public boolean hasMoreIcon()
    {
        return moreIconResId != null;
    }

    public boolean hasTitle()
    {
        return title.isNotBlank();
    }

    /**
     * setMoreIconChevron alone does not show the icon; setShowMoreIcon(true) is needed as well.
     */
    public boolean shouldShowMoreIcon()
    {
        return hasMoreIcon() && showMoreIcon;
    }

}
