/*
 * Dismisses a post on request: it sends an analytics event, removes the post's feed card unless
 * the reason is unfollow, records the reason in the user's blacklist map and then runs onComplete.
 */
package app.bindings

import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.Feed
import java.io.Serializable

class PostDismissAction(
    val reason: String,
    val postId: Long,
    val user: User,
    val onComplete: MNAction
) : MNAction, Serializable {

    override fun runThrows() {
        Analytics.sendGAEvent("user_gesture_interaction",
            "button_pressed", "post_dismiss")

        // If the person is trying to unfollow, don't remove the feed card
        if (reason != "unfollow") {
            Feed.removeCardByPostId(postId)
        }
        // The reason is recorded for every dismissal, including unfollow.
        user.userData.blacklistedPostsMap[postId] = reason
        onComplete.run()
    }
}
