/*
 * Holds what an attribution row shows (up to three avatar URLs, a title, subtitle and tag text, an
 * optional badge and a style) and keeps the click handlers that a view fires through the signal
 * methods. The companion factories start from a new instance and run one of three update methods,
 * which fill the member, avatar, title and subtitle from a post card, a comment, or a member plus
 * a space. The setters return the same instance, so calls can be chained after an update. An
 * update never clears fields it does not write, so values set earlier stay in place.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.getAttributionTitleWithFallback
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MemberUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.apache.commons.lang3.StringUtils

class AttributionModel : BaseComponentModel<AttributionModel>()
{
    //region Data
    var memberObject = MemberData()
        /**
         * Only the update methods replace this; hasMemberObject reports whether it is non-empty.
         */
        private set

    var badge: BadgeModel? = null

    val hasBadge: Boolean
        get() = badge != null

    var titleText: MNString = MNString.EMPTY

    var subTitleText: MNString = MNString.EMPTY

    var tagText: MNString = MNString.EMPTY

    var imageUrl: String = StringUtils.EMPTY

    var secondImageUrl: String = StringUtils.EMPTY

    var thirdImageUrl: String = StringUtils.EMPTY

    private var subtitleClickHandler: MNConsumer<AttributionModel>? = null
    private var avatarAndTitleClickHandler: MNConsumer<AttributionModel>? = null
    private var moreMenuButtonClickHandler: MNAction? = null
    var shouldShowMoreMenuButton: Boolean = false

    /**
     * The setter is hidden from Java, so Java callers use setStyle, which returns the model for
     * chaining.
     */
    @set:JvmSynthetic
    var style = Style.FEED_LIGHT

    enum class Style
    {
        FEED_LIGHT,
        FEED_DARK,
        FEED_THEME,
        DETAIL_LIGHT,
        DETAIL_LIGHT_NO_MARGINS,
        DETAIL_DARK,
        DETAIL_THEME,
        COMMENT_LIGHT,
        COMMENT_DARK,
        COMMENT_THEME,
        MEMBER_LIST
    }
    //endregion Data

    //region Logic
    fun setImageUrls(urls: List<String>): AttributionModel
    {
        // At most three URLs are used: with five, only the first three are read. With zero, no
        // branch runs and nothing changes. With one, only imageUrl is written, and secondImageUrl
        // and thirdImageUrl keep whatever they held before.
        val targetUrlCount = urls.size.coerceAtMost(3)
        when (targetUrlCount)
        {
            1 ->
            {
                imageUrl = urls[0]
            }
            2 ->
            {
                secondImageUrl = urls[1]
                imageUrl = urls[0]
            }
            3 ->
            {
                thirdImageUrl = urls[2]
                secondImageUrl = urls[1]
                imageUrl = urls[0]
            }
        }

        return this
    }


    fun updateFromCard(card: PostCard): AttributionModel
    {
        val user = card.attributedUser

        memberObject = user

        // When the attributed user has the same id as User.current(), the avatar comes from
        // User.current() rather than from the card's copy of the user.
        if (user.id == User.current().id)
        {
            setImageUrl(User.current().avatarUrl)
        }
        else
        {
            setImageUrl(user.avatarUrl)
        }
        setTitleText(MemberUtil.getFullName(user))

        setThemeContext(card.contextTheme)
        // Written to the field directly, not through setSubTitleText. The result depends on the
        // card's owning space id.
        subTitleText = user.getAttributionTitleWithFallback(card.owningSpaceId)

        return this
    }

    fun updateFromComment(comment: Comment): AttributionModel
    {
        val user = comment.creator

        memberObject = user
        setImageUrl(user.avatarUrl)
        setTitleText(MemberUtil.getFullName(user))
        // The subtitle is the comment's creator segment text, not an attribution title as in the
        // other updates.
        setSubTitleText(comment.creatorSegmentText)

        setThemeContext(comment.card.contextTheme)

        // Map the card's contrast style to the matching comment style
        when (comment.card.contrastStyle)
        {
            // Any value other than 1 or 2, including 0 and unknown values, gives COMMENT_LIGHT.
            0    -> setStyle(Style.COMMENT_LIGHT)
            1    -> setStyle(Style.COMMENT_DARK)
            2    -> setStyle(Style.COMMENT_THEME)
            else -> setStyle(Style.COMMENT_LIGHT)
        }

        return this
    }

    /**
     * Java gets an extra overload without tag. Because tag defaults to empty and is always
     * assigned, calling without it clears any earlier tag text.
     */
    @JvmOverloads
    fun updateFromMember(member: MemberData, spaceContext: OwnableSpace, tag: MNString = MNString.EMPTY): AttributionModel
    {
        memberObject = member
        setImageUrl(member.avatarUrl)
        setTitleText(MemberUtil.getFullName(member))
        subTitleText = member.getAttributionTitle(spaceContext)
        tagText = tag

        return this
    }
    //endregion Logic

//region Getters/Setters
    fun hasAvatarAndTitleClickListener(): Boolean
    {
        return avatarAndTitleClickHandler != null
    }

    fun hasImage(): Boolean
    {
        // This is a blank check, so a URL made only of whitespace counts as no image. The second
        // and third image checks work the same way.
        return StringUtils.isNotBlank(imageUrl)
    }

    fun hasMemberObject(): Boolean
    {
        return memberObject.isNotEmpty()
    }

    fun hasSecondImage(): Boolean
    {
        return StringUtils.isNotBlank(secondImageUrl)
    }

    fun hasSubTitleText(): Boolean
    {
        return subTitleText.isNotBlank()
    }

    fun hasTagText(): Boolean
    {
        return tagText.isNotBlank()
    }

    fun hasThirdImage(): Boolean
    {
        return StringUtils.isNotBlank(thirdImageUrl)
    }

    fun hasTitleText(): Boolean
    {
        return titleText.isNotBlank()
    }

    fun setImageUrl(url: String): AttributionModel
    {
        this.imageUrl = url
        return this
    }

    fun setSecondImageUrl(url: String): AttributionModel
    {
        this.secondImageUrl = url
        return this
    }

    fun setStyle(style: Style): AttributionModel
    {
        this.style = style
        return this
    }

    fun setSubTitleText(text: MNString): AttributionModel
    {
        this.subTitleText = text
        return this
    }

    fun setTagText(text: MNString): AttributionModel
    {
        this.tagText = text
        return this
    }

    fun setThirdImageUrl(url: String): AttributionModel
    {
        this.thirdImageUrl = url
        return this
    }

    fun setTitleText(text: MNString): AttributionModel
    {
        this.titleText = text
        return this
    }

    /**
     * The String overloads wrap the text with MNString.fromString and otherwise behave like the
     * MNString setters.
     */
    fun setSubTitleText(text: String): AttributionModel
    {
        this.subTitleText = MNString.fromString(text)
        return this
    }

    fun setTagText(text: String): AttributionModel
    {
        this.tagText = MNString.fromString(text)
        return this
    }

    fun setTitleText(text: String): AttributionModel
    {
        this.titleText = MNString.fromString(text)
        return this
    }
//endregion Getters/Setters

    //region On Click Listeners
    fun setOnAvatarAndTitleClickListener(handler: MNConsumer<AttributionModel>): AttributionModel
    {
        // Setting a handler replaces the previous one; only one handler is kept per target.
        avatarAndTitleClickHandler = handler
        return this
    }

    fun setOnMoreMenuButtonClickListener(handler: MNAction): AttributionModel
    {
        moreMenuButtonClickHandler = handler
        return this
    }

    fun setOnSubtitleClickListener(handler: MNConsumer<AttributionModel>): AttributionModel
    {
        subtitleClickHandler = handler
        return this
    }

    fun signalAvatarAndTitleClick()
    {
        // The model itself is passed to the handler, so the handler can read memberObject and the
        // texts. MNCallback.safeInvoke is called even when no handler has been set.
        MNCallback.safeInvoke(avatarAndTitleClickHandler, this)
    }

    fun signalMoreMenuButtonClick()
    {
        // Does nothing when no handler has been set.
        moreMenuButtonClickHandler?.run()
    }

    fun signalSubtitleClick()
    {
        MNCallback.safeInvoke(subtitleClickHandler, this)
    }
    //endregion On Click Listeners

    companion object
    {
        // Each factory starts from a fresh instance, so no values from an earlier update can carry
        // over.
        fun createFromCard(card: PostCard): AttributionModel
        {
            return AttributionModel().updateFromCard(card)
        }

        fun createFromComment(comment: Comment): AttributionModel
        {
            return AttributionModel().updateFromComment(comment)
        }

        // Only this factory is a static method in Java. The other two are reached through the
        // Companion object there.
        @JvmStatic
        fun createFromMember(member: MemberData, spaceContext: OwnableSpace): AttributionModel
        {
            return AttributionModel().updateFromMember(member, spaceContext)
        }
    }
}
