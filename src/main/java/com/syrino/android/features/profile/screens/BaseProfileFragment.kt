/*
 * Builds a profile-style screen from a title header and one vertical main container that
 * subclasses fill through the add* helpers. Each helper builds a small component tree, such as
 * text, avatars, badge flows, edit fields or split rows. It appends that tree to mainContainer in
 * call order and returns it, so the caller can keep a reference to update or remove it later.
 * onSetupComponents attaches the header and adds mainContainer to the fragment body, while a
 * spinner placeholder can be placed in the body beside it and removed again. The title setters
 * change the header model, and onPause/onResume move the full-screen dialog's top bar when the
 * fragment is shown as a popup.
 */
package com.syrino.android.features.profile.screens

import app.profile.callbacks.AmbassadorReferralsAction
import android.graphics.Bitmap
import android.text.InputType
import android.view.Gravity
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeFlowComponent
import com.syrino.android.ui.components.BadgeFlowModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView

/**
 * T is bound to the subclass itself; nothing in the shown class body refers to T beyond that
 * bound.
 */
abstract class BaseProfileFragment<T : BaseProfileFragment<T>> : FullComponentFragment(), DisableSpaceContext
{
    // Every section added by the helpers below becomes a child of this box. It exists from
    // construction, so helpers can append to it before or after onSetupComponents adds it to the
    // body.
    private val mainContainer = ContainerComponent.createBox().withTopMarginRes(R.dimen.pixel_55dp) as ContainerComponent
    // The header model is created for this fragment at construction, but the header is only
    // attached in onSetupComponents.
    private val titleHeader = TitleComponent(
        TitleModel.createFor(this).apply {
            setCornerStyle(1)
            setColorStyle(2)
        })
    // Stays null until addSpinnerPlaceholder runs; it lives in the body list, not in
    // mainContainer, so clearMainContainer does not remove it.
    private var spinnerPlaceholder: PlaceholderComponent? = null

    // By default a title tap scrolls the fragment back to the top; subclasses can override this to
    // react differently.
    open fun onTitleTextClicked()
    {
        scrollToTop()
    }

    // This setter always marks the header model dirty, unlike the text-button setters, which only
    // do so when asked.
    fun setTitle(title: String)
    {
        titleHeader.model.setTitle(title).markDirty()
    }

    fun setTitle(@StringRes stringId: Int)
    {
        setTitle(resolveString(stringId))
    }

    // The MNAction is wrapped in a lambda for the header model. With the default markDirty =
    // false, the change stays unmarked until a later call, such as setTitle or an icon setter,
    // marks the model dirty.
    fun setTitleLeftButton(text: String,
                           markDirty: Boolean = false,
                           onClick: MNAction = MNAction { })
    {
        titleHeader.model.setPrimaryLeftTextButton(text) { onClick.run() }
        if (markDirty) titleHeader.model.markDirty()
    }

    // Resolves the string resource and then behaves exactly like the String overload.
    fun setTitleLeftButton(@StringRes stringId: Int,
                           markDirty: Boolean = false,
                           onClick: MNAction = MNAction { })
    {
        setTitleLeftButton(resolveString(stringId), markDirty, onClick)
    }

    // Mirrors setTitleLeftButton for the right slot, including the opt-in markDirty.
    fun setTitleRightButton(text: String,
                            markDirty: Boolean = false,
                            onClick: MNAction = MNAction { })
    {
        titleHeader.model.setPrimaryRightTextButton(text) { onClick.run() }
        if (markDirty) titleHeader.model.markDirty()
    }

    // Resolves the string resource and delegates to the String overload for the right slot.
    fun setTitleRightButton(@StringRes stringId: Int,
                            markDirty: Boolean = false,
                            onClick: MNAction = MNAction { })
    {
        setTitleRightButton(resolveString(stringId), markDirty, onClick)
    }

    // The icon setters mark the header dirty unconditionally, so they also flush any earlier
    // unmarked button change.
    fun setTitlePrimaryLeftIcon(@DrawableRes iconId: Int, callback: MNConsumer<IconGutterModel>)
    {
        titleHeader.model.setPrimaryLeftIcon(iconId, callback)
        titleHeader.model.markDirty()
    }

    // The right-icon counterpart; the callback receives the icon gutter model when invoked.
    fun setTitlePrimaryRightIcon(@DrawableRes iconId: Int, callback: MNConsumer<IconGutterModel>)
    {
        titleHeader.model.setPrimaryRightIcon(iconId, callback)
        titleHeader.model.markDirty()
    }

    // The image is set first and the semi-transparent grey tint second, so the tint is layered
    // over the bitmap.
    fun setBackgroundImage(bitmap: Bitmap)
    {
        withContainerBackgroundImage(bitmap, true)
        withContainerBackgroundTintRes(R.color.grey_1_alpha50)
    }

    // Appends an empty divider that is 40dp high unless another dimension resource is given. It is
    // returned so the caller can remove it later through removeMainContainerComponent.
    fun addSpacer(@DimenRes heightResourceId: Int = R.dimen.pixel_40dp): DividerComponent
    {
        return DividerComponent.spaceDivider(heightResourceId).also {
            mainContainer.addChild(it)
        }
    }

    // Resolves the string resource and delegates to the String overload with the same style and
    // alignment.
    fun addText(@StringRes stringId: Int, style: Int, alignment: Int = 0): TextComponent
    {
        return addText(resolveString(stringId), style, alignment)
    }

    // Plain text gets the default horizontal margins before it is appended, which lines it up with
    // the other sections.
    fun addText(text: String, style: Int, alignment: Int = 0): TextComponent
    {
        return TextComponent.create(text, style, alignment)
            .withDefaultHorizontalMargins()
            .also { mainContainer.addChild(it) }
    }

    // Puts a dark spinner in the fragment body rather than in mainContainer, 40dp below whatever
    // precedes it.
    fun addSpinnerPlaceholder()
    {
        spinnerPlaceholder = PlaceholderComponent.darkSpinner250DpPlaceholder()
            .withTopMarginRes(R.dimen.pixel_40dp)
            .also { addBodyComponent(it) }
    }

    // Does nothing when addSpinnerPlaceholder has not been called yet.
    fun removeSpinnerPlaceholder()
    {
        if (spinnerPlaceholder.isNotNull())
        {
            removeBodyComponent(spinnerPlaceholder!!)
        }
    }

    // The margins are applied to the passed component itself before it is added, so the caller's
    // instance is changed in place.
    fun addMainContainerComponent(component: BaseComponent<*, *>, addDefaultSideMargins: Boolean = true)
    {
        if (addDefaultSideMargins)
        {
            component.withDefaultHorizontalMargins()
        }
        mainContainer.addChild(component)
    }

    // Only mainContainer is touched; the header and any body-level spinner placeholder stay as
    // they are.
    fun removeMainContainerComponent(component: BaseComponent<*, *>)
    {
        mainContainer.removeChild(component)
    }

    // Empties mainContainer so that a subclass can rebuild all sections, for example after new
    // data arrives.
    fun clearMainContainer()
    {
        mainContainer.clearChildren()
    }

    // Resolves the title resource and delegates to the String overload.
    fun addTitledText(@StringRes titleId: Int, content: String): ContainerComponent
    {
        return addTitledText(resolveString(titleId), content)
    }

    // Groups a title and its content in one margined container, with 20dp above the title and 8dp
    // between the title and the content.
    fun addTitledText(title: String, content: String): ContainerComponent
    {
        return ContainerComponent.create()
            .withDefaultHorizontalMargins()
            .also {
                it.addChild(
                    TextComponent.create(title, 3145760)
                        .withTopMarginRes(R.dimen.pixel_20dp)
                )
                it.addChild(
                    TextComponent.create(content, 3145728)
                        .withTopMarginRes(R.dimen.pixel_8dp)
                )
            }
            .also { mainContainer.addChild(it) }
    }

    // Resolves the title resource and delegates to the String overload.
    fun addSectionTitle(@StringRes titleId: Int): TextComponent
    {
        return addSectionTitle(resolveString(titleId))
    }

    // A standalone heading with the same style and 20dp top margin that addTitledText uses for its
    // title.
    fun addSectionTitle(title: String): TextComponent
    {
        return TextComponent.create(title, 3145760)
            .withTopMarginRes(R.dimen.pixel_20dp)
            .withDefaultHorizontalMargins()
            .also { mainContainer.addChild(it) }
    }

    // hasBorder maps to 1 or 0 for the avatar entry. The single avatar is shown at 128dp, centred,
    // with 24dp above and 20dp below.
    fun addAvatar(url: String, hasBorder: Boolean = false): StackedAvatarComponent
    {
        val model = StackedAvatarModel()
            .addAvatar(url, if (hasBorder) 1 else 0)
            .setSize(R.dimen.pixel_128dp)
        val component = StackedAvatarComponent(model)
            .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            .withTopMarginRes(R.dimen.pixel_24dp)
            .withBottomMarginRes(R.dimen.pixel_20dp)
            .also { mainContainer.addChild(it) }
        return component
    }

    // The bitmap variant always passes 1, which matches the url variant called with hasBorder =
    // true.
    fun addAvatar(bitmap: Bitmap): StackedAvatarComponent
    {
        val model = StackedAvatarModel()
            .addAvatar(bitmap, 1)
            .setSize(R.dimen.pixel_128dp)
        val component = StackedAvatarComponent(model)
            .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            .withTopMarginRes(R.dimen.pixel_24dp)
            .withBottomMarginRes(R.dimen.pixel_20dp)
            .also { mainContainer.addChild(it) }
        return component
    }

    // Shows up to three events as mini cards under an "events" heading, and adds a see-more badge
    // that runs onMoreClick when the list is longer.
    fun addEvents(
        events: List<Event>,
        onMoreClick: MNAction = MNAction { }
    ): ContainerComponent
    {
        // An empty list returns a fresh container that is never added to mainContainer, so the
        // caller still gets a result but nothing is shown.
        if (events.isEmpty()) return ContainerComponent.create()

        return ContainerComponent.create()
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withDefaultHorizontalMargins()
            .also { container ->
                container.addChild(TextComponent.create(R.string.events, 3145760))
                // Only the first three events are shown, the rest sit behind "see more"
                for (event in events.take(3))
                {
                    // With 5 events, cards 1 to 3 are created here and the size check below adds
                    // the see-more badge; with exactly 3 events, no badge is added.
                    val card = MiniEventCardComponent.create(event)
                        .withTopMarginRes(R.dimen.pixel_8dp)
                    // Each card opens the post view for its own event id.
                    card.model.setOnClickHandler { PostNavigationBuilder().withPostId(event.id).go() }
                    container.addChild(card)
                }
                // Compares against the same limit of 3 that take() uses above, so the badge
                // appears only when some events were left out.
                if (events.size > 3)
                {
                    container.addChild(
                        BadgeFlowComponent.create(BadgeModel.createProfileButtonBadge(0, MNString.fromStringRes(R.string.see_more_arrow)))
                            .setOnBadgeClickListener { onMoreClick.run() }
                    )
                }
            }
            .also { mainContainer.addChild(it) }
    }

    // Resolves the text resource and delegates to the String overload.
    fun addLargePrompt(
        @DrawableRes iconId: Int,
        @StringRes textId: Int,
        onClick: MNAction = MNAction { }): ContainerComponent
    {
        return addLargePrompt(iconId, resolveString(textId), onClick)
    }

    // Builds a tappable card with a white 32-size icon over a line of text. The same onClick is
    // set on the card, the icon and the text, so a tap on any of them runs it.
    fun addLargePrompt(
        @DrawableRes iconId: Int,
        text: String,
        onClick: MNAction = MNAction { }): ContainerComponent
    {
        return ContainerComponent.createCard()
            .withTopMarginRes(R.dimen.pixel_8dp)
            .withDefaultHorizontalMargins()
            .also { container ->
                container.model.setWhiteAlpha15Color()
                container.model.setOnClickHandler { onClick.run() }
                // The icon is a plain IconView created with viewContext and wrapped in a
                // ViewComponent, so it can be placed in the container like the other components.
                IconView(viewContext)
                    .apply {
                        setImageResource(iconId)
                        setIconSize(32)
                        ColorPainter.paintDrawable(this, R.color.white)
                    }
                    .let(::ViewComponent)
                    .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                    .withTopMarginRes(R.dimen.pixel_34dp)
                    .also {
                        it.model.setOnClickHandler { onClick.run() }
                    }
                    .also(container::addChild)
                TextComponent.create(text, 3145760)
                    .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                    .withTopMarginRes(R.dimen.pixel_8dp)
                    .withBottomMarginRes(R.dimen.pixel_34dp)
                    .also {
                        it.model.setOnClickHandler { onClick.run() }
                    }
                    .also(container::addChild)
            }
            .also { mainContainer.addChild(it) }
    }

    // When shown as a popup inside an open full-screen dialog, the top bar is moved off the
    // container before pausing; onResume moves it back over the container after super.onResume.
    override fun onPause()
    {
        if (isPopupNavigation() && FullScreenContainerDialog.isShowing())
        {
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(false)
        }
        super.onPause()
    }

    // This pairs with onPause, so the top bar sits over the container only while this fragment is
    // resumed inside the dialog.
    override fun onResume()
    {
        super.onResume()
        if (isPopupNavigation() && FullScreenContainerDialog.isShowing())
        {
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(true)
        }
    }

    // The header is attached to this fragment, the grey background is set, and then mainContainer
    // becomes the body component that all helpers fill.
    override fun onSetupComponents()
    {
        titleHeader.attachToFragment(this)
        setBackgroundColorRes(R.color.grey_1)
        addBodyComponent(mainContainer)
    }

    // The other addBadgeGroup overloads all funnel into this one. A click passes the tapped
    // BadgeModel to onBadgeClick, whose tag tells the caller which badge was tapped.
    fun addBadgeGroup(
        title: MNString,
        badges: Array<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }
    ): ContainerComponent
    {
        return ContainerComponent.create()
            .withDefaultHorizontalMargins()
            .also { container ->
                container.addChild(
                    TextComponent.create(title, 3145760)
                        .withTopMarginRes(R.dimen.pixel_20dp)
                )
                container.addChild(
                    BadgeFlowComponent(BadgeFlowModel().addBadge(*badges))
                        .setOnBadgeClickListener { onBadgeClick.accept(it) }
                ).withTopMarginRes(R.dimen.pixel_8dp)
            }
            .also { mainContainer.addChild(it) }
    }

    // Resolves the title resource, which then goes through the String overload and is wrapped as
    // an MNString.
    fun addBadgeGroup(
        @StringRes titleId: Int,
        badges: Array<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }): ContainerComponent
    {
        return addBadgeGroup(resolveString(titleId), badges, onBadgeClick)
    }

    // A single badge is wrapped in a one-element array and takes the same path as the array
    // overloads.
    fun addBadgeGroup(
        @StringRes titleId: Int,
        badge: BadgeModel,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }): ContainerComponent
    {
        return addBadgeGroup(
            titleId = titleId,
            badges = arrayOf(badge),
            onBadgeClick = onBadgeClick)
    }

    // The String-title variant of the single-badge case, also wrapped in a one-element array.
    fun addBadgeGroup(
        title: String,
        badge: BadgeModel,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }): ContainerComponent
    {
        return addBadgeGroup(
            title = title,
            badges = arrayOf(badge),
            onBadgeClick = onBadgeClick)
    }

    // Wraps the plain title as an MNString for the core overload.
    fun addBadgeGroup(
        title: String,
        badges: Array<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }
    ): ContainerComponent
    {
        return addBadgeGroup(MNString.fromString(title), badges, onBadgeClick)
    }

    // Turns each item into a space badge under a title, in a container with a 40dp top margin.
    fun addSolmeBexBadgeGroup(
        title: MNString,
        spaces: List<SolmeBexMicroWithRoleData>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }
    ): ContainerComponent
    {
        // An empty list returns a detached empty container, as addEvents does.
        if (spaces.isEmpty()) return ContainerComponent.create()

        // Unlike addBadgeGroup, the container carries the 40dp gap here, and the title has no
        // margin of its own.
        return ContainerComponent.create()
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withDefaultHorizontalMargins()
            .also { container ->
                container.addChild(
                    TextComponent.create(title, 3145760)
                )
                container.addChild(
                    BadgeFlowComponent.create(
                        *spaces.map { space ->
                            BadgeModel.createProfileSpaceButtonBadge(space)
                        }.toTypedArray()
                    ).setOnBadgeClickListener { onBadgeClick.accept(it) }
                )
            }
            .also { mainContainer.addChild(it) }
    }

    // Wraps the plain title as an MNString and delegates to the overload below.
    fun addSpacesBadgeGroup(
        title: String,
        spaces: List<Space>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }
    ): ContainerComponent
    {
        return addSpacesBadgeGroup(MNString.fromString(title), spaces, onBadgeClick)
    }

    // Works the same way as addSolmeBexBadgeGroup, but for Space items, with one badge per space
    // in list order.
    fun addSpacesBadgeGroup(
        title: MNString,
        spaces: List<Space>,
        onBadgeClick: MNConsumer<BadgeModel> = MNConsumer { }
    ): ContainerComponent
    {
        // An empty list returns a detached empty container and adds nothing to the screen.
        if (spaces.isEmpty()) return ContainerComponent.create()

        return ContainerComponent.create()
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withDefaultHorizontalMargins()
            .also { container ->
                container.addChild(
                    TextComponent.create(title, 3145760)
                )
                container.addChild(
                    BadgeFlowComponent.create(
                        *spaces.map { space ->
                            BadgeModel.createProfileSpaceButtonBadge(space)
                        }.toTypedArray()
                    ).setOnBadgeClickListener { onBadgeClick.accept(it) }
                )
            }
            .also { mainContainer.addChild(it) }
    }

    // Lists the members the user referred as avatar badges tagged with each member's id. Tapping
    // one opens that member's profile, and the flow's more action opens the full list for userId.
    fun addReferredMembers(
        referredMembers: List<MemberData>,
        userId: Long
    ): ContainerComponent
    {
        // With no referred members, a detached empty container is returned and the section is left
        // out.
        if (referredMembers.isEmpty()) return ContainerComponent.create()

        return ContainerComponent.create()
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withDefaultHorizontalMargins()
            .also { container ->
                container.addChild(TextComponent.create(R.string.ambassador_referrals, 3145760))
                // Shown when the referred members do not fit into the badge rows
                val onMoreClick = MNAction { showReferredMembers(userId) }
                // The leading numeric arguments configure the flow, and onMoreClick is passed in
                // so the flow can offer the full list.
                val badgeFlow = BadgeFlowComponent.create(
                    1, 30, 20, 50, onMoreClick,
                    *referredMembers.map { member ->
                        BadgeModel.createProfileButtonBadgeWithAvatar(
                            avatarUrl = member.avatarUrl,
                            leftIconSizeOverride = 32,
                            text = member.fullName,
                            tag = member.id
                        )
                    }.toTypedArray()
                )
                // The tag is cast back to Long to build the profile screen, which relies on every
                // badge in this flow getting its tag from member.id above.
                badgeFlow.setOnBadgeClickListener { badge -> FragmentNavigator.showFragment(ProfileFragment.createForUser(badge.tag as Long)) }
                container.addChild(badgeFlow)
            }
            .also { mainContainer.addChild(it) }
    }

    /** Opens the full list of members the user referred. */
    fun showReferredMembers(userId: Long) = AmbassadorReferralsAction(userId, this).run()

    // In edit mode any link badge opens the links editor; otherwise a link badge opens its url.
    private fun handleProfileLinkClick(badge: BadgeModel, isEditMode: Boolean) =
        if (isEditMode) FragmentNavigator.showFragment(PersonalLinksEditFragment.create()) else AppUtil.launchBrowser(badge.tag as? String)

    // Resolves the title and hint resources and delegates to the String overload.
    fun addEditField(
        @StringRes titleId: Int,
        @StringRes hintId: Int,
        multiline: Boolean = false,
        input: String = "",
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }
    ): LegacyEditComponent {
        return addEditField(
            title = resolveString(titleId),
            hint = resolveString(hintId),
            multiline = multiline,
            input = input,
            onTextChanged = onTextChanged
        )
    }

    // Builds a titled editor prefilled with input. When multiline is true, the input type becomes
    // text with the multi-line flag; otherwise the component's own input style is kept.
    // onTextChanged receives the editor and its new text.
    fun addEditField(
        title: String,
        hint: String,
        multiline: Boolean = false,
        input: String = "",
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }
    ): LegacyEditComponent
    {
        return LegacyEditComponent(LegacyEditModel())
            .apply {
                model.setTitleText(title)
                model.setHintText(hint)
                model.setInputText(input)
                style = 11
                if (multiline) inputStyle = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                textChangeHandler = onTextChanged
            }
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.pixel_20dp)
            .also { mainContainer.addChild(it) }
    }

    // Resolves the hint resource and delegates to the String overload.
    fun addBadgedInputField(
        @DrawableRes iconId: Int,
        @StringRes hintId: Int,
        input: String,
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }
    ): HorizontalSplitContainerComponent {
        return addBadgedInputField(
            iconId = iconId,
            hint = resolveString(hintId),
            input = input,
            onTextChanged = onTextChanged
        )
    }

    // Places an icon badge on the left and an untitled editor on the right of one split row. The
    // 5dp margin on each side gives a 10dp gap between them.
    fun addBadgedInputField(
        @DrawableRes iconId: Int,
        hint: String,
        input: String,
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }
    ): HorizontalSplitContainerComponent {
        val split = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(4))
            .withDefaultHorizontalMargins()
            .setVerticalAlignment(1)

        // The badge only shows the icon; it has no click listener here.
        val badge = BadgeFlowComponent.create(BadgeModel.createProfileButtonBadge(iconId))
            .withRightMarginRes(R.dimen.pixel_5dp)

        val field = LegacyEditComponent(LegacyEditModel())
            .apply {
                model.setHintText(hint)
                model.setInputText(input)
                style = 11
                textChangeHandler = onTextChanged
            }
            .withLeftMarginRes(R.dimen.pixel_5dp)

        split.setLeftComponent(badge).setRightComponent(field)
        mainContainer.addChild(split)
        return split
    }

    // Adds a row of followers and following labels and, below it, a row of two buttons whose text
    // is the counts; for followers = 12 and following = 3, the buttons read "12" and "3".
    fun addFollowCounts(
        followers: Int,
        following: Int,
        onFollowersClick: MNConsumer<LegacyButtonComponent> = MNConsumer { },
        onFollowingClick: MNConsumer<LegacyButtonComponent> = MNConsumer { },
        onButtonCreated: MNBiConsumer<LegacyButtonComponent, LegacyButtonComponent>
    ): ContainerComponent {
        return ContainerComponent.create()
            .withTopMarginRes(R.dimen.pixel_20dp)
            .withDefaultHorizontalMargins()
            .also { container ->
                container.addChild(
                    HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                        .setLeftComponent(TextComponent.create(R.string.followers, 3145760))
                        .setRightComponent(TextComponent.create(R.string.following, 3145760))
                )

                val split = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                    .withTopMarginRes(R.dimen.pixel_8dp)

                val left = LegacyButtonComponent
                    .create(followers.toString(), 810)
                    .setOnClickListener { onFollowersClick.accept(it) }
                    .withRightMarginRes(R.dimen.pixel_5dp)

                val right = LegacyButtonComponent
                    .create(following.toString(), 810)
                    .setOnClickListener { onFollowingClick.accept(it) }
                    .withLeftMarginRes(R.dimen.pixel_5dp)

                split.setLeftComponent(left).setRightComponent(right)
                container.addChild(split)
                // The container is added to mainContainer inside also, before it is returned, so
                // callers must not add it again.
                mainContainer.addChild(container)
                // Runs last, after both buttons are attached, so the caller gets the live buttons,
                // for example to update the counts later; this callback has no default and must be
                // passed.
                onButtonCreated.accept(left, right)
            }
    }

    // Resolves both hint resources and delegates to the String overload.
    fun addSplitEditField(
        @StringRes leftHintId: Int,
        @StringRes rightHintId: Int,
        leftInput: String,
        rightInput: String,
        onLeftTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> },
        onRightTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }): HorizontalSplitContainerComponent
    {
        return addSplitEditField(
            leftHint = resolveString(leftHintId),
            rightHint = resolveString(rightHintId),
            leftInput = leftInput,
            rightInput = rightInput,
            onLeftTextChanged = onLeftTextChanged,
            onRightTextChanged = onRightTextChanged
        )
    }

    // Builds two untitled editors side by side, each with its own change handler, with 5dp margins
    // facing each other.
    fun addSplitEditField(
        leftHint: String,
        rightHint: String,
        leftInput: String,
        rightInput: String,
        onLeftTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> },
        onRightTextChanged: MNBiConsumer<LegacyEditComponent, String> = MNBiConsumer { _, _ -> }
    ): HorizontalSplitContainerComponent
    {
        return HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
            .withDefaultHorizontalMargins()
            .also { split ->

                val left = LegacyEditComponent(LegacyEditModel())
                    .apply {
                        model.setHintText(leftHint)
                        model.setInputText(leftInput)
                        style = 11
                        textChangeHandler = onLeftTextChanged
                    }
                    .withRightMarginRes(R.dimen.pixel_5dp)

                val right = LegacyEditComponent(LegacyEditModel())
                    .apply {
                        model.setHintText(rightHint)
                        model.setInputText(rightInput)
                        style = 11
                        textChangeHandler = onRightTextChanged
                    }
                    .withLeftMarginRes(R.dimen.pixel_5dp)
                split.setLeftComponent(left).setRightComponent(right)
                mainContainer.addChild(split)
            }
    }

    // Builds the personal links badge group. Each link badge is tagged with its url, and in edit
    // mode the current user also gets a pencil badge. Clicks go through handleProfileLinkClick.
    fun addPersonalLinks(
        personalLinks: List<EmbeddedLinkData>,
        isCurrentUser: Boolean,
        isEditMode: Boolean
    ) {
        // With an empty list, the group is only shown to the current user in edit mode, where it
        // holds just the pencil badge.
        if (personalLinks.isNotEmpty()) {
            // Providers that occur more than once are labelled with the link title instead
            val providerCounts = personalLinks.groupingBy { it.providerName }.eachCount()
            // For links from providers A, A and B, the counts are A=2 and B=1, so only A is in
            // this set.
            val duplicatedProvider = providerCounts.filterValues { it > 1 }.keys
            addBadgeGroup(R.string.personal_links,
                personalLinks.map {
                    // Continuing that example, both A links are labelled with their own titles,
                    // and the B link is labelled "B".
                    val titleOrProvider = if (duplicatedProvider.contains(it.providerName)) it.title else it.providerName
                    // A link with a favicon gets a 24-size avatar badge from the favicon url;
                    // otherwise it gets a 24-size check icon badge in color_5.
                    if (it.hasFavicon)
                        BadgeModel.createProfileButtonBadgeWithAvatar(
                            avatarUrl = it.faviconUrl,
                            leftIconSizeOverride = 24,
                            text = titleOrProvider,
                            tag = it.url
                        )
                    else BadgeModel.createProfileButtonBadge(
                        icon = R.drawable.check_breakout_circle_24,
                        text = MNString.fromString(titleOrProvider),
                        iconColorOverride = MNColor.color_5,
                        iconSizeOverride = 24,
                        tag = it.url
                    )
                }.let {
                    // The pencil badge is appended after all link badges and has no url tag.
                    if (isCurrentUser && isEditMode) it.plus(BadgeModel.createProfileButtonBadge(
                            icon = R.drawable.pencil_24,
                            iconColorOverride = SMALL_ICON_COLOR
                    )) else it
                }
                    .toTypedArray(),
                MNConsumer { badge -> handleProfileLinkClick(badge, isEditMode) })
        } else if (isCurrentUser && isEditMode) {
            // The single-badge overload wraps the pencil badge in a one-element array.
            addBadgeGroup(R.string.personal_links,
                BadgeModel.createProfileButtonBadge(
                    icon = R.drawable.pencil_24,
                    iconColorOverride = SMALL_ICON_COLOR
                ),
                MNConsumer { badge -> handleProfileLinkClick(badge, isEditMode) }
            )
        }
    }

    // SMALL_ICON_COLOR is the tint of the pencil badges above; @JvmStatic also gives it a static
    // getter for Java callers.
    companion object
    {
        @JvmStatic
        val SMALL_ICON_COLOR: MNColor = MNColor.grey_5
    }
}
