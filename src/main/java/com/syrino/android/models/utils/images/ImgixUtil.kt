/*
 * Builds imgix URLs by setting query parameters on a source image URL. generateImagePath parses
 * the URL and sets w, h and a fit name; the blur and circle methods build on its result and then
 * append their operation through ImgUtil.addPrefixIfNecessary. The greyscale method appends to the
 * raw path without sizing it. A URL the builder cannot parse keeps its query, except in the
 * first-frame method, which then returns an empty string.
 */
package com.syrino.android.models.utils.images

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toHttpUrlBuilder
import org.apache.commons.lang3.StringUtils

@StabilityInferred(parameters = 0)
object ImgixUtil
{
  @JvmStatic
  @JvmOverloads
  fun generateBlurImagePath(path: String, width: Int, height: Int, fit: ImageFitType = ImageFitType.FIT_CROP): String
  {
    var url = generateImagePath(path, width, height, fit)

    if (!StringUtils.isBlank(url))
    {
      url = ImgUtil.addPrefixIfNecessary(url)
      url += "blur=500"
    }

    return url
  }

  @JvmStatic
  fun generateCircleImagePath(path: String, diameter: Int): String
  {
    // The diameter goes into both w and h. With the default EMPTY fit, the size step writes
    // fit=scale.
    var url = generateImagePath(path, diameter, diameter)

    if (!StringUtils.isBlank(url))
    {
      url = ImgUtil.addPrefixIfNecessary(url)
      url += "mask=ellipse&fm=png"
    }

    return url
  }

  @JvmStatic
  fun generateFirstFrameImagePath(path: String): String
  {
    if (StringUtils.isBlank(path))
    {
      return String.empty()
    }

    // A null builder means the path could not be parsed. The chain then yields null, and the
    // method returns an empty string rather than the path.
    val builder = path.toHttpUrlBuilder()?.setQueryParameter("frame", "1")
    val url: String? = builder?.build()?.toString()

    return url ?: String.empty()
  }

  @JvmStatic
  fun generateGreyScaleImagePath(path: String): String
  {
    var url = path

    if (!StringUtils.isBlank(url))
    {
      url = ImgUtil.addPrefixIfNecessary(url)
      url += "sat=-100"
    }

    return url
  }

  @JvmStatic
  @JvmOverloads
  fun generateImagePath(path: String, width: Int, height: Int, fit: ImageFitType = ImageFitType.EMPTY): String
  {
    var url = path

    if (StringUtils.isBlank(url))
    {
      return ""
    }

    val builder = url.toHttpUrlBuilder()
    if (builder != null)
    {
      builder.setQueryParameter("w", width.toString())
      builder.setQueryParameter("h", height.toString())
      // Any fit not listed here, EMPTY included, becomes scale.
      builder.setQueryParameter("fit", when (fit)
      {
        ImageFitType.FIT_CLAMP -> "clamp"
        ImageFitType.FIT_CLIP -> "clip"
        ImageFitType.FIT_CROP -> "crop"
        ImageFitType.FIT_FACEAREA -> "facearea"
        ImageFitType.FIT_FILL -> "fill"
        ImageFitType.FIT_MAX -> "max"
        ImageFitType.FIT_MIN -> "min"
        else -> "scale"
      })

      url = builder.build().toString()
    }

    return url
  }

  // There is no blank check here. Any h is dropped, and min-h and max-h bound the height. Called
  // from ImgUtil with width 100, a maximum ratio of 2 gives min-h 50.
  fun generatePathForImageRatio(path: String, width: Int, minHeight: Int, maxHeight: Int): String
  {
    var url = path

    val builder = url.toHttpUrlBuilder()
    if (builder != null)
    {
      builder.setQueryParameter("w", width.toString())
      builder.removeAllQueryParameters("h")
      builder.setQueryParameter("min-h", minHeight.toString())
      builder.setQueryParameter("max-h", maxHeight.toString())
      url = builder.build().toString()
    }

    return url
  }
}
