/*
 * Loads an image from a URL with Glide and exposes it as a Compose Painter held in remembered
 * state. A launched effect starts the request into a custom target. The target's callbacks write
 * that state, and because the returned value reads it, callers recompose with the decoded bitmap
 * or the fallback painter.
 */
package com.syrino.android.app.component.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Starts a Glide bitmap load for the url whenever the url changes and returns whatever painter is
 * currently held, so the first call returns previousPainter or null.
 */
@Composable
fun painterUrl(
    url: String,
    previousPainter: Painter? = null
): Painter? {
    // Not keyed, so previousPainter seeds the state only on first composition; later changes to it
    // don't reset the held value.
    val remoteImage = remember { mutableStateOf<Painter?>(previousPainter) }
    val options = RequestOptions()

    // Rebuilt on every recomposition, but the effect only uses the target from the composition in
    // which url last changed.
    val target = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            // Writing the state makes readers recompose and get the decoded bitmap.
            remoteImage.value = BitmapPainter(resource.asImageBitmap())
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            // Falls back to the previousPainter captured when this target was built.
            remoteImage.value = previousPainter
        }
    }

    val localContext = LocalContext.current
    // Keyed on url, so a new request starts only when the url changes, not on every recomposition.
    LaunchedEffect(url) {
    // An exception while starting the request is discarded, leaving the held painter unchanged.
    try {
        Glide.with(localContext)
            .asBitmap()
            .load(url)
            .apply(options)
            .into(target)
    }catch (ex: java.lang.Exception) { }
    }

    // The first call returns previousPainter (null by default); once the bitmap arrives, the next
    // call returns its BitmapPainter.
    return remoteImage.value
}
