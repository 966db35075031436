/*
 * Builds read-only, serializable view descriptions of small labels: text, an optional avatar, left
 * and right drawable icons with color and size overrides, a colored bar, foreground and background
 * colors, and an integer style and size. The constructor only stores values. The has* checks turn
 * sentinel defaults (NONE_INT, empty colors, blank text, null) into yes/no answers for whatever
 * draws the badge. Companion factories map spaces, networks, tags, people and bundles onto those
 * fields, and some read global state through Network.current() and User.current(). Several
 * factories return null when there is nothing to show, so callers must handle a missing badge.
 */
package com.syrino.android.models.view

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.BadgeSize
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import org.apache.commons.lang3.StringUtils
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import timber.log.Timber

/**
 * Each field defaults to a sentinel meaning not set: -1 for the id and icon resources,
 * MNColor.EMPTY for colors, and null for style, size and the icon size overrides. The class is
 * Serializable, so whatever is passed as tag must itself be serializable for Java serialization of
 * the model to succeed.
 */
class BadgeModel(
    val id: Long = NONE_LONG,
    val text: MNString = MNString.EMPTY,
    val avatarUrl: String = "",
    val isAvatarRound: Boolean = true,
    val leftIconResId: Int = NONE_INT,
    val leftIconColorOverride: MNColor = MNColor.EMPTY,
    val leftIconSizeOverride: Int? = null,
    val rightIconResId: Int = NONE_INT,
    val rightIconColorOverride: MNColor = MNColor.EMPTY,
    val rightIconSizeOverride: Int? = null,
    val barColor: MNColor = MNColor.EMPTY,
    @Deprecated( "Only used to display the ambassador status temporarily, until it is redesigned" )
    val barText: String = "",
    val foregroundColor: MNColor = MNColor.EMPTY,
    val backgroundColor: MNColor = MNColor.EMPTY,
    val style: Int? = null,
    val size: Int? = null,
    val removeIconOnlyPadding: Boolean = false,
    val tag: Any? = null,
    val shouldAnimate: Boolean = false
    ) : Serializable
{
    // StringUtils.isBlank treats null, empty and whitespace-only strings alike, so an avatar URL
    // made only of spaces counts as absent.
    fun hasAvatarUrl() : Boolean = !StringUtils.isBlank(avatarUrl)
    // Color checks rely on MNColor.isNotEmpty, so a color left at MNColor.EMPTY reports as not
    // set.
    fun hasBackgroundColor() : Boolean = backgroundColor.isNotEmpty()
    fun hasBarColor() : Boolean = barColor.isNotEmpty()
    fun hasForegroundColor() : Boolean = foregroundColor.isNotEmpty()
    // Icon checks compare against the NONE_INT sentinel, so any other resource id, including 0,
    // counts as present.
    fun hasLeftIcon() : Boolean = leftIconResId != NONE_INT
    fun hasRightIcon() : Boolean = rightIconResId != NONE_INT
    fun hasText() : Boolean = text.isNotBlank()
    // hasTag, hasSize and hasStyle only test for null, so a size of 0, as set by
    // createAchievedBadge, still counts as set.
    fun hasTag() : Boolean = tag != null
    fun hasSize() : Boolean = size != null
    fun hasStyle() : Boolean = style != null

    // Source-only marker for the Int selection states read by createFeedCardTag and
    // createForTagSearch. Both factories give no trailing icon for any value other than SELECTED
    // or REMOVABLE.
    @Retention( AnnotationRetention.SOURCE )
    annotation class SelectedState
    {
        companion object
        {
            const val NONE = 0
            const val SELECTED = 1
            const val REMOVABLE = 2
        }
    }

    companion object
    {
        // Character limits passed to abbreviate in createFeedCardTag: 40 for space placeholder
        // tags and 25 for other tags.
        private const val MAX_BADGE_CHAR_LENGTH = 25
        private const val MAX_SPACE_PLACEHOLDER_CHAR_LENGTH = 40
        // Sentinels for no icon and no id. The has* checks and the icon-choosing factories compare
        // against these exact values.
        private const val NONE_INT = -1
        private const val NONE_LONG = -1L
        // Shared palette. The DARK_* colors are picked when the caller says the badge sits on a
        // dark background, and the LIGHT_* colors otherwise. PRIVACY_BADGE_FG is the same color as
        // DARK_FG.
        private val DARK_BG = MNColor.semi_transparent
        private val LIGHT_BG = MNColor.transparent
        private val PRIVATE_BADGE_LIGHT_BG = MNColor.grey_6
        private val DARK_FG = MNColor.grey_7
        private val LIGHT_FG = MNColor.grey_5
        private val PRIVACY_BADGE_FG = DARK_FG
        // GREEN_FG is the light-background text color that createStatusBadge uses for spaces.
        private val GREEN_FG = MNColor.color_6

        // Forwards the space's own privacy label, so any non-public space gets a lock icon from
        // createSpaceBadge. JvmOverloads lets Java callers leave out removable and darkBackground.
        @JvmStatic
        @JvmOverloads
        fun createFromSpace( space : OwnableSpace,
                             size : Int?,
                             removable : Boolean = false,
                             darkBackground : Boolean = false )
            : BadgeModel = createSpaceBadge( space.id, space.name, space.privacy, space.theme.headerColor, removable, darkBackground, size )

        // Non-ownable spaces are passed as "public", so this badge never carries the privacy lock.
        @JvmStatic
        @JvmOverloads
        fun createFromSpace( space : NonOwnableSpace,
                             size : Int?,
                             removable : Boolean = false, darkBackground : Boolean = false )
            : BadgeModel = createSpaceBadge( space.id, space.name, "public", space.theme.headerColor, removable, darkBackground, size )

        // bgContrast: 1 = dark background, 2 = theme button background, anything else = light background
        fun createPrivacyLabelBadge( privacyLabel : String,
                                     name : MNString,
                                     bgContrast : Int,
                                     theme : ThemeData )
            : BadgeModel?
        {
            // Both vals are assigned exactly once in the when below. They can stay unassigned here
            // because the public and unknown branches return early.
            val privacyString : Int
            @DrawableRes
            val privacyIcon : Int

            // Maps the label to a string and an icon. "public" yields no badge. "secret" and
            // "private" share the lock icon with different strings, and "paid" uses the premium
            // icon. Any other label is logged at debug level and also yields null.
            when( privacyLabel )
            {
                "public" ->
                {
                    return null
                }
                "secret" ->
                {
                    privacyString = R.string.space_secret
                    privacyIcon = R.drawable.lock_fill_10
                }
                "private" ->
                {
                    privacyString = R.string.space_private
                    privacyIcon = R.drawable.lock_fill_10
                }
                "paid" ->
                {
                    privacyString = R.string.space_premium
                    privacyIcon = R.drawable.premium_fill_10
                }
                else ->
                {
                    Timber.d( "Invalid privacy $privacyLabel for Space '$name'" )
                    return null
                }
            }

            // The string resource is wrapped only after the when, because the early returns need
            // no text.
            val privacyStr : MNString = MNString.fromStringRes( privacyString )
            val badgeBG : MNColor

            // The background depends on bgContrast: 1 gives DARK_BG, 2 uses the theme's
            // transparent button-text background, and any other value gives the light grey.
            // Example: a "paid" label with bgContrast 2 gets the premium icon,
            // theme.buttonTextTransparentBackground behind it and theme.textOnButtonColor in
            // front.
            when( bgContrast )
            {
                1 ->
                {
                    badgeBG = DARK_BG
                }
                2 ->
                {
                    badgeBG = theme.buttonTextTransparentBackground
                }
                else ->
                {
                    badgeBG = PRIVATE_BADGE_LIGHT_BG
                }
            }

            // The foreground only differs for contrast 2. Both 1 and every other value use
            // PRIVACY_BADGE_FG, so between dark and light contrast only the background changes.
            val badgeFG : MNColor = when( bgContrast )
            {
                1 ->
                {
                    PRIVACY_BADGE_FG
                }
                2 ->
                {
                    theme.textOnButtonColor
                }
                else ->
                {
                    PRIVACY_BADGE_FG
                }
            }

            // The privacy icon goes on the left, and style and size stay null.
            return BadgeModel( text = privacyStr, leftIconResId = privacyIcon, foregroundColor = badgeFG, backgroundColor = badgeBG )
        }

        // Shared by both createFromSpace overloads. Example: a "private" space with removable true
        // and darkBackground false gets the lock on the left, the close icon on the right, the
        // header color as bar, LIGHT_BG behind and LIGHT_FG text.
        fun createSpaceBadge( id : Long,
                              name : String,
                              privacy : String,
                              headerColor : MNColor,
                              removable : Boolean,
                              darkBackground : Boolean,
                              itemSize : Int? )
            : BadgeModel
        {
            val badgeName : MNString = MNString.fromString( name )
            val icCloseBadgeResId = if( removable ) R.drawable.close_circle_fill_16
                                    else NONE_INT

            // Any privacy string other than exactly "public", including an unknown one, gets the
            // lock. This value is placed as the left icon below, and the close icon as the right
            // one.
            val icPrivacyRightBadgeResId : Int = if( privacy != "public" ) R.drawable.lock_fill_24
                                                 else NONE_INT

            val badgeBG : MNColor = if( darkBackground ) DARK_BG else LIGHT_BG
            val textColor : MNColor = if( darkBackground ) DARK_FG else LIGHT_FG

            return BadgeModel(
                id,
                badgeName,
                leftIconResId = icPrivacyRightBadgeResId,
                rightIconResId = icCloseBadgeResId,
                barColor = headerColor,
                foregroundColor = textColor,
                backgroundColor = badgeBG,
                size = itemSize
            )
        }

        // Size 0 is set explicitly, so hasSize is true even though the value is zero.
        @JvmStatic
        fun createAchievedBadge() : BadgeModel
            = BadgeModel(
                text = MNString.fromStringRes( R.string.level_achieved ),
                backgroundColor = MNColor.color_6,
                size = 0 )

        /**
         * If user has no ambassador level, then badge will not be shown.
         */
        @JvmStatic
        fun createAmbassadorBadge( person : Person ) : BadgeModel?
        {
            val ambassadorLevel = person.ambassadorLevel
            // isEmpty is checked first, so no other level field is read for a person without a
            // level.
            if( ambassadorLevel.isEmpty ) return null

            val url = ambassadorLevel.imageUrl
            val name = MNString.fromString( ambassadorLevel.name )
            val progressBarColor : MNColor
            val badgeText : String
            // Only the person flagged as the current user gets progress: the level's background
            // color as bar and a referral count as bar text. For anyone else both stay empty, so
            // hasBarColor is false.
            if( person.isCurrentUser )
            {
                progressBarColor = ambassadorLevel.backgroundColor
                // The count comes from User.current(), not from person, so this path relies on
                // isCurrentUser being true only for that same user.
                badgeText = User.current().referralCount.toString()
            }
            else
            {
                progressBarColor = MNColor.EMPTY
                badgeText = ""
            }

            return BadgeModel(
                text = name,
                avatarUrl = url,
                barColor = progressBarColor,
                barText = badgeText,
                size = 4
            )
        }

        // Builds an avatar-only badge with text, colors and left icon unset. leftIconSizeOverride
        // is Int.MIN_VALUE rather than null, the same value the profile-button factories use as
        // their default.
        @JvmStatic
        fun createAvatarBadge( avatarUrl: String, isAvatarRound : Boolean = true)
            : BadgeModel
            = BadgeModel(
                text = MNString.EMPTY,
                avatarUrl = avatarUrl,
                isAvatarRound = isAvatarRound,
                leftIconResId = NONE_INT,
                leftIconColorOverride = MNColor.EMPTY,
                leftIconSizeOverride = Int.MIN_VALUE,
                barColor = MNColor.EMPTY,
                foregroundColor = MNColor.EMPTY,
                backgroundColor = MNColor.EMPTY,
                size = 4,
                tag = null)

        // Colors come from the current network's theme. The button color becomes the background.
        // Text and arrow are black when that button color is light and grey_7 otherwise, so both
        // always match.
        @JvmStatic
        fun createBasicUnifiedFilter( text : MNString ) : BadgeModel
        {
            val primary : MNColor = Network.current().theme.buttonColor
            val contrastFG : MNColor = if( Network.current().theme.isButtonColorLight )
                                            MNColor.black
                                       else MNColor.grey_7
            val icon : MNColor = if( Network.current().theme.isButtonColorLight )
                                            MNColor.black
                                     else MNColor.grey_7
            return BadgeModel(
                text = text,
                rightIconResId = R.drawable.arrow_tip_down_24,
                rightIconColorOverride = icon,
                foregroundColor = contrastFG,
                backgroundColor = primary
            )
        }

        // JvmOverloads only drops trailing defaulted parameters, so Java gets an extra overload
        // without themeContext, which then falls back to the current network's theme. size has no
        // default and must always be given.
        @JvmStatic
        @JvmOverloads
        fun createFeedCardTag( tag : Tag,
                               selectedState : Int,
                               contrastStyle : Int,
                               themeContext : ThemeData = Network.current().theme,
                               size : Int? )
            : BadgeModel
        {
            // SELECTED shows a check and REMOVABLE a close icon on the right. Any other value
            // leaves the right icon unset.
            @DrawableRes val tagIcon = when( selectedState )
            {
                SelectedState.SELECTED -> R.drawable.check_32
                SelectedState.REMOVABLE -> R.drawable.close_circle_fill_16
                else -> NONE_INT // No icon for SelectedState.NONE
            }

            // A placeholder tag gets the 40 limit and any other tag 25. Example: a 30-character
            // regular tag name goes through abbreviate(25), while a placeholder of the same length
            // goes through abbreviate(40).
            val charLengthLimit = if( tag.isSpacePlaceholder ) MAX_SPACE_PLACEHOLDER_CHAR_LENGTH
                                  else MAX_BADGE_CHAR_LENGTH

            val tagBG : MNColor
            val textColor : MNColor
            // Contrast 1 is the dark pair, and 2 takes both colors from the supplied theme. Any
            // other value gives a fixed light grey pair.
            when( contrastStyle )
            {
                1 ->
                {
                    tagBG = DARK_BG
                    textColor = DARK_FG
                }
                2 ->
                {
                    tagBG = themeContext.buttonTextTransparentBackground
                    textColor = themeContext.textOnButtonColor
                }
                else ->
                {
                    tagBG = MNColor.grey_7
                    textColor = MNColor.grey_1
                }
            }

            // A bar color appears only for non-placeholder tags that carry their own theme. It
            // never appears in contrast style 2, where the background already comes from
            // themeContext.
            val barColor = if( !tag.isSpacePlaceholder && tag.hasTheme )
                            {
                                if( contrastStyle == 2 ) MNColor.EMPTY
                                else tag.overrideTheme.buttonColor
                            }
                            else MNColor.EMPTY

            // The avatar URL is passed through unchanged, so hasAvatarUrl depends on its
            // blankness. Style 100 and the caller's size are stored as given.
            return BadgeModel(
                tag.id,
                tag.name.abbreviate( charLengthLimit ),
                tag.avatarUrl,
                leftIconSizeOverride = 16,
                rightIconResId = tagIcon,
                barColor = barColor,
                foregroundColor = textColor,
                backgroundColor = tagBG,
                style = 100,
                size = size
            )
        }

        // Unlike createFeedCardTag, the name is not abbreviated and no icon is set. The bar always
        // takes the tag's override theme button color.
        @JvmStatic
        fun createFromTag( tag : Tag ) : BadgeModel
            = BadgeModel(
                tag.id,
                tag.name,
                barColor = tag.overrideTheme.buttonColor,
                foregroundColor = MNColor.grey_1,
                backgroundColor = MNColor.grey_7,
                style = 100,
                size = 1
            )

        @JvmStatic
        @JvmOverloads
        fun createHappeningNowBadge(
            badgeSize : Int = 2 ) : BadgeModel
        {
            // badgeSize 1 selects R.string.happening, and any other size selects
            // R.string.happening_now. The same size is stored on the badge.
            val text = if( badgeSize == 1 )
                    MNString.fromStringRes( R.string.happening )
                else
                    MNString.fromStringRes( R.string.happening_now )

            val backgroundColor : MNColor = MNColor.grey_7
            val foregroundColor : MNColor = MNColor.grey_1

            return BadgeModel( text = text, backgroundColor = backgroundColor, foregroundColor = foregroundColor, size = badgeSize )
        }

        // Defaults to an animated size-2 badge for a light background. The right icon is the live
        // dot animation, tinted color_18 at size 32, and shouldAnimate is stored on the model.
        @JvmStatic
        @JvmOverloads
        fun createLiveBadge(
            badgeSize : Int = 2,
            shouldAnimate : Boolean = true,
            onDarkBackground : Boolean = false )
            : BadgeModel
        {
            val backgroundColor : MNColor
            val foregroundColor : MNColor
            // The color pair inverts with the background: white behind grey_1 text on dark, grey_2
            // behind white text otherwise.
            if( onDarkBackground )
            {
                backgroundColor = MNColor.white
                foregroundColor = MNColor.grey_1
            }
            else
            {
                backgroundColor = MNColor.grey_2
                foregroundColor = MNColor.white
            }

            return BadgeModel( text = MNString.fromStringRes( R.string.live ).withUpperCase(), rightIconResId = R.drawable.live_dot_animation, rightIconColorOverride = MNColor.color_18, rightIconSizeOverride = 32, foregroundColor = foregroundColor, backgroundColor = backgroundColor, size = badgeSize, shouldAnimate = shouldAnimate )
        }

        // Only ownable spaces can get a badge. Members see their role or payment state, and
        // non-members see the privacy label. A public non-member space sets no text, so the method
        // returns null.
        @JvmStatic
        fun createMembershipBadge( space : Space, darkBackground : Boolean ) : BadgeModel?
        {
            if( space !is OwnableSpace ) return null

            // text starts empty and every branch meant to show a badge replaces it.
            // foregroundColor is a var because the past-due branch may change it.
            var text = MNString.EMPTY
            @DrawableRes var icon : Int
            val backgroundColor = if( darkBackground ) DARK_BG else LIGHT_BG
            var foregroundColor = if( darkBackground ) PRIVACY_BADGE_FG else LIGHT_FG

            // Roles are checked in the order host, moderator, plain member, so a host who is also
            // a moderator shows as host.
            if( space.isMember )
            {
                if( space.isHost )
                {
                    text = MNString.fromStringRes( R.string.host )
                    icon = R.drawable.crown_fill_10
                }
                else if( space.isModerator )
                {
                    text = MNString.fromStringRes( R.string.moderator )
                    icon = R.drawable.shield_fill_16
                }
                else
                {
                    text = MNString.fromStringRes( R.string.joined )
                    // For paid spaces the icon is the value of this if-expression, while text is
                    // reassigned as a side effect inside it.
                    icon = if( space.isPaid )
                    {
                        // Past due takes precedence over every other paid state. Example: a paid,
                        // past-due member on a light background gets R.string.past_due, the
                        // exclaim icon and color_17 text. On a dark background the foreground
                        // stays PRIVACY_BADGE_FG.
                        if( User.current().isSpacePastDue( space.id ) )
                        {
                            text = MNString.fromStringRes( R.string.past_due )
                            foregroundColor = if( darkBackground ) foregroundColor else MNColor.color_17
                            R.drawable.exclaim_10
                        }
                        else
                        {
                            // Token-gated spaces show joined and subscriptions show subscribed.
                            // Every other paid membership shows purchased, whatever hasFreeSpace
                            // returns. All of these use the check icon.
                            if( User.current().hasTokenGatedSpace( space.id ) )
                            {
                                text = MNString.fromStringRes( R.string.joined )
                            }
                            else if( User.current().hasSubscribedSpace( space.id ) )
                            {
                                text = MNString.fromStringRes( R.string.subscribed )
                            }
                            else
                            {
                                if( User.current().hasFreeSpace( space.id ) )
                                {
                                    text = MNString.fromStringRes( R.string.purchased )
                                }
                                else
                                {
                                    text = MNString.fromStringRes( R.string.purchased )
                                }
                            }
                            R.drawable.check_circle_fill_10
                        }
                    }
                    else
                    {
                        R.drawable.check_circle_fill_10
                    }
                }
            }
            else
            {
                // Non-members see the privacy label with a lock or premium icon. "public" and any
                // unknown label leave text unchanged and the icon at NONE_INT.
                when( space.privacy )
                {
                    "private" ->
                    {
                        text = MNString.fromStringRes( R.string.space_private )
                        icon = R.drawable.lock_fill_10
                    }
                    "secret" ->
                    {
                        text = MNString.fromStringRes( R.string.space_secret )
                        icon = R.drawable.lock_fill_10
                    }
                    "paid" ->
                    {
                        text = MNString.fromStringRes( R.string.space_premium )
                        icon = R.drawable.premium_fill_10
                    }
                    else ->
                    {
                        icon = NONE_INT
                    }
                }
            }

            // Catches the non-member branches that set no text and returns null instead of an
            // empty badge.
            if( text.isBlank() ) return null

            // The icon goes on the right, whereas createPrivacyLabelBadge puts the same privacy
            // icons on the left.
            return BadgeModel(
                text = text,
                rightIconResId = icon,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor
            )
        }

        @JvmStatic
        @JvmOverloads
        fun createRsvpClosedBadge( badgeSize : Int = 2 )
            : BadgeModel
        {
            // badgeSize 1 uses R.string.closed and any other size R.string.rsvps_closed, shown as
            // white text on grey_5.
            val text = if( badgeSize == 1 ) MNString.fromStringRes( R.string.closed )
                       else MNString.fromStringRes( R.string.rsvps_closed )

            return BadgeModel(
                text = text,
                foregroundColor = MNColor.white,
                backgroundColor = MNColor.grey_5,
                size = badgeSize
            )
        }

        // Fixed past-due colors, color_16 behind white text, with size left null.
        @JvmStatic
        fun createSettingsPastDueBadge() : BadgeModel
            = createSimpleBadge(
                MNString.fromStringRes( R.string.past_due ),
                MNColor.color_16,
                MNColor.white
            )

        // upperCaseText is forwarded to withUpperCase. size stays null unless given, so hasSize is
        // false by default.
        @JvmStatic
        @JvmOverloads
        fun createSimpleBadge( text : MNString,
                               badgeColor : MNColor,
                               textColor : MNColor,
                               upperCaseText : Boolean = false,
                               size : Int? = null )
            : BadgeModel
            = BadgeModel(
                text = text.withUpperCase( upperCaseText ),
                foregroundColor = textColor,
                backgroundColor = badgeColor,
                size = size
            )

        // Builds an icon-only badge with no text. The icon size comes from
        // IconSize.getIconSizeForIconOnlyBadge for the chosen size and padding flag, so changing
        // size changes the icon too. The flag is also stored on the model.
        @JvmStatic
        @JvmOverloads
        fun createSimpleIconBadge( @DrawableRes iconResId : Int,
                                   iconColor : MNColor,
                                   backgroundColor : MNColor = MNColor.transparent,
                                   size : Int = 3,
                                   removeIconOnlyPadding : Boolean = false )
            : BadgeModel
            = BadgeModel(
                rightIconResId = iconResId,
                rightIconColorOverride = iconColor,
                rightIconSizeOverride = IconSize.getIconSizeForIconOnlyBadge( size, removeIconOnlyPadding ),
                backgroundColor = backgroundColor,
                size = size,
                removeIconOnlyPadding = removeIconOnlyPadding
            )

        // Uses whichever network is current at call time. contrastStyle is passed on as
        // bgContrast, so 1 and 2 mean the same as in createPrivacyLabelBadge.
        @JvmStatic
        fun createPrivacyBadge(
            contrastStyle : Int )
            : BadgeModel?
            = createPrivacyBadge(
                Network.current(),
                contrastStyle
            )

        // A null space yields null without reading any theme. Otherwise its privacy, name and
        // theme decide the badge.
        @JvmStatic
        fun createPrivacyBadge(
            space : OwnableSpace?,
            contrastStyle : Int )
            : BadgeModel?
            = if( space == null ) null
              else createPrivacyLabelBadge(
                space.privacy,
                MNString.fromString( space.name ),
                contrastStyle,
                space.theme )

        @JvmStatic
        fun createPrivacyBadge(
            network : Network,
            contrastStyle : Int )
            : BadgeModel?
            = createPrivacyLabelBadge(
                network.privacy,
                MNString.fromString( network.name ),
                contrastStyle,
                network.theme
        )

        // A null tag yields null. Tag names are passed straight through as the MNString name used
        // in the debug log.
        @JvmStatic
        fun createPrivacyBadge(
            tag : Tag?,
            contrastStyle : Int )
            : BadgeModel?
            = if( tag == null ) null
            else createPrivacyLabelBadge(
                tag.privacy,
                tag.name,
                contrastStyle,
                tag.theme
            )

        // Invite button with fixed colors. The explicit EMPTY and null arguments equal the
        // constructor defaults, so only leftIconSizeOverride differs from them.
        @JvmStatic
        fun createInviteButtonBadge() : BadgeModel
        {
            val text = MNString.fromStringRes( R.string.invite )
            val badgeBG : MNColor = MNColor.color_25
            val contrastFG : MNColor = MNColor.white

            return BadgeModel(
                text = text,
                leftIconColorOverride = MNColor.EMPTY,
                leftIconSizeOverride = Int.MIN_VALUE,
                barColor = MNColor.EMPTY,
                foregroundColor = contrastFG,
                backgroundColor = badgeBG,
                size = 4,
                tag = null
            )
        }

        // No background is set, only the text color, style 200 and size 2. The default true gives
        // white text and false gives grey_3. Without JvmOverloads, Java callers must pass the
        // flag.
        @JvmStatic
        fun createInvitedBadge(
            onDarkBackground : Boolean = true
        ) : BadgeModel
        {
            val text = MNString.fromStringRes( R.string.invited )
            val contrastFG = if( onDarkBackground )
                                 MNColor.white
                             else MNColor.grey_3

            return BadgeModel( text = text, foregroundColor = contrastFG, style = 200, size = 2 )
        }

        // Example: badgeSize 1 gives the 16 check icon and the size returned by
        // BadgeSize.getNextSizeUp(1), while size 2 keeps size 2 with the 24 icon. Padding removal
        // is always on, and createSimpleIconBadge then derives the icon size.
        @JvmStatic
        @JvmOverloads
        fun createPastRsvpedEventBadge( badgeSize : Int = 2 )
            : BadgeModel
            = createSimpleIconBadge(
                if( badgeSize == 1 ) R.drawable.check_circle_fill_16
                else R.drawable.check_circle_fill_24,
                MNColor.grey_5,
                size = if( badgeSize == 1 ) BadgeSize.getNextSizeUp( badgeSize )
                       else badgeSize,
                removeIconOnlyPadding = true )

        @JvmStatic
        @JvmOverloads
        fun createYouAreGoingBadge(
            badgeSize : Int = 2 )
            : BadgeModel
        {
            // badgeSize 1 uses R.string.going, and other sizes use R.string.you_are_going.
            val text = if( badgeSize == 1 ) MNString.fromStringRes( R.string.going )
                       else MNString.fromStringRes( R.string.you_are_going )

            return BadgeModel(
                text = text,
                foregroundColor = MNColor.grey_1,
                backgroundColor = MNColor.grey_7,
                size = badgeSize
            )
        }

        // Only SolmeBex spaces supply an avatar, through lightAvatarUrl; other spaces pass
        // String.empty(). The space itself is stored as tag, so hasTag is true.
        @JvmStatic
        fun createProfileSpaceButtonBadge( space : Space ) : BadgeModel
            = createProfileButtonBadgeWithAvatar(
                if( space is SolmeBex ) space.lightAvatarUrl
                else String.empty(),
                text = space.name,
                barColor = space.theme.headerColor,
                tag = space
            )

        @JvmStatic
        fun createProfileSpaceButtonBadge( space : SolmeBexMicroWithRoleData ) : BadgeModel
        {
            val role = space.role
            // Roles are compared exactly. "host" gets the crown and "moderator" the shield, while
            // any other role, including a differently cased one, gets no icon. The icon is white
            // at size 16.
            @DrawableRes val roleIcon = if( role == "host" ) R.drawable.crown_fill_16
                                        else if( role == "moderator" ) R.drawable.shield_fill_16
                                        else NONE_INT

            return createProfileButtonBadgeWithAvatar(
                space.avatarUrl,
                text = space.name,
                rightIconResId = roleIcon,
                rightIconColorOverride = MNColor.white,
                rightIconSizeOverride = 16,
                barColor = space.color,
                tag = space
            )
        }

        // Text is converted with MNString.fromString and size is fixed at 4 whatever the caller
        // wants. The white_alpha15 background and grey_7 text apply unless overridden.
        @JvmStatic
        @JvmOverloads
        fun createProfileButtonBadgeWithAvatar(
            avatarUrl : String = "",
            leftIconColorOverride : MNColor = MNColor.EMPTY,
            leftIconSizeOverride : Int = Int.MIN_VALUE,
            text : String = "",
            @DrawableRes rightIconResId : Int = NONE_INT,
            rightIconColorOverride : MNColor = MNColor.EMPTY,
            rightIconSizeOverride : Int? = null,
            backgroundColor : MNColor = MNColor.white_alpha15,
            foregroundColor : MNColor = MNColor.grey_7,
            barColor : MNColor = MNColor.EMPTY,
            tag : Any? = null
            ) : BadgeModel
            = BadgeModel(
                text = MNString.fromString( text ),
                avatarUrl = avatarUrl,
                leftIconColorOverride = leftIconColorOverride,
                leftIconSizeOverride = leftIconSizeOverride,
                rightIconResId = rightIconResId,
                rightIconColorOverride = rightIconColorOverride,
                rightIconSizeOverride = rightIconSizeOverride,
                barColor = barColor,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                size = 4,
                tag = tag
            )

        // Uses the same color defaults as createProfileButtonBadgeWithAvatar. This one takes an
        // MNString, puts the icon on the left, accepts any size and sets no avatar.
        @JvmStatic
        @JvmOverloads
        fun createProfileButtonBadge(
            icon : Int = NONE_INT,
            text : MNString = MNString.EMPTY,
            size : Int = 4,
            backgroundColor : MNColor = MNColor.white_alpha15,
            foregroundColor : MNColor = MNColor.grey_7,
            barColor : MNColor = MNColor.EMPTY,
            iconColorOverride : MNColor = MNColor.EMPTY,
            iconSizeOverride : Int = Int.MIN_VALUE,
            tag : Any? = null )
            : BadgeModel
            = BadgeModel(
                text = text,
                leftIconResId = icon,
                leftIconColorOverride = iconColorOverride,
                leftIconSizeOverride = iconSizeOverride,
                barColor = barColor,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor,
                size = size,
                tag = tag
            )

        // Size 1 drops the avatar, and other sizes keep tag.avatarUrl. The bar comes from the tag
        // theme's link color. Only contrast style 1 gets the dark pair, so style 2 is treated like
        // any other value here.
        @JvmStatic
        fun createEmbeddedLinkTag( tag : Tag,
                                   contrastStyle : Int,
                                   size : Int )
            : BadgeModel
        {
            var tagBG : MNColor
            val textColor : MNColor
            if( contrastStyle == 1 )
            {
                tagBG = BadgeModel.DARK_BG
                textColor = BadgeModel.DARK_FG
            }
            else
            {
                tagBG = MNColor.grey_7
                textColor = MNColor.grey_1
            }
            return BadgeModel(
                tag.id,
                tag.name,
                if( size == 1 ) String.empty() else tag.avatarUrl,
                leftIconSizeOverride = 16,
                barColor = tag.theme.linkColor,
                foregroundColor = textColor,
                backgroundColor = tagBG,
                style = 100,
                size = size )
        }

        // Selected tags are filled with their override theme's button and text-on-button colors
        // and use style 100. Unselected tags stay LIGHT_BG/LIGHT_FG with style 200. The bar is the
        // theme button color either way.
        @JvmStatic
        fun createForTagSearch( tag : Tag,
                                selectedState : Int
                               ) : BadgeModel
        {
            // SELECTED shows the 24 check circle and REMOVABLE the 24 close circle. Any other
            // state shows nothing.
            @DrawableRes val iconRes = if( selectedState == SelectedState.SELECTED ) R.drawable.check_circle_fill_24
            else if( selectedState == SelectedState.REMOVABLE ) R.drawable.close_circle_fill_24
            else NONE_INT

            // Only a tag for which isPrivacy("private") holds gets the left lock. Secret or paid
            // tags do not, because that is the only label checked.
            @DrawableRes val leftRes = if( tag.isPrivacy( "private" ) ) R.drawable.lock_fill_24
            else NONE_INT

            val theme = tag.overrideTheme

            val tagBG : MNColor
            val textColor : MNColor
            if( selectedState == SelectedState.SELECTED )
            {
                tagBG = theme.buttonColor
                textColor = theme.textOnButtonColor
            }
            else
            {
                tagBG = BadgeModel.LIGHT_BG
                textColor = BadgeModel.LIGHT_FG
            }

            return BadgeModel(
                tag.id,
                tag.name,
                if( tag.hasAvatar ) tag.avatarUrl else "",
                leftIconResId = leftRes,
                rightIconResId = iconRes,
                barColor = theme.buttonColor,
                foregroundColor = textColor,
                backgroundColor = tagBG,
                style = if( selectedState == SelectedState.SELECTED ) 100 else 200,
                size = 4
            )
        }

        // Mirrors the member part of createMembershipBadge, but uses green text on light
        // backgrounds and uppercased text on dark ones. It has no token-gated case and no
        // non-member privacy label, so non-members get no badge.
        @JvmStatic
        fun createStatusBadge( space : Space, darkBackground : Boolean ) : BadgeModel?
        {
            var text = MNString.EMPTY
            @DrawableRes var icon : Int
            val backgroundColor = if( darkBackground ) DARK_BG else LIGHT_BG
            var foregroundColor = if( darkBackground ) PRIVACY_BADGE_FG else GREEN_FG

            // Branch order matters: the OwnableSpace type test runs before the EMPTY comparisons,
            // so an EMPTY instance that is an OwnableSpace is handled by the first branch. Live
            // spaces, segments, about spaces and the listed EMPTY values return null at once, and
            // anything else sets no text.
            when
            {
                (space is OwnableSpace) ->
                {
                    if( space.isMember )
                    {
                        if( space.isHost )
                        {
                            text = MNString.fromStringRes( R.string.host )
                            icon = R.drawable.crown_fill_10
                        }
                        else if( space.isModerator )
                        {
                            text = MNString.fromStringRes( R.string.moderator )
                            icon = R.drawable.shield_fill_16
                        }
                        else
                        {
                            text = MNString.fromStringRes( R.string.joined )
                            icon = if( space.isPaid )
                            {
                                if( User.current().isSpacePastDue( space.id ) )
                                {
                                    text = MNString.fromStringRes( R.string.past_due )
                                    foregroundColor = if( darkBackground ) foregroundColor else MNColor.color_17
                                    R.drawable.exclaim_10
                                }
                                else
                                {
                                    // Subscribed spaces show subscribed, and every other
                                    // non-past-due paid membership shows purchased. Both get the
                                    // check icon.
                                    if( User.current().hasSubscribedSpace( space.id ) )
                                    {
                                        text = MNString.fromStringRes( R.string.subscribed )
                                    }
                                    else
                                    {
                                        if( User.current().hasFreeSpace( space.id ) )
                                        {
                                            text = MNString.fromStringRes( R.string.purchased )
                                        }
                                        else
                                        {
                                            text = MNString.fromStringRes( R.string.purchased )
                                        }
                                    }
                                    R.drawable.check_circle_fill_10
                                }
                            }
                            else
                            {
                                R.drawable.check_circle_fill_10
                            }
                        }
                    }
                    else
                    {
                        icon = NONE_INT
                    }
                }
                (space is LiveSpace) ->
                {
                    return null
                }
                (space is Segment) ->
                {
                    return null
                }
                (space is AboutSpace) ->
                {
                    return null
                }
                (space == Space.EMPTY ||
                 space == Network.EMPTY ||
                 space == OwnableSpace.EMPTY ||
                 space == NonOwnableSpace.EMPTY ||
                 space == SolmeBex.EMPTY ||
                 space == LiveSpace.EMPTY) ->
                {
                    return null
                }
                else ->
                {
                    icon = NONE_INT
                }
            }

            // Non-members and the else branch set no text, so they end here as null.
            if( text.isBlank() ) return null

            // Dark backgrounds get uppercased text, and the icon sits on the right.
            return BadgeModel(
                text = if( darkBackground ) text.withUpperCase() else text,
                rightIconResId = icon,
                foregroundColor = foregroundColor,
                backgroundColor = backgroundColor
            )
        }

        // Returns a badge only when a user is signed in and has acquired this bundle, and null
        // otherwise.
        @JvmStatic
        fun createStatusBadge( bundle : BundleThinData ) : BadgeModel?
        {
            var badge : BadgeModel? = null
            // hasCurrent is checked first, and && stops evaluation there, so User.current() is
            // never called when no user exists.
            if( User.hasCurrent() && User.current().hasAcquiredBundle( bundle.id ) )
            {
                val plan = bundle.suggestedPlan
                // The text follows the suggested plan: free or one-time purchase gives purchased,
                // token-gated gives joined, and anything else gives subscribed. Example: a
                // recurring plan that is neither free, one-time nor token-gated shows subscribed.
                val text =
                    if( plan.isFree || plan.isOneTimePurchase ) R.string.purchased
                    else if( plan.isTokenGated ) R.string.joined
                    else R.string.subscribed
                // grey_2 tints both the check icon and the text. No background color is set.
                val color = MNColor.grey_2
                val tag = color

                badge = BadgeModel(
                    text = MNString.fromStringRes( text ),
                    rightIconResId = R.drawable.check_circle_fill_10,
                    rightIconColorOverride = color,
                    foregroundColor = tag )
            }

            return badge
        }

        @JvmStatic
        fun createSwitchToBgImageBadge() : BadgeModel
        {
            // Fixed badge: white text and a white expand icon on black_alpha30, at size 3.
            val text = MNString.fromStringRes( R.string.make_background )

            val backgroundColor : MNColor = MNColor.black_alpha30
            val foregroundColor : MNColor = MNColor.white

            return BadgeModel( text = text, rightIconResId = R.drawable.expand_16,
                               foregroundColor = foregroundColor, backgroundColor = backgroundColor, size = 3,
                               rightIconColorOverride = MNColor.white )
        }
    }
}
