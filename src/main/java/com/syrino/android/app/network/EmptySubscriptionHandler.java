package com.syrino.android.app.network;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.syrino.android.TechDebt;
import com.syrino.android.app.managers.Config;
import com.syrino.android.contexts.ContextResolver;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/**
 * A fallback {@link SubscriptionHandler} used when a command is sent without one.
 */
public final class EmptySubscriptionHandler implements SubscriptionHandler
{
    @NonNull
    @Override
    public final Context getViewContext()
    {
        // Debug builds throw so that any use of this context shows up during development; other
        // builds return the app-wide context from TechDebt.
        if (Config.isDebug())
        {
            throw new NullPointerException("Shouldn't be using an empty SubscriptionHandler's Context!");
        }
        return TechDebt.getContext();
    }

    @Override
    public final boolean isViewAvailable()
    {
        // Always true, so callbacks that check availability always proceed.
        return true;
    }

    @Override
    public final String[] resolveStringArray(int res)
    {
        return ContextResolver.stringArrayFor(this, res);
    }

    @Override
    public final int resolveColor(int res)
    {
        return ContextResolver.colorFor(this, res);
    }

    @Override
    public final int resolveDimen(int res)
    {
        return ContextResolver.dimenFor(this, res);
    }

    @Override
    public final String resolveString(int res)
    {
        return ContextResolver.stringFor(this, res);
    }

    @Override
    public final String resolveString(int res, Object... formattedArgs)
    {
        return ContextResolver.stringWithArgsFor(this, res, formattedArgs);
    }

    @Override
    public final Drawable resolveDrawable(int res)
    {
        return ContextResolver.drawableFor(this, res);
    }

    @NonNull
    @Override
    public final Lifecycle getLifecycle()
    {
        // Each call returns a new registry in its initial state, so observers added to one
        // returned lifecycle are not seen through later calls.
        return new LifecycleRegistry(this);
    }
}
