/*
 * Every code is reached through a factory, and status checks pick the code for sign-in, sign-up
 * and fetch failures. These codes are separate from AppConfigResult's, where general failure is 1;
 * here it is 2. The failure argument is kept as given, and checks without one carry a
 * bad-application-state error.
 */
package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError

/**
 * Outcome of an AppSession operation: errorCode 0 is success; any other code says what failed, and
 * originalError keeps the server's error for the caller to show.
 */
class AppSessionResult private constructor(val errorCode: Int, val originalError: CommandError)
{
    @get:JvmName("isSuccess")
    val isSuccess: Boolean get() = errorCode == SUCCESS

    override fun toString(): String = "AppSessionResult { Code: $errorCode, Error: ${originalError.message} }"

    companion object
    {
        const val SUCCESS = 0
        const val GENERAL_FAILURE = 2
        const val INVALID_ARGUMENT = 10
        const val INVALID_PRECONDITION = 11
        const val INVALID_STATE = 12
        const val INVALID_SESSION = 13
        const val EXTERNAL_AUTHORIZATION_FAILURE = 100
        const val ACCOUNT_EXISTS = 110
        const val AUTHORIZATION_FAILURE = 200
        const val NOT_FOUND = 300

        @JvmStatic fun success() = AppSessionResult(SUCCESS, CommandError.NONE)

        @JvmStatic fun generalFailure(error: CommandError) = AppSessionResult(GENERAL_FAILURE, error)

        @JvmStatic fun invalidArgument() = AppSessionResult(INVALID_ARGUMENT, CommandError.badApplicationState())

        @JvmStatic fun invalidPrecondition() = AppSessionResult(INVALID_PRECONDITION, CommandError.badApplicationState())

        @JvmStatic fun invalidState() = AppSessionResult(INVALID_STATE, CommandError.badApplicationState())

        @JvmStatic fun invalidSession() = AppSessionResult(INVALID_SESSION, CommandError.badApplicationState())

        /** A rejected credential means an external (social, SSO) sign-in failed when one was used. */
        @JvmStatic
        fun signInFailure(error: CommandError, hasPassword: Boolean, hasExternalCredentials: Boolean) = AppSessionResult(
            when {
                // The order of these checks decides the code. A 403 on external-only credentials
                // gives 100. The same 403 with a password gives 200. A 500 gives 2.
                error.isAnyOfStatus(401, 403) && hasExternalCredentials && !hasPassword -> EXTERNAL_AUTHORIZATION_FAILURE
                error.isAnyOfStatus(401, 403) -> AUTHORIZATION_FAILURE
                else -> GENERAL_FAILURE
            }, error)

        /** 409/422 mean the account exists already; a rejected external credential fails that sign-up. */
        @JvmStatic
        fun signUpFailure(error: CommandError, isExternal: Boolean) = AppSessionResult(
            when {
                // The account-exists check runs first, so an external sign-up rejected with 422
                // gives 110, not 100. A non-external 401 falls through to 2.
                error.isAnyOfStatus(409, 422) -> ACCOUNT_EXISTS
                isExternal && error.isAnyOfStatus(401, 403) -> EXTERNAL_AUTHORIZATION_FAILURE
                else -> GENERAL_FAILURE
            }, error)

        @JvmStatic fun muatFailure(error: CommandError) = fetchFailure(error)

        @JvmStatic fun networkFetchFailure(error: CommandError) = fetchFailure(error)

        @JvmStatic fun userFetchFailure(error: CommandError) = fetchFailure(error)

        private fun fetchFailure(error: CommandError) = AppSessionResult(
            when {
                // muatFailure, networkFetchFailure and userFetchFailure all share this mapping.
                // 498 counts as an authorization failure alongside 401 and 403, and 404 gives 300.
                error.isAnyOfStatus(401, 403, 498) -> AUTHORIZATION_FAILURE
                error.isStatus(404) -> NOT_FOUND
                else -> GENERAL_FAILURE
            }, error)
    }
}
