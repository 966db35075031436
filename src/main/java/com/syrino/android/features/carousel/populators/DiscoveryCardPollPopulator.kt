/*
 * Fills a poll discovery card from a Post. The shared bottom area and the click handling come from
 * the base populator. The card background is then painted in the theme's button color, and the
 * poll icon, title, creator name and avatar are set. The icon and both texts use the theme's
 * text-on-button color, so they match the button-colored background.
 */
package com.syrino.android.features.carousel.populators

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MemberUtil
import com.syrino.android.ui.fragments.MBFragment

class DiscoveryCardPollPopulator : DiscoveryCardBasePopulator<DiscoveryCardAdapter.PollViewHolder> {

    constructor(adapter: DiscoveryCardAdapter, fragment: MBFragment, holder: DiscoveryCardAdapter.PollViewHolder) : super(adapter, fragment, holder) {}

    fun populate(post: Post) {
        populateBottom(post)
        setClickHandler(post, mHolder.pollLayout, mHolder.pollTextView)
        // The colors come from the contextTheme of a PostCard built from the post data, not from
        // the post itself.
        val postCard: PostCard = PostCard.create(post.postData)
        val theme: ThemeData = postCard.contextTheme
        val buttonColor: MNColor = theme.getButtonColor()
        val buttonTextColor: MNColor = theme.getTextOnButtonColor()
        ColorPainter.paintBackground(mHolder.pollLayout, buttonColor)
        @DrawableRes val drawableResId: Int
        // The poll type string picks the icon: "continuous" and "list" each have their own
        // drawable, and any other value, including an unknown or new type, falls back to the
        // percent icon.
        drawableResId = when (post.getPollType()) {
            "continuous" -> R.drawable.poll_hotcold_circle_24
            "list" -> R.drawable.poll_multichoice_circle_24
            else -> R.drawable.poll_percent_circle_24
        }
        mHolder.pollIconImageView.setImageResource(drawableResId)
        ColorPainter.paintColor(mHolder.pollIconImageView, buttonTextColor)
        val title: String? = post.postData.title
        mHolder.pollTextView.setTextAsHtml(title)
        mHolder.pollTextView.setTextColor(buttonTextColor)
        mHolder.pollNameTextView.setText(MemberUtil.getFullName(post.postData.creator))
        mHolder.pollNameTextView.setTextColor(buttonTextColor)
        mHolder.pollAvatarImageView.load(post.postData.creator.avatarUrl)
        mHolder.pollAvatarImageView.setBorderOverlay(true)
        // The border is 2dp only when the current user follows the creator and 0 otherwise. The
        // white border color on the next line is always set but shows only when the width is
        // non-zero.
        mHolder.pollAvatarImageView.setBorderWidth(if (User.current().hasFollowedMember(post.postData.creator)) mHolder.pollAvatarImageView.resolveDimen(R.dimen.pixel_2dp) else 0)
        mHolder.pollAvatarImageView.setBorderColor(mHolder.pollAvatarImageView.resolveColor(R.color.white_alpha60))
    }
}
