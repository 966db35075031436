package unfollowerrors

import app.events3.AmbassadorFailureHandler

/** Error callbacks of unfollowing. */
object UnfollowErrorHandler {
        /** Logs a failed unfollow. */
        @JvmField
        val UNFOLLOW_ERROR = AmbassadorFailureHandler.UNFOLLOW_FAILURE
}
