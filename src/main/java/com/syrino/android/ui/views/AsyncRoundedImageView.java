/*
 * A rounded-corner image view that loads a remote image by URL through RemoteAsset.asyncLoadImage.
 * When no error image is given, it falls back to the white_rectangle drawable. Only the
 * three-argument load takes an MNAction callback, passed along with false and null.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.utils.RemoteAsset;

public class AsyncRoundedImageView extends RoundedImageView
{
    public AsyncRoundedImageView(Context context)
    {
        super(context);
    }

    public AsyncRoundedImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AsyncRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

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
     * The callback goes to the six-argument loader, with false and null as the other extra
     * arguments.
     */
    public void load(String url, int errImageRes, MNAction callback)
    {
        RemoteAsset.asyncLoadImage(url, this, errImageRes, false, callback, null);
    }
}
