/*
 * Throwable used as the single failure type for network operations, carrying an app error code, an
 * optional HTTP status and an optional originating space id. Static factories pair fixed codes
 * with localized messages, and fromResponse builds one from a failed retrofit response's JSON
 * error body. The getters and the is* predicates let callers branch on code or status.
 */
package com.syrino.android.app.network;

import androidx.annotation.StringRes;

import com.google.gson.JsonSyntaxException;
import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.data.json.ErrorData;
import com.syrino.android.extensions.IntKt;
import com.syrino.android.presenters.utils.JsonConverter;

import app.actions2.Networks;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

/**
 * Generic error object for all commands (failures of any kind of network operation).
 */
public class CommandError extends Throwable
{
    /**
     * Codes seen in the factories include -1 for a placeholder, 2 for generic and 5 for network
     * errors.
     */
    private final int mErrorCode;
    /**
     * Integer.MIN_VALUE means no status was set; only the constructors that take a status change
     * it.
     */
    private int mStatus = Integer.MIN_VALUE;
    /**
     * -1 means no space; hasOriginatingSpaceId tests for values above -1, so 0 counts as present.
     */
    private long mOriginSpaceId = -1;

    /**
     * Its code is -1, which makes isPlaceholder true.
     */
    public static CommandError NONE = new CommandError(-1, "");

    public CommandError(int errorCode, String message)
    {
        super(message);
        mErrorCode = errorCode;
    }

    /** Wraps another throwable; a CommandError cause keeps its code, anything else gets code 2. */
    public CommandError(Throwable cause)
    {
        // The message is also copied from the cause.
        super(cause.getMessage(), cause);
        mErrorCode = cause instanceof CommandError ? ((CommandError) cause).mErrorCode : 2;
    }

    public CommandError(int errorCode, @StringRes int messageRes)
    {
        super(TechDebt.resolveString(messageRes));
        mErrorCode = errorCode;
    }

    public CommandError(int status, int errorCode, String message)
    {
        this(errorCode, message);
        // The status is set after delegation because the two-argument constructor leaves it unset.
        mStatus = status;
    }

    public CommandError(int status, int errorCode, String message, long originSpaceId)
    {
        this(status, errorCode, message);
        mOriginSpaceId = originSpaceId;
    }

    public static CommandError badResponse()
    {
        return new CommandError(6, TechDebt.resolveString(R.string.error_try_again));
    }

    public static CommandError invalidPaymentCard()
    {
        return new CommandError(3, TechDebt.resolveString(R.string.error_could_not_validate_card));
    }

    public static CommandError fileSizeExceeded()
    {
        return new CommandError(17, TechDebt.resolveString(R.string.error_file_size_exceeded_template, AppConfig.getMaximumFileSizeHuman()));
    }

    public static CommandError deepLinkFailure()
    {
        return deepLinkFailure(TechDebt.resolveString(R.string.error_deep_link));
    }

    public static CommandError deepLinkFailure(String message)
    {
        return new CommandError(10, message);
    }

    public static CommandError upgradeRequired(String message)
    {
        return new CommandError(0, message);
    }

    public static CommandError genericError()
    {
        return genericError(2);
    }

    public static CommandError genericError(int errorCode)
    {
        return new CommandError(errorCode, TechDebt.resolveString(R.string.error_try_again));
    }

    public static CommandError canceledOperation()
    {
        return new CommandError(19, TechDebt.resolveString(R.string.error_operation_canceled));
    }

    public static CommandError badApplicationState()
    {
        return new CommandError(15, TechDebt.resolveString(R.string.error_restart_app));
    }

    public static CommandError badOnboardingState()
    {
        return new CommandError(16, TechDebt.resolveString(R.string.error_restart_app));
    }

    public static CommandError retrofitError()
    {
        return new CommandError(11, TechDebt.resolveString(R.string.error_server));
    }

    public static CommandError networkError()
    {
        return new CommandError(5, TechDebt.resolveString(R.string.error_connection));
    }

    public static CommandError genericClientError(String message)
    {
        return new CommandError(2, message);
    }

    public static CommandError ssoFailure()
    {
        return new CommandError(9, TechDebt.resolveString(R.string.error_sso_auth_failure_template));
    }

    /**
     * The statusCode argument becomes the error code, and the HTTP code of the response becomes
     * the status.
     */
    public static CommandError fromResponse(int statusCode, Response<?> response)
    {
        ResponseBody errorBody = response.errorBody();
        if(errorBody == null)
        {
            Timber.e("Error Response Body was NULL!");
            // A missing body falls back to the generic message but keeps statusCode as the code,
            // leaving the status unset.
            return genericError(statusCode);
        }

        final ErrorData errorData;
        try
        {
            // OkHttp response bodies can be read only once, so this consumes the error body.
            String message = errorBody.string();
            errorData = JsonConverter.deserializeErrorMessage(message);
            return new CommandError(response.code(), statusCode, errorData.getError(), errorData.getSpaceId());
        }
        catch (IOException | JsonSyntaxException e)
        {
            Timber.e("Unable to parse the error response body data: %s", e.getMessage());
            return genericError(statusCode);
        }
    }

    public int getCode()
    {
        return mErrorCode;
    }

    public int getStatus()
    {
        return mStatus;
    }

    public long getOriginatingSpaceId()
    {
        return mOriginSpaceId;
    }

    public boolean hasOriginatingSpaceId()
    {
        return mOriginSpaceId > -1;
    }

    public boolean isOriginatingSpaceCurrentNetwork()
    {
        // True only when the current network's id equals the stored space id; with no space (-1),
        // that requires a current id of -1.
        return Networks.current().getId() == getOriginatingSpaceId();
    }

    public boolean isPlaceholder()
    {
        return mErrorCode == -1;
    }

    public boolean isCode(int errorCode)
    {
        return mErrorCode == errorCode;
    }

    public boolean isAnyOfCodes(int ... errorCodes)
    {
        return IntKt.isEqualAny(mErrorCode, errorCodes);
    }

    public boolean isStatus(int status)
    {
        return mStatus == status;
    }

    public boolean isAnyOfStatus(int ... statuses)
    {
        // An unset status is Integer.MIN_VALUE, which matches only if that value is passed.
        return IntKt.isEqualAny(mStatus, statuses);
    }
}
