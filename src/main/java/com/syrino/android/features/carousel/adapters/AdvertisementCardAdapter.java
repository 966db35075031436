/*
 * Shows the prompts of one AdvertisementCard in a RecyclerView. With several prompts it is a
 * carousel with one card per prompt; otherwise it is a single card that fills its parent.
 * getItemCount, getItem and onBindViewHolder all branch on hasMultiplePrompts, so the prompt set
 * decides both the row count and which prompt a row shows. Each bind sizes and margins the card,
 * then paints it with the prompt's colors and fills an optional header and medal. It ends by
 * building the call-to-action as either a plus-shaped image button or a text button, removing
 * views that the prompt does not use so a recycled holder does not keep them.
 */
package com.syrino.android.features.carousel.adapters;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClickActionListener;
import callbacks.DismissPromptClickListener;

import com.syrino.android.R;
import com.syrino.android.app.managers.Config;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.data.json.PromptData;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ContextKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.features.feed.models.AdvertisementCard;
import com.syrino.android.ui.fragments.MBFragment;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.AsyncCircularImageView;
import com.syrino.android.ui.views.AsyncRoundedImageView;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.IconView;

import org.apache.commons.lang3.StringUtils;

public class AdvertisementCardAdapter extends RecyclerView.Adapter<AdvertisementCardAdapter.ViewHolder>
{
    /**
     * Source of every prompt. It is replaced only through updateModels, which does not notify, so
     * whoever swaps it must also refresh the adapter.
     */
    public AdvertisementCard advertisementCard;

    public AdvertisementCardAdapter(AdvertisementCard card)
    {
        updateModels(card);
    }

    /**
     * Uses the same rule as onBindViewHolder. With several prompts it indexes by position;
     * otherwise it returns the first prompt whatever position is passed.
     */
    public PromptData getItem(int position)
    {
        PromptData promptData;
        if (advertisementCard.hasMultiplePrompts())
            {
                promptData = advertisementCard.getPromptAt(position);
            }
        else
            {
                promptData = advertisementCard.getFirstPrompt();
            }

        return promptData;
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // Read once per bind and handed to the dismiss listener. A row keeps the fragment that was
        // current when it was bound until it is bound again.
        MBFragment fragment = FragmentNavigator.getCurrentFragment();
        Context context = holder.itemView.getContext();
        PromptData promptData;
        if (advertisementCard.hasMultiplePrompts())
            {
                promptData = advertisementCard.getPromptAt(position);
                // These are dimension resource ids, not pixels, which is why they go through
                // alterMarginsRes. The first card gets 15dp above and the others 5dp; the last
                // card gets 15dp below and the rest none.
                int topMargin = position == 0 ? R.dimen.pixel_15dp : R.dimen.pixel_5dp;
                int bottomMargin = position == advertisementCard.getPromptSetSize() - 1 ? R.dimen.pixel_15dp : R.dimen.pixel_0dp;
                // Width starts at screen width minus 15dp and is then adjusted by position. With
                // three prompts, card 0 keeps screen minus 15dp, card 1 drops to screen minus 25dp
                // and card 2, the last, grows to screen minus 10dp.
                int selectedCardWidth = Config.getScreenWidth() - ContextKt.resolveDimen(context, R.dimen.pixel_15dp);

                // Determine card width
                boolean isFirstOrLast = position == 0 || position == advertisementCard.getPromptSetSize() - 1;
                if (isFirstOrLast)
                    {
                        if (position == advertisementCard.getPromptSetSize() - 1)
                            {
                                selectedCardWidth += ContextKt.resolveDimen(context, R.dimen.pixel_5dp);
                            }
                        else if (advertisementCard.getPromptSetSize() == 1)
                            {
                                selectedCardWidth += ContextKt.resolveDimen(context, R.dimen.pixel_15dp);
                            }
                    }
                else
                    {
                        selectedCardWidth -= ContextKt.resolveDimen(context, R.dimen.pixel_10dp);
                    }

                // The width goes on the outer container while the margins go on the inner ad
                // layout.
                ViewHelper.alterViewDimensions(holder.containerLayout, selectedCardWidth, null);
                ViewHelper.alterMarginsRes(holder.adLayout, topMargin, bottomMargin, R.dimen.pixel_0dp, R.dimen.pixel_0dp);
            }
        else
            {
                promptData = advertisementCard.getFirstPrompt();
                // MATCH_PARENT is passed through to the layout width. The lone
                // card then fills its parent instead of keeping a carousel width from an earlier
                // bind.
                ViewHelper.alterViewDimensions(holder.containerLayout, ViewGroup.LayoutParams.MATCH_PARENT, null);
                ViewHelper.alterMarginsRes(holder.adLayout, R.dimen.pixel_15dp, R.dimen.pixel_15dp, R.dimen.pixel_0dp, R.dimen.pixel_0dp);
            }

        // This color paints the card and, further down, the medal's backing layout, so the medal
        // sits on the card color.
        MNColor backgroundColor = promptData.getBackgroundColor();
        ColorPainter.paintBackground(holder.adLayout, backgroundColor);

        // The dismiss icon takes the title color rather than a fixed one.
        ColorPainter.paintColor(holder.dismissButton, promptData.getTitleColor());
        holder.dismissButton.setOnClickListener(new DismissPromptClickListener(this, fragment, promptData, holder));

        // Header
        int medalSize = ContextKt.resolveDimen(context, R.dimen.pixel_15dp);
        // A header image URL wins over a header color. With neither, the header and the medal are
        // both removed, so a medal never shows without a header.
        if (promptData.hasHeaderImage() || promptData.hasHeaderColor())
            {
                ViewHelper.showViews(holder.adImageView);
                if (promptData.hasHeaderImage())
                    {
                        holder.adImageView.load(promptData.headerImageURL);
                    }
                else
                    {
                        holder.adImageView.setImageDrawable(
                                new ColorDrawable(promptData.getHeaderColor().get(holder)));
                    }
                // Only the first two corner radii get 3dp; the last two are zero.
                holder.adImageView.mutateBackground(true);
                holder.adImageView.setCornerRadius(
                        ContextKt.resolveDimen(context, R.dimen.pixel_3dp),
                        ContextKt.resolveDimen(context, R.dimen.pixel_3dp),
                        0, 0);

                if (StringUtils.isNotBlank(promptData.medalImageURL))
                    {
                        medalSize = ContextKt.resolveDimen(context, R.dimen.pixel_50dp);
                        ViewHelper.showViews(holder.medalLayout);
                        ColorPainter.paintBackground(holder.medalLayout, backgroundColor);
                        holder.medalImageView.load(promptData.medalImageURL);
                    }
                else
                    {
                        ViewHelper.removeViews(holder.medalLayout);
                    }
            }
        else
            {
                ViewHelper.removeViews(holder.adImageView, holder.medalLayout);
            }

        // Title Text
        if (StringUtils.isNotBlank(promptData.getTitle()))
            {

                // With a title, the title's third margin slot gets medalSize. Without one, the
                // description gets medalSize plus 6dp instead: 21dp with no medal, or 56dp with
                // one.
                ViewHelper.alterMargins(holder.titleTextView, null, null, medalSize, null);
            }
        else
            {
                medalSize += ContextKt.resolveDimen(context, R.dimen.pixel_6dp);
                ViewHelper.alterMargins(holder.descriptionTextView, null, null, medalSize, null);
            }
        // setTextAndHideIfEmpty hides the view for an empty title; the color is still applied
        // either way.
        holder.titleTextView.setTextAndHideIfEmpty(promptData.getTitle());
        holder.titleTextView.setTextColor(promptData.getTitleColor().get(holder));

        // Description text
        holder.descriptionTextView.setTextAndHideIfEmpty(promptData.text);
        holder.descriptionTextView.setTextColor(promptData.getTextColor().get(holder));

        // CTA
        ClickActionListener clickListener = new ClickActionListener(this, promptData, 0);
        // Both CTA containers are removed first, so each branch only has to show the one it uses
        // and a recycled holder cannot keep the other style's button.
        ViewHelper.removeViews(holder.actionButtonLayout, holder.buttonImageLayout);
        // callToActionStyle must not be null, since a Java switch on a null String throws
        // NullPointerException. Any unrecognized style falls through to the text button.
        switch (promptData.callToActionStyle)
            {
                case "circled_plus":
                case "plus":
                case "squared_plus":
                    ViewHelper.showViews(holder.buttonImageLayout);
                    // Size by style: circled_plus is 80x80dp, squared_plus is 130x80dp and plain
                    // plus is 32x32dp.
                    Point dimens;
                    switch (promptData.callToActionStyle)
                        {
                            case "circled_plus":
                                dimens = new Point(
                                        ContextKt.resolveDimen(context, R.dimen.pixel_80dp),
                                        ContextKt.resolveDimen(context, R.dimen.pixel_80dp));
                                break;
                            case "squared_plus":
                                dimens = new Point(
                                        ContextKt.resolveDimen(context, R.dimen.pixel_130dp),
                                        ContextKt.resolveDimen(context, R.dimen.pixel_80dp));
                                break;
                            default:
                                dimens = new Point(
                                        ContextKt.resolveDimen(context, R.dimen.pixel_32dp),
                                        ContextKt.resolveDimen(context, R.dimen.pixel_32dp));
                                break;
                        }
                    ViewHelper.alterViewDimensions(holder.buttonImageLayout, dimens.x, dimens.y);

                    Drawable drawable;
                    switch (promptData.callToActionStyle)
                        {
                            case "circled_plus":
                                drawable = ViewKt.resolveDrawable(holder.itemView, R.drawable.dashed_circle);
                                break;
                            case "squared_plus":
                                drawable = ViewKt.resolveDrawable(holder.itemView, R.drawable.dashed_rectangle_rounded);
                                break;
                            default:
                                // Plain plus gets a null background, which clears a dashed shape
                                // left on a recycled holder.
                                drawable = null;
                                break;
                        }
                    holder.buttonImageLayout.setBackground(drawable);
                    holder.downwardArrowView.setImageResource(R.drawable.add_32);
                    // The add icon is white in every plus style, independent of the prompt's
                    // colors.
                    ColorPainter.paint(holder.downwardArrowView, R.color.white);
                    holder.downwardArrowView.setTag(promptData);
                    holder.downwardArrowView.setOnClickListener(clickListener);
                    break;
                case "text":
                case "external_text":
                default:
                    // A text CTA with blank text shows no button at all.
                    if (StringUtils.isBlank(promptData.callToActionText))
                        {
                            ViewHelper.removeViews(holder.actionButtonLayout);
                        }
                    else
                        {
                            ViewHelper.showViews(holder.actionButtonLayout);
                            // The layout's existing background drawable is tinted with the CTA
                            // color, so its shape stays as defined in the layout.
                            ColorPainter.paintColor(holder.actionButtonLayout.getBackground(), promptData.getCallToActionColor().get(holder));

                            // Only the external_text style shows the icon, painted in the CTA text
                            // color; other text styles remove it.
                            if (promptData.isAnyCTAStyle("external_text"))
                                {
                                    ViewHelper.showViews(holder.actionButtonIcon);
                                    ColorPainter.paintColor(holder.actionButtonIcon, promptData.getCallToActionTextColor().get(holder));
                                }
                            else
                                {
                                    ViewHelper.removeViews(holder.actionButtonIcon);
                                }

                            holder.actionButtonTextView.setText(promptData.callToActionText);
                            holder.actionButtonTextView.setTextColor(promptData.getCallToActionTextColor().get(holder));
                            // The tag is on the text view, but the listener is on the parent
                            // layout, so the whole button area responds to clicks.
                            holder.actionButtonTextView.setTag(promptData);
                            holder.actionButtonLayout.setOnClickListener(clickListener);
                        }
                    break;
            }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.advertisement_card_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        // Without multiple prompts there is exactly one row, which getItem and onBindViewHolder
        // fill from the first prompt.
        return advertisementCard.hasMultiplePrompts() ? advertisementCard.getPromptSetSize() : 1;
    }

    /**
     * Swaps the card only; rows rebind only after the caller notifies the adapter.
     */
    public void updateModels(AdvertisementCard card)
    {
        this.advertisementCard = card;
    }

    /**
     * Holds the views of advertisement_card_layout, each looked up once in the constructor so
     * binds avoid repeated findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public final FrameLayout containerLayout;
        public final RelativeLayout adLayout;
        public final AsyncRoundedImageView adImageView;
        public final FrameLayout medalLayout;
        public final AsyncCircularImageView medalImageView;
        public final ImageView dismissButton;
        public final CustomTextView titleTextView;
        public final CustomTextView descriptionTextView;
        public final LinearLayout actionButtonLayout;
        public final CustomTextView actionButtonTextView;
        public final IconView actionButtonIcon;
        public final FrameLayout buttonImageLayout;
        public final ImageView downwardArrowView;

        public ViewHolder(View view)
        {
            super(view);

            containerLayout = view.findViewById(R.id.container_layout);
            adLayout = view.findViewById(R.id.ad_layout);
            adImageView = view.findViewById(R.id.ad_image_view);
            medalLayout = view.findViewById(R.id.ad_medal_layout);
            medalImageView = view.findViewById(R.id.ad_medal_image);
            dismissButton = view.findViewById(R.id.ad_dismiss_prompt_button);
            titleTextView = view.findViewById(R.id.ad_title_text_view);
            descriptionTextView = view.findViewById(R.id.ad_description_text_view);
            actionButtonLayout = view.findViewById(R.id.ad_action_button_layout);
            actionButtonTextView = view.findViewById(R.id.ad_action_button_text_view);
            actionButtonIcon = view.findViewById(R.id.ad_action_button_icon);
            buttonImageLayout = view.findViewById(R.id.ad_button_image_layout);
            downwardArrowView = view.findViewById(R.id.ad_downward_arrow_view);
        }

    }

}
