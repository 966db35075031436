/*
 * A deprecated circular image view that loads a remote image by URL through
 * RemoteAsset.asyncLoadImage. It shows a fallback when the load fails: a drawable resolved from a
 * colour resource, chosen for a dark or white background, or a drawable resource the caller passes
 * in. Each load overload passes false as the last argument. The two getters let Kotlin read
 * boolean properties of the circle view by their plain property names.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import com.syrino.android.R;
import com.syrino.android.app.utils.RemoteAsset;
import com.syrino.android.extensions.ViewKt;

import de.hdodenhof.circleimageview.CircleImageView;

@kotlin.Deprecated(message = "Use AvatarView instead")
public class AsyncCircularImageView extends CircleImageView
{
    public AsyncCircularImageView(Context context)
    {
        super(context);
    }

    public AsyncCircularImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AsyncCircularImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fallback for images on dark backgrounds is a drawable resolved from the white_alpha20
     * colour resource.
     */
    public Drawable getDefaultErrorImageDarkBg()
    {
        return ViewKt.resolveDrawable(this, R.color.white_alpha20);
    }

    /**
     * The fallback for white backgrounds is resolved from grey_5. The one-argument load also uses
     * it.
     */
    public Drawable getDefaultErrorImageWhiteBg()
    {
        return ViewKt.resolveDrawable(this, R.color.grey_5);
    }

    public void load(String url)
    {
        RemoteAsset.asyncLoadImage(url, this, getDefaultErrorImageWhiteBg(), false);
    }

    /**
     * darkBg only chooses which colour fallback is used. The URL and the final false argument are
     * the same in both branches.
     */
    public void load(String url, boolean darkBg)
    {
        if(darkBg)
        {
            RemoteAsset.asyncLoadImage(url, this, getDefaultErrorImageDarkBg(), false);
        }
        else
        {
            RemoteAsset.asyncLoadImage(url, this, getDefaultErrorImageWhiteBg(), false);
        }
    }

    /**
     * This overload passes a drawable resource id rather than a resolved Drawable.
     */
    public void load(String url, @DrawableRes int errImageRes)
    {
        RemoteAsset.asyncLoadImage(url, this, errImageRes, false);
    }

    /** Same as isBorderOverlay, so Kotlin can use the property name borderOverlay. */
    public boolean getBorderOverlay()
    {
        return isBorderOverlay();
    }

    /** Same as isDisableCircularTransformation, so Kotlin can use the property name. */
    public boolean getDisableCircularTransformation()
    {
        return isDisableCircularTransformation();
    }
}
