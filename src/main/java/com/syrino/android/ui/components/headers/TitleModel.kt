/*
 * Holds the state of a screen header as three ordered maps of gutter items (left, center and
 * right), each keyed by a fixed slot id, plus color, corner and shadow settings. Most setters
 * build a gutter model, store it under its slot id so it replaces any earlier item in that slot,
 * then reposition the entry in its map. Getters return the items as list copies in map order.
 * Status helpers such as busy, enabled, visibility and coachmark find an item by id and mutate it
 * in place. A missing item is either skipped silently or logged with a warning.
 */
package com.syrino.android.ui.components.headers

import app.callbacks8.ActionConsumer
import app.callbacks5.ActionConsumer as DownChevronConsumer
import app.ui.callbacks3.CaseConsumer
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.moveToBeginning
import com.syrino.android.extensions.moveToEnd
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.observers.HeaderActivityToggleObserver
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.BaseGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import timber.log.Timber

/**
 * A fluent builder: almost every mutator returns this, so a header can be configured in one
 * chained expression.
 */
class TitleModel : BaseComponentModel<TitleModel>() {
    /**
     * Keyed by item id, so each slot holds at most one item and adding an item with the same id
     * replaces the old one. LinkedHashMap keeps insertion order, and a put on an existing key
     * keeps that key's old position.
     */
    private val leftItems = LinkedHashMap<String, BaseGutterModel<*>>()
    private val centerItems = LinkedHashMap<String, BaseGutterModel<*>>()
    private val rightItems = LinkedHashMap<String, BaseGutterModel<*>>()

    /**
     * The setter gets a separate JVM name because the generated setColorStyle(int) would clash
     * with the fluent setColorStyle(Int) declared below.
     */
    var colorStyle : Int = 1
        @JvmName("assignColorStyle") set
    /**
     * Stays at the placeholder until setCustomStyle assigns a color.
     */
    var customBackgroundColor : MNColor = MNColor.placeholder
        private set

    var hasShadow : Boolean = true
        private set

    /**
     * The setter is renamed on the JVM for the same signature clash as colorStyle, here with
     * setCornerStyle.
     */
    var cornerStyle : Int = 0
        @JvmName("assignCornerStyle") set

    /**
     * Builds a full list copy only to read its size.
     */
    fun getCenterItemsCount() : Int = getCenterItems().size

    /**
     * Every setTitle and setTitleIcon overload funnels into setTitleIcon(MNString, ...), so all of
     * them write the TITLE_ID center entry.
     */
    @JvmOverloads
    fun setTitle(
        @StringRes
        stringId : Int,
        onClick : MNConsumer<TextGutterModel> = MNConsumer {}
    ) : TitleModel = setTitle(MNString.fromStringRes(stringId), onClick)

    @JvmOverloads
    fun setTitle(
        title : String,
        onClick : MNConsumer<TextGutterModel> = MNConsumer {}
    ) : TitleModel = setTitle(MNString.fromString(title), onClick)

    /**
     * Passes a null icon, so a title set this way carries no icon.
     */
    @JvmOverloads
    fun setTitle(
        title : MNString,
        onClick : MNConsumer<TextGutterModel> = MNConsumer {}
    ) : TitleModel = setTitleIcon(title, null, onClick)

    fun setTitleIcon(
        title : String,
        @DrawableRes
        icon : Int?,
        onClick : MNConsumer<TextGutterModel> = MNConsumer {}
    ) : TitleModel = setTitleIcon(MNString.fromString(title), icon, onClick)

    /**
     * Builds a text gutter item under TITLE_ID, so it replaces any avatar, badge or person title
     * already stored there.
     */
    fun setTitleIcon(
        title : MNString,
        @DrawableRes
        icon : Int?,
        onClick : MNConsumer<TextGutterModel> = MNConsumer {}
    ) : TitleModel = addCenterItem(TextGutterModel().apply {
        setId(TITLE_ID)
        setText(title)
        iconImage = icon
        // Adapts the item's click callback to the caller's consumer; the default consumer does
        // nothing.
        setOnClickHandler { onClick.accept(it) }
    })

    /**
     * Changes the title text in place instead of rebuilding the item, which keeps the existing
     * click handler and icon.
     */
    fun updateTitle(title: MNString): TitleModel {
        if (!centerItems.containsKey(TITLE_ID)) {
            // With no title yet, falls back to setTitle, so the new title gets a no-op click
            // handler.
            return setTitle(title)
        }

        // If the title slot holds an avatar, badge or person item, the cast fails and the model is
        // returned unchanged, with no log.
        val gutterModel = centerItems[TITLE_ID] as? TextGutterModel ?: return this

        gutterModel.setText(title)
        return this
    }

    fun updateTitle(title: String): TitleModel = updateTitle(MNString.fromString(title))

    fun updateTitle(@StringRes titleId: Int): TitleModel = updateTitle(MNString.fromStringRes(titleId))

    fun removeCenterItem(id: String): TitleModel {
        centerItems.remove(id)
        return this
    }

    /**
     * Removes whichever kind of title is stored, because every title variant shares TITLE_ID.
     */
    fun clearTitle() = removeCenterItem(TITLE_ID)

    /**
     * Converts the string resource and delegates to the MNString overload, which builds the avatar
     * item.
     */
    @JvmOverloads
    fun setAvatarTitle(
        avatarUrl: String,
        @StringRes
        titleId: Int,
        @DrawableRes
        icon: Int? = null,
        onClick: MNConsumer<AvatarGutterModel> = MNConsumer {}
    ): TitleModel = setAvatarTitle(
        avatarUrl,
        MNString.fromStringRes(titleId),
        icon,
        onClick
    )

    /**
     * Shorthand convenience method that manages a TitleModel without needing to
     * deal with the inner implementation of how the TitleModel represents its representative
     * data under the hood
     */
    @JvmOverloads
    fun setAvatarTitle(
        avatarUrl: String,
        text: String,
        @DrawableRes
        icon: Int? = null,
        onClick: MNConsumer<AvatarGutterModel> = MNConsumer {}
    ): TitleModel = setAvatarTitle(
        avatarUrl,
        MNString.fromString(text),
        icon,
        onClick
    )

    /**
     * Shorthand convenience method that manages a TitleModel without needing to
     * deal with the inner implementation of how the TitleModel represents its representative
     * data under the hood.
     */
    @JvmOverloads
    fun setAvatarTitle(
        avatarUrl: String,
        text: MNString,
        @DrawableRes
        icon: Int? = null,
        onClick: MNConsumer<AvatarGutterModel> = MNConsumer {}
    ): TitleModel {
        // Uses the same TITLE_ID key as the text title, so it replaces any existing title of any
        // kind.
        val item = AvatarGutterModel().apply {
            setId(TITLE_ID)
            setTitle(text)
            iconImage = icon
            setAvatar(avatarUrl)
            setOnClickHandler { onClick.accept(it) }
        }
        return addCenterItem(item)
    }

    /**
     * Shorthand convenience method that manages a TitleModel without needing to
     * deal with the inner implementation of how it represents its representative
     * data under the hood.
     */
    @JvmOverloads
    fun setBadgeTitle(
        badge: BadgeModel,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer {}
    ): TitleModel = setBadgeTitle(listOf(badge), onBadgeClick)

    /**
     * The badge title's click reports the tapped BadgeModel, not the gutter item; the first lambda
     * argument is ignored.
     */
    @JvmOverloads
    fun setBadgeTitle(
        badges: List<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer {}
    ): TitleModel {
        val item = BadgeGutterModel().apply {
            setId(TITLE_ID)
            setBadges(badges)
            setOnBadgeClickListener { _, badge -> onBadgeClick.accept(badge) }
        }
        return addCenterItem(item)
    }

    /**
     * Shorthand convenience method that manages a TitleModel without needing to
     * deal with the inner implementation of how it represents its representative
     * data under the hood
     */
    @JvmOverloads
    fun setPersonTitle(
        person: PersonThinData,
        trackingMode: Avatar.UpdateTrackingMode,
        onClick: MNConsumer<PersonGutterModel> = MNConsumer {}
    ): TitleModel {
        // The tracking mode is stored on the item next to the person it applies to.
        val item = PersonGutterModel().apply {
            setId(TITLE_ID)
            this.person = person
            this.trackingMode = trackingMode
            setOnClickHandler { onClick.accept(it) }
        }
        return addCenterItem(item)
    }

    /**
     * Shorthand convenience method that manages a TitleModel without needing to
     * deal with the inner implementation of how it represents its representative
     * data under the hood
     */
    fun setSecondaryRightAsSearch(onClick: MNConsumer<in IconGutterModel> = MNConsumer {}): TitleModel {
        // Shares SECONDARY_RIGHT_ID with setSecondaryRightIcon and setSecondaryRightBadge, so the
        // last of these calls wins the slot.
        val item = IconGutterModel().apply {
            setIconSearch()
            setId(SECONDARY_RIGHT_ID)
            setOnClickHandler { onClick.accept(it) }
        }
        addRightItem(item)
        // The put alone would leave a replaced entry in its old position, so the entry is moved to
        // the front of the right side here.
        rightItems.moveToBeginning(SECONDARY_RIGHT_ID)
        return this
    }

    /**
     * Non-popup fragments get a back arrow. Popup fragments get a back arrow only when
     * FullScreenContainerDialog reports they can navigate back, and otherwise a down chevron.
     */
    @JvmOverloads
    fun setPrimaryLeftAsBackOrDismiss(
        fragment: MBFragment,
        onClick: MNResponder<Boolean, IconGutterModel> = MNResponder { false }
    ) = apply {
        if (!fragment.isPopupNavigation()) {
            setPrimaryLeftAsBack(onClick)
        }
        else {
            if (FullScreenContainerDialog.canNavigateBack(fragment)) {
                setPrimaryLeftAsBack(onClick)
            }
            else {
                setPrimaryLeftAsDismiss(onClick)
            }
        }
    }

    /**
     * Wraps the responder in a CaseConsumer built with 12; the responder's Boolean result is
     * passed on to that wrapper.
     */
    @JvmOverloads
    fun setPrimaryLeftAsBack(
        onClick: MNResponder<Boolean, IconGutterModel> = MNResponder { false }
    ) = setPrimaryLeftIcon(R.drawable.arrow_back_24, CaseConsumer(onClick, 12))

    /**
     * Wraps the responder in the aliased DownChevronConsumer built with 20, instead of the
     * CaseConsumer used for back.
     */
    @JvmOverloads
    fun setPrimaryLeftAsDismiss(
        onClick: MNResponder<Boolean, IconGutterModel> = MNResponder { false }
    ) = setPrimaryLeftIcon(R.drawable.chevron_down_24, DownChevronConsumer(onClick, 20))

    /**
     * hasPrimaryLeftDrawer detects this case by comparing the icon against this same drawable.
     */
    fun setPrimaryLeftAsDrawer() = setPrimaryLeftIcon(
        R.drawable.menu_show_24,
        ActionConsumer.OPEN_DRAWER
    )

    /**
     * Every primary-left setter writes PRIMARY_LEFT_ID, so icons, buttons and text buttons replace
     * each other.
     */
    fun setPrimaryLeftIcon(
        @DrawableRes
        iconId: Int,
        onClick: MNConsumer<in IconGutterModel>
    ) : TitleModel {
        val item = IconGutterModel().apply {
            setId(PRIMARY_LEFT_ID)
            setIconRes(iconId)
            setOnClickHandler { onClick.accept(it) }
        }
        addLeftItem(item)
        // Moves the entry to the front so that the primary item leads the left side, even when it
        // replaces an older entry.
        leftItems.moveToBeginning(item.id)

        return this
    }

    /**
     * Mirrors setPrimaryLeftIcon, but on the right side and pinned to the end rather than the
     * front.
     */
    fun setPrimaryRightIcon(
        @DrawableRes
        iconId: Int,
        onClick: MNConsumer<in IconGutterModel>
    ) : TitleModel {
        val item = IconGutterModel().apply {
            setId(PRIMARY_RIGHT_ID)
            setIconRes(iconId)
            setOnClickHandler { onClick.accept(it) }
        }
        addRightItem(item)
        // Pins the primary item to the end of the right side. Secondary and tertiary items added
        // later are moved to the front, so this item stays last.
        rightItems.moveToEnd(item.id)

        return this
    }

    fun setPrimaryLeftButton(
        text: String,
        onClick: MNConsumer<ButtonGutterModel>
    ): TitleModel = setPrimaryLeftButton(MNString.fromString(text), onClick)

    fun setPrimaryLeftButton(
        @StringRes
        textId: Int,
        onClick: MNConsumer<ButtonGutterModel>
    ): TitleModel = setPrimaryLeftButton(MNString.fromStringRes(textId), onClick)

    /**
     * Builds a button gutter item styled with 100 and given the default left margin, under
     * PRIMARY_LEFT_ID.
     */
    fun setPrimaryLeftButton(
        text: MNString,
        onClick: MNConsumer<ButtonGutterModel>
    ) = apply {
        val item = ButtonGutterModel().apply {
            setId(PRIMARY_LEFT_ID)
            setText(text)
                .setStyle(100)
                .setDefaultLeftMargin()
            setOnClickHandler { onClick.accept(it) }
        }
        addLeftItem(item)
        leftItems.moveToBeginning(item.id)
    }

    /**
     * Unlike setPrimaryLeftButton, this builds a text item, and its label is upper-cased before it
     * is stored.
     */
    fun setPrimaryLeftTextButton(
        text: MNString,
        onClick: MNConsumer<TextGutterModel>
    ) = apply {
        val item = TextGutterModel().apply {
            setId(PRIMARY_LEFT_ID)
            setText(text.withUpperCase())
                .setDefaultLeftMargin()
            setOnClickHandler { onClick.accept(it) }
        }
        addLeftItem(item)
        leftItems.moveToBeginning(item.id)
    }

    fun setPrimaryLeftTextButton(
        @StringRes
        textId: Int,
        onClick: MNConsumer<TextGutterModel>
    ): TitleModel = setPrimaryLeftTextButton(MNString.fromStringRes(textId), onClick)

    fun setPrimaryLeftTextButton(
        text: String,
        onClick: MNConsumer<TextGutterModel>
    ): TitleModel = setPrimaryLeftTextButton(MNString.fromString(text), onClick)

    fun setPrimaryRightButton(
        @StringRes
        textId: Int,
        onClick: MNConsumer<ButtonGutterModel>
    ): TitleModel = setPrimaryRightButton(MNString.fromStringRes(textId), onClick)

    fun setPrimaryRightButton(
        text: String,
        onClick: MNConsumer<ButtonGutterModel>
    ): TitleModel = setPrimaryRightButton(MNString.fromString(text), onClick)

    /**
     * Right-side counterpart of the MNString setPrimaryLeftButton: the same style 100, a right
     * margin, and the entry moved to the end.
     */
    fun setPrimaryRightButton(
        text: MNString,
        onClick: MNConsumer<ButtonGutterModel>
    ) = apply {
        val item = ButtonGutterModel().apply {
            setId(PRIMARY_RIGHT_ID)
            setText(text)
                .setStyle(100)
                .setDefaultRightMargin()
            setOnClickHandler { onClick.accept(it) }
        }
        addRightItem(item)
        rightItems.moveToEnd(item.id)
    }

    /**
     * Upper-cases the label like setPrimaryLeftTextButton, but places the entry last on the right
     * side.
     */
    fun setPrimaryRightTextButton(
        text: MNString,
        onClick: MNConsumer<TextGutterModel>
    ) = apply {
        val item = TextGutterModel().apply {
            setId(PRIMARY_RIGHT_ID)
            setText(text.withUpperCase())
                .setDefaultRightMargin()
            setOnClickHandler { onClick.accept(it) }
        }
        addRightItem(item)
        rightItems.moveToEnd(item.id)
    }

    fun setPrimaryRightTextButton(
        text: String,
        onClick: MNConsumer<TextGutterModel>
    ): TitleModel = setPrimaryRightTextButton(MNString.fromString(text), onClick)

    fun setPrimaryRightTextButton(
        textId: Int,
        onClick: MNConsumer<TextGutterModel>
    ): TitleModel = setPrimaryRightTextButton(MNString.fromStringRes(textId), onClick)

    /**
     * Each call moves SECONDARY_RIGHT_ID to the front of the right side.
     */
    fun setSecondaryRightIcon(
        @DrawableRes
        iconId: Int,
        onClick: MNConsumer<in IconGutterModel> = MNConsumer {}
    ) = apply {
        addRightItem(
            IconGutterModel()
            .setId(SECONDARY_RIGHT_ID)
            .setIconRes(iconId)
            .setOnClickHandler { onClick.accept(it) }
        )
        rightItems.moveToBeginning(SECONDARY_RIGHT_ID)
    }

    /**
     * Also moves to the front, so the order on the right follows the order of calls. For example,
     * calling setPrimaryRightIcon, then setSecondaryRightIcon, then setTertiaryRightIcon gives
     * tertiary, secondary, primary; swapping the last two calls gives secondary, tertiary,
     * primary.
     */
    fun setTertiaryRightIcon(
        @DrawableRes
        iconId: Int,
        onClick: MNConsumer<in IconGutterModel> = MNConsumer {}
    ) = apply {
        addRightItem(
            IconGutterModel()
            .setId(TERTIARY_RIGHT_ID)
            .setIconRes(iconId)
            .setOnClickHandler { onClick.accept(it) }
        )
        rightItems.moveToBeginning(TERTIARY_RIGHT_ID)
    }

    /**
     * Occupies the same SECONDARY_RIGHT_ID slot as the secondary icon and the search button.
     */
    fun setSecondaryRightBadge(
        badge: BadgeModel,
        onClick: MNConsumer<BadgeGutterModel> = MNConsumer {}
    ) = apply {
        addRightItem(
            BadgeGutterModel()
            .setId(SECONDARY_RIGHT_ID)
            .setBadge(badge)
            .setOnClickHandler { onClick.accept(it) }
        )
        rightItems.moveToBeginning(SECONDARY_RIGHT_ID)
    }

    /**
     * Changes nothing when the id is absent or belongs to a non-icon item, such as a button.
     */
    fun setLeftIconIndicator(
        itemId: String,
        count: Int
    ): TitleModel {
        (getLeftItem(itemId) as? IconGutterModel)?.setIndicatorCount(count)
        return this
    }

    fun setRightIconIndicator(
        itemId: String,
        count: Int
    ): TitleModel {
        (getRightItem(itemId) as? IconGutterModel)?.setIndicatorCount(count)
        return this
    }

    fun setColorStyle(style: Int) : TitleModel {
        colorStyle = style
        return this
    }

    fun setCornerStyle(style: Int) : TitleModel {
        cornerStyle = style
        return this
    }

    /**
     * Selects colorStyle 200 when isLight is true and 201 otherwise. Together with the custom
     * color, this is the only path that sets customBackgroundColor.
     */
    fun setCustomStyle(color: MNColor, isLight: Boolean) : TitleModel {
        colorStyle = if (isLight) {
            200
        }
        else {
            201
        }
        customBackgroundColor = color
        return this
    }

    /**
     * Shadow defaults to on; passing false turns it off.
     */
    fun toggleShadow(show: Boolean) : TitleModel {
        hasShadow = show
        return this
    }

    /**
     * Returns Unit, unlike its right-side counterparts, so it cannot be chained.
     */
    fun togglePrimaryLeftBusy(busy: Boolean) {
        // A missing primary left item only logs a warning; no item is created.
        if (!leftItems.containsKey(PRIMARY_LEFT_ID)) {
            Timber.w(
                "Attempted to mark the primary left gutter item as busy, but no such item " +
                "exists!"
            )
            return
        }

        leftItems[PRIMARY_LEFT_ID]?.markBusy(busy)
    }

    /**
     * Logs and returns unchanged if no primary right item is set; otherwise it marks that item
     * busy or not busy.
     */
    fun togglePrimaryRightBusy(busy: Boolean): TitleModel {
        if (!rightItems.containsKey(PRIMARY_RIGHT_ID)) {
            Timber.w(
                "Attempted to mark the primary right gutter item as busy, but no such item " +
                "exists!"
            )
            return this
        }

        val item = rightItems[PRIMARY_RIGHT_ID] ?: return this
        item.markBusy(busy)

        return this
    }

    /**
     * Applies to whatever item holds PRIMARY_RIGHT_ID, whether an icon, a button or a text button.
     */
    fun togglePrimaryRightEnabled(enabled: Boolean): TitleModel {
        if (!rightItems.containsKey(PRIMARY_RIGHT_ID)) {
            Timber.w(
                "Attempted to mark the primary right gutter item as enabled, but no such item " +
                "exists!"
            )
            return this
        }

        val item = rightItems[PRIMARY_RIGHT_ID] ?: return this
        item.markEnabled(enabled)

        return this
    }

    /**
     * Calls show() on the secondary right item. Despite the toggle name, it only makes the item
     * visible, and toggleSecondaryRightInvisible reverses it.
     */
    fun toggleSecondaryRightVisible(): TitleModel {
        if (!rightItems.containsKey(SECONDARY_RIGHT_ID)) {
            Timber.w(
                "Attempted to mark the secondary right gutter item as visible, but no such item " +
                "exists!"
            )
            return this
        }

        val item = rightItems[SECONDARY_RIGHT_ID] ?: return this
        item.show()

        return this
    }

    fun toggleSecondaryRightInvisible(): TitleModel {
        if (!rightItems.containsKey(SECONDARY_RIGHT_ID)) {
            Timber.w(
                "Attempted to mark the secondary right gutter item as invisible, but no such item " +
                "exists!"
            )
            return this
        }

        val item = rightItems[SECONDARY_RIGHT_ID] ?: return this
        item.invisible()

        return this
    }

    /**
     * Acts only when the primary left item is an icon; buttons and text buttons are left as they
     * are.
     */
    fun updatePrimaryLeftIcon(@DrawableRes iconId: Int): TitleModel {
        val leftItem = leftItems[PRIMARY_LEFT_ID]
        if (leftItem is IconGutterModel) {
            leftItem.setIconRes(iconId)
            // Reasserts the front position of the primary left entry before the item is flagged
            // for redraw.
            leftItems.moveToBeginning(PRIMARY_LEFT_ID)
            // Marks the gutter item dirty rather than this model, because only the icon changed.
            leftItem.markDirty()
        }

        return this
    }

    /**
     * Optionally clears out all items, then sets the default primary left item
     * for the given fragment.
     */
    @JvmOverloads
    fun configureFor(fragment: MBFragment, clear: Boolean = true) = apply {
        // clear() empties all three sides, the title included, so callers that pass the default
        // must set the title again afterwards.
        if (clear) {
            clear()
        }

        setPrimaryLeftDefault(fragment)
    }

    /**
     * Uses the drawer button if the fragment has one, otherwise a back or dismiss button.
     */
    fun setPrimaryLeftDefault(fragment: MBFragment) = apply {
        // A fragment with a drawer button gets the drawer icon; any other fragment goes through
        // the back-or-dismiss choice.
        when (fragment.hasDrawerButton()) {
            true -> setPrimaryLeftAsDrawer()
            else -> setPrimaryLeftAsBackOrDismiss(fragment)
        }
    }

    fun removePrimaryLeftItem() = removeLeftItem(PRIMARY_LEFT_ID)

    fun removeSecondaryLeftItem() = removeLeftItem(SECONDARY_LEFT_ID)

    fun removePrimaryRightItem() = removeRightItem(PRIMARY_RIGHT_ID)

    fun removeSecondaryRightItem() = removeRightItem(SECONDARY_RIGHT_ID)

    fun removeTertiaryRightItem() = removeRightItem(TERTIARY_RIGHT_ID)

    /**
     * These checks look only at ids, not at the kind of item stored under them.
     */
    fun hasCenterItem(itemId: String) = centerItems.containsKey(itemId)

    fun hasLeftItem(itemId: String) = leftItems.containsKey(itemId)

    fun hasRightItem(itemId: String) = rightItems.containsKey(itemId)


    /**
     * False when the primary left item is missing, is not an icon, or shows any other icon.
     */
    fun hasPrimaryLeftDrawer(): Boolean {
        val drawerButton = getLeftItem(PRIMARY_LEFT_ID) as? IconGutterModel
        return (drawerButton?.iconResId == R.drawable.menu_show_24)
    }

    /**
     * Stores the item under its own id; an existing entry with that id is replaced in its current
     * position.
     */
    fun addCenterItem(item: BaseGutterModel<*>) = apply { centerItems[item.id] = item }

    fun addLeftItem(item: BaseGutterModel<*>) = apply { leftItems[item.id] = item }

    fun removeLeftItem(id: String) = apply { leftItems.remove(id) }

    fun addRightItem(item: BaseGutterModel<*>) = apply { rightItems[item.id] = item }

    fun removeRightItem(id: String) = apply { rightItems.remove(id) }

    fun clearCenter() = apply { centerItems.clear() }

    fun clearLeft() = apply { leftItems.clear() }

    fun clearRight() = apply { rightItems.clear() }

    fun clearPrimaryRight() = apply { rightItems.remove(PRIMARY_RIGHT_ID) }

    /**
     * Clears left, center and right in that order; colors, corners and shadow are kept.
     */
    fun clear() = apply { clearLeft().clearCenter().clearRight() }

    fun getCenterItem(id: String): BaseGutterModel<*>? = centerItems[id]

    /**
     * toList returns a snapshot, so later changes to the map do not show up in a list handed out
     * earlier.
     */
    fun getCenterItems(): List<BaseGutterModel<*>> = centerItems.values.toList()

    fun getLeftItem(id: String): BaseGutterModel<*>? = leftItems[id]

    fun getLeftItems(): List<BaseGutterModel<*>> = leftItems.values.toList()

    fun getLeftItemsCount(): Int = leftItems.size

    fun getRightItem(id: String): BaseGutterModel<*>? = rightItems[id]

    fun getRightItems(): List<BaseGutterModel<*>> = rightItems.values.toList()

    fun getRightItemsCount(): Int = rightItems.size

    /**
     * The coachmark, enabled, hidden and gone toggles do nothing when the id is absent, and unlike
     * the primary-slot helpers they log nothing.
     */
    fun toggleLeftItemCoachmark(itemId: String, show: Boolean): TitleModel {
        getLeftItem(itemId)?.setCoachmarkShown(show)
        return this
    }

    fun toggleRightItemCoachmark(itemId: String, show: Boolean): TitleModel {
        getRightItem(itemId)?.setCoachmarkShown(show)
        return this
    }

    fun toggleCenterItemCoachmark(itemId: String, show: Boolean): TitleModel {
        getCenterItem(itemId)?.setCoachmarkShown(show)
        return this
    }

    fun toggleLeftItemEnabled(itemId: String, enabled: Boolean): TitleModel {
        getLeftItem(itemId)?.markEnabled(enabled)
        return this
    }

    fun toggleRightItemEnabled(itemId: String, enabled: Boolean): TitleModel {
        getRightItem(itemId)?.markEnabled(enabled)
        return this
    }

    fun toggleCenterItemEnabled(itemId: String, enabled: Boolean): TitleModel {
        getCenterItem(itemId)?.markEnabled(enabled)
        return this
    }

    fun toggleLeftItemHidden(itemId: String, hidden: Boolean): TitleModel {
        getLeftItem(itemId)?.toggleHidden(hidden)
        return this
    }

    fun toggleRightItemHidden(itemId: String, hidden: Boolean): TitleModel {
        getRightItem(itemId)?.toggleHidden(hidden)
        return this
    }

    fun toggleCenterItemHidden(itemId: String, hidden: Boolean): TitleModel {
        getCenterItem(itemId)?.toggleHidden(hidden)
        return this
    }

    /**
     * Gone is a separate flag from hidden; each has its own toggle on the gutter item.
     */
    fun toggleLeftItemGone(itemId: String, gone: Boolean): TitleModel {
        getLeftItem(itemId)?.toggleGone(gone)
        return this
    }

    fun toggleRightItemGone(itemId: String, gone: Boolean): TitleModel {
        getRightItem(itemId)?.toggleGone(gone)
        return this
    }

    fun toggleCenterItemGone(itemId: String, gone: Boolean): TitleModel {
        getCenterItem(itemId)?.toggleGone(gone)
        return this
    }

    /**
     * Wires this header to activity updates for one space: it registers an observer, sets the
     * current coachmark state, then asks the space to fetch tracking info.
     */
    fun setupFeedActivityListeners(spaceId: Long, fragment: MBFragment) {
        // The observer receives this model, so it can update the header after this call returns.
        fragment.addBroadcastObserver(HeaderActivityToggleObserver(this, spaceId, fragment))

        // The coachmark on the primary left item is set only when the observer's check passes;
        // otherwise any earlier coachmark state stays as it is.
        val shouldShow = HeaderActivityToggleObserver.shouldUpdateIndicator(spaceId, fragment)
        if (shouldShow) {
            getLeftItem(PRIMARY_LEFT_ID)?.setCoachmarkShown(
                HeaderActivityToggleObserver.hasNewActivity(spaceId, fragment)
            )
            // Marks the whole model dirty, unlike updatePrimaryLeftIcon, which marks only the
            // gutter item.
            markDirty()
        }

        // Runs whether or not the indicator was updated.
        val space = OwnableSpace.get(spaceId)
        space.fetchTrackingInfoIfNeeded()
    }

    /**
     * The slot ids are the map keys every setter and lookup uses; two items that share an id
     * displace each other.
     */
    companion object {
        private const val PRIMARY_LEFT_ID = "ID:Primary_Left_Action"
        /**
         * Within this class, only removeSecondaryLeftItem uses this id.
         */
        private const val SECONDARY_LEFT_ID = "ID:Secondary_Left_Action"
        private const val SECONDARY_RIGHT_ID = "ID:`Secondary_Right_Action`"
        private const val TERTIARY_RIGHT_ID = "ID:Tertiary_Right_Action"

        private const val TITLE_ID = "ID:Title"
        private const val PRIMARY_RIGHT_ID = "ID:Primary_Right_Action"

        /**
         * Builds a header with every side cleared and the primary left item chosen from the
         * fragment.
         */
        @JvmStatic
        fun createFor(fragment: MBFragment): TitleModel {
            return TitleModel().configureFor(fragment)
        }
    }
}
