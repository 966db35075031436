/*
 * Builds Akamai image URLs by editing the query of a source image URL. The sizing, circle and
 * ratio methods set their parameters through a parsed URL builder and return an empty string for
 * blank input; if the builder cannot parse the URL, the query stays unchanged. The blur method
 * reuses the sized URL and appends one more operation, while the greyscale method appends straight
 * to the raw path.
 */
package com.syrino.android.models.utils.images

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.extensions.toHttpUrlBuilder
import org.apache.commons.lang3.StringUtils

@StabilityInferred(parameters = 0)
object AkamaiUtil
{
  @JvmStatic
  @JvmOverloads
  fun generateBlurImagePath(path: String, width: Int, height: Int, fit: ImageFitType = ImageFitType.FIT_CROP): String
  {
    var url = generateImagePath(path, width, height, fit)

    if (!StringUtils.isBlank(url))
    {
      url = ImgUtil.addPrefixIfNecessary(url)
      // The blur operation goes last, after the size and impolicy parameters; a blank sized result
      // skips it and stays empty.
      url += "im=Blur"
    }

    return url
  }

  @JvmStatic
  fun generateCircleImagePath(path: String, diameter: Int): String
  {
    var url = path

    if (StringUtils.isBlank(url))
    {
      return ""
    }

    val builder = url.toHttpUrlBuilder()
    if (builder != null)
    {
      builder.setQueryParameter("w", diameter.toString())
      builder.setQueryParameter("h", diameter.toString())
      // The policy is set through the builder here, so an impolicy already on the path is replaced
      // rather than added next to it.
      builder.setQueryParameter("impolicy", "AvatarMask")
      url = builder.build().toString()
    }

    return url
  }

  @JvmStatic
  fun generateGreyScaleImagePath(path: String): String
  {
    var url = path

    if (!StringUtils.isBlank(url))
    {
      url = ImgUtil.addPrefixIfNecessary(url)
      url += "im=Grayscale"
    }

    return url
  }

  @JvmStatic
  @JvmOverloads
  fun generateImagePath(path: String, width: Int, height: Int, fit: ImageFitType = ImageFitType.FIT_CROP): String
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
      url = builder.build().toString()
    }

    if (!StringUtils.isBlank(url))
    {
      url = ImgUtil.addPrefixIfNecessary(url)
      // Example: FIT_CROP on a URL ending in ?w=40&h=40 gives ...&impolicy=ResizeCrop. Any other
      // fit, EMPTY included, becomes Resize with Aspect=ignore.
      url += when (fit)
      {
        ImageFitType.FIT_CLIP -> "impolicy=ResizeCrop&Aspect=fit"
        ImageFitType.FIT_CROP -> "impolicy=ResizeCrop"
        else -> "impolicy=Resize&Aspect=ignore"
      }
    }

    return url
  }

  fun generatePathForImageRatio(path: String, width: Int): String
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
      builder.setQueryParameter("A", "fill")
      builder.setQueryParameter("impolicy", "Resize")
      // Removing h leaves the width as the only size parameter.
      builder.removeAllQueryParameters("h")
      url = builder.build().toString()
    }

    return url
  }
}
