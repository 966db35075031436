package com.syrino.android.models.utils.images

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import androidx.annotation.Dimension
import androidx.annotation.IntDef
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.extensions.empty
import org.apache.commons.lang3.StringUtils
import app.math.MathUtils
import timber.log.Timber
import java.net.MalformedURLException
import java.net.URL
import kotlin.annotation.AnnotationRetention

@SuppressLint("SwitchIntDef")
@StabilityInferred(parameters = 0)
object ImgUtil
{
  const val SEPARATOR = "&"

  const val IMAGE_SIZE_MAX = 2048

  @JvmStatic
  @JvmOverloads
  fun generateBlurImagePath(path: String, @Dimension width: Int = Config.getScreenWidth(), @Dimension height: Int = Config.getScreenHeight(), fit: ImageFitType = ImageFitType.FIT_CROP): String
  {
    var url = path

    when (detectImageHost(path))
    {
      ImageHost.IMGIX ->
      {
        url = ImgixUtil.generateBlurImagePath(path, width, height, fit)
      }

      ImageHost.AKAMAI ->
      {
        url = AkamaiUtil.generateBlurImagePath(path, width, height, fit)
      }
    }

    return url
  }

  @JvmStatic
  fun generateCircleImagePath(path: String, diameter: Int): String
  {
    var url = path

    when (detectImageHost(path))
    {
      ImageHost.IMGIX ->
      {
        url = ImgixUtil.generateCircleImagePath(path, diameter)
      }

      ImageHost.AKAMAI ->
      {
        url = AkamaiUtil.generateCircleImagePath(path, diameter)
      }
    }

    return url
  }

  @JvmStatic
  fun generateFirstFrameImagePath(path: String): String
  {
    return when (detectImageHost(path))
    {
      ImageHost.IMGIX ->
      {
        ImgixUtil.generateFirstFrameImagePath(path)
      }

      ImageHost.AKAMAI ->
      {
        String.empty()
      }

      else -> String.empty()
    }
  }

  @JvmStatic
  fun generateGreyScaleImagePath(path: String): String
  {
    var url = path

    when (detectImageHost(path))
    {
      ImageHost.IMGIX ->
      {
        url = ImgixUtil.generateGreyScaleImagePath(path)
      }

      ImageHost.AKAMAI ->
      {
        url = AkamaiUtil.generateGreyScaleImagePath(path)
      }
    }

    return url
  }

  @JvmStatic
  @JvmOverloads
  fun generateImagePath(path: String, @Dimension size: Int, fit: ImageFitType = ImageFitType.EMPTY): String
  {
    return generateImagePath(path, size, size, fit)
  }

  @JvmStatic
  fun generateImagePathForRatio(path: String): String
  {
    var url = path
    val maxImageRatio = AppConfig.getMaximumImageCroppingAspectRatio()
    val minHeight = MathUtils.roundToInt(100f / maxImageRatio)
    val minImageRatio = AppConfig.getMinimumImageCroppingAspectRatio()
    val maxHeight = MathUtils.roundToInt(100f / minImageRatio)

    when (detectImageHost(path))
    {
      ImageHost.IMGIX ->
      {
        url = ImgixUtil.generatePathForImageRatio(path, 100, minHeight, maxHeight)
      }

      ImageHost.AKAMAI ->
      {
        url = AkamaiUtil.generatePathForImageRatio(path, 100)
      }
    }

    return url
  }

  @ImageHost
  fun detectImageHost(url: String): Int
  {
    try
    {
      val uri = URL(url)

      if (StringUtils.endsWith(uri.host, "imgix.net"))
      {
        return ImageHost.IMGIX
      }
      else if (StringUtils.endsWith(uri.host, "akamaized.net"))
      {
        return ImageHost.AKAMAI
      }
    }
    catch (ignored: MalformedURLException)
    {
    }

    return ImageHost.UNKNOWN
  }

  fun addPrefixIfNecessary(url: String): String
  {
    return if (!url.contains("?"))
    {
      url + '?'
    }
    else if (!StringUtils.endsWith(url, SEPARATOR) && !StringUtils.endsWith(url, "?"))
    {
      url + '&'
    }
    else
    {
      url
    }
  }

  /**
   * Calculate an inSampleSize for use in a [BitmapFactory.Options] object.
   * This implementation calculates the largest power of 2 inSampleSize that keeps half of both
   * the width and height of the image equal to or larger than the requested width and height.
   *
   * @param options   An options object with out* params already populated (run through a decode*
   * method with inJustDecodeBounds==true
   * @param reqWidth  The requested width of the resulting bitmap
   * @param reqHeight The requested height of the resulting bitmap
   * @return The value to be used for inSampleSize
   */
  fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int
  {
    // Raw height and width of image
    val (height, width) = options.outHeight to options.outWidth
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth)
    {
      val halfHeight = height / 2
      val halfWidth = width / 2

      // Keep doubling inSampleSize while both halved dimensions still reach the requested size
      while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth)
      {
        inSampleSize *= 2
      }
    }

    return inSampleSize
  }

  @JvmStatic
  @JvmOverloads
  fun generateImagePath(path: String, @Dimension width: Int, @Dimension height: Int, fit: ImageFitType = ImageFitType.EMPTY): String
  {
    var url = path

    when (detectImageHost(path))
    {
      ImageHost.IMGIX ->
      {
        url = ImgixUtil.generateImagePath(path, width, height, fit)
      }

      ImageHost.AKAMAI ->
      {
        url = AkamaiUtil.generateImagePath(path, width, height, fit)
      }
    }

    return url
  }

  /**
   * Calculates the aspect ratio of the given width and height.
   *
   * @param width the width
   * @param height the height
   * @return the calculated aspect ratio, or -1 if the height is 0
   */
  fun calculateAspectRatio(width: Int, height: Int): Float
  {
    if (height == 0)
    {
      Timber.e("Attempting to calculate aspect ratio with a denominator of 0")
      return -1f
    }

    return width.toFloat() / height.toFloat()
  }

  @Retention(AnnotationRetention.SOURCE)
  @IntDef(ImageHost.IMGIX, ImageHost.AKAMAI, ImageHost.UNKNOWN)
  annotation class ImageHost
  {
    companion object
    {
      const val IMGIX = 1
      const val AKAMAI = 2
      const val UNKNOWN = 3
    }
  }
}
