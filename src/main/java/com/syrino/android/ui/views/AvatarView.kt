/*
 * Draws a circular avatar image with optional overlays: an activity indicator on the left edge; a
 * mini avatar and presence, blacklist and disabled markers at bottom right; and a close icon at
 * top right. All are child views placed through one ConstraintSet. Two mutable holders drive it:
 * styleModel feeds applyStyle, which sets sizes, colours and themes, and model feeds refreshData,
 * which loads images and picks which overlays show. Each setter changes one field and then calls
 * the matching routine. Presence changes arrive through a callback registered with Presence while
 * tracking is on, dropped on detach and restored on the next attach. In ALL_STATUS mode, attaching
 * also subscribes to private chat toggle events once per lifecycle owner.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewTreeLifecycleOwner
import app.chat.avatar.AvatarChatEventHandler
import app.chat.avatar.AvatarVisibilityUpdater
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.realtime.Presence
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.centerInParent
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.load
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.toBottomRight
import com.syrino.android.extensions.toColorStateList
import com.syrino.android.extensions.toTopRight
import com.syrino.android.extensions.toggleShowGone
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.models.view.AvatarStyleModel
import timber.log.Timber

/**
 * The init block builds the children and applies the size attribute, so a new instance has its
 * style applied but loads no image until refresh or a data setter runs.
 */
class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Public and mutable; changing its fields directly shows nothing until applyStyle runs through
     * refresh or a style setter.
     */
    var styleModel = AvatarStyleModel()
    /**
     * Java sees this setter as assignModel, so it does not clash with the setModel method below;
     * neither one triggers a redraw.
     */
    @set:JvmName("assignModel")
    var model = Avatar()

    /* Keeps the presence indicator in sync with the member's online state */
    private val presenceCallback: () -> Unit = {
        updateConstraints {
            // Reads model.id each time it fires, so a replaced model is checked without
            // registering again.
            presenceIndicator.toggleShowGone(Presence.isMemberOnline(model.id), it)
        }
    }
    /**
     * True while presenceCallback is registered with Presence; it prevents a second registration
     * and an unregister when nothing is registered.
     */
    private var isPresenceRegistered = false
    /* Set when detaching unregisters the presence callback, so attaching again registers it */
    private var resumePresenceOnAttach = false
    /* Owner the private chat subscription was made with, so one owner subscribes only once */
    private var privateChatOwner: androidx.lifecycle.LifecycleOwner? = null

    /**
     * Count, style and size are set in refreshData; here only its id is fixed for the constraints.
     */
    private val activityIndicator: IndicatorView = IndicatorView(context).apply {
        id = R.id.avatar_indicator
    }

    private val avatarIcon: IconView = IconView(context).apply {
        id = R.id.avatar
        shapeAppearanceModel = roundedShapeAppearance()
    }

    /**
     * The 3dp grey stroke with 1dp content padding draws a ring around the mini image.
     */
    private val miniAvatarIcon: IconView = IconView(context).apply {
        id = R.id.avatar_mini
        shapeAppearanceModel = roundedShapeAppearance()
        val padding = resolveDimen(R.dimen.pixel_1dp)
        setContentPadding(padding, padding, padding, padding)
        strokeWidth = resolveDimen(R.dimen.pixel_3dp).toFloat()
        strokeColor = resolveColor(R.color.grey_1).toColorStateList()
    }

    val presenceIndicator: IndicatorView = IndicatorView(context).apply {
        id = R.id.avatar_presence
    }

    val blacklistIndicator: IndicatorView = IndicatorView(context).apply {
        id = R.id.avatar_blacklist
    }

    val disabledIndicator: IndicatorView = IndicatorView(context).apply {
        id = R.id.avatar_disabled
    }

    private val closeIcon: IconView = IconView(context).apply {
        id = R.id.avatar_close_icon
    }

    init {
        // Add order sets drawing order: later children draw above earlier ones, so every overlay
        // sits over avatarIcon, and among the bottom-right markers blacklist draws on top when
        // several show.
        addView(avatarIcon)
        addView(activityIndicator)
        addView(miniAvatarIcon)
        addView(presenceIndicator)
        addView(disabledIndicator)
        addView(blacklistIndicator)
        addView(closeIcon)

        // The TypedArray must be recycled once the size is read.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AvatarView, defStyleAttr, defStyleRes)

        // The attribute at index 0 of the styleable gives the size, defaulting to 40; values
        // AvatarSize rejects are ignored by setSize.
        setSize(attributes.getInt(0, 40))

        attributes.recycle()

        updateConstraints {
            /* Avatar - Alway Centered Constraint */
            it.centerInParent(R.id.avatar)

            /* Activity Indicator - Middle Left Anchored Constraints */
            it.centerVertically(R.id.avatar_indicator, R.id.avatar)
            // Tying both horizontal sides to the avatar's left edge centres the indicator on that
            // edge; with centerVertically it sits at middle left, straddling the border.
            it.connect(R.id.avatar_indicator, ConstraintSet.LEFT, R.id.avatar, ConstraintSet.LEFT)
            it.connect(R.id.avatar_indicator, ConstraintSet.RIGHT, R.id.avatar, ConstraintSet.LEFT)

            // Every overlay starts gone; refreshData later decides which to show.
            activityIndicator.toggleShowGone(false, it)

            /* Mini Icons - Bottom Right Anchored Constraints */
            it.toBottomRight(R.id.avatar_mini, R.id.avatar)
            miniAvatarIcon.toggleShowGone(false, it)

            /* Presence Indicator */
            it.toBottomRight(R.id.avatar_presence, R.id.avatar)
            presenceIndicator.toggleShowGone(false, it)

            /* Blacklist Icon */
            it.toBottomRight(R.id.avatar_blacklist, R.id.avatar)
            blacklistIndicator.toggleShowGone(false, it)

            /* Disabled Indicator Icon */
            it.toBottomRight(R.id.avatar_disabled, R.id.avatar)
            disabledIndicator.toggleShowGone(false, it)

            /* Close Icon - Top Right Anchored Constraints */
            it.toTopRight(R.id.avatar_close_icon, R.id.avatar)
            closeIcon.toggleShowGone(false, it)
        }
    }

    /**
     * Each call builds a new model, so the two icons do not share one instance.
     */
    private fun roundedShapeAppearance(): ShapeAppearanceModel {
        /* Each corner is rounded by half of the view's size, giving a circular shape. */
        return ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(RelativeCornerSize(0.5f))
            .build()
    }

    /**
     * Resets the count on the model and redraws from it, so the view always mirrors the model.
     */
    fun clearActivityIndicatorCount() {
        model.resetIndicatorCount()
        refreshData()
    }

    fun clearMiniAvatar() {
        model.clearMiniAvatar()
        refreshData()
    }

    /**
     * Only visual settings are applied here; nothing in this pass changes which overlays are
     * visible.
     */
    private fun applyStyle() {
        /* Set Sizes */
        when (styleModel.size) {
            16 -> avatarIcon.setIconSize(16)
            24 -> avatarIcon.setIconSize(24)
            30 -> avatarIcon.setIconSize(30)
            40 -> avatarIcon.setIconSize(40)
            // Size 56 is the only case that also resizes the mini avatar, to 24; other sizes leave
            // it as it was.
            56 -> {
                avatarIcon.setIconSize(56)
                miniAvatarIcon.setIconSize(24)
            }
            64 -> avatarIcon.setIconSize(64)
            // Any size outside these seven cases only logs a warning, leaving avatarIcon at its
            // previous size.
            96 -> avatarIcon.setIconSize(96)
            else -> Timber.w("Unsupported Size Type Specified: ${styleModel.size}")
        }

        activityIndicator.apply {
            // A null theme skips setThemeContext, so the indicator is not reset to a default
            // theme.
            setInnerColorStyle(styleModel.activityIndicatorColorStyle)

            styleModel.activityIndicatorTheme?.let { themeData ->
                setThemeContext(themeData)
            }
        }

        presenceIndicator.apply {
            setInnerColorStyle(styleModel.presenceIndicatorColorStyle)
            setLayoutColor(styleModel.presenceIndicatorBorderColor.get(this@AvatarView))
            setLayoutPaddingRes(styleModel.presenceIndicatorBorderWidthRes)

            styleModel.presenceIndicatorTheme?.let { themeData ->
                setThemeContext(themeData)
            }
        }

        // Blacklist and disabled markers always get a grey ring with 2dp padding; only their inner
        // colour style comes from styleModel.
        blacklistIndicator.apply {
            setInnerColorStyle(styleModel.blacklistColorStyle)
            setLayoutColor(resolveColor(R.color.grey_1))
            setLayoutPaddingRes(R.dimen.pixel_2dp)
            setSymbol(R.drawable.close_16)
        }

        disabledIndicator.apply {
            setInnerColorStyle(styleModel.disabledColorStyle)
            setLayoutColor(resolveColor(R.color.grey_1))
            setLayoutPaddingRes(R.dimen.pixel_2dp)

            setSymbol(R.drawable.avatar_disabled)
            setSymbolTint(resolveColor(R.color.grey_1))
        }

        closeIcon.apply {
            setIconSize(16)
            setBackgroundResource(R.drawable.close_circle_white_fill_16)
        }
    }

    /**
     * Applies the current online state at once, then registers only if not yet registered, so
     * repeated refreshData calls keep one registration.
     */
    private fun enablePresenceUpdates() {
        updateConstraints {
            presenceIndicator.toggleShowGone(Presence.isMemberOnline(model.id), it)
        }

        if (!isPresenceRegistered) {
            Presence.registerCallback(presenceCallback)
            isPresenceRegistered = true
        }
    }

    /**
     * Clearing resumePresenceOnAttach means a view switched off by refreshData while detached
     * stays off when attached again.
     */
    private fun disablePresenceUpdates() {
        updateConstraints {
            presenceIndicator.toggleShowGone(false, it)
        }

        resumePresenceOnAttach = false
        if (isPresenceRegistered) {
            Presence.unregisterCallback(presenceCallback)
            isPresenceRegistered = false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (model.updateTrackingMode == Avatar.UpdateTrackingMode.ALL_STATUS) {
            // No lifecycle owner means no subscription; the identity check stops reattaching under
            // the same owner from subscribing twice, while a different owner subscribes again.
            ViewTreeLifecycleOwner.get(this)?.let { lifecycleOwner ->
                if (lifecycleOwner !== privateChatOwner) {
                    TogglePrivateChatHandler().subscribeToEvent(lifecycleOwner, action = AvatarChatEventHandler(this))
                    privateChatOwner = lifecycleOwner
                }
            }
        }

        // Restores only what onDetachedFromWindow dropped; a view that never tracked presence
        // stays off.
        if (resumePresenceOnAttach) {
            resumePresenceOnAttach = false
            enablePresenceUpdates()
        }
    }

    override fun onDetachedFromWindow() {
        // Dropping the callback stops presence updates while detached; the flag records that
        // attaching should re-enable them.
        if (isPresenceRegistered) {
            Presence.unregisterCallback(presenceCallback)
            isPresenceRegistered = false
            resumePresenceOnAttach = true
        }

        super.onDetachedFromWindow()
    }

    /**
     * Runs the style pass and then the data pass; use after replacing styleModel or model.
     */
    fun refresh() {
        applyStyle()
        refreshData()
    }

    fun refreshData() {
        updateConstraints {
            activityIndicator.toggleShowGone(model.showActivityIndicator, it)

            // A zero count uses count 0, style 0 and size 3; any other count, such as 5, uses
            // style 1 and size 0 and shows that number.
            if (model.isActivityIndicatorZero) {
                activityIndicator.apply {
                    setCount(0)
                    setStyle(0)
                    setSize(3)
                }
            } else {
                activityIndicator.apply {
                    setStyle(1)
                    setCount(model.activityIndicatorCount)
                    setSize(0)
                }
            }
        }

        when {
            // A non-blank URL wins over avatarResId; the resource loads only when the URL is blank
            // and the id is 0 or more. With a blank URL and id -1, nothing loads and the icon
            // keeps its previous image.
            !model.avatarUrl.isBlank() -> avatarIcon.load(
                model.avatarUrl,
            )
            model.avatarResId > -1 -> avatarIcon.load(
                String.empty(),
                model.avatarResId,
            )
        }

        // With a mini avatar, presence tracking stops and blacklist and disabled markers hide
        // whatever updateTrackingMode says; the close icon's visibility is not touched on this
        // path.
        if (model.hasMiniAvatarUrl) {
            miniAvatarIcon.apply {
                load(model.miniAvatarUrl)
            }

            updateConstraints {
                miniAvatarIcon.toggleShowGone(true, it)

                disablePresenceUpdates()
                hideBlacklistAndDisabled()
            }
        } else {
            updateConstraints {
                miniAvatarIcon.toggleShowGone(false, it)
            }

            // PRESENCE_ONLY and ALL_STATUS both track presence, but only ALL_STATUS lets
            // AvatarVisibilityUpdater set blacklist and disabled visibility; any other value
            // changes nothing.
            when (model.updateTrackingMode) {
                Avatar.UpdateTrackingMode.PRESENCE_ONLY -> {
                    enablePresenceUpdates()
                    hideBlacklistAndDisabled()
                }
                Avatar.UpdateTrackingMode.ALL_STATUS -> {
                    enablePresenceUpdates()
                    updateConstraints { AvatarVisibilityUpdater(this@AvatarView)(it) }
                }
                Avatar.UpdateTrackingMode.NONE -> {
                    disablePresenceUpdates()
                    hideBlacklistAndDisabled()
                }
                else -> {}
            }

            updateConstraints {
                closeIcon.toggleShowGone(model.showCloseIcon, it)
            }
        }
    }

    /**
     * Java callers may pass only the colour style, which stores a null theme.
     */
    @JvmOverloads
    fun setActivityIndicatorColorStyle(colorStyle: Int, theme: ThemeData? = null) {
        styleModel.apply {
            activityIndicatorColorStyle = colorStyle
            activityIndicatorTheme = theme
        }

        applyStyle()
    }

    fun setActivityIndicatorCount(count: Int) {
        // Model setters store the value and run only refreshData; style setters run only
        // applyStyle.
        model.activityIndicatorCount = count

        refreshData()
    }

    fun setAvatarUrl(avatarUrl: String) {
        model.avatarUrl = avatarUrl

        refreshData()
    }

    @JvmOverloads
    fun setBlacklistColorStyle(colorStyle: Int) {
        styleModel.blacklistColorStyle = colorStyle

        applyStyle()
    }

    fun setMiniAvatarUrl(avatarUrl: String) {
        model.miniAvatarUrl = avatarUrl

        refreshData()
    }

    @JvmOverloads
    fun setPresenceColorStyle(colorStyle: Int, theme: ThemeData? = null) {
        styleModel.apply {
            presenceIndicatorColorStyle = colorStyle
            presenceIndicatorTheme = theme
        }

        applyStyle()
    }

    /**
     * Invalid sizes never reach styleModel, so the previous size and styling stay in place.
     */
    fun setSize(size: Int) {
        if (AvatarSize.isValidSize(size)) {
            styleModel.size = size

            applyStyle()
        } else {
            Timber.d("Invalid avatar size specified, size was ignored! $size")
        }
    }

    fun toggleActivityIndicator(show: Boolean) {
        model.showActivityIndicator = show

        refreshData()
    }

    /**
     * Both markers are hidden in one constraint update.
     */
    private fun hideBlacklistAndDisabled() {
        updateConstraints {
            disabledIndicator.toggleShowGone(false, it)
            blacklistIndicator.toggleShowGone(false, it)
        }
    }

    /**
     * Stores the model without redrawing; call refresh or refreshData to show it.
     */
    fun setModel(model: Avatar) { this.model = model }
}
