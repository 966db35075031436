/*
 * Wraps a GifData in a holder that can only be built through create, which wraps a given GifData,
 * or through empty, which wraps a default-constructed one.
 */
package com.syrino.android.features.content.gifs.data

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.data.json.gif.GifData
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
class Gif private constructor(
    val gifData: GifData
) {
    companion object {
        @JvmStatic
        fun create(gif: GifData) = Gif(gif)

        @JvmStatic
        fun empty() = Gif(GifData())
    }
}
