/*
 * Narrows Glide's RequestOptions so that builder calls return GlideOptions instead of the base
 * type, which keeps option chains typed. Static factories each start from a new instance and set
 * one option. Six of them instead build a shared instance lazily in a public static field and
 * return that same object on every later call. Instance methods only delegate to the base class
 * and cast the result. The cast holds because the base class returns either this object or a clone
 * of it, and a clone keeps the runtime class.
 */
package com.syrino.android.contexts;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions
{
    /**
     * Shared instances behind the six caching factories. Each field stays null until its factory
     * first runs. Because the fields are public and writable, assigning one changes what that
     * factory returns from then on.
     */
    public static GlideOptions noTransformationOptions;
    public static GlideOptions centerInsideOptions;
    public static GlideOptions centerCropOptions;
    public static GlideOptions circleCropOptions;
    public static GlideOptions fitCenterOptions;
    public static GlideOptions noAnimationOptions;

    /**
     * Restricts decoding to resources of the given class. Like every non-caching factory here, it
     * returns a new instance on each call, so the caller may modify the result without affecting
     * other callers.
     */
    @CheckResult
    public static GlideOptions decodeTypeOf(@NonNull Class<?> clazz)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .decode(clazz);
    }

    @CheckResult
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .diskCacheStrategy(strategy);
    }

    /**
     * autoClone makes each later setter on the shared instance return a changed copy, so
     * noTransformation().placeholder(d) leaves the cached object as it was. dontTransform drops
     * transformations, including the one an ImageView's scale type would add.
     */
    @CheckResult
    public static GlideOptions noTransformation()
    {
        if (noTransformationOptions == null)
        {
            noTransformationOptions =
                    (GlideOptions) (new GlideOptions())
                            .dontTransform()
                            .autoClone();
        }

        return noTransformationOptions;
    }

    /**
     * dontAnimate turns off the transition between placeholder and image; this instance is cached
     * and auto-cloned the same way as noTransformation.
     */
    @CheckResult
    public static GlideOptions noAnimation()
    {
        if (noAnimationOptions == null)
        {
            noAnimationOptions =
                    (GlideOptions) (new GlideOptions())
                            .dontAnimate()
                            .autoClone();
        }

        return noAnimationOptions;
    }

    /**
     * Fits the whole image inside the target and keeps its aspect ratio: 400x200 into 100x100
     * gives 100x50.
     */
    @CheckResult
    public static GlideOptions fitCenterTransform()
    {
        if (fitCenterOptions == null)
        {
            fitCenterOptions =
                    (GlideOptions) (new GlideOptions()).fitCenter()
                            .autoClone();
        }

        return fitCenterOptions;
    }

    /**
     * Scales the image to cover the target, then crops the overflow: 400x200 into 100x100 is
     * scaled to 200x100 and cut to the middle 100x100.
     */
    @CheckResult
    public static GlideOptions centerCropTransform()
    {
        if (centerCropOptions == null)
        {
            centerCropOptions =
                    (GlideOptions) (new GlideOptions()).centerCrop()
                            .autoClone();
        }

        return centerCropOptions;
    }

    /**
     * Works like fitCenter but never enlarges: 50x25 into 100x100 stays 50x25, while 400x200
     * becomes 100x50.
     */
    @CheckResult
    public static GlideOptions centerInsideTransform()
    {
        if (centerInsideOptions == null)
        {
            centerInsideOptions =
                    (GlideOptions) (new GlideOptions()).centerInside()
                            .autoClone();
        }

        return centerInsideOptions;
    }

    /**
     * Center-crops to a square, then masks the square to a circle.
     */
    @CheckResult
    public static GlideOptions circleCropTransform()
    {
        if (circleCropOptions == null)
        {
            circleCropOptions =
                    (GlideOptions) (new GlideOptions()).circleCrop()
                            .autoClone();
        }

        return circleCropOptions;
    }

    /**
     * Applies one caller-supplied Bitmap transformation; for several in order, use the instance
     * method transform(Transformation...).
     */
    @CheckResult
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .transform(transformation);
    }

    /**
     * Sets the http timeout in milliseconds; the annotation allows zero or more.
     */
    @CheckResult
    public static GlideOptions timeoutOf(@IntRange(from = 0L) int interval)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .timeout(interval);
    }

    @CheckResult
    public static GlideOptions priorityOf(@NonNull Priority priority)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .priority(priority);
    }

    /**
     * The placeholder and error factories come in Drawable and resource-id pairs; each pair sets
     * the same option.
     */
    @CheckResult
    public static GlideOptions placeholderOf(@Nullable Drawable drawable)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .placeholder(drawable);
    }

    @CheckResult
    public static GlideOptions placeholderOf(@DrawableRes int resourceId)
    {
        return
                (GlideOptions) (new GlideOptions()).
                        placeholder(resourceId);
    }

    @CheckResult
    public static GlideOptions errorOf(@DrawableRes int resourceId)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .error(resourceId);
    }

    @CheckResult
    public static GlideOptions errorOf(@Nullable Drawable drawable)
    {
        return (GlideOptions) (new GlideOptions()).error(drawable);
    }

    /**
     * true bypasses only the memory cache; the disk cache strategy still applies.
     */
    @CheckResult
    public static GlideOptions skipMemoryCacheOf(boolean b)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .skipMemoryCache(b);
    }

    /**
     * Fixes the requested size in pixels regardless of the view's size. The single-argument form
     * below asks for a square, so overrideOf(64) requests 64x64.
     */
    @CheckResult
    public static GlideOptions overrideOf(int width, int height)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .override(width, height);
    }

    @CheckResult
    public static GlideOptions overrideOf(int size)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .override(size);
    }

    @CheckResult
    public static GlideOptions signatureOf(@NonNull Key key)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .signature(key);
    }

    /**
     * Scales the requested size: 0.5 on a 200x100 target loads at 100x50. The annotation limits
     * the value to 0 through 1.
     */
    @CheckResult
    public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0.0D, to = 1.0D) float multiplier)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .sizeMultiplier(multiplier);
    }

    /**
     * Sets a frame time in microseconds for video sources: 1500000 selects the frame at 1.5
     * seconds.
     */
    @CheckResult
    public static GlideOptions frameOf(@IntRange(from = 0L) long value)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .frame(value);
    }

    @CheckResult
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy downsampleStrategy)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .downsample(downsampleStrategy);
    }


    /**
     * Format and quality apply when Glide encodes bitmaps for its disk cache; quality runs from 0
     * to 100.
     */
    @CheckResult
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .encodeFormat(format);
    }

    @CheckResult
    public static GlideOptions encodeQualityOf(@IntRange(from = 0L, to = 100L) int value)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .encodeQuality(value);
    }

    /**
     * Chooses the preferred Bitmap configuration for decoding.
     */
    @CheckResult
    public static GlideOptions formatOf(@NonNull DecodeFormat format)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .format(format);
    }

    /**
     * Sets any typed Glide Option; the value's type must match the option's type parameter.
     */
    @CheckResult
    public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value)
    {
        return
                (GlideOptions) (new GlideOptions())
                        .set(option, value);
    }

    /**
     * The instance overrides from here on only narrow the return type; each behaves as its base
     * method. On a locked or auto-cloning instance, that means an exception or a copy rather than
     * a change to this object.
     */
    @CheckResult
    @NonNull
    public GlideOptions error(@Nullable Drawable drawable)
    {
        return (GlideOptions) super.error(drawable);
    }

    @NonNull
    public GlideOptions autoClone()
    {
        return (GlideOptions) super.autoClone();
    }

    /**
     * Copies every option explicitly set in baseRequestOptions onto this one; where both set the
     * same option, the argument's value wins.
     */
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> baseRequestOptions)
    {
        return (GlideOptions) super.apply(baseRequestOptions);
    }

    @CheckResult
    @NonNull
    public GlideOptions centerCrop()
    {
        return (GlideOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions centerInside()
    {
        return (GlideOptions) super.centerInside();
    }

    @CheckResult
    @NonNull
    public GlideOptions circleCrop()
    {
        return (GlideOptions) super.circleCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions fitCenter()
    {
        return (GlideOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public GlideOptions error(@DrawableRes int id)
    {
        return (GlideOptions) super.error(id);
    }

    @CheckResult
    @NonNull
    public GlideOptions decode(@NonNull Class<?> clazz)
    {
        return (GlideOptions) super.decode(clazz);
    }

    /**
     * Keeps decoded bitmaps out of the hardware Bitmap configuration, so their pixels stay
     * readable in software.
     */
    @CheckResult
    @NonNull
    public GlideOptions disallowHardwareConfig()
    {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    /**
     * Controls whether the source, the decoded result, both or neither are written to disk.
     */
    @CheckResult
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy)
    {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public GlideOptions dontAnimate()
    {
        return (GlideOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public GlideOptions dontTransform()
    {
        return (GlideOptions) super.dontTransform();
    }


    @CheckResult
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy downsampleStrategy)
    {
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat compressFormat)
    {
        return (GlideOptions) super.encodeFormat(compressFormat);
    }

    @CheckResult
    @NonNull
    public GlideOptions fallback(@Nullable Drawable drawable)
    {
        return (GlideOptions) super.fallback(drawable);
    }

    @CheckResult
    @NonNull
    public GlideOptions fallback(@DrawableRes int id)
    {
        return (GlideOptions) super.fallback(id);
    }

    @CheckResult
    @NonNull
    public GlideOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality)
    {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    public GlideOptions format(@NonNull DecodeFormat format)
    {
        return (GlideOptions) super.format(format);
    }

    @CheckResult
    @NonNull
    public GlideOptions frame(@IntRange(from = 0L) long frameTimeMicros)
    {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    /**
     * The optional forms skip resource types the transformation cannot handle, whereas the plain
     * forms fail the load for such types.
     */
    @CheckResult
    @NonNull
    public GlideOptions optionalCenterCrop()
    {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalCircleCrop()
    {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalCenterInside()
    {
        return (GlideOptions) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalFitCenter()
    {
        return (GlideOptions) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation)
    {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    /**
     * Sets the theme used when drawables are loaded from resource ids for this request.
     */
    @CheckResult
    @NonNull
    public GlideOptions theme(@Nullable Resources.Theme theme)
    {
        return (GlideOptions) super.theme(theme);
    }

    @CheckResult
    @NonNull
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation)
    {
        return (GlideOptions) super.optionalTransform(clazz, transformation);
    }

    /**
     * After lock, a setter on this instance throws unless autoClone is also set; clone returns an
     * unlocked copy.
     */
    @NonNull
    public GlideOptions lock()
    {
        return (GlideOptions) super.lock();
    }

    /**
     * true makes the load fail instead of fetching when the resource is in no cache.
     */
    @CheckResult
    @NonNull
    public GlideOptions onlyRetrieveFromCache(boolean calculateOnly)
    {
        return (GlideOptions) super.onlyRetrieveFromCache(calculateOnly);
    }

    @CheckResult
    @NonNull
    public GlideOptions override(int width, int height)
    {
        return (GlideOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public GlideOptions override(int size)
    {
        return (GlideOptions) super.override(size);
    }

    @CheckResult
    @NonNull
    public GlideOptions placeholder(@Nullable Drawable drawable)
    {
        return (GlideOptions) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public GlideOptions placeholder(@DrawableRes int id)
    {
        return (GlideOptions) super.placeholder(id);
    }


    @CheckResult
    @NonNull
    public GlideOptions priority(@NonNull Priority priority)
    {
        return (GlideOptions) super.priority(priority);
    }


    @CheckResult
    @NonNull
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value)
    {
        return (GlideOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public GlideOptions signature(@NonNull Key key)
    {
        return (GlideOptions) super.signature(key);
    }

    @CheckResult
    @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier)
    {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public GlideOptions skipMemoryCache(boolean skipMemoryCache)
    {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    public GlideOptions timeout(@IntRange(from = 0L) int timeoutMs)
    {
        return (GlideOptions) super.timeout(timeoutMs);
    }

    /**
     * Several transformations are applied in the order given, each to the previous one's output.
     */
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations)
    {
        return (GlideOptions) super.transform(transformations);
    }

    /**
     * Marked deprecated; transform with the same varargs parameter above gives the same result.
     */
    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations)
    {
        return (GlideOptions) super.transforms(transformations);
    }

    @CheckResult
    @NonNull
    public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation)
    {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    /**
     * Lets animated resources be decoded on Glide's animation thread pool.
     */
    @CheckResult
    @NonNull
    public GlideOptions useAnimationPool(boolean useAnimationPool)
    {
        return (GlideOptions) super.useAnimationPool(useAnimationPool);
    }


    @CheckResult
    @NonNull
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool)
    {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }

    /**
     * Returns a copy that is neither locked nor auto-cloning, so the copy can be changed directly,
     * even when taken from one of the shared cached instances.
     */
    @CheckResult
    public GlideOptions clone()
    {
        return (GlideOptions) super.clone();
    }

    /**
     * A single Bitmap transformation; it replaces earlier transformations for Bitmaps rather than
     * adding to them.
     */
    @CheckResult
    @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation)
    {
        return (GlideOptions) super.transform(transformation);
    }
}
