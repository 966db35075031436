package followerrors

import app.activityresult.SwitchedConsumer

/** Error callbacks of following. */
object FollowErrorHandler {
        /** Logs a failed follow. */
        @JvmField
        val FOLLOW_ERROR = SwitchedConsumer(7)
}
