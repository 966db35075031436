/*
 * Shows one percentage poll in one of two modes: a draggable bar the user votes with, or, in
 * detail mode, two result rows for the user's own vote and the community average. onPopulateView
 * picks the mode from the model each time it runs and removes the views of the other mode. While
 * the bar is dragged, votes go to voteListener, which is set through setOnVoteListener, at most
 * about once a second, and one more vote is posted when the finger lifts. Each vote carries the
 * first choice's id and the bar's progress.
 */
package com.syrino.android.features.feed.components.polls

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.StringRes

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentPollPercentageLayoutBinding
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.CustomTextView

import java.util.concurrent.TimeUnit

class PollPercentageComponent(model: PollPercentageModel) : BasePollComponent<PollPercentageComponent, PollPercentageModel>(model)
{
    val b by AutoComponentViewBinding(this) {
        ComponentPollPercentageLayoutBinding.bind(rootView)
    }

    /**
     * Earliest time, in milliseconds, at which a drag move may send its next vote; a press sets it
     * one second ahead.
     */
    private var lastUpdateTime: Long = 0
    private var bounds: Rect = Rect()
    private var isDirty = false
    var voteListener: MNBiConsumer<PollPercentageComponent, ChoiceBodyData>? = null
    var touchBounds: Rect = Rect()
    var isTouchCancelled = false
    var touchStartMillis: Long = 0

    override fun onInitializeLayout(view: View)
    {

    }

    override fun onRenderLayout()
    {
    }

    override fun getLayoutResource(): Int = R.layout.component_poll_percentage_layout

    override fun onPopulateView()
    {
        // Detail mode shows results only, so the draggable bar and its number are removed and no
        // touch listener is set up.
        if(model.shouldShowDetail())
        {
            ViewHelper.showViews(b.selfResultLayout.root, b.communityResultLayout.root)

            ViewHelper.removeViews(
                b.percentNumLayout,
                b.percentageBar
            )

            // Only the user's own row shows the current user's avatar.
            bindResultRow(b.selfResultLayout.root, R.string.your_vote, model.userChoiceValue, true)
            bindResultRow(b.communityResultLayout.root, R.string.community_average, model.communityAveragePercentage, false)
            return
        }

        ViewHelper.showViews(
            b.percentNumLayout,
            b.percentageBar
        )

        ViewHelper.removeViews(b.selfResultLayout.root, b.communityResultLayout.root)

        val foregroundColor = model.foregroundColor

        // The number always starts at 0 here, and nothing in this method updates it as the bar
        // moves.
        b.percentageTextview.text = "0"
        b.percentageTextview.setTextColor(foregroundColor)
        b.percentageSymbol.setTextColor(foregroundColor)

        // The thumb and the filled part take the foreground color, and the track takes the card's
        // selector background color.
        b.percentageBar.thumbTintList = ColorStateList.valueOf(foregroundColor.get(b.percentageBar))
        b.percentageBar.progressBackgroundTintList = ColorStateList.valueOf(model.cardModel.pollSelectorBackgroundColor.get(b.percentageBar))
        b.percentageBar.progressTintList = ColorStateList.valueOf(model.foregroundColor.get(b.percentageBar))

        b.percentageBar.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isDirty = true

                    lastUpdateTime = System.currentTimeMillis()
                    // Pushing the next allowed update one second ahead means moves in the first
                    // second after a press send no vote.
                    lastUpdateTime += TimeUnit.SECONDS.toMillis(1)

                    // Gives the thumb's x position by reading progress as out of 100. For example,
                    // progress 50 on a 400 px bar with 16 px padding on each side gives 200 − 32 =
                    // 168; a zero or negative result becomes 0.
                    val progress = b.percentageBar.let {
                        (((it.progress.toFloat().div(100)) * it.width).toInt()
                            .minus(it.paddingStart + it.paddingEnd))
                            .takeIf { offset -> offset > 0 }
                    } ?: 0

                    // The thumb keeps its own size and vertical position, and only moves
                    // horizontally.
                    b.percentageBar.thumb.copyBounds(bounds)
                    b.percentageBar.thumb.setBounds(progress, bounds.top, progress + bounds.width(), bounds.bottom)

                    // Keeps the parent, such as a scrolling list, from taking over the gesture
                    // while the user drags.
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val currentTime = System.currentTimeMillis()
                    // Moves inside the one-second window send no vote.
                    if ((currentTime < lastUpdateTime)) {
                        return@setOnTouchListener false
                    }

                    // Delay Update call by 1 second
                    lastUpdateTime = currentTime.plus(TimeUnit.SECONDS.toMillis(1))

                    // For example, a press at t=0 blocks votes from moves until t=1000; a move at
                    // t=1200 votes and blocks the next one until t=2200.
                    voteListener?.accept(this, ChoiceBodyData(model.choices.first().id, b.percentageBar.progress))
                }
                MotionEvent.ACTION_UP -> {
                    // Hands touch interception back to the parent once the finger lifts.
                    view.parent?.requestDisallowInterceptTouchEvent(false)

                    // The press itself does not vote: this listener runs before the bar moves its
                    // thumb, so the vote is sent once the bar has taken the lift. Every vote uses
                    // the first choice's id with the current progress, so the model needs at least
                    // one choice.
                    view.post { voteListener?.accept(this, ChoiceBodyData(model.choices.first().id, b.percentageBar.progress)) }
                }
            }

            // The bar itself still takes the event, so the drag moves its thumb and progress.
            false
        }
    }

    /**
     * Fills one result row in the given layout, finding its views by id: a header, an optional
     * avatar, a background track in the card's selector color, a foreground bar set to percentage,
     * and the number itself.
     */
    private fun bindResultRow(
        dataBinding: LinearLayout,
        @StringRes stringId: Int,
        percentage: Int,
        useAvatar: Boolean
    ) {
        // The header is the given string resource in upper case.
        val header = ContextResolver.stringFor(this, stringId).uppercase()

        val avatar = dataBinding.findViewById<AsyncCircularImageView>(R.id.indicator_imageview)
        if(useAvatar) {
            ViewHelper.showViews(avatar)
            avatar.load(User.current().avatarUrl)
        }
        else {
            ViewHelper.removeViews(avatar)
        }

        val tvHeader = dataBinding.findViewById<CustomTextView>(R.id.content_textview)
        tvHeader.text = header
        tvHeader.setTextColor(model.foregroundColor)

        val progressBar = dataBinding.findViewById<ProgressBar>(R.id.progress_bar_background)
        // mutate() gives this bar its own drawable, so recoloring it does not change other views
        // that share the same drawable state.
        val progressDrawable = progressBar.progressDrawable.mutate() as GradientDrawable
        progressDrawable.setColor(model.cardModel.pollSelectorBackgroundColor.get(this))

        val foreground = dataBinding.findViewById<ProgressBar>(R.id.progress_bar)
        val foregroundDrawable = foreground.progressDrawable.mutate() as GradientDrawable
        foregroundDrawable.setColor(model.foregroundColor.get(this))
        foreground.progress = percentage

        val tvValue = dataBinding.findViewById<CustomTextView>(R.id.percent_textview)
        tvValue.text = percentage.toString()
        tvValue.setTextColor(model.foregroundColor)

        val tvPercent = dataBinding.findViewById<CustomTextView>(R.id.percent_symbol)
        tvPercent.setTextColor(model.foregroundColor)
    }

    /**
     * Returns this component so calls can chain, as the composites do when they read .model next.
     */
    fun setOnVoteListener(choiceClickListener: MNBiConsumer<PollPercentageComponent, ChoiceBodyData>) = also {
        this.voteListener = choiceClickListener
    }

    companion object
}
