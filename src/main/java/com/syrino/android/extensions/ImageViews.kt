/*
 * Loads a remote image into the view with Glide, or, for a null or blank uri, cancels any load and
 * shows only the placeholder. The optional callbacks report how a load ended, while Glide still
 * draws the result itself.
 */
package com.syrino.android.extensions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads the image at uri into the view, showing placeholder meanwhile and when uri is blank.
 * onSuccess/onLoadSuccess run once the image is shown, onLoadFailed when it cannot be loaded.
 */
fun ImageView.load(
    uri: String?,
    @DrawableRes placeholder: Int = 0,
    onSuccess: (() -> Unit)? = null,
    onLoadSuccess: (() -> Unit)? = null,
    onLoadFailed: (() -> Unit)? = null
)
{
    if (uri.isNullOrBlank())
    {
        // Cancels any request still running for this view, so that a late result cannot replace
        // the placeholder set next.
        Glide.with(this).clear(this)
        if (placeholder != 0) setImageResource(placeholder) else setImageDrawable(null)
        return
    }
    var request = Glide.with(this).load(uri)
    // A placeholder of 0 means none; otherwise it shows during the load and stays when the load
    // fails.
    if (placeholder != 0) request = request.placeholder(placeholder).error(placeholder)
    request.listener(object : RequestListener<Drawable>
    {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean
        {
            onLoadFailed?.invoke()
            // Returning false here and below leaves Glide to draw the error drawable or the image
            // itself; the callbacks only observe.
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean
        {
            onSuccess?.invoke()
            onLoadSuccess?.invoke()
            return false
        }
    }).into(this)
}
