/*
 * Fills an article card in the discovery carousel from a Post. It first fills the shared bottom
 * bar and the click handler, then the title, author name and avatar, then picks one of two layouts
 * by whether the post has a main image. With an image, the card shows a cropped header picture
 * under a dark tint with light author text, removes the description, and places a three-line title
 * under the image. Without one, the image views are removed, a fixed description string is shown,
 * and a four-line title sits under the author name.
 */
package com.syrino.android.features.carousel.populators;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.data.constants.ImageFitType;
import com.syrino.android.data.models.Post;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ContextKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.ArticleViewHolder;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.models.utils.images.ImgUtil;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;

public class DiscoveryCardArticlePopulator extends DiscoveryCardBasePopulator<ArticleViewHolder>
{
    public DiscoveryCardArticlePopulator(DiscoveryCardAdapter adapter,
                                         MBFragment fragment,
                                         ArticleViewHolder holder)
    {
        super(adapter, fragment, holder);
    }

    /**
     * Each branch resets every view it touches: visibility, colors, layout params, max lines and
     * border color. So a recycled holder that last showed the other layout is fully switched over.
     * post.postData, its creator and mainImageUrl are dereferenced, so they must be non-null; an
     * empty URL selects the text-only layout.
     */
    public void populate(Post post)
    {
        Context context = mHolder.itemView.getContext();
        populateBottom(post);

        // Both the card body and the title open the post when tapped.
        setClickHandler(post, mHolder.articleLayout, mHolder.articleTextView);

        ColorPainter.paintBackgroundStroke(mHolder.articleLayout, R.dimen.pixel_1dp, R.color.grey_7);
        mHolder.articleTextView.setText(HtmlUtil.unescapeHtml(post.postData.title));
        mHolder.articleNameTextView.setText(MemberUtil.getFullName(post.postData.creator));
        mHolder.articleAvatarImageView.load(post.postData.creator.avatarUrl);
        mHolder.articleAvatarImageView.setBorderOverlay(true);
        // A 2dp avatar border marks authors the current user follows. The else branch sets width 0
        // so a recycled holder does not keep a border from an earlier post; the border color is
        // chosen later in each branch.
        if (User.current().hasFollowedMember(post.postData.creator))
            mHolder.articleAvatarImageView.setBorderWidth(ContextKt.resolveDimen(context, R.dimen.pixel_2dp));
        else
            mHolder.articleAvatarImageView.setBorderWidth(0);

        if (!post.postData.mainImageUrl.isEmpty())
        {
            ViewHelper.showViews(mHolder.articleImageView, mHolder.articleDarkView);
            // Asks for an image path sized to the card width and header image height with crop
            // fit, so the loaded picture matches the header slot.
            mHolder.articleImageView.load(ImgUtil.generateImagePath(post.postData.mainImageUrl,
                                                                 ContextKt.resolveDimen(context, R.dimen.discovery_card_size),
                                                                 ContextKt.resolveDimen(context, R.dimen.discovery_card_header_image_height),
                                                                 ImageFitType.FIT_CROP));
            mHolder.articleImageView.mutateBackground(true);
            // The first two corner radii are 6dp and the last two are 0, so only one edge of the
            // header image is rounded.
            mHolder.articleImageView.setCornerRadius(ContextKt.resolveDimen(context, R.dimen.pixel_6dp),
                                                  ContextKt.resolveDimen(context, R.dimen.pixel_6dp),
                                                  0,
                                                  0);
            ColorPainter.paintBackground(mHolder.articleDarkView, R.color.black_alpha20);
            mHolder.articleNameTextView.setTextColorRes(R.color.white_alpha80);

            // New params on every bind: 10dp side margins and a 5dp top margin, anchored below the
            // image. This replaces the rule the other branch may have set on this recycled view.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                       ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ContextKt.resolveDimen(context, R.dimen.pixel_10dp),
                                    ContextKt.resolveDimen(context, R.dimen.pixel_5dp),
                                    ContextKt.resolveDimen(context, R.dimen.pixel_10dp),
                                    0);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.article_image_view);
            ViewHelper.removeViews(mHolder.articleDescriptionTextView);
            mHolder.articleTextView.setMaxLines(3);
            mHolder.articleTextView.setLayoutParams(layoutParams);
            // Translucent white border over the image; the text-only branch uses grey instead.
            mHolder.articleAvatarImageView.setBorderColor(ViewKt.resolveColor(mHolder.itemView, R.color.white_alpha60));
        }
        else
        {
            ViewHelper.removeViews(mHolder.articleImageView, mHolder.articleDarkView);
            mHolder.articleNameTextView.setTextColorRes(R.color.grey_3);

            // Here the top margin is 15dp and the anchor is the author name, since there is no
            // image to sit under.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                       ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ContextKt.resolveDimen(context, R.dimen.pixel_10dp),
                                    ContextKt.resolveDimen(context, R.dimen.pixel_15dp),
                                    ContextKt.resolveDimen(context, R.dimen.pixel_10dp),
                                    0);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.article_name_text_view);
            ViewHelper.showViews(mHolder.articleDescriptionTextView);
            mHolder.articleDescriptionTextView.setTextRes(R.string.see_article);
            mHolder.articleTextView.setMaxLines(4);
            mHolder.articleTextView.setLayoutParams(layoutParams);
            mHolder.articleAvatarImageView.setBorderColor(ViewKt.resolveColor(mHolder.itemView, R.color.grey_5));
        }
    }
}
