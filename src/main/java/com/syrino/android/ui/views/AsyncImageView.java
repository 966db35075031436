/*
 * A shapeable image view that loads remote images by URL through RemoteAsset.asyncLoadImage. When
 * no error image is given, it falls back to the white_rectangle drawable. The callback overloads
 * also pass false and null along with the caller's MNAction. Callers can lay a flat colour over
 * the image through the view's foreground.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.utils.RemoteAsset;

public class AsyncImageView extends ShapeableImageView
{
    public AsyncImageView(Context context)
    {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fallback is a drawable resource id, not a Drawable. It is the same one that
     * AsyncRoundedImageView uses.
     */
    public int getDefaultErrorImage()
    {
        return R.drawable.white_rectangle;
    }

    public void load(String url)
    {
        RemoteAsset.asyncLoadImage(url, this, getDefaultErrorImage());
    }

    public void load(String url, int errImageRes)
    {
        RemoteAsset.asyncLoadImage(url, this, errImageRes);
    }

    /**
     * This overload and the next call the six-argument loader. They pass false, the callback, and
     * null as the final arguments.
     */
    public void load(String url, MNAction callback)
    {
        RemoteAsset.asyncLoadImage(url, this, getDefaultErrorImage(), false, callback, null);
    }

    public void load(String url, int errImageRes, MNAction callback)
    {
        RemoteAsset.asyncLoadImage(url, this, errImageRes, false, callback, null);
    }

    /** Tints the image with a colour drawn over it; an empty colour removes the tint. */
    public void setForegroundColor(MNColor color)
    {
        // A null colour is treated like an empty one. Otherwise the colour is resolved against
        // this view's context on each call.
        setForeground(color == null || color.isEmpty() ? null : new ColorDrawable(color.get(getContext())));
    }
}
