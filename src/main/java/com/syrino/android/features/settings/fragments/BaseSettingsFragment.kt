/*
 * Builds settings screens out of stacked UI components, for subclasses of an abstract fragment
 * whose type parameter names the subclass itself. Nearly every helper creates one component or a
 * small container, styles it, appends it to the body through addBodyComponent and returns it so
 * callers can adjust it further. Components therefore appear in the order the helpers are called,
 * and reset must run first because it clears the body. reset also re-adds a shared summary
 * container as the first body item, hidden, and setPriceSummary later refills it. String-resource
 * overloads resolve their text and delegate to the String overloads, which do the actual building.
 */
package com.syrino.android.features.settings.fragments

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.isNullOrEmpty
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.DividerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.util.ArrayList

/**
 * Abstract base for settings fragments; the recursive bound on T lets subclasses refer to their
 * own type, and DisableSpaceContext is implemented with no members of its own here.
 */
abstract class BaseSettingsFragment<T : BaseSettingsFragment<T>> : FullComponentFragment(), DisableSpaceContext {

    companion object {
        /**
         * Upper limit on avatars drawn in the price summary stack; passed to setMaxItemCount in
         * addPriceSummarySection.
         */
        const val MAX_PRICE_AVATARS = 5
    }

    /**
     * Header is built on first access rather than at construction, because TitleModel.createFor
     * needs this fragment; corner and colour styles are fixed once when it is created.
     */
    private val titleHeaderLazy = lazy {
        TitleComponent(TitleModel.createFor(this))
            .also {
                it.model.setCornerStyle(1)
                it.model.setColorStyle(0)
            }
    }
    /**
     * Delegates to the lazy above, so the first read, usually from reset but possibly from
     * setTitle, creates the header.
     */
    private val titleHeader: TitleComponent by titleHeaderLazy
    /**
     * Created once per fragment instance and reused across resets; reset re-adds it to the body,
     * so its styling and padding survive body clears.
     */
    private val summaryContainer = ContainerComponent(ContainerModel().setWhiteColor())
        .setStyle(10)
        .withDefaultHorizontalPadding()
        .withTopPaddingRes(R.dimen.pixel_28dp)

    /**
     * Each component setup rebuilds the screen from scratch through reset; subclasses add their
     * own components after this runs.
     */
    override fun onSetupComponents() {
        reset()
    }

    /**
     * Restores the screen to its base state: header attached, white background, an empty body
     * holding only the hidden summary container.
     */
    fun reset() {
        titleHeader.attachToFragment(this)
        // Tapping the title text scrolls the body back to the top
        (titleHeader.model.getCenterItem("ID:Title") as? TextGutterModel)
            ?.setOnClickHandler { onTitleTextClicked() }
        setBackgroundColorRes(R.color.white)
        // Clearing drops every component added earlier, including the summary container, so it has
        // to be re-added right after to stay first in the body.
        clearBodyComponents()
        addBodyComponent(summaryContainer)
        // Hidden until addPriceSummarySection fills it; screens that never set a price summary
        // keep it invisible.
        summaryContainer.model.gone()
    }

    fun onTitleTextClicked() {
        scrollToTop()
    }

    /**
     * Adds a 16dp empty gap with no line, unlike addDivider.
     */
    fun addSmallSpacer() {
        addBodyComponent(DividerComponent.spaceDivider(R.dimen.pixel_16dp))
    }

    fun addSpacer() {
        addBodyComponent(DividerComponent.spaceDivider40dp())
    }

    /**
     * Navigation button with its chevron turned off; the default click handler does nothing, so
     * callers may attach behaviour later through the returned component.
     */
    fun addActionButton(
        text: String,
        onClick: MNConsumer<in NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent {
        return NavigationButtonComponent(
            NavigationButtonModel()
                .setShowChevron(false)
                .setTitle(text)
                .setOnClickHandler(onClick)
        ).also { addBodyComponent(it) }
    }

    fun addActionButton(
        @StringRes textId: Int,
        onClick: MNConsumer<in NavigationButtonModel> = MNConsumer { },
    ): NavigationButtonComponent {
        return addActionButton(resolveString(textId), onClick)
    }

    fun addBoldText(@StringRes stringId: Int): TextComponent {
        return addBoldText(resolveString(stringId))
    }

    /**
     * Bold text is routed through addHtmlTextComponent, so the string is parsed as HTML; only the
     * style code differs from addText and addHeaderText.
     */
    fun addBoldText(htmlText: String): TextComponent {
        return addHtmlTextComponent(htmlText, 3212320)
    }

    /**
     * Adds one bullet per item and silently skips blank ones, so addBullets("a", " ", "b") yields
     * two bullets; with no items nothing is added.
     */
    fun addBullets(vararg items: String) {
        items.forEach {
            if (!it.isBlank()) {
                addBodyComponent(
                    BulletTextComponent.createTextBullet(it, 1)
                        .withDefaultHorizontalMargins()
                )
            }
        }
    }

    /**
     * Resource variant of the avatar button; resolves the text and forwards to the String
     * overload, which adds no badge.
     */
    fun addButton(
        @StringRes stringId: Int,
        avatars: ArrayList<String>?,
        onClick: MNConsumer<in NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent {
        return addButton(resolveString(stringId), avatars, onClick)
    }

    fun addButton(
        text: String,
        avatars: ArrayList<String>?,
        onClick: MNConsumer<in NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent {
        return addButton(text, avatars, null, onClick)
    }

    fun addButton(
        @StringRes stringId: Int,
        onClick: MNConsumer<in NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent {
        return addButton(resolveString(stringId), onClick)
    }

    /**
     * Badge-only variant; avatars are passed as null to the full overload.
     */
    fun addButton(
        text: String,
        badge: BadgeModel?,
        onClick: MNConsumer<in NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent {
        return addButton(text, null, badge, onClick)
    }

    /**
     * Every addButton overload ends here; avatars may be null, and the badge is applied only when
     * one is given.
     */
    fun addButton(
        text: String,
        avatars: ArrayList<String>?,
        badge: BadgeModel?,
        onClick: MNConsumer<in NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent {
        val button = NavigationButtonComponent(
            NavigationButtonModel
                .usingAvatarsWithWhiteBorders(avatars)
                .setTitle(text)
                .setOnClickHandler(onClick)
        )
        // A null badge leaves the model's default badge state untouched.
        badge?.let { button.model.setBadge(it) }
        addBodyComponent(button)
        return button
    }

    fun addButton(
        text: String,
        onClick: MNConsumer<in NavigationButtonModel> = MNConsumer { }
    ): NavigationButtonComponent {
        // The explicit cast picks the avatars overload; a bare null would match both the avatars
        // and the badge three-argument overloads and not compile.
        return addButton(text, null as ArrayList<String>?, onClick)
    }

    /**
     * Checkbox with fixed style and colour codes and default margins; the default no-op handler is
     * often replaced later, as addCheckboxAndButton does.
     */
    fun addCheckbox(
        text: String,
        onClick: MNConsumer<in CheckBoxModel> = MNConsumer { }
    ): CheckBoxComponent {
        return CheckBoxComponent(
            CheckBoxModel()
                .setText(text)
                .setOnClickHandler(onClick)
        )
            .setStyle(0)
            .setColorStyle(4)
            .withDefaultHorizontalMargins()
            .also { addBodyComponent(it) }
    }

    fun addCheckbox(
        @StringRes stringId: Int,
        onClick: MNConsumer<in CheckBoxModel> = MNConsumer { }
    ): CheckBoxComponent {
        return addCheckbox(resolveString(stringId), onClick)
    }

    /**
     * Resource variant; resolves both strings and builds the same checkbox-plus-button pair.
     */
    fun addCheckboxAndButton(
        @StringRes checkBoxStringId: Int,
        @StringRes buttonStringId: Int,
        onButtonClick: MNConsumer<in MNAction>
    ) {
        addCheckboxAndButton(
            resolveString(checkBoxStringId),
            resolveString(buttonStringId),
            onButtonClick
        )
    }

    /**
     * Adds a checkbox above a solid button that stays disabled until the checkbox is checked. On a
     * click, the caller gets an MNAction that marks the button dirty when run, so it can trigger a
     * redraw after work it finishes later.
     */
    fun addCheckboxAndButton(
        checkboxText: String,
        buttonText: String,
        onButtonClick: MNConsumer<in MNAction>
    ) {
        // Added first so it sits above the button in the body.
        val checkBox = addCheckbox(checkboxText)
        val button = addSimpleSolidButton(buttonText, MNConsumer { model ->
            onButtonClick.accept(MNAction { model.markDirty() })
        })
            .withTopMarginRes(R.dimen.pixel_32dp)
        // Starts disabled regardless of the checkbox's initial state, which addCheckbox leaves
        // unchecked by default.
        button.model.markDisabled()
        // The button only becomes usable once the checkbox is checked
        checkBox.model.setOnClickHandler {
            if (checkBox.model.isChecked) button.model.markEnabled() else button.model.markDisabled()
            // Enabling or disabling alone does not redraw; markDirty makes the button reflect the
            // new state.
            button.model.markDirty()
        }
    }

    /**
     * Danger-coloured box with one text line per action; largeFont chooses between two text style
     * codes. With no actions an empty box is still added. The container joins the body only after
     * all children are attached.
     */
    fun addDangerBox(
        largeFont: Boolean,
        vararg actions: ActionWithTitle
    ): ContainerComponent {
        return ContainerComponent(ContainerModel()
            .setDangerColor())
            .setStyle(20)
            .withPaddingRes(R.dimen.pixel_15dp)
            .withDefaultHorizontalMargins()
            .also { c ->
                actions.forEach { action ->
                    TextComponent.create(action.title, if (largeFont) 3346688 else 4395264)
                        .also {
                            // Forwards the tapped text's model to the action, so each line
                            // triggers its own action.
                            it.model.setOnClickHandler { model -> action.onAction(model) }
                        }
                        .also { c.addChild(it) }
                }
                addBodyComponent(c)
            }
    }

    /**
     * Wraps each string in an ActionWithTitle and spreads the array back into the action vararg
     * overload.
     */
    fun addDangerBox(
        largeFont: Boolean,
        vararg text: String
    ): ContainerComponent {
        return addDangerBox(largeFont, *(text.map { ActionWithTitle(it) }.toTypedArray()))
    }

    /**
     * Danger box holding a text line and one button beneath it; the button's click passes its
     * model to the action's onAction.
     */
    fun addDangerBoxWithButton(
        text: String,
        buttonAction: ActionWithTitle
    ): ContainerComponent {
        return ContainerComponent(ContainerModel().setDangerColor())
            .setStyle(20)
            .withPaddingRes(R.dimen.pixel_15dp)
            .withDefaultHorizontalMargins()
            .also { c ->
                c.addChild(TextComponent.create(text, 3346688))
                // 10dp top margin keeps the button apart from the text above it.
                c.addChild(LegacyButtonComponent
                    .create(buttonAction.title, 11017)
                    .withTopMarginRes(R.dimen.pixel_10dp)
                    .also {
                        it.model.setOnClickHandler { buttonAction.onAction(it) }
                    })
            }
            .also { addBodyComponent(it) }
    }

    /**
     * Same as addBullets but with a different bullet style argument; blank items are skipped the
     * same way.
     */
    fun addDangerBullets(vararg items: String) {
        items.forEach {
            if (!it.isBlank()) {
                addBodyComponent(
                    BulletTextComponent.createTextBullet(it, 4)
                        .withDefaultHorizontalMargins()
                )
            }
        }
    }

    /**
     * Resource variant; resolves the text and defers to the String overload.
     */
    fun addDangerButton(
        solid: Boolean,
        @StringRes stringId: Int,
        onClick: MNConsumer<in LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return addDangerButton(solid, resolveString(stringId), onClick)
    }

    /**
     * Full-width button whose solid flag picks between two style codes; unlike addSimpleButton it
     * uses a 10dp bottom margin instead of a top margin.
     */
    fun addDangerButton(
        solid: Boolean,
        text: String,
        onClick: MNConsumer<in LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return LegacyButtonComponent
            .create(text, if (solid) 121 else 210)
            .also { it.model.setOnClickHandler(onClick) }
            .withDefaultHorizontalMargins()
            .withBottomMarginRes(R.dimen.pixel_10dp)
            .also { addBodyComponent(it) }
    }

    fun addDangerText(@StringRes stringId: Int): TextComponent {
        return addDangerText(resolveString(stringId))
    }

    fun addDangerText(htmlText: String): TextComponent {
        return addHtmlTextComponent(htmlText, 3346688)
    }

    /**
     * One-pixel-high grey line spanning the full width, with no extra margins; compare
     * addSpacedDivider.
     */
    fun addDivider(): DividerComponent {
        return DividerComponent(
            DividerModel()
                .setHeight(R.dimen.pixel_1dp)
                .setWidth(MNDimen.MATCH_PARENT)
                .showLine(MNColor.grey_6)
        )
            .also { addBodyComponent(it) }
    }

    /**
     * Resource variant of the editable row; title and hint are resolved before building.
     */
    fun addEditDropdown(
        @StringRes titleId: Int,
        @StringRes hintId: Int,
        initialText: String,
        onSave: MNBiConsumer<in String, in MNConsumer<Boolean>>
    ): SettingsEditComponent {
        return addEditDropdown(
            resolveString(titleId),
            resolveString(hintId),
            initialText,
            onSave
        )
    }

    /**
     * Editable row whose displayed text is committed only after the caller confirms. onSave gets
     * the new text plus a callback, and only callback(true) stores it: with initial text "Ann",
     * saving "Bo" then answering false leaves "Ann" in the model.
     */
    fun addEditDropdown(
        title: String,
        hint: String,
        initialText: String,
        onSave: MNBiConsumer<in String, in MNConsumer<Boolean>>
    ): SettingsEditComponent {
        // apply makes setInputText inside the save lambda act on this same model, not on the
        // fragment.
        return SettingsEditModel().apply {
            setTitle(MNString.fromString(title))
            setEditorHint(MNString.fromString(hint))
            setInputText(initialText)
            setOnEditSave { text ->
                onSave.accept(text, MNConsumer { saved -> if (saved) setInputText(text) })
            }
        }.let {
            SettingsEditComponent(it)
                .also { addBodyComponent(it) }
        }
    }

    fun addHeaderText(@StringRes stringId: Int): TextComponent {
        return addHeaderText(resolveString(stringId))
    }

    fun addHeaderText(htmlText: String): TextComponent {
        return addHtmlTextComponent(htmlText, 2162976)
    }

    /**
     * Note the crossover: the label argument becomes the model's title and text becomes its label.
     * A chevron marks the row as tappable; 24dp top margin.
     */
    fun addLabeledButton(
        label: String,
        text: String,
        onClick: MNConsumer<in SettingsLabelModel> = MNConsumer { }
    ): SettingsLabelComponent {
        return SettingsLabelComponent(
            SettingsLabelModel()
                .setLabel(text)
                .setTitle(label)
                .setIconChevron()
                .setOnClickHandler(onClick)
        )
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.pixel_24dp)
            .also { addBodyComponent(it) }
    }

    /**
     * Resource variant for the label only; the text is used as given.
     */
    fun addLabeledButton(
        @StringRes labelStringId: Int,
        text: String,
        onClick: MNConsumer<in SettingsLabelModel> = MNConsumer { }
    ): SettingsLabelComponent {
        return addLabeledButton(resolveString(labelStringId), text, onClick)
    }

    fun addLabeledButton(
        @StringRes labelStringId: Int,
        @StringRes textStringId: Int,
        onClick: MNConsumer<in SettingsLabelModel> = MNConsumer { }
    ): SettingsLabelComponent {
        return addLabeledButton(resolveString(labelStringId), resolveString(textStringId), onClick)
    }

    /**
     * Switch row; the handler reports the model and its toggled value read at click time, not the
     * initial toggled argument.
     */
    fun addLabeledSwitch(
        title: String,
        description: String,
        toggled: Boolean,
        onToggled: MNBiConsumer<in SettingsSwitchModel, in Boolean>
    ): SettingsSwitchComponent {
        return SettingsSwitchComponent(
            SettingsSwitchModel()
                .setTitle(title)
                .setDescription(description)
                .setToggled(toggled)
                .setOnClickHandler { model -> onToggled.accept(model, model.toggled) }
        )
            .also { addBodyComponent(it) }
    }

    /**
     * Resolves both MNStrings against this fragment, then builds the plain text row.
     */
    fun addLabeledText(labelString: MNString, text: MNString): SettingsLabelComponent {
        return addLabeledText(labelString.get(this), text.get(this))
    }

    /**
     * Non-tappable row; as in addLabeledButton, label goes to the title and text to the label,
     * with the same 24dp top margin.
     */
    fun addLabeledText(label: String, text: String): SettingsLabelComponent {
        return SettingsLabelComponent(SettingsLabelModel().setLabel(text).setTitle(label))
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.pixel_24dp)
            .also { addBodyComponent(it) }
    }

    fun addLabeledText(@StringRes labelStringId: Int, text: String): SettingsLabelComponent {
        return addLabeledText(resolveString(labelStringId), text)
    }

    fun addLabeledText(@StringRes labelStringId: Int, text: MNString): SettingsLabelComponent {
        return addLabeledText(resolveString(labelStringId), text.get(this))
    }

    fun addLabeledText(@StringRes labelStringId: Int, @StringRes textStringId: Int): SettingsLabelComponent {
        return addLabeledText(resolveString(labelStringId), resolveString(textStringId))
    }

    /**
     * Mixed variant: label resolved from an MNString, text used as given.
     */
    fun addLabeledText(
        labelString: MNString,
        text: String
    ): SettingsLabelComponent {
        return addLabeledText(labelString.get(this), text)
    }

    /**
     * Wraps both strings as MNString so the styled overload below does the building.
     */
    fun addLabeledText(
        label: String,
        text: String,
        style: Int
    ): SettingsLabelComponent {
        return addLabeledText(MNString.fromString(label), MNString.fromString(text), style)
    }

    /**
     * Only labeled-text variant that applies a caller-chosen style; it passes the MNStrings to the
     * model unresolved.
     */
    fun addLabeledText(
        label: MNString,
        text: MNString,
        style: Int
    ): SettingsLabelComponent {
        return SettingsLabelComponent(SettingsLabelModel().setLabel(text).setTitle(label))
            .setStyle(style)
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.pixel_24dp)
            .also { addBodyComponent(it) }
    }

    /**
     * Solid flag selects one of two style codes, then the resource and style overload takes over.
     */
    fun addLeftSmallButton(
        solid: Boolean,
        @StringRes textId: Int,
        onClick: MNConsumer<in LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return addLeftSmallButton(textId, if (solid) 102 else 203, onClick)
    }

    fun addLeftSmallButton(
        @StringRes textId: Int,
        styleId: Int,
        onClick: MNConsumer<in LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return addLeftSmallButton(resolveString(textId), styleId, onClick)
    }

    /**
     * Small button: size 1, a fixed width resolved from the 110dp dimension, and horizontal anchor
     * 0; every other left-button overload ends here.
     */
    fun addLeftSmallButton(
        text: String,
        styleId: Int,
        onClick: MNConsumer<in LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return LegacyButtonComponent
            .create(text, styleId)
            .also {
                it.model.setSize(1)
                it.model.setOnClickHandler(onClick)
            }
            .withDefaultHorizontalMargins()
            .also { it.setAsFixedWidth(resolveDimen(R.dimen.pixel_110dp)) }
            .also { it.setHorizontalAnchor(0) }
            .also { addBodyComponent(it) }
    }

    /**
     * Resource variant; resolves text and keeps the solid flag.
     */
    fun addLeftSmallDangerButton(
        solid: Boolean,
        @StringRes stringId: Int,
        onClick: MNConsumer<in LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return addLeftSmallDangerButton(solid, resolveString(stringId), onClick)
    }

    /**
     * Same small fixed-width button as addLeftSmallButton, with its own pair of style codes chosen
     * by solid.
     */
    fun addLeftSmallDangerButton(
        solid: Boolean,
        text: String,
        onClick: MNConsumer<in LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return addLeftSmallButton(
            text,
            if (solid) 110171 else 2101,
            onClick
        )
    }

    /**
     * Resource variant; resolves title, description and button text and builds the same box.
     */
    fun addTitledWarningBoxWithButton(
        @StringRes titleId: Int,
        @StringRes descriptionId: Int,
        @StringRes buttonTextId: Int,
        onButtonClick: MNConsumer<in LegacyButtonModel>
    ): ContainerComponent {
        return addTitledWarningBoxWithButton(
            resolveString(titleId),
            resolveString(descriptionId),
            resolveString(buttonTextId),
            onButtonClick
        )
    }

    /**
     * Warning box holding, in order, a title line, a description line and a button whose click
     * goes straight to onButtonClick.
     */
    fun addTitledWarningBoxWithButton(
        title: String,
        description: String,
        buttonText: String,
        onButtonClick: MNConsumer<in LegacyButtonModel>
    ): ContainerComponent {
        return ContainerComponent(ContainerModel().setWarningColor())
            .setStyle(20)
            .withPaddingRes(R.dimen.pixel_15dp)
            .withDefaultHorizontalMargins()
            .also { c ->
                c.addChild(TextComponent.create(title, 2097184))
                c.addChild(TextComponent.create(description, 3145728))
                c.addChild(LegacyButtonComponent
                    .create(buttonText, 11012)
                    .also {
                        it.model.setOnClickHandler(onButtonClick)
                    }
                    .withTopMarginRes(R.dimen.pixel_10dp))
            }
            .also { addBodyComponent(it) }
    }

    /**
     * Resolves each resource id and spreads the strings into the String vararg overload.
     */
    fun addOffWhiteBox(
        largeFont: Boolean,
        @StringRes vararg stringIds: Int
    ): ContainerComponent {
        return addOffWhiteBox(largeFont, *(stringIds.map(::resolveString).toTypedArray()))
    }

    /**
     * Off-white box with one text child per string; largeFont picks the text style code, and an
     * empty vararg still adds an empty box.
     */
    fun addOffWhiteBox(
        largeFont: Boolean,
        vararg text: String
    ): ContainerComponent {
        return ContainerComponent(ContainerModel()
            .setOffWhiteColor())
            .setStyle(20)
            .withPaddingRes(R.dimen.pixel_15dp)
            .withDefaultHorizontalMargins()
            .also { c ->
                text.forEach {
                    c.addChild(TextComponent.create(it, if (largeFont) 3212288 else 4260864))
                }
                addBodyComponent(c)
            }
    }

    /**
     * Int vararg overload; resolves ids and lands in the String vararg version, which wraps them
     * as actions.
     */
    fun addDangerBox(
        largeFont: Boolean,
        @StringRes vararg stringIds: Int
    ) = addDangerBox(largeFont, *(stringIds.map(::resolveString).toTypedArray()))

    /**
     * Adds a past-due warning and returns it, or returns null when none is needed. The box content
     * depends on whether payment authorization is needed and on which fragment type is passed, so
     * plan and purchase screens get their own variants.
     */
    fun addPastDueSubscriptionDangerBoxIfNecessary(
        fragment: MBFragment,
        bundle: PurchasedBundleData = PurchasedBundleData()
    ): ContainerComponent? {
        val subscription = bundle.subscription
        // Evaluates as (user has a past-due subscription AND the bundle's subscription is empty)
        // OR the bundle's subscription is past due, because && binds tighter than ||.
        if (User.current().hasPastDueSubscription() && subscription.isEmpty() || subscription.isPastDue()) {
            // An empty bundle subscription falls back to the user-level message; otherwise the
            // message comes from the subscription with the bundle name. Either way it is resolved
            // against this fragment.
            val addMessage = when {
                subscription.isNullOrEmpty() -> User.current().getPastDueBillingInfoText(fragment)
                else -> subscription.getPastDueBillingInfoText(bundle.name)
            }.get(this)
            // When authorization is needed, the purchases screen gets plain text, the plan screen
            // gets an authorize button, and any other fragment gets a link to purchases.
            if (User.current().needsPaymentAuthorization()) {
                if (fragment is SettingsPurchasesFragment) {
                    return addDangerBox(true, addMessage)
                } else if (fragment is SettingsPlanFragment) {
                    return addDangerBoxWithButton(
                        addMessage,
                        ActionWithTitle(
                            R.string.authorize,
                            MNAction { fragment.authorizePayment(bundle, subscription) }
                        )
                    )
                } else {
                    // One action backs both the message line and the arrow line, so tapping either
                    // opens the purchases screen.
                    val goToPurchases = MNAction { SettingsPurchasesFragment.create().show() }
                    return addDangerBox(
                        true,
                        ActionWithTitle(addMessage, goToPurchases),
                        ActionWithTitle(
                            R.string.go_to_purchases_bold_arrow_template,
                            goToPurchases
                        )
                    )
                }
            } else {
                // Without pending authorization the box links to billing; both lines share this
                // action and open the purchases screen.
                val updateBillingInfo = MNAction { SettingsPurchasesFragment.create().show() }
                return addDangerBox(
                    true,
                    ActionWithTitle(addMessage, updateBillingInfo),
                    ActionWithTitle(
                        R.string.update_billing_info_arrow_template,
                        updateBillingInfo
                    )
                )
            }
        }
        // Reached only when the condition above is false; nothing is added to the body.
        return null
    }


    /**
     * Off-white box with a title and one radio-style checkbox per item. Each item's id is kept as
     * its data tag and read back when the selection changes.
     */
    fun addRadioBox(
        @StringRes titleResourceId: Int,
        toggledId: String,
        items: List<RadioGroupItem>,
        onToggle: MNBiConsumer<in CheckBoxComponent, in String>
    ): ContainerComponent {
        // An item starts checked only when its id equals toggledId: none is checked if nothing
        // matches, and several are if ids repeat. onToggle runs only when the group has a selected
        // checkbox, and gets that checkbox and its tag as a String.
        val radios = CheckboxGroup(items.map { item ->
            CheckBoxComponent(
                CheckBoxModel()
                    .setText(item.title.get(this))
                    .setDescription(item.description.get(this))
                    .setDataTag(item.id)
                    .toggleChecked(item.id == toggledId)
            )
                .setStyle(1)
                .setColorStyle(5)
                .setTextColorStyle(4)
                .setTextStyleDisabled(false)
                .withBottomMarginRes(R.dimen.pixel_32dp)
        }).setToggleHandler { group -> group.selectedCheckbox?.let { checkbox -> onToggle.accept(checkbox, checkbox.model.dataTag as String) } }

        return ContainerComponent(ContainerModel().setOffWhiteColor())
            .setStyle(20)
            .withPaddingRes(R.dimen.pixel_15dp)
            .withDefaultHorizontalMargins()
            .also { c ->
                c.addChild(
                    TextComponent
                        .create(titleResourceId, 3211552)
                        .withBottomMarginRes(R.dimen.pixel_25dp)
                )
                // Only the individual checkboxes join the container; the CheckboxGroup object is
                // not added to the body and is kept alive only through the handler references.
                radios.allCheckboxes.forEach {
                    c.addChild(it)
                }
                addBodyComponent(c)
            }
    }

    /**
     * Resource variant of the titled section header.
     */
    fun addSection(@StringRes stringId: Int) {
        addSection(resolveString(stringId))
    }

    /**
     * Adds the title text and a full-width one-pixel grey divider in a single call, so the divider
     * always follows the title directly.
     */
    fun addSection(title: String) {
        addBodyComponent(
            TextComponent.create(title, 4260129)
                .withTopMarginRes(R.dimen.pixel_40dp)
                .withBottomMarginRes(R.dimen.pixel_10dp)
                .withDefaultHorizontalMargins(),
            DividerComponent(
                DividerModel()
                    .setHeight(R.dimen.pixel_1dp)
                    .setWidth(MNDimen.MATCH_PARENT)
                    .showLine(MNColor.grey_6)
            )
        )
    }

    /**
     * Header text, then body text with a 20dp bottom margin, then an optional divider; all three
     * use the HTML text path.
     */
    fun addSection(title: String, description: String, withDivider: Boolean = true) {
        addHeaderText(title)
        addText(description)
            .withBottomMarginRes(R.dimen.pixel_20dp)
        if (withDivider) {
            addDivider()
        }
    }

    fun addSection(@StringRes titleId: Int, @StringRes descriptionId: Int, withDivider: Boolean = true) =
        addSection(resolveString(titleId), resolveString(descriptionId), withDivider)

    /**
     * Resource variant; resolves the text and forwards with the same solid flag.
     */
    fun addSimpleButton(
        solid: Boolean,
        @StringRes stringId: Int,
        onClick: MNConsumer<in LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return addSimpleButton(solid, resolveString(stringId), onClick)
    }

    /**
     * Solid flag picks one of two style codes; 24dp top margin separates it from the content
     * above.
     */
    fun addSimpleButton(
        solid: Boolean,
        text: String,
        onClick: MNConsumer<in LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return LegacyButtonComponent
            .create(text, if (solid) 100 else 200)
            .also { it.model.setOnClickHandler(onClick) }
            .withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.pixel_24dp)
            .also { addBodyComponent(it) }
    }

    fun addSimpleSolidButton(@StringRes stringId: Int, onClick: MNConsumer<LegacyButtonModel> = MNConsumer { }) =
        addSimpleSolidButton(resolveString(stringId), onClick)

    /**
     * Shortcut for a solid simple button; addCheckboxAndButton builds its button through this.
     */
    fun addSimpleSolidButton(
        text: String,
        onClick: MNConsumer<in LegacyButtonModel> = MNConsumer { }
    ): LegacyButtonComponent {
        return addSimpleButton(true, text, onClick)
    }

    /**
     * JvmOverloads generates Java overloads for zero, one and two arguments; both margins default
     * to 64dp. Unlike addDivider, no full width is set here.
     */
    @JvmOverloads
    fun addSpacedDivider(
        @DimenRes topMarginRes: Int = R.dimen.pixel_64dp,
        @DimenRes bottomMarginRes: Int = R.dimen.pixel_64dp
    ): DividerComponent {
        return DividerComponent(
            DividerModel()
                .setHeight(R.dimen.pixel_1dp)
                .showLine(MNColor.grey_6)
        )
            .withTopMarginRes(topMarginRes)
            .withBottomMarginRes(bottomMarginRes)
            .also { addBodyComponent(it) }
    }

    /**
     * Card-style switch taking resource ids directly rather than resolved strings; the handler
     * gets the model's toggled value at click time.
     */
    fun addSwitchBox(
        @DrawableRes icon: Int,
        @StringRes titleResourceId: Int,
        @StringRes descriptionResourceId: Int,
        toggled: Boolean,
        onToggled: MNBiConsumer<in SettingsSwitchCardModel, in Boolean>
    ): SettingsSwitchCardComponent {
        return SettingsSwitchCardComponent(
            SettingsSwitchCardModel()
                .setIcon(icon)
                .setTitle(titleResourceId)
                .setDescription(descriptionResourceId)
                .setToggled(toggled)
                .setOnClickHandler { model -> onToggled.accept(model, model.toggled) }
        )
            .withDefaultHorizontalMargins()
            .withBottomMarginRes(R.dimen.pixel_8dp)
            .also { addBodyComponent(it) }
    }

    fun addText(@StringRes stringId: Int): TextComponent {
        return addText(resolveString(stringId))
    }

    /**
     * Plain body text through the HTML path; addTextWithLinkHandler uses the same style code.
     */
    fun addText(htmlText: String): TextComponent {
        return addHtmlTextComponent(htmlText, 3212288)
    }

    fun addTextWithLinkHandler(@StringRes htmlStringId: Int, onLinkClicked: MNBiConsumer<in TextComponent, in LinkInfo>): TextComponent {
        return addTextWithLinkHandler(resolveString(htmlStringId), onLinkClicked)
    }

    /**
     * Same style as addText, but with a link listener; the link colour is taken from the current
     * network's theme once the component is added.
     */
    fun addTextWithLinkHandler(htmlText: String, onLinkClicked: MNBiConsumer<in TextComponent, in LinkInfo>): TextComponent {
        return addHtmlTextComponent(htmlText, 3212288, onLinkClicked = onLinkClicked)
            .also { it.model.linkColor = Network.current().theme.linkColor }
    }

    /**
     * Resolves each id and spreads the strings into the String overload.
     */
    fun addWarningBox(largeFont: Boolean, @StringRes vararg stringIds: Int) =
        addWarningBox(largeFont, *(stringIds.map(::resolveString).toTypedArray()))

    /**
     * Warning box with one text child per string; largeFont picks between two style codes.
     */
    fun addWarningBox(largeFont: Boolean, vararg text: String): ContainerComponent {
        return ContainerComponent(ContainerModel().setWarningColor())
            .setStyle(20)
            .withPaddingRes(R.dimen.pixel_15dp)
            .withDefaultHorizontalMargins()
            .also { c ->
                text.forEach { c.addChild(TextComponent.create(it, if (largeFont) 3345408 else 4393984)) }
                addBodyComponent(c)
            }
    }

    /**
     * Warning box built straight from resource ids: a text line with a button 10dp below it. No
     * click handler is set here, so any behaviour must be added to the button through the returned
     * container.
     */
    fun addWarningBoxWithButton(@StringRes textResourceId: Int, @StringRes buttonTextResourceId: Int): ContainerComponent {
        return ContainerComponent(ContainerModel().setWarningColor())
            .setStyle(20)
            .withPaddingRes(R.dimen.pixel_15dp)
            .withDefaultHorizontalMargins()
            .also { c ->
                c.addChild(TextComponent.create(textResourceId, 3345408))
                c.addChild(LegacyButtonComponent.create(buttonTextResourceId, 11012).withTopMarginRes(R.dimen.pixel_10dp))
            }
            .also { addBodyComponent(it) }
    }

    /**
     * Shared builder for all HTML text helpers: parses text as HTML, applies the style code and
     * default margins, then adds the component. onClick and onLinkClicked default to null.
     */
    private fun addHtmlTextComponent(
        text: String,
        style: Int,
        onClick: MNConsumer<TextModel>? = null,
        onLinkClicked: MNBiConsumer<in TextComponent, in LinkInfo>? = null
    ) = TextComponent(TextModel().setTextAsHtml(text).setOnClickHandler(onClick))
        .setStyle(style)
        .withDefaultHorizontalMargins()
        .setOnLinkClickedListener(onLinkClicked as MNBiConsumer<TextComponent, LinkInfo?>?)
        .also { c -> addBodyComponent(c) }

    /**
     * Resource variant; resolves the text before updating the header.
     */
    fun setTitle(@StringRes stringId: Int) {
        setTitle(resolveString(stringId))
    }

    /**
     * Updates the header's title and marks it dirty so the new text is drawn; touching titleHeader
     * here creates the header if it does not exist yet.
     */
    fun setTitle(title: String) {
        titleHeader.model.setTitle(title).markDirty()
    }

    /**
     * Resource variant; resolves the button text and forwards.
     */
    fun setTitleRightButton(
        @StringRes stringId: Int,
        onClick: MNConsumer<ButtonGutterModel> = MNConsumer { }
    ) {
        setTitleRightButton(resolveString(stringId), onClick)
    }

    /**
     * Sets the header's primary right button and marks the header dirty so the button appears.
     */
    fun setTitleRightButton(
        text: String,
        onClick: MNConsumer<ButtonGutterModel> = MNConsumer { },
    ) {
        titleHeader.model.setPrimaryRightButton(text, onClick).markDirty()
    }

    /**
     * Confirmation summary for a purchased bundle; the network's light avatar leads the stack only
     * for external bundles. Passes isConfirmation true, so an Apple subscription shows the
     * subscribed text.
     */
    fun setPriceSummary(bundle: PurchasedBundleData) {
        addPriceSummarySection(
            if (bundle.isExternalBundle) Network.current().lightAvatarUrl else null,
            bundle.avatarUrls,
            bundle.pendingPlanIfAvailable,
            bundle.getPriceSummaryText().get(this),
            bundle.isSubscription,
            bundle.isApplePayment,
            isConfirmation = true
        )
    }

    /**
     * Summary for a subscription alone: no avatars, always treated as a subscription, and not a
     * confirmation, so the Apple path shows the next-charge text.
     */
    fun setPriceSummary(subscription: SubscriptionData) {
        addPriceSummarySection(
            null,
            arrayListOf(),
            subscription.pendingPlanIfAvailable,
            subscription.getPriceSummaryText(false).get(this),
            true,
            subscription.isApplePayment,
            false
        )
    }

    /**
     * Rebuilds the summary container's contents. Clearing first means repeat calls replace the
     * summary instead of stacking it. Children go in this order: avatar stack, then an
     * Apple-payment line or a price component, then the title. It ends by calling show() on the
     * ContainerModel reached through addChild's return value.
     */
    private fun addPriceSummarySection(
        avatarUrl: String?,
        avatarUrls: ArrayList<String>,
        data: PlanData,
        title: String,
        isSubscription: Boolean,
        isApplePayment: Boolean,
        isConfirmation: Boolean
    ) {
        // Removes any summary from an earlier call before new children are added.
        summaryContainer.clearChildren()
        summaryContainer.addChild(
            StackedAvatarComponent(StackedAvatarModel
                .createAllWithWhiteBorders(avatarUrls)
                .setLayout(0)
                .setSpacing(1)
                .setSize(R.dimen.pixel_64dp)
                .setMaxItemCount(MAX_PRICE_AVATARS)
            )
                .withBottomMarginRes(R.dimen.pixel_16dp)
                .also {
                    // The leading avatar is set only when a URL was given, which in
                    // setPriceSummary happens only for external bundles.
                    if (avatarUrl.isNotNull()) {
                        (it.model as StackedAvatarModel).setLeadingAvatar(avatarUrl!!)
                    }
                }
        )

        // Apple payments show a fixed message instead of a price. For example, a subscription with
        // isConfirmation false maps to apple_plan_next_charge, and a non-subscription maps to
        // apple_plan_purchased whatever the confirmation flag.
        if (isApplePayment) {
            val applePaySummary = if (isSubscription)
                if (isConfirmation)
                    R.string.apple_plan_subscribed
                else
                    R.string.apple_plan_next_charge
            else
                R.string.apple_plan_purchased
            summaryContainer.addChild(TextComponent.create(resolveString(applePaySummary), 3211536))
        } else {
            // Other payments show a price built from the plan data, with a 16dp gap before the
            // title.
            summaryContainer.addChild(PriceComponent(PriceModel.createFromPlan(data))
                .setStyle(0)
                .withBottomMarginRes(R.dimen.pixel_16dp)
            )
        }

        (summaryContainer.addChild(TextComponent.create(title, 3212032)).model as ContainerModel).show()
    }

    /**
     * Always reports popup navigation for every settings fragment derived from this class.
     */
    override fun isPopupNavigation(): Boolean {
        return true
    }
}
