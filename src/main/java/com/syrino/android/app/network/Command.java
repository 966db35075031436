package com.syrino.android.app.network;

import androidx.annotation.Nullable;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.data.constants.ServerErrorPolicy;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import app.callbacks3.MultiplexedConsumer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import app.consumers3.CommandSuccessConsumer;

import timber.log.Timber;

/**
 * Represents a single API operation this app can make to its API server environment (based on the
 * server API's this client is accessing). This object is managed by the {@link com.syrino.android.app.network.CommandExecutor}.
 *
 * @param <T> The return response type that an {@link Observable} will return.
 */
public class Command<T>
{
    /**
     * Weak, so a pending command does not keep a screen alive; resend refuses once it is cleared.
     */
    public WeakReference<SubscriptionHandler> handlerRef;
    public Observable<T> source;
    public Observable<T> retrySource;
    public Disposable disposable;
    public CommandSuccessConsumer onSuccessConsumer;
    public MultiplexedConsumer onErrorConsumer;

    public boolean active;

    /**
     * With defaults one retry is allowed, and only when retryCode was set by sendWithRetry.
     */
    public int retryLimit = 1;
    public int retryCount = 0;
    @Nullable
    public Integer retryCode = null;

    public ServerErrorPolicy errorPolicy = ServerErrorPolicy.DEFAULT;

    /**
     * Used when no handler is given, so execution always has a non-null handler.
     */
    public final EmptySubscriptionHandler fallbackHandler = new EmptySubscriptionHandler();

    public Command() {}

    /**
     * @param errorPolicy The error policies this command is interested in.
     */
    public Command(ServerErrorPolicy errorPolicy)
    {
        this.errorPolicy = errorPolicy;
    }

    /**
     * Cancels the current {@link Disposable} for the {@link Observable} being executed.
     */
    public void cancel()
    {
        if (disposable != null)
        {
            disposable.dispose();
        }
    }

    /**
     * Allows a {@link Command} instance to be resent without having to be recreated.
     * @return True, if resend callbacks were rebound successfully.
     */
    public boolean resend()
    {
        //disallow resend if handler expires
        if (handlerRef == null || handlerRef.get() == null)
        {
            Timber.e("Subscription Handler has expired when trying to resend command.");
            return false;
        }

        //disallow resend if source is null
        if (source == null)
        {
            Timber.e("Source Observable has expired when trying to resend command.");
            return false;
        }

        //allow resend if all references still exist, or will return a fallback object
        SubscriptionHandler handler = handlerRef.get();
        // Unreachable after the check above; a cleared reference already made this return false.
        if (handler == null)
        {
            handler = fallbackHandler;
        }

        disposable = CommandExecutor.asyncExecute(handler, this, onSuccessConsumer, onErrorConsumer);

        return true;
    }

    /**
     * {@link Command} long lived method for sending commands and managing {@link Observable}
     * lifecycles.
     *
     * @param subscriptionHandler The {@link SubscriptionHandler} that will manage the lifecycle of this operation.
     * @param source The {@link Observable} source for this operation.
     * @param onSuccess The success {@link Consumer} for this operation.
     * @param onError The error {@link Consumer} for this operation.
     */
    public void send(@Nullable SubscriptionHandler subscriptionHandler, Observable<T> source, MNConsumer<? super T> onSuccess, MNConsumer<? super CommandError> onError)
    {
        active = true;

        CommandSuccessConsumer successConsumer = new CommandSuccessConsumer(this, onSuccess, 0);
        MultiplexedConsumer errorConsumer = new MultiplexedConsumer(this, onError, 2);

        //weakly reference the subscription handler, but allow resends to work if the handler has expired
        handlerRef = new WeakReference<>(subscriptionHandler);

        //prepare the command for execution
        this.source = source;
        onSuccessConsumer = successConsumer;
        onErrorConsumer = errorConsumer;

        SubscriptionHandler handler = subscriptionHandler != null
            ? subscriptionHandler
            : fallbackHandler;

        //perform the operation
        disposable = CommandExecutor.asyncExecute(handler, this, successConsumer, errorConsumer);
    }

    /**
     * {@link Command} long lived method for sending commands and managing {@link Observable}
     * lifecycles. This method also provides support for limited retries when the server replies
     * with the given retry code.
     *
     * @param subscriptionHandler The {@link SubscriptionHandler} that will manage the lifecycle of this operation.
     * @param source The {@link Observable} source for this operation.
     * @param onSuccess The success {@link Consumer} for this operation.
     * @param onError The error {@link Consumer} for this operation.
     * @param retrySource The {@link Observable<T>} retry source.
     * @param retryCode The server error code that indicates that reattempt can be made.
     */
    public void sendWithRetry(@Nullable SubscriptionHandler subscriptionHandler,
                              Observable<T> source,
                              MNConsumer<? super T> onSuccess,
                              MNConsumer<? super CommandError> onError,
                              Observable<T> retrySource,
                              int retryCode)
    {
        this.retrySource = retrySource;
        this.retryCode = retryCode;

        send(subscriptionHandler, source, onSuccess, onError);
    }

    /**
     * Denotes if this command is actively processing.
     * @return True, if this command is actively processing.
     */
    public boolean isActive()
    {
        return active;
    }

    /**
     * Records a retry attempt of this {@link Command}.
     */
    public void markRetry()
    {
        retryCount++;
    }

    /**
     * Allows this {@link Command} to retry up to {@link Command#retryLimit} attempts.
     */
    public void setRetryLimit(int limit)
    {
        retryLimit = limit;
    }

    /**
     * Denotes what error policy this command is interested in.
     * @return The error policy this command is interested in.
     */
    public ServerErrorPolicy getErrorPolicy()
    {
        return errorPolicy;
    }

    /**
     * Returns the {@link Observable<T>} that should be retried on certain errors.
     * @return The retry source.
     */
    public Observable<T> getRetrySource()
    {
        return retrySource;
    }

    /**
     * Identifies whether this error is configured for retry.
     * @param statusCode The status code.
     * @return True, if this should be retried.
     */
    public boolean shouldRetry(int statusCode)
    {
        return retryCode != null
            && retryCode == statusCode
            && retryCount < retryLimit;
    }

    /**
     * Returns the {@link Observable<T>} which is executed when sending the operation.
     * @return The source to execute.
     */
    public Observable<T> getSource()
    {
        return source;
    }

    /**
     * Returns the success {@link Consumer<T>} with the response object.
     * @return The success consumer.
     */
    public MNConsumer<? super T> getOnSuccess()
    {
        return onSuccessConsumer;
    }

    /**
     * Returns the error {@link Consumer<CommandError>}.
     * @return The error consumer.
     */
    public MNConsumer<? super CommandError> getOnError()
    {
        return onErrorConsumer;
    }
}
