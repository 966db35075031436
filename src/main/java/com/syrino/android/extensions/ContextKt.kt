/*
 * Context extensions that turn resource IDs into pixel sizes, strings, plural strings, string
 * arrays, integers and drawables. Strings go through StringUtil, and the rest read from the
 * resources or ContextCompat. A zero dimension ID is logged and yields 0. A missing drawable
 * throws when Config.isDebug() is true and otherwise comes back as a plain placeholder color.
 */
@file:JvmName("ContextKt")

package com.syrino.android.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.syrino.android.app.managers.Config
import com.syrino.android.features.debug.DebugHelper
import com.syrino.android.models.utils.StringUtil
import timber.log.Timber

@Dimension
fun Context.resolveDimen(@DimenRes dimensionResId: Int): Int {
  // ID 0 is never a valid resource, so getDimension would throw Resources.NotFoundException; this
  // branch logs a short stack trace instead and returns 0.
  return if (dimensionResId == 0) {  // DO NOT REMOVE THIS
    Timber.d("Dimension resource ID was 0. This is wrong, should have been R.dimen.pixel_0dp!\n" +
        DebugHelper.dumpShortStackTrace(8))
    0
  } else {
    // getDimension returns density-scaled pixels as a Float, and toInt truncates, so 10.7 px
    // becomes 10.
    resources.getDimension(dimensionResId).toInt()
  }
}

fun Context.resolveString(@StringRes stringResId: Int): String = StringUtil.getString(stringResId, this)

fun Context.resolveString(
    @StringRes stringResId: Int,
    vararg arguments: Any?
): String = StringUtil.getString(this, stringResId, *arguments)

fun Context.resolvePluralString(
    @PluralsRes pluralStringResId: Int,
    count: Int,
    vararg arguments: Any
): String = StringUtil.getPluralString(this, pluralStringResId, count, *arguments)

fun Context.resolveStringArray(@ArrayRes stringArrayResId: Int): Array<String> = resources.getStringArray(stringArrayResId)

fun Context.resolveInteger(@IntegerRes intResId: Int): Int = resources.getInteger(intResId)

fun Context.safeResolveDrawable(@DrawableRes drawableResId: Int): Drawable {
  try {
    return ContextCompat.getDrawable(this, drawableResId) ?: if (Config.isDebug()) {
      // This IllegalArgumentException is not caught by the NotFoundException handler below, so a
      // null drawable reaches the caller in debug.
      throw IllegalArgumentException("Returned Drawable was null: ${drawableResId.getResourceId()}")
    } else {
      ColorDrawable(PLACEHOLDER_COLOR())
    }
  } catch (noResources: Resources.NotFoundException) {
    if (Config.isDebug()) {
      throw Resources.NotFoundException("Couldn't resolve drawable: ${drawableResId.getResourceId()}, original crash: '${noResources.message}'")
    }
    return ColorDrawable(PLACEHOLDER_COLOR())
  }
}
