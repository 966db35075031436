package com.syrino.android.app.navigation.builders;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.ui.dialogs.LoadingDialog;

import app.actions3.ActionRunnable;

import app.callbacks8.ScreenCallbackConsumer;

import app.consumers4.SwitchConsumer;

/**
 * Abstract builder class for reusable logic all other builders will need.
 *
 * @param <T> The subclass of this builder for the chained method calls...
 */
public abstract class NavigationBuilder<T extends NavigationBuilder>
{
    public MNAction successHandler = null;
    public MNConsumer<? super CommandError> errorHandler = null;
    public boolean spinnerEnabled = false;

    // completion callbacks bound to this builder
    public final ActionRunnable successAction = new ActionRunnable(this, 0);
    public final SwitchConsumer failureConsumer = new SwitchConsumer(this, 1);

    /**
     * Kick-off explicit loading of builders launch dependencies and launch the flow (this should always
     * occur as the last step in a build request.
     */
    public abstract void loadDependenciesAndLaunch();

    /**
     * The spinner is shown before dependencies load; closing it is left to the launch flow.
     */
    public final void go()
    {
        if (spinnerEnabled)
        {
            LoadingDialog.showDark();
        }
        loadDependenciesAndLaunch();
    }

    /**
     * @param handler Invoked when the build request completes successfully.
     */
    public T withSuccessHandler(MNAction handler)
    {
        successHandler = handler;
        //noinspection unchecked
        return (T)this;
    }

    public boolean isSpinnerEnabled()
    {
        return spinnerEnabled;
    }

    @SuppressWarnings("unchecked")
    public T withSpinner(boolean enable)
    {
        spinnerEnabled = enable;
        return (T)this;
    }

    public T withErrorHandler(MNConsumer<? super CommandError> handler)
    {
        errorHandler = handler;
        return (T)this;
    }

    /**
     * Replaces any errors handler set earlier, including one from withErrorHandler.
     */
    public T withLoggingErrorHandler()
    {
        errorHandler = ScreenCallbackConsumer.ERROR_SILENT;
        return (T)this;
    }

    /**
     * Completion runs through the bound callbacks rather than calling the handlers directly.
     */
    public final void onSuccess()
    {
        successAction.run();
    }

    public final void onFailure(CommandError commandError)
    {
        failureConsumer.accept(commandError);
    }
}
