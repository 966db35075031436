/*
 * Shows the action row under a comment: cheer and reply counts with icons, a reply button and dot,
 * an options icon, a timestamp and a busy spinner. State lives in private fields. Every public
 * property setter writes one field and then calls refreshViews, which repaints all child views
 * from the whole set of fields, so setters may be called in any order. setFromComment copies all
 * fields from a Comment at once. Child clicks go to nullable handler properties, which receive
 * this view so a handler can chain setters back on it.
 */
package com.syrino.android.features.detail.comments.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IconView
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.ui.views.SpinnerView

class CommentActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
{
    private val cheerIcon: IconWithTextView
    private val replyIcon: IconWithTextView
    private val replyButton: CustomTextView
    private val replyDot: ImageView
    private val optionsIcon: IconView
    private val timestampText: CustomTextView
    private val replySpinner: SpinnerView

    /**
     * 1 paints everything white, 2 uses the theme's on-button colors, and any other value uses the
     * default link and grey scheme.
     */
    private var contrastStyle: Int = 0
    private var busy: Boolean = false
    /**
     * Only 0 lets the reply icon show; see refreshViews.
     */
    private var depth: Int = 0
    private var cheerFilled: Boolean = false
    private var replyFilled: Boolean = false
    private var cheerCount: Int = 0
    private var replyCount: Int = 0
    /**
     * Starts as the current network's theme and is replaced only in setFromComment; changing it
     * triggers no refresh by itself.
     */
    private var theme: ThemeData = Network.current().theme
    private var timestamp: String = ""

    /**
     * Renames the generated setter on the JVM so it does not clash with the explicit
     * setInterceptClickListener below, which has the same signature.
     */
    @set:JvmName("assignInterceptClickListener")
    var interceptClickListener: MNResult<Boolean>? = null
    var onCheerIconClickListener: MNConsumer<CommentActionView>? = null
    var onReplyIconClickListener: MNConsumer<CommentActionView>? = null
    var onReplyClickListener: MNConsumer<CommentActionView>? = null
    private var onOptionsClickListener: MNConsumer<CommentActionView>? = null

    init
    {
        LayoutInflater.from(context).inflate(R.layout.comment_action_view, this)
        cheerIcon = findViewById<IconWithTextView>(R.id.cheer_icon)!!
        // Each lambda reads its handler at click time, so a handler assigned after inflation still
        // takes effect; while the handler is null the click does nothing.
        cheerIcon.setOnClickListener { onCheerIconClickListener?.accept(this) }
        replyIcon = findViewById<IconWithTextView>(R.id.reply_icon)!!
        replyIcon.setOnClickListener { onReplyIconClickListener?.accept(this) }
        replyDot = findViewById<ImageView>(R.id.reply_dot)!!
        // The dot and the reply button share onReplyClickListener, which is separate from the
        // reply icon's handler.
        replyDot.setOnClickListener { onReplyClickListener?.accept(this) }
        replyButton = findViewById<CustomTextView>(R.id.reply_button)!!
        replyButton.setOnClickListener { onReplyClickListener?.accept(this) }
        optionsIcon = findViewById<IconView>(R.id.options_icon)!!
        optionsIcon.setOnClickListener { onOptionsClickListener?.accept(this) }
        timestampText = findViewById<CustomTextView>(R.id.timestamp_text)!!
        replySpinner = findViewById<SpinnerView>(R.id.reply_spinner)!!
    }

    /**
     * The filled state matters only in the default style. For example, style 0 with isFilled true
     * gives the theme link color and false gives grey_5, while styles 1 and 2 ignore it.
     */
    private fun resolveIconColor(isFilled: Boolean): MNColor =
        when (contrastStyle)
        {
            1 -> MNColor.white
            2 -> theme.textOnButtonColor
            else -> if (isFilled) theme.linkColor else MNColor.grey_5
        }

    /**
     * Rebuilds every child from the stored fields, not just the one that changed, so no setter can
     * leave another field's view stale.
     */
    private fun refreshViews()
    {
        cheerIcon.apply {
            setCount(cheerCount)
            setIcon(if (cheerFilled) R.drawable.cheer_fill_24 else R.drawable.cheer_24)
            setColor(resolveIconColor(cheerFilled))
        }

        replyIcon.apply {
            setCount(replyCount)
            setIcon(if (replyFilled) R.drawable.comment_fill_24 else R.drawable.comment_24)
            setColor(resolveIconColor(replyFilled))
        }

        timestampText.text = timestamp

        // Secondary elements use a resource color. Style 2 picks a dark translucent tone when the
        // button color is light and a light translucent one otherwise.
        val colorRes = when (contrastStyle)
        {
            1 -> R.color.white
            2 -> if (theme.isButtonColorLight) R.color.black_alpha70 else R.color.white_alpha60
            else -> R.color.grey_5
        }
        ColorPainter.paint(replyDot, colorRes)
        replyButton.setTextColorRes(colorRes)
        timestampText.setTextColorRes(colorRes)
        ColorPainter.paint(optionsIcon, colorRes)

        // Only top-level comments with replies get true. For example, depth 0 with replyCount 3
        // passes true, while depth 1 or a count of 0 passes false.
        replyIcon.visible(depth == 0 && replyCount > 0)
        replySpinner.visible(busy)
    }

    //region Property setters
    fun setCheerCount(count: Int): CommentActionView = apply {
        cheerCount = count
        refreshViews()
    }

    fun setContrastStyle(contrastStyle: Int): CommentActionView = apply {
        this.contrastStyle = contrastStyle
        refreshViews()
    }

    fun setDepth(depth: Int): CommentActionView = apply {
        this.depth = depth
        refreshViews()
    }

    fun setFromComment(comment: Comment): CommentActionView = apply {
        // The theme is set first, with no refresh of its own, so the refresh inside
        // setContrastStyle already paints with the comment's theme.
        theme = comment.card.contextTheme
        // Each following setter repaints the whole row, so refreshViews runs seven times here,
        // with fields partly updated until the last call.
        setContrastStyle(comment.card.contrastStyle)
        setDepth(comment.depth)
        setCheerCount(comment.cheerCount)
        toggleCheerFill(comment.hasUserCheered)
        setReplyCount(comment.replyCount)
        toggleReplyFill(comment.hasUserReplied)
        setTimestamp(comment.createdAtRelative)
    }

    fun setReplyCount(count: Int): CommentActionView = apply {
        replyCount = count
        refreshViews()
    }

    fun setTimestamp(text: String): CommentActionView = apply {
        this.timestamp = text
        refreshViews()
    }

    /**
     * Controls only the reply spinner's visibility.
     */
    fun toggleBusy(isBusy: Boolean): CommentActionView = apply {
        busy = isBusy
        refreshViews()
    }

    fun toggleCheerFill(isFilled: Boolean): CommentActionView = apply {
        cheerFilled = isFilled
        refreshViews()
    }

    fun toggleReplyFill(isFilled: Boolean): CommentActionView = apply {
        replyFilled = isFilled
        refreshViews()
    }
    //endregion

    //region Listener setters
    fun setInterceptClickListener(interceptClickListener: MNResult<Boolean>?)
    {
        this.interceptClickListener = interceptClickListener
    }

    /**
     * Listener setters only store the handler and return this for chaining; they do not repaint.
     */
    fun setOnCheerIconClickListener(handler: MNConsumer<CommentActionView>): CommentActionView = apply {
        onCheerIconClickListener = handler
    }

    fun setOnReplyIconClickListener(handler: MNConsumer<CommentActionView>): CommentActionView = apply {
        onReplyIconClickListener = handler
    }

    fun setOnReplyClickListener(handler: MNConsumer<CommentActionView>): CommentActionView = apply {
        onReplyClickListener = handler
    }

    fun setOnOptionsClickListener(handler: MNConsumer<CommentActionView>): CommentActionView = apply {
        onOptionsClickListener = handler
    }
    //endregion
}
