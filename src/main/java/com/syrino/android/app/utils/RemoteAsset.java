/*
 * Loads remote images through Glide in four ways: into ImageViews with a placeholder and optional
 * ready or error callbacks, into Bitmaps whose results depend on a SubscriptionHandler's view, as
 * a downloaded file whose pixel size is reported, or as a cache preload. The other asyncLoadImage
 * overloads resolve a drawable resource against the container where needed and end in the
 * six-argument one. That one holds the shared rules: blank urls, http-to-https rewriting, GIF disk
 * caching and first-frame thumbnails. Loads started with the application context are not cancelled
 * when a screen goes away, so the Bitmap path rechecks view availability in each callback.
 */
package com.syrino.android.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Size;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.extensions.UriKt;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.models.utils.images.ImgUtil;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.ui.fragments.MBFragment;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class RemoteAsset
{
    /**
     * Loads with the application context and the url as given, with no https rewrite, so the
     * request outlives any screen. Every outcome, including the blank-url case, is dropped once
     * subscriptionHandler reports the view as unavailable.
     */
    public static void asyncLoadBitmap(SubscriptionHandler subscriptionHandler,
                                       String url,
                                       final MNConsumer<? super Bitmap> onSuccess,
                                       final MNAction onFailure)
    {
        // A blank url cannot load, so it reports the failure at once (unless the view has gone).
        if (StringUtils.isBlank(url))
        {
            if (subscriptionHandler.isViewAvailable()) MNCallback.safeInvoke(onFailure);
            return;
        }

        Glide.with(MBApplication.getContext())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
                    {
                        if (!subscriptionHandler.isViewAvailable()) return;

                        MNCallback.safeInvoke(onSuccess, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable)
                    {
                        if (!subscriptionHandler.isViewAvailable()) return;

                        MNCallback.safeInvoke(onFailure);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder)
                    {
                        // onLoadCleared is also treated as a failure signal; onFailure is
                        // skipped as well when the view is no longer available.
                        if (!subscriptionHandler.isViewAvailable()) return;

                        MNCallback.safeInvoke(onFailure);
                    }
                });
    }

    /**
     * Resolves the resource against the container, then forwards with drawSuccessImmediately false
     * and no callbacks.
     */
    public static void asyncLoadImage(String imageUrl,
                                      ImageView container,
                                      @DrawableRes int placeHolderRes)
    {
        asyncLoadImage(imageUrl,
                       container,
                       ViewKt.resolveDrawable(container, placeHolderRes),
                       false,
                       null,
                       null);
    }

    /**
     * Downloads the file after rewriting http to https and reports the dimensions read from the
     * downloaded file's uri. The load is bound to the fragment's Glide lifecycle, and unlike
     * asyncLoadBitmap no view-availability check guards the callbacks.
     */
    public static void getImageSize(MBFragment fragment, String url, MNConsumer<Size> onSuccess, MNAction onFailure)
    {
        String fullUrl = UrlUtil.replaceHttpWithHttps(url);

        Glide.with(fragment)
                .downloadOnly()
                .load(fullUrl)
                .into(new Target<File>()
                {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition)
                    {
                        Size size = UriKt.getDimensionsFromUri(Uri.fromFile(resource));
                        MNCallback.safeInvoke(onSuccess, size);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable)
                    {
                        MNCallback.safeInvoke(onFailure);
                    }

                    // Glide waits for this size before it starts the request. Answering at once
                    // with SIZE_ORIGINAL on both axes starts the download immediately and without
                    // any resize.
                    @Override
                    public void getSize(@NonNull SizeReadyCallback cb)
                    {
                        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
                    }


                    // The remaining Target methods are empty: this target ignores lifecycle events
                    // and placeholders and keeps no request, so getRequest always returns null.
                    @Override
                    public void onStart() { }

                    @Override
                    public void onStop() { }

                    @Override
                    public void onDestroy() { }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) { }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) { }

                    @Override
                    public void setRequest(@Nullable Request request) { }

                    @Nullable
                    @Override
                    public Request getRequest()
                    {
                        return null;
                    }

                    @Override
                    public void removeCallback(@NonNull SizeReadyCallback cb) { }
                });
    }

    /**
     * Fills Glide's caches for the url as given, from the application context. Blank urls are
     * ignored.
     */
    public static void preloadImage(String imageUrl)
    {
        if (StringUtils.isBlank(imageUrl)) return;

        Glide.with(MBApplication.getContext())
                .load(imageUrl)
                .preload();
    }

    /**
     * Resolves the resource against the container and forwards without callbacks to the Drawable
     * overload below.
     */
    public static void asyncLoadImage(String imageUrl,
                                      ImageView container,
                                      @DrawableRes int placeHolderRes,
                                      boolean drawSuccessImmediately)
    {
        asyncLoadImage(imageUrl,
                       container,
                       ViewKt.resolveDrawable(container, placeHolderRes),
                       drawSuccessImmediately);
    }

    public static void asyncLoadImage(String imageUrl,
                                      ImageView container,
                                      Drawable placeHolderDrawable,
                                      boolean drawSuccessImmediately)
    {
        asyncLoadImage(imageUrl, container, placeHolderDrawable, drawSuccessImmediately, null, null);
    }

    public static void asyncLoadImage(String imageUrl,
                                      ImageView container,
                                      @DrawableRes int placeholderDrawableRes,
                                      boolean drawSuccessImmediately,
                                      MNAction onReady, MNAction onError)
    {
        asyncLoadImage(imageUrl,
                       container,
                       ViewKt.resolveDrawable(container, placeholderDrawableRes),
                       drawSuccessImmediately,
                       onReady,
                       onError);
    }

    /**
     * Common end point of the ImageView overloads. Starting a new Glide request on a container
     * replaces the one that view had before, so a reused view does not later receive an older
     * image.
     */
    public static void asyncLoadImage(String imageUrl,
                                      ImageView container,
                                      @Nullable Drawable placeholder,
                                      boolean drawSuccessImmediately,
                                      MNAction onReady,
                                      MNAction onError)
    {
        // A blank url clears any earlier load into the view, so it cannot land later, then shows
        // the placeholder directly and calls neither onReady nor onError.
        if (StringUtils.isBlank(imageUrl))
        {
            Glide.with(MBApplication.getContext()).clear(container);
            container.setImageDrawable(placeholder);
            return;
        }

        // Rewriting happens before the GIF test and before loading, so the thumbnail path is also
        // built from the https form.
        String fullUrl = UrlUtil.replaceHttpWithHttps(imageUrl);
        RequestManager manager = Glide.with(MBApplication.getContext());

        boolean isGif = fullUrl.contains(".gif");

        //Prepare Base RequestOption
        RequestOptions ro = new RequestOptions();
        // A fresh RequestOptions is neither locked nor auto-cloning, so these calls change ro
        // itself and need no reassignment. One drawable serves while loading, after a failure and
        // for a null model.
        ro.placeholder(placeholder)
                .error(placeholder)
                .fallback(placeholder);

        //Add Options for GIFs
        if (isGif)
        {
            // RESOURCE stores only the decoded result on disk, not the original source bytes.
            ro = ro.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        // Builds one request: options, listener, optional thumbnail, then the container as target.
        // Non-GIFs pass a null thumbnail, meaning none; GIFs can show the image at ImgUtil's
        // first-frame path while the full GIF loads.
        manager.load(fullUrl)
                .apply(ro)
                .listener(new RequestListener()
                    {

                        // Returning false from both listener methods lets Glide go on to show the
                        // error drawable or the loaded image; the callbacks only observe.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource)
                        {
                            MNCallback.safeInvoke(onError);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
                        {
                            MNCallback.safeInvoke(onReady);
                            return false;
                        }
                    })
                .thumbnail(isGif ? manager.load(ImgUtil.generateFirstFrameImagePath(fullUrl)) : null)
                .into(container);

    }
}
